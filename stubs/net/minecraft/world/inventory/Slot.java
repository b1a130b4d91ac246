// Stand-in for Minecraft's Slot (host, not rebuilt): one index of a container's item list.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> container;
    private final int index;

    public Slot(List<ItemStack> container, int index) {
        this.container = container;
        this.index = index;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return container.get(index);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        container.set(index, stack);
    }
}
