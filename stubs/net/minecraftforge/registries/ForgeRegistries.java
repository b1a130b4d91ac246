// Stand-in for Forge's ForgeRegistries (host, not rebuilt): Forge's view of the game's registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;

    private ForgeRegistries() {
    }
}
