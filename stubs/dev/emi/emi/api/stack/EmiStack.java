// Stand-in for EMI's EmiStack (host, not rebuilt): an item stack with an amount. Two stacks are
// equal when their items are, and their NBT too where the item's default comparison says so.
package dev.emi.emi.api.stack;

import dev.emi.emi.registry.EmiRecipes;

import java.util.List;
import java.util.Objects;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.f_41583_, 0);

    private final ItemStack stack;
    private final long amount;

    private EmiStack(ItemStack stack, long amount) {
        this.stack = stack.m_41777_();
        this.amount = amount;
    }

    public static EmiStack of(ItemStack stack) {
        return of(stack, stack.m_41613_());
    }

    public static EmiStack of(ItemStack stack, long amount) {
        return stack.m_41619_() ? EMPTY : new EmiStack(stack, amount);
    }

    public static EmiStack of(ItemLike item) {
        return of(new ItemStack(item));
    }

    public EmiStack copy() {
        return new EmiStack(stack, amount);
    }

    public long getAmount() {
        return amount;
    }

    public Item getKey() {
        return stack.m_41720_();
    }

    /** A new stack of the item and NBT, counting this stack's amount. */
    public ItemStack getItemStack() {
        ItemStack copy = stack.m_41777_();
        copy.m_41764_((int) amount);
        return copy;
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    @Override
    public boolean isEmpty() {
        return stack.m_41619_() || amount <= 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EmiStack other) || getKey() != other.getKey()) {
            return false;
        }
        return !EmiRecipes.comparisonOf(getKey()).comparesNbt()
                || Objects.equals(stack.m_41782_() ? stack.m_41783_() : null, other.stack.m_41782_() ? other.stack.m_41783_() : null);
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public String toString() {
        return amount + " x " + stack.m_41611_().getString() + (stack.m_41782_() ? " " + stack.m_41783_() : "");
    }
}
