/*
 * Checks that exporting materials which include Domum Ornamentum blocks fills a pool of EMI
 * recipes with ids architects_cutter_N, and that a smaller export reuses and clears pool entries
 * instead of replacing them. It also checks that EMI's fill on an open cutter clicks the group and
 * variant buttons before moving materials. The host world, the minecraft instance and the textured
 * SHINGLE are built once for the class, while recorded button clicks are reset before every test.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.ldtteam.domumornamentum.block.ModBlocks;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;
import example.ExampleHost;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Architect's Cutter recipes for DO blocks among the materials, and EMI's fill on the cutter. */
class CutterTest {
    @TempDir
    static File gameDirectory;
    static Minecraft mc;
    static ItemStack SHINGLE;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(gameDirectory);
        mc = Minecraft.m_91087_();
        // The textures name oak planks twice plus a block model path; the expected inputs are only
        // oak planks and stone bricks, so the path is skipped and the duplicate collapses.
        SHINGLE = ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:oak_planks", "minecraft:block/oak", "minecraft:stone_bricks", "minecraft:oak_planks");
    }

    @BeforeEach
    void freshCutter() {
        // Cleared before each test so buttonsSent reports only the clicks of the current test.
        mc.f_91072_.buttonClicks.clear();
        ExampleHost.openWorld();
    }

    /**
     * Each stack becomes a MaterialEntry needing 2 with an empty name.
     */
    static void export(ItemStack... doBlocks) {
        MinecoloniesEmiPlugin.updateAndShowMaterials(Arrays.stream(doBlocks).map(stack -> new MaterialEntry(stack, 2, "")).toList(), false);
    }

    static MutableArchitectsCutterRecipe cutterRecipe(int index) {
        // The cast fails if the id holds anything but a pooled cutter recipe.
        return (MutableArchitectsCutterRecipe) EmiRecipes.manager.getRecipe(new ResourceLocation("minecolonies_emi_addon", "architects_cutter_" + index));
    }

    @Test
    void doBlocksGetCutterRecipesFirstAndAloneInEmi() {
        export(SHINGLE, new ItemStack(ExampleHost.oakPlanks));
        MutableArchitectsCutterRecipe recipe = cutterRecipe(0);
        assertEquals(Set.of(EmiStack.of(ExampleHost.oakPlanks), EmiStack.of(ExampleHost.stoneBricks)), Set.copyOf(recipe.getInputs()));
        assertEquals(2, recipe.getInputs().size());
        assertEquals(4, recipe.getOutputs().get(0).getAmount());
        // The textured stack and the plain block both list this recipe and nothing else.
        assertEquals(List.of(recipe), EmiRecipes.getRecipesByOutput(EmiStack.of(SHINGLE)));
        assertEquals(List.of(recipe), EmiRecipes.getRecipesByOutput(EmiStack.of(ModBlocks.SHINGLE)));

        RecipeScreen view = new RecipeScreen(recipe);
        view.init();
        // Two input slots at x 0 and 18, then the output at x 90, with one arrow between them.
        assertEquals(List.of(0, 18, 90), view.slots.stream().map(slot -> slot.x).toList());
        assertEquals(1, view.arrows);

        // With f_91073_ null the re-export still updates the same object, and the output amount
        // drops from 4 to 1.
        mc.f_91073_ = null;
        export(SHINGLE);
        assertSame(recipe, cutterRecipe(0));
        assertEquals(1, recipe.getOutputs().get(0).getAmount());
    }

    @Test
    void poolOnlyGrowsAndClearsWhatASmallerExportLeaves() {
        // A second DO block, so the first export fills pool entries 0 and 1.
        ItemStack slab = ExampleHost.doBlock(ModBlocks.SHINGLE_SLAB, "minecraft:cobblestone");
        export(SHINGLE, slab);
        MutableArchitectsCutterRecipe first = cutterRecipe(0);
        MutableArchitectsCutterRecipe second = cutterRecipe(1);
        assertTrue(second.isActive());
        // The single-block export rewrites entry 0 to the slab and deactivates entry 1 rather than
        // removing it, which is why both objects stay the same.
        export(slab);
        assertSame(first, cutterRecipe(0));
        assertEquals(List.of(EmiStack.of(slab)), first.getOutputs());
        assertSame(second, cutterRecipe(1));
        assertFalse(second.isActive());
        assertTrue(second.getOutputs().isEmpty());
        assertEquals(List.of(first), EmiRecipes.getRecipesByOutput(EmiStack.of(slab)));
        // Entry 0 no longer outputs the shingle, so the shingle has no recipe left in EMI.
        assertTrue(EmiRecipes.getRecipesByOutput(EmiStack.of(SHINGLE)).isEmpty(), "the old output no longer lists the pooled recipe");
    }

    static ArchitectsCutterContainer openCutter() {
        // Three of each material go in player slots 0 to 2, and the container becomes the open
        // menu so EMI's fill targets it.
        Player player = mc.f_91074_;
        player.inventory.set(0, new ItemStack(ExampleHost.oakPlanks, 3));
        player.inventory.set(1, new ItemStack(ExampleHost.stoneBricks, 3));
        player.inventory.set(2, new ItemStack(ExampleHost.cobblestone, 3));
        ArchitectsCutterContainer cutter = new ArchitectsCutterContainer(9, player);
        player.containerMenu = cutter;
        return cutter;
    }

    static List<Integer> buttonsSent() {
        // Element 1 of each recorded click is the button id.
        return mc.f_91072_.buttonClicks.stream().map(click -> click[1]).toList();
    }

    @Test
    void fillSelectsGroupAndVariantThenMovesTheMaterials() {
        export(SHINGLE);
        ArchitectsCutterContainer cutter = openCutter();
        assertTrue(EmiApi.performFill(cutterRecipe(0)));
        // Button 0 picks the shingles group and button 2 leaves variant 0 selected; one oak plank
        // then leaves the player's first slot, taking it from 3 to 2.
        assertEquals(List.of(0, 2), buttonsSent());
        assertEquals(new ResourceLocation("domum_ornamentum", "shingles"), cutter.getCurrentGroup());
        assertEquals(0, cutter.getSelectedVariant());
        assertEquals(Set.of(ExampleHost.oakPlanks.m_5456_(), ExampleHost.stoneBricks.m_5456_()),
                Set.of(cutter.m_38853_(0).m_7993_().m_41720_(), cutter.m_38853_(1).m_7993_().m_41720_()));
        assertEquals(2, mc.f_91074_.inventory.get(0).m_41613_());

        mc.f_91072_.buttonClicks.clear();
        export(ExampleHost.doBlock(ModBlocks.SHINGLE_SLAB, "minecraft:cobblestone"));
        assertTrue(EmiApi.performFill(cutterRecipe(0)));
        // The slab belongs to the group already chosen, so only button 3 is sent and it selects
        // variant 1.
        assertEquals(List.of(3), buttonsSent(), "the group is current: only the variant is clicked");
        assertEquals(1, cutter.getSelectedVariant());
    }

    @Test
    void variantMatchIgnoresTextureDataButNotOtherTags() {
        ItemStack crossed = ExampleHost.doBlock(ModBlocks.TIMBER_FRAME, "minecraft:oak_planks");
        // Setting "type" to "crossed" makes this stack differ from a plain timber frame by a tag
        // other than its texture data.
        crossed.m_41783_().m_128359_("type", "crossed");
        export(crossed);
        ArchitectsCutterContainer cutter = openCutter();
        EmiApi.performFill(cutterRecipe(0));
        // Group button 1 and variant button 3, which selects variant 1.
        assertEquals(List.of(1, 3), buttonsSent());
        assertEquals(1, cutter.getSelectedVariant());

        mc.f_91072_.buttonClicks.clear();
        ItemStack untagged = new ItemStack(ModBlocks.TIMBER_FRAME);
        // A standalone recipe with pool index 9 whose output carries no tag at all; fill still
        // reports success but sends no click.
        MutableArchitectsCutterRecipe bare = new MutableArchitectsCutterRecipe(9);
        bare.updateRecipe(List.of(new ItemStack(ExampleHost.oakPlanks)), untagged);
        assertTrue(EmiApi.performFill(bare));
        assertTrue(buttonsSent().isEmpty());
    }

    @Test
    void onlyActiveCutterRecipesAreSupported() {
        export(SHINGLE);
        StandardRecipeHandler<?> handler = EmiRecipes.handlers.get(ModBlocks.ARCHITECTS_CUTTER_MENU);
        assertTrue(handler.supportsRecipe(cutterRecipe(0)));
        // A Domum Ornamentum recipe from EMI's own list is not handled.
        assertFalse(handler.supportsRecipe(EmiRecipes.manager.getRecipe(new ResourceLocation("domum_ornamentum", "shingle_slab"))));
        // Never updated, so it is inactive and unsupported.
        assertFalse(handler.supportsRecipe(new MutableArchitectsCutterRecipe(8)));
    }
}
