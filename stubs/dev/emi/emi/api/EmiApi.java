// Stand-in for EMI's EmiApi (host, not rebuilt): opens EMI's recipe screen, answers the stack the
// host says is under the mouse, and fills the open menu through its registered handler.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.EmiStackInteraction;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.screen.RecipeScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class EmiApi {
    private static EmiIngredient hovered = EmiStack.EMPTY;

    private EmiApi() {
    }

    public static void displayRecipe(EmiRecipe recipe) {
        Minecraft.m_91087_().setScreen(new RecipeScreen(recipe));
    }

    public static void setHoveredStack(EmiIngredient stack) {
        hovered = stack;
    }

    public static EmiStackInteraction getHoveredStack(boolean includeStandard) {
        return new EmiStackInteraction(hovered);
    }

    /** EMI's fill button: the handler of the open menu's type must support and be able to craft the recipe. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean performFill(EmiRecipe recipe) {
        AbstractContainerMenu menu = Minecraft.m_91087_().f_91074_.containerMenu;
        StandardRecipeHandler handler = menu == null ? null : EmiRecipes.handlers.get(menu.getType());
        if (handler == null || !handler.supportsRecipe(recipe)) {
            return false;
        }
        EmiCraftContext context = new EmiCraftContext<>(menu);
        return handler.canCraft(recipe, context) && handler.craft(recipe, context);
    }
}
