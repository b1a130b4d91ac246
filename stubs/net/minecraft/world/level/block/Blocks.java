// Stand-in for Minecraft's Blocks (host, not rebuilt): the vanilla blocks the mod names, and the
// registration of a block with its block item, which the host uses for further blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("minecraft:air");
    /** STONECUTTER */
    public static final Block f_50679_ = register("minecraft:stonecutter");

    private Blocks() {
    }

    public static Block register(String id) {
        ResourceLocation key = new ResourceLocation(id);
        Block block = BuiltInRegistries.f_256975_.register(key, new Block());
        block.item = key.m_135815_().equals("air") && key.m_135827_().equals("minecraft") ? Items.f_41852_
                : BuiltInRegistries.f_257033_.register(key, new Item(new Item.Properties()));
        return block;
    }
}
