// Stand-in for Minecraft's client level (host, not rebuilt): only its recipe manager.
package net.minecraft.world.level;

import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    private final RecipeManager recipeManager;

    public Level(RecipeManager recipeManager) {
        this.recipeManager = recipeManager;
    }

    /** getRecipeManager */
    public RecipeManager m_7465_() {
        return recipeManager;
    }
}
