/*
 * Checks start-up after the example host has loaded everything. The materials list item is
 * registered with its name, a two-line tooltip and a stack size of 1, and the client listeners sit
 * on Forge's event bus. The EMI plugin adds two categories, the materials recipe, a cutter handler
 * and tag-aware comparisons for Domum Ornamentum items. It also removes only Domum Ornamentum's
 * stonecutting recipes.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.minecoloniesemi.client.ClientSetup;
import com.example.minecoloniesemi.client.ScrollHandler;
import com.example.minecoloniesemi.handler.ArchitectsCutterRecipeHandler;
import com.example.minecoloniesemi.util.MaterialsListItem;
import com.ldtteam.domumornamentum.block.ModBlocks;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiRecipes;
import example.ExampleHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod loads, and its EMI plugin registers. */
class StartTest {
    @TempDir
    static File gameDirectory;

    @BeforeAll
    static void start() throws Exception {
        ExampleHost.start(gameDirectory);
    }

    @Test
    void modRegistersItemAndClientListeners() {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecolonies_emi_addon", "materials_list"));
        assertInstanceOf(MaterialsListItem.class, item);
        assertEquals("Minecolonies Materials List", new ItemStack(item).m_41611_().getString());
        List<Component> tooltip = new ArrayList<>();
        // m_7373_ is called with a null level and flag and still yields two lines.
        item.m_7373_(new ItemStack(item), null, tooltip, null);
        assertEquals(2, tooltip.size());
        assertEquals(1, item.getMaxStackSize());
        EventBus bus = (EventBus) MinecraftForge.EVENT_BUS;
        assertTrue(bus.isRegistered(ClientSetup.class) && bus.isRegistered(ScrollHandler.class));
    }

    @Test
    void pluginRegistersCategoriesRecipeHandlerComparisonsAndRemovesOnlyDoStonecutting() {
        assertEquals(List.of("Minecolonies Materials", "Minecolonies EMI Architects Cutter"),
                EmiRecipes.categories.stream().map(category -> category.getName().getString()).toList());
        assertEquals(List.of(EmiStack.of(MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get())),
                EmiRecipes.manager.getRecipe(new ResourceLocation("minecoloniesemi", "required_materials")).getOutputs());
        assertInstanceOf(ArchitectsCutterRecipeHandler.class, EmiRecipes.handlers.get(ModBlocks.ARCHITECTS_CUTTER_MENU));

        for (Item item : BuiltInRegistries.f_257033_) {
            // Every registered item compares tags in EMI exactly when its namespace is
            // domum_ornamentum.
            boolean domum = BuiltInRegistries.f_257033_.m_7981_(item).m_135827_().equals("domum_ornamentum");
            assertEquals(domum, EmiRecipes.comparisonOf(item).comparesNbt(), item.toString());
        }
        // Because of that comparison, a textured shingle and the plain block are distinct EMI
        // stacks.
        assertNotEquals(EmiStack.of(ExampleHost.doBlock(ModBlocks.SHINGLE, "minecraft:oak_planks")), EmiStack.of(ModBlocks.SHINGLE));

        // The DO stonecutting recipes are gone, while DO's slab recipe, vanilla stonecutting and
        // other recipes for the plain shingle remain.
        assertNull(EmiRecipes.manager.getRecipe(new ResourceLocation("domum_ornamentum", "shingle_stonecutting")));
        assertNull(EmiRecipes.manager.getRecipe(new ResourceLocation("domum_ornamentum", "timber_frame_stonecutting")));
        assertNotNull(EmiRecipes.manager.getRecipe(new ResourceLocation("domum_ornamentum", "shingle_slab")));
        assertNotNull(EmiRecipes.manager.getRecipe(new ResourceLocation("minecraft", "stone_bricks_stonecutting")));
        assertFalse(EmiRecipes.getRecipesByOutput(EmiStack.of(ModBlocks.SHINGLE)).isEmpty());
    }
}
