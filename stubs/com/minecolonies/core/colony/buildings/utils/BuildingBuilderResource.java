// Stand-in for a MineColonies builder resource (host, not rebuilt): an item needed by a building and
// how many of it the player has.
package com.minecolonies.core.colony.buildings.utils;

import net.minecraft.world.item.ItemStack;

public class BuildingBuilderResource {
    private final ItemStack itemStack;
    private final int amount;
    private final int amountPlayer;

    public BuildingBuilderResource(ItemStack itemStack, int amount, int amountPlayer) {
        this.itemStack = itemStack;
        this.amount = amount;
        this.amountPlayer = amountPlayer;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public String getName() {
        return itemStack.m_41611_().getString();
    }

    /** Negative when the player lacks that many. */
    public int getMissingFromPlayer() {
        return amountPlayer - amount;
    }
}
