// Stand-in for EMI's EmiRecipeCategory (host, not rebuilt, no rendering: the icon is not kept).
package dev.emi.emi.api.recipe;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class EmiRecipeCategory {
    private final ResourceLocation id;

    public EmiRecipeCategory(ResourceLocation id, EmiStack icon) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName() {
        return Component.m_237113_(id.toString());
    }
}
