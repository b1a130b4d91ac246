// Stand-in for EMI's EmiRegistry (host, not rebuilt): what a plugin registers on reload.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.Comparison;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface EmiRegistry {
    void addCategory(EmiRecipeCategory category);

    void addRecipe(EmiRecipe recipe);

    <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, StandardRecipeHandler<T> handler);

    /** key: the item whose stacks compare by the comparison the function gives */
    void setDefaultComparison(Object key, Function<Comparison, Comparison> comparison);

    /** Recipes matching the predicate are left out once all plugins have registered. */
    void removeRecipes(Predicate<EmiRecipe> predicate);
}
