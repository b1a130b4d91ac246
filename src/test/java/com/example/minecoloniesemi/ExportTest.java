/*
 * Drives the export path from an open MineColonies resource list window. A click on the export
 * button gathers the resources still short, keeps them in MaterialsDataHolder and saves them to
 * the cache file. It then opens EMI on the required_materials recipe and sets pooled cutter
 * recipes in EMI's bill of materials. Other tests cover the button's tooltip and hover growth, the
 * layout of the materials view, the saved list's round trip and its tolerance of bad entries, and
 * the log line written when a recipe view opens.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.handler.RecipePersistenceHandler;
import com.example.minecoloniesemi.recipe.MinecoloniesMaterialsRecipe;
import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.example.minecoloniesemi.util.MaterialsDataHolder;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.blockui.views.BOWindow;
import com.ldtteam.domumornamentum.block.ModBlocks;
import com.minecolonies.core.client.gui.WindowResourceList;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;
import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The export from the resource scroll, the button, the view, the saved list, the log. */
class ExportTest {
    @TempDir
    static File gameDirectory;
    static Minecraft mc;
    static File cache;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(gameDirectory);
        mc = Minecraft.m_91087_();
        // The saved list lives under the game directory, so each run starts from its own temporary
        // directory.
        cache = new File(gameDirectory, "config/minecolonies_emi_cache.nbt");
    }

    static BuildingBuilderResource missing(ItemStack stack, int amount) {
        // The last argument is the amount already at hand, so the whole amount counts as missing.
        return new BuildingBuilderResource(stack, amount, 0);
    }

    @Test
    void exportShowsMissingMaterialsInEmi() {
        ItemStack shingle = ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:oak_planks");
        // Oak planks need 64 with 10 at hand, giving 54 missing; cobblestone needs 16 with 20 at
        // hand and is dropped; the shingle misses all 8. That leaves two materials.
        ExampleHost.openScroll(new BuildingBuilderResource(new ItemStack(ExampleHost.oakPlanks), 64, 10),
                new BuildingBuilderResource(new ItemStack(ExampleHost.cobblestone), 16, 20), missing(shingle, 8));

        assertFalse(ExampleHost.clickExport(), "the click is cancelled");
        assertEquals(2, MaterialsDataHolder.getMaterials().size());
        assertEquals(2, RecipePersistenceHandler.load().size());
        RecipeScreen screen = assertInstanceOf(RecipeScreen.class, mc.screen);
        assertEquals(new ResourceLocation("minecoloniesemi", "required_materials"), screen.recipe.getId());
        // 54 and 8 are the two materials; the trailing 1 is the materials list item.
        assertEquals(List.of(54L, 8L, 1L), screen.slots.stream().map(slot -> slot.stack.getEmiStacks().get(0).getAmount()).toList());
        MutableArchitectsCutterRecipe cutter = assertInstanceOf(MutableArchitectsCutterRecipe.class, EmiRecipes.getRecipesByOutput(EmiStack.of(shingle)).get(0));
        // The bill of materials picks the pooled cutter recipe for the shingle.
        assertSame(cutter, BoM.getRecipe(EmiStack.of(shingle)));
        // Exactly one entry is recorded in m_91106_().played.
        assertEquals(1, mc.m_91106_().played.size());
    }

    @Test
    void nothingMissingLetsTheClickPassAndSavesNothing() {
        // Deleted first, so the later check sees only what this click wrote.
        cache.delete();
        ExampleHost.openScroll(new BuildingBuilderResource(new ItemStack(ExampleHost.cobblestone), 16, 20));
        assertTrue(ExampleHost.clickExport());
        assertFalse(cache.exists());
    }

    @Test
    void otherScreensAndWindowsAreLeftAlone() {
        // Same layout, but a plain window rather than the resource list, so the click passes and
        // the background keeps its unhovered width of 20.
        BOWindow window = new BOWindow(new ResourceLocation("minecolonies", "gui/windowresourcelist.xml"));
        window.open();
        assertTrue(ExampleHost.clickExport());
        assertEquals(20, window.findPaneByID("emi_export_bg").getWidth());
        mc.setScreen(new RecipeScreen(new MinecoloniesMaterialsRecipe()));
        assertTrue(ExampleHost.clickExport());
    }

    @Test
    void exportButtonHasTooltipAndGrowsWhileHovered() {
        WindowResourceList scroll = ExampleHost.openScroll(missing(new ItemStack(ExampleHost.oakPlanks), 1));
        Pane background = scroll.findPaneByID("emi_export_bg");
        Pane icon = scroll.findPaneByID("emi_export_icon");
        assertEquals("Export to EMI", ((PaneBuilders.Tooltip) scroll.findPaneByID("emi_export_hitbox").getHoverPane()).getText().getString());
        mc.render(0, 100);
        // Mouse away: background width 20, icon at x 168. Over the button at (170, 10) both grow
        // by 2, to 22 and 170, and they shrink back once the mouse leaves.
        assertEquals(List.of(20, 168), List.of(background.getWidth(), icon.getX()));
        mc.render(170, 10);
        assertEquals(List.of(22, 170), List.of(background.getWidth(), icon.getX()));
        mc.render(0, 100);
        assertEquals(List.of(20, 168), List.of(background.getWidth(), icon.getX()));
    }

    @Test
    void materialsViewLaysOutRowsOfEightOrTheHint() {
        MinecoloniesMaterialsRecipe recipe = new MinecoloniesMaterialsRecipe();
        recipe.updateMaterials(List.of());
        RecipeScreen empty = new RecipeScreen(recipe);
        empty.init();
        // An empty list shows two lines of hint text, no slots and a height of 40.
        assertEquals(40, recipe.getDisplayHeight());
        assertEquals(2, empty.texts.size());
        assertTrue(empty.slots.isEmpty());

        // Seventeen materials fill slots 0 to 16 and the list item takes slot 17. With eight per
        // row, slot 8 opens the second row at x 0, y 33, and three rows give a height of 74.
        recipe.updateMaterials(Collections.nCopies(17, new MaterialEntry(new ItemStack(ExampleHost.oakPlanks), 3, "Oak Planks")));
        RecipeScreen full = new RecipeScreen(recipe);
        full.init();
        assertEquals(74, recipe.getDisplayHeight());
        assertEquals(List.of("Required Materials"), full.texts);
        assertEquals(18, full.slots.size());
        assertEquals(List.of(0, 33), List.of(full.slots.get(8).x, full.slots.get(8).y));
        assertEquals(3L, full.slots.get(16).stack.getEmiStacks().get(0).getAmount());
        assertEquals(EmiStack.of(MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get()), full.slots.get(17).stack);
    }

    @Test
    void savedMaterialsComeBackAndEmptyExportLeavesEmiAlone() throws Exception {
        ItemStack shingle = ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:stone_bricks");
        MinecoloniesEmiPlugin.updateAndShowMaterials(List.of(new MaterialEntry(shingle, 5, "Shingle"),
                new MaterialEntry(new ItemStack(ExampleHost.oakPlanks), 7, "Oak Planks")), false);
        List<MaterialEntry> loaded = RecipePersistenceHandler.load();
        // Quantities come back in saved order, and the shingle's tag survives, since EMI compares
        // tags for Domum Ornamentum items.
        assertEquals(List.of(5, 7), loaded.stream().map(MaterialEntry::getQuantityNeeded).toList());
        assertEquals(EmiStack.of(shingle), EmiStack.of(loaded.get(0).getItemStack()));

        List<Object> recipesBefore = new ArrayList<>(EmiRecipes.manager.getRecipes());
        List<?> inputsBefore = EmiRecipes.manager.getRecipe(new ResourceLocation("minecoloniesemi", "required_materials")).getInputs();
        // An empty export clears the saved list but keeps the file. EMI's recipes and the
        // required_materials inputs stay exactly as before.
        MinecoloniesEmiPlugin.updateAndShowMaterials(List.of(), true);
        assertTrue(RecipePersistenceHandler.load().isEmpty());
        assertTrue(cache.exists());
        assertEquals(recipesBefore, EmiRecipes.manager.getRecipes());
        assertEquals(inputsBefore, EmiRecipes.manager.getRecipe(new ResourceLocation("minecoloniesemi", "required_materials")).getInputs());

        // One entry has a quantity but no item, the other an empty item compound; load skips both
        // and returns an empty list, just as it does when the file is missing.
        CompoundTag noItem = new CompoundTag();
        noItem.m_128405_("Quantity", 3);
        CompoundTag emptyStack = new CompoundTag();
        emptyStack.m_128365_("Item", new CompoundTag());
        ListTag list = new ListTag();
        list.add(noItem);
        list.add(emptyStack);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Materials", list);
        NbtIo.m_128944_(root, cache);
        assertTrue(RecipePersistenceHandler.load().isEmpty());
        cache.delete();
        assertTrue(RecipePersistenceHandler.load().isEmpty());
    }

    @Test
    void recipeScreenLogsTheHoveredStack() {
        // System.out is swapped for a buffer and restored in finally, so output is not lost if a
        // call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log));
        try {
            EmiApi.setHoveredStack(EmiStack.of(ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:oak_planks")));
            EmiApi.displayRecipe(new MinecoloniesMaterialsRecipe());
            // With no hovered stack the second display prints nothing, so "Recipe opened" appears
            // exactly once.
            EmiApi.setHoveredStack(EmiStack.EMPTY);
            EmiApi.displayRecipe(new MinecoloniesMaterialsRecipe());
        } finally {
            System.setOut(out);
        }
        String printed = log.toString();
        assertTrue(printed.contains("Recipe opened for item: Shingle") && printed.contains("Item key: domum_ornamentum:shingle")
                && printed.contains("Has NBT: true") && printed.contains("NBT: {textureData:"), printed);
        assertEquals(printed.indexOf("Recipe opened"), printed.lastIndexOf("Recipe opened"));
    }
}
