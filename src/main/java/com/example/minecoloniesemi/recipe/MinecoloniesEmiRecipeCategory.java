/*
 * Defines the single EMI category for the required-materials recipe, with the id
 * minecoloniesemi:materials, a fixed vanilla item as its icon and a literal display name.
 * MATERIALS is its only instance, because the constructor is private.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

public class MinecoloniesEmiRecipeCategory extends EmiRecipeCategory {
    public static final ResourceLocation ID =
            new ResourceLocation("minecoloniesemi", "materials");

    public static final MinecoloniesEmiRecipeCategory MATERIALS =
            new MinecoloniesEmiRecipeCategory();

    private MinecoloniesEmiRecipeCategory() {
        super(ID, EmiStack.of(Items.f_42614_));
    }

    @Override
    public Component getName() {
        return Component.m_237113_("Minecolonies Materials");
    }
}
