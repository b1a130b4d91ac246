package com.example.minecoloniesemi.util;

import net.minecraft.world.item.ItemStack;

/**
 * One material of a resource scroll: its stack, the quantity still needed and the item's name.
 */
public class MaterialEntry {
    private final ItemStack itemStack;
    private final int quantityNeeded;
    private final String itemName;

    public MaterialEntry(ItemStack itemStack, int quantityNeeded, String itemName) {
        this.itemStack = itemStack;
        this.quantityNeeded = quantityNeeded;
        this.itemName = itemName;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public int getQuantityNeeded() {
        return quantityNeeded;
    }

    public String getItemName() {
        return itemName;
    }
}
