// Stand-in for Minecraft's Items (host, not rebuilt): the vanilla items the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** AIR */
    public static final Item f_41852_ = register("air");
    /** WRITABLE_BOOK */
    public static final Item f_42614_ = register("writable_book");

    private Items() {
    }

    private static Item register(String path) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation(path), new Item(new Item.Properties()));
    }
}
