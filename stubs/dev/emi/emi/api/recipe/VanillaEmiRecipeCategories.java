// Stand-in for EMI's VanillaEmiRecipeCategories (host, not rebuilt): the category the mod names.
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class VanillaEmiRecipeCategories {
    public static final EmiRecipeCategory STONECUTTING =
            new EmiRecipeCategory(new ResourceLocation("stonecutting"), EmiStack.of(Blocks.f_50679_));

    private VanillaEmiRecipeCategories() {
    }
}
