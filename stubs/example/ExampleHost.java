// The example: does the host's part (the game, Forge, EMI, BlockUI, MineColonies and Domum Ornamentum
// are the stand-ins beside it), starts the mod, plays one short session and prints what EMI and
// the Architect's Cutter show. Argument: the game directory (default "run").
package example;

import com.example.minecoloniesemi.MinecoloniesEmiAddon;
import com.example.minecoloniesemi.MinecoloniesEmiPlugin;
import com.example.minecoloniesemi.client.ClientSetup;
import com.example.minecoloniesemi.client.ScrollHandler;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.domumornamentum.block.ModBlocks;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;
import com.ldtteam.domumornamentum.recipe.architectscutter.ArchitectsCutterRecipe;
import com.minecolonies.core.client.gui.WindowResourceList;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public final class ExampleHost {
    public static Block oakPlanks;
    public static Block stoneBricks;
    public static Block cobblestone;

    private ExampleHost() {
    }

    /** Another mod's plain plugin: stonecutting recipes, some of Domum Ornamentum's, and one DO recipe of another kind. */
    @EmiEntrypoint
    public static class OtherModsPlugin implements EmiPlugin {
        public static final EmiRecipeCategory OTHER = new EmiRecipeCategory(new ResourceLocation("example", "other"), EmiStack.EMPTY);

        @Override
        public void register(EmiRegistry registry) {
            registry.addRecipe(new PlainRecipe("domum_ornamentum:shingle_stonecutting", VanillaEmiRecipeCategories.STONECUTTING, oakPlanks, ModBlocks.SHINGLE));
            registry.addRecipe(new PlainRecipe("domum_ornamentum:timber_frame_stonecutting", VanillaEmiRecipeCategories.STONECUTTING, oakPlanks, ModBlocks.TIMBER_FRAME));
            registry.addRecipe(new PlainRecipe("domum_ornamentum:shingle_slab", OTHER, ModBlocks.SHINGLE, ModBlocks.SHINGLE_SLAB));
            registry.addRecipe(new PlainRecipe("minecraft:stone_bricks_stonecutting", VanillaEmiRecipeCategories.STONECUTTING, cobblestone, stoneBricks));
            registry.addRecipe(new PlainRecipe("example:shingle_from_bricks", VanillaEmiRecipeCategories.STONECUTTING, stoneBricks, ModBlocks.SHINGLE));
        }
    }

    /** One input, one output. */
    public record PlainRecipe(ResourceLocation id, EmiRecipeCategory category, EmiStack input, EmiStack output) implements EmiRecipe {
        public PlainRecipe(String id, EmiRecipeCategory category, ItemLike input, ItemLike output) {
            this(new ResourceLocation(id), category, EmiStack.of(input), EmiStack.of(output));
        }

        @Override
        public EmiRecipeCategory getCategory() {
            return category;
        }

        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public List<EmiIngredient> getInputs() {
            return List.of(input);
        }

        @Override
        public List<EmiStack> getOutputs() {
            return List.of(output);
        }

        @Override
        public int getDisplayWidth() {
            return 76;
        }

        @Override
        public int getDisplayHeight() {
            return 18;
        }

        @Override
        public void addWidgets(WidgetHolder widgets) {
            widgets.addSlot(input, 0, 0);
            widgets.addSlot(output, 58, 0).recipeContext(this);
        }
    }

    /** The game's start: content, the mod loaded as Forge does, item registration, client setup, EMI's reload. */
    public static void start(File gameDirectory) throws Exception {
        Minecraft.boot(gameDirectory);
        oakPlanks = Blocks.register("minecraft:oak_planks");
        stoneBricks = Blocks.register("minecraft:stone_bricks");
        cobblestone = Blocks.register("minecraft:cobblestone");
        ModBlocks.register();
        IEventBus modBus = FMLJavaModLoadingContext.loadMod(MinecoloniesEmiAddon.class);
        // Forge posts a RegisterEvent for each registry; here only the item registry, from which
        // main later reads the addon's item, gets one.
        modBus.post(new RegisterEvent(BuiltInRegistries.f_257033_));
        modBus.post(new FMLClientSetupEvent());
        // EMI is reloaded here, before any world opens; in the game EMI reloads its recipes after
        // a world is joined and the server's recipes have arrived.
        EmiRecipes.reload(MinecoloniesEmiPlugin.class, OtherModsPlugin.class);
    }

    /** A world opens: a level whose recipe manager holds DO's cutter recipes. */
    public static void openWorld() {
        RecipeManager recipes = new RecipeManager();
        recipes.add(ModBlocks.ARCHITECTS_CUTTER_RECIPE, new ResourceLocation("domum_ornamentum", "cutter/shingle"),
                new ArchitectsCutterRecipe(new ResourceLocation("domum_ornamentum", "shingle"), 4));
        Minecraft.m_91087_().f_91073_ = new Level(recipes);
    }

    /** A DO block whose textureData names the given blocks. */
    public static ItemStack doBlock(Block block, String... materials) {
        CompoundTag textureData = new CompoundTag();
        for (int i = 0; i < materials.length; i++) {
            textureData.m_128359_("domum_ornamentum:block/component_" + i, materials[i]);
        }
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("textureData", textureData);
        ItemStack stack = new ItemStack(block);
        stack.m_41751_(tag);
        return stack;
    }

    public static WindowResourceList openScroll(BuildingBuilderResource... resources) {
        WindowResourceList window = new WindowResourceList(List.of(resources));
        window.open();
        return window;
    }

    /** Hovers the export button of the open scroll and clicks it; true when the click reached the window. */
    public static boolean clickExport() {
        Minecraft.m_91087_().render(170, 10);
        return Minecraft.m_91087_().click(170, 10, 0);
    }

    public static void main(String[] args) throws Exception {
        File gameDirectory = new File(args.length > 0 ? args[0] : "run");
        start(gameDirectory);
        Minecraft mc = Minecraft.m_91087_();

        System.out.println("\n== The mod at start");
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(MinecoloniesEmiAddon.MOD_ID, "materials_list"));
        List<Component> tooltip = new ArrayList<>();
        item.m_7373_(new ItemStack(item), null, tooltip, TooltipFlag.NORMAL);
        System.out.println("item " + BuiltInRegistries.f_257033_.m_7981_(item) + ": \"" + new ItemStack(item).m_41611_().getString()
                + "\", tooltip " + tooltip + ", stacks to " + item.getMaxStackSize());
        EventBus forgeBus = (EventBus) MinecraftForge.EVENT_BUS;
        System.out.println("on the Forge bus: ClientSetup " + forgeBus.isRegistered(ClientSetup.class) + ", ScrollHandler " + forgeBus.isRegistered(ScrollHandler.class));
        System.out.println("EMI categories: " + EmiRecipes.categories.stream().map(c -> c.getName().getString()).toList());
        System.out.println("EMI handler on " + BuiltInRegistries.f_256818_.m_7981_(ModBlocks.ARCHITECTS_CUTTER_MENU) + ": "
                + EmiRecipes.handlers.get(ModBlocks.ARCHITECTS_CUTTER_MENU).getClass().getSimpleName());
        System.out.println("EMI recipes:");
        for (EmiRecipe recipe : EmiRecipes.manager.getRecipes()) {
            System.out.println("  " + recipe.getId() + " [" + recipe.getCategory().getId() + "] -> " + recipe.getOutputs());
        }
        System.out.println("materials recipe holds at start: " + EmiRecipes.manager.getRecipe(new ResourceLocation("minecoloniesemi", "required_materials")).getInputs());

        System.out.println("\n== A resource scroll: 54 oak planks, 32 stone bricks and 8 shingles missing; cobblestone not");
        openWorld();
        ItemStack shingle = doBlock(ModBlocks.SHINGLE, "minecraft:oak_planks", "minecraft:stone_bricks");
        WindowResourceList scroll = openScroll(
                new BuildingBuilderResource(new ItemStack(oakPlanks), 64, 10),
                new BuildingBuilderResource(new ItemStack(stoneBricks), 32, 0),
                new BuildingBuilderResource(new ItemStack(cobblestone), 16, 20),
                new BuildingBuilderResource(shingle, 8, 0));
        Pane background = scroll.findPaneByID("emi_export_bg");
        Pane icon = scroll.findPaneByID("emi_export_icon");
        Pane hitbox = scroll.findPaneByID("emi_export_hitbox");
        System.out.println("tooltip on the hitbox: " + ((PaneBuilders.Tooltip) hitbox.getHoverPane()).getText().getString());
        double[][] mouse = {{10, 100}, {170, 10}, {10, 100}};
        for (double[] at : mouse) {
            mc.render(at[0], at[1]);
            System.out.println("mouse at " + (int) at[0] + "," + (int) at[1] + ": background width " + background.getWidth() + ", icon x " + icon.getX());
        }
        EmiApi.setHoveredStack(EmiStack.of(shingle));
        boolean reachedWindow = clickExport();
        System.out.println("click cancelled: " + !reachedWindow + "; sound played: " + mc.m_91106_().played);
        RecipeScreen screen = (RecipeScreen) mc.screen;
        System.out.println("EMI shows " + screen.recipe.getId() + ", " + screen.recipe.getDisplayWidth() + "x" + screen.recipe.getDisplayHeight() + ": " + screen.texts);
        for (SlotWidget slot : screen.slots) {
            System.out.println("  " + (slot.getRecipe() != null ? "output " : "slot ") + slot.stack + " at " + slot.x + "," + slot.y);
        }
        File cache = new File(gameDirectory, "config/minecolonies_emi_cache.nbt");
        System.out.println("saved: " + cache.getPath() + " (" + cache.exists() + ")");

        System.out.println("\n== Architect's Cutter recipes EMI lists for the shingle");
        printCutterRecipes(shingle);
        System.out.println("and for the bare shingle:");
        printCutterRecipes(new ItemStack(ModBlocks.SHINGLE));
        System.out.println("BoM default for the shingle: " + BoM.getRecipe(EmiStack.of(shingle)).getId());

        System.out.println("\n== Fill on an open Architect's Cutter");
        Player player = mc.f_91074_;
        player.inventory.set(5, new ItemStack(oakPlanks, 10));
        player.inventory.set(6, new ItemStack(stoneBricks, 3));
        ArchitectsCutterContainer cutter = new ArchitectsCutterContainer(7, player);
        player.containerMenu = cutter;
        EmiRecipe cutterRecipe = EmiRecipes.getRecipesByOutput(EmiStack.of(shingle)).get(0);
        System.out.println("filled: " + EmiApi.performFill(cutterRecipe));
        mc.f_91072_.buttonClicks.forEach(click -> System.out.println("button click sent: container " + click[0] + ", button " + click[1]));
        System.out.println("cutter group " + cutter.getCurrentGroup() + ", variant " + cutter.getSelectedVariant()
                + "; slot 0: " + cutter.m_38853_(0).m_7993_() + ", slot 1: " + cutter.m_38853_(1).m_7993_());

        System.out.println("\n== A second scroll with no DO block");
        openScroll(new BuildingBuilderResource(new ItemStack(cobblestone), 16, 4));
        clickExport();
        printCutterRecipes(shingle);
        System.out.println("saved for the next start: " + screen.recipe.getInputs());
    }

    private static void printCutterRecipes(ItemStack output) {
        for (EmiRecipe recipe : EmiRecipes.getRecipesByOutput(EmiStack.of(output))) {
            System.out.println("  " + recipe.getId() + ": " + recipe.getInputs() + " -> " + recipe.getOutputs());
        }
    }
}
