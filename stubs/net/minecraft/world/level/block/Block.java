// Stand-in for Minecraft's Block (host, not rebuilt): a block that knows its block item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    Item item;

    @Override
    public Item m_5456_() {
        return item != null ? item : Items.f_41852_;
    }
}
