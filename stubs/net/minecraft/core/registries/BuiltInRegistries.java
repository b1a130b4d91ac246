// Stand-in for Minecraft's built-in registries (host, not rebuilt).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    /** items, defaulted to air */
    public static final Registry<Item> f_257033_ = new Registry<>(new ResourceLocation("air"));
    /** blocks, defaulted to air */
    public static final Registry<Block> f_256975_ = new Registry<>(new ResourceLocation("air"));
    /** menu types */
    public static final Registry<MenuType<?>> f_256818_ = new Registry<>(null);
    /** recipe types */
    public static final Registry<RecipeType<?>> f_256990_ = new Registry<>(null);

    private BuiltInRegistries() {
    }
}
