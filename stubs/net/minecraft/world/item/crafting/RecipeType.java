// Stand-in for Minecraft's RecipeType (host, not rebuilt).
package net.minecraft.world.item.crafting;

public class RecipeType<T> {
}
