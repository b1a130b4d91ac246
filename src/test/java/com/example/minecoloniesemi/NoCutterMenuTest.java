/*
 * Boots a bare client without the example host, loads the mod and posts the item register event so
 * the deferred materials list item exists, then reloads EMI with only this mod's plugin. With no
 * cutter menu type, no recipe handler is added, yet both categories and the required_materials
 * recipe are still registered.
 */
package com.example.minecoloniesemi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.emi.emi.registry.EmiRecipes;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** EMI registration without Domum Ornamentum: no cutter menu type, so no handler, and registration still completes. */
class NoCutterMenuTest {
    @Test
    void registrationCompletesWithoutHandler(@TempDir File gameDirectory) throws Exception {
        Minecraft.boot(gameDirectory);
        FMLJavaModLoadingContext.loadMod(MinecoloniesEmiAddon.class).post(new RegisterEvent(BuiltInRegistries.f_257033_));
        EmiRecipes.reload(MinecoloniesEmiPlugin.class);

        assertTrue(EmiRecipes.handlers.isEmpty());
        assertEquals(2, EmiRecipes.categories.size());
        assertNotNull(EmiRecipes.manager.getRecipe(new ResourceLocation("minecoloniesemi", "required_materials")));
    }
}
