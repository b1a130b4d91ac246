/*
 * Calls the helpers directly, outside the export path. DomumOrnamentumHelper reads the materials
 * from a block's texture data and builds a display name. MaterialsDataHolder keeps its own copies
 * of the lists and recipes. ArchitectsCutterFillHandler moves one input into the cutter's slot 0.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.handler.ArchitectsCutterFillHandler;
import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.DomumOrnamentumHelper;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.example.minecoloniesemi.util.MaterialsDataHolder;
import com.ldtteam.domumornamentum.block.ModBlocks;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;

import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import example.ExampleHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The helpers' public calls. */
class HelpersTest {
    @TempDir
    static File gameDirectory;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(gameDirectory);
    }

    @Test
    void domumOrnamentumHelperReadsBaseMaterials() {
        // Texture entries include a block model path and "Not An Id", neither of which is an item.
        // The first base material is oak planks, and the full set holds two distinct items despite
        // oak planks appearing twice.
        ItemStack shingle = ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:block/oak", "minecraft:oak_planks", "minecraft:stone_bricks", "minecraft:oak_planks", "Not An Id");
        assertSame(ExampleHost.oakPlanks.m_5456_(), DomumOrnamentumHelper.extractBaseMaterial(shingle).m_41720_());
        assertEquals(Set.of(ExampleHost.oakPlanks.m_5456_(), ExampleHost.stoneBricks.m_5456_()),
                Set.copyOf(DomumOrnamentumHelper.extractAllBaseMaterials(shingle).stream().map(ItemStack::m_41720_).toList()));
        assertEquals(2, DomumOrnamentumHelper.extractAllBaseMaterials(shingle).size());
        assertEquals("Oak Shingle", DomumOrnamentumHelper.getDisplayNameWithMaterial(shingle));
        // A non-DO item has no base material, and an untextured shingle has none either.
        assertTrue(DomumOrnamentumHelper.extractBaseMaterial(new ItemStack(ExampleHost.oakPlanks)).m_41619_());
        assertTrue(DomumOrnamentumHelper.extractAllBaseMaterials(new ItemStack(ModBlocks.SHINGLE)).isEmpty());
        // Textured only with its own block id, the name gets no material prefix.
        assertEquals("Shingle", DomumOrnamentumHelper.getDisplayNameWithMaterial(ExampleHost.doBlock(ModBlocks.SHINGLE, "domum_ornamentum:shingle")));
    }

    @Test
    void materialsDataHolderKeepsCopies() {
        List<MaterialEntry> materials = new ArrayList<>(List.of(new MaterialEntry(new ItemStack(ExampleHost.oakPlanks), 4, "Oak Planks")));
        // Clearing the caller's list and then the returned list leaves one entry, so both setter
        // and getter work on copies.
        MaterialsDataHolder.setMaterials(materials);
        materials.clear();
        MaterialsDataHolder.getMaterials().clear();
        assertEquals(1, MaterialsDataHolder.getMaterials().size());

        ItemStack output = new ItemStack(ModBlocks.SHINGLE);
        MaterialsDataHolder.setCutterRecipes(List.of(new MaterialsDataHolder.ArchitectsCutterRecipeData(List.of(new ItemStack(ExampleHost.oakPlanks)), output)));
        // Changing the caller's output stack afterwards does not reach the stored recipe, which
        // keeps a count of 1.
        output.m_41764_(9);
        assertEquals(1, MaterialsDataHolder.getCutterRecipe(0).getOutput().m_41613_());
        // An index past the end gives null rather than throwing.
        assertNull(MaterialsDataHolder.getCutterRecipe(1));
        MaterialsDataHolder.clear();
        assertFalse(MaterialsDataHolder.hasMaterials());
        assertEquals(0, MaterialsDataHolder.getCutterRecipeCount());
    }

    @Test
    void fillHandlerMovesOneInputIntoSlotZero() {
        ArchitectsCutterContainer cutter = new ArchitectsCutterContainer(3, Minecraft.m_91087_().f_91074_);
        MutableArchitectsCutterRecipe recipe = new MutableArchitectsCutterRecipe(0);
        recipe.updateRecipe(List.of(new ItemStack(ExampleHost.oakPlanks)), new ItemStack(ModBlocks.SHINGLE));
        ArchitectsCutterFillHandler handler = new ArchitectsCutterFillHandler();
        EmiCraftContext<net.minecraft.world.inventory.AbstractContainerMenu> context = new EmiCraftContext<>(cutter);

        assertTrue(handler.supportsRecipe(recipe));
        // An empty inventory cannot supply the one oak plank.
        assertFalse(handler.canCraft(recipe, context));
        List<ItemStack> inventory = Minecraft.m_91087_().f_91074_.inventory;
        inventory.set(0, new ItemStack(ExampleHost.oakPlanks, 5));
        assertTrue(handler.canCraft(recipe, context));
        assertTrue(handler.craft(recipe, context));
        // One plank lands in cutter slot 0 and the stack of 5 drops to 4.
        assertEquals(List.of(1, 4), List.of(cutter.m_38853_(0).m_7993_().m_41613_(), inventory.get(0).m_41613_()));
        assertFalse(handler.craft(recipe, context), "slot 0 is filled already");
    }
}
