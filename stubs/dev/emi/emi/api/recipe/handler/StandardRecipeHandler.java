// Stand-in for EMI's StandardRecipeHandler (host, not rebuilt). Its defaults do a plain fill: each
// input, in order, takes one matching item from the sources into the crafting slot of its index.
package dev.emi.emi.api.recipe.handler;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public interface StandardRecipeHandler<T extends AbstractContainerMenu> {
    List<Slot> getInputSources(T handler);

    List<Slot> getCraftingSlots(T handler);

    boolean supportsRecipe(EmiRecipe recipe);

    default boolean canCraft(EmiRecipe recipe, EmiCraftContext<T> context) {
        List<Slot> sources = getInputSources(context.getScreenHandler());
        List<EmiIngredient> inputs = recipe.getInputs();
        return inputs.size() <= getCraftingSlots(context.getScreenHandler()).size()
                && inputs.stream().allMatch(input -> sources.stream().anyMatch(slot -> matches(input, slot.m_7993_())));
    }

    default boolean craft(EmiRecipe recipe, EmiCraftContext<T> context) {
        List<Slot> sources = getInputSources(context.getScreenHandler());
        List<Slot> targets = getCraftingSlots(context.getScreenHandler());
        List<EmiIngredient> inputs = recipe.getInputs();
        for (int i = 0; i < inputs.size() && i < targets.size(); i++) {
            Slot target = targets.get(i);
            for (Slot source : sources) {
                ItemStack stack = source.m_7993_();
                if (source != target && target.m_7993_().m_41619_() && matches(inputs.get(i), stack)) {
                    ItemStack moved = stack.m_41777_();
                    moved.m_41764_(1);
                    target.m_5852_(moved);
                    stack.m_41774_(1);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Compares by item alone, so a stack with other NBT still matches; EMI's own filling looks
     * items up through its stack comparison, which includes NBT for items whose default comparison
     * says so.
     */
    private static boolean matches(EmiIngredient input, ItemStack stack) {
        return !stack.m_41619_() && input.getEmiStacks().stream().anyMatch(s -> s.getKey() == stack.m_41720_());
    }
}
