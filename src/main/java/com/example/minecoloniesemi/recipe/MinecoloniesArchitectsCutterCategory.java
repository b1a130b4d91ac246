/*
 * Defines the single EMI category for Architect's Cutter recipes, with the id
 * minecoloniesemi:architects_cutter. Its icon is resolved once, when the static ARCHITECTS_CUTTER
 * instance is created. It looks up the domum_ornamentum architectscutter block in the block
 * registry and falls back to a fixed vanilla block if that block is not found or the lookup
 * throws.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class MinecoloniesArchitectsCutterCategory extends EmiRecipeCategory {
    public static final ResourceLocation ID =
            new ResourceLocation("minecoloniesemi", "architects_cutter");

    /**
     * The private constructor makes this the only instance, and the cutter recipes return it from
     * getCategory.
     */
    public static final MinecoloniesArchitectsCutterCategory ARCHITECTS_CUTTER =
            new MinecoloniesArchitectsCutterCategory();

    private MinecoloniesArchitectsCutterCategory() {
        super(ID, getArchitectsCutterIcon());
    }

    private static EmiStack getArchitectsCutterIcon() {
        try {
            Block cutterBlock =
                    BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("domum_ornamentum", "architectscutter"));

            // Both null and Blocks.f_50016_ count as "not found", so neither one is used as the
            // icon.
            if (cutterBlock != null && cutterBlock != Blocks.f_50016_) {
                return EmiStack.of(new ItemStack(cutterBlock));
            }
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Could not load Architect's Cutter icon: " + e.getMessage());
        }

        // This fallback is reached when the lookup found nothing usable or threw.
        return EmiStack.of(new ItemStack(Blocks.f_50679_));
    }

    @Override
    public Component getName() {
        return Component.m_237113_("Minecolonies EMI Architects Cutter");
    }
}
