// Stand-in for Minecraft's RecipeManager (host, not rebuilt): recipes by type, then by id.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<RecipeType<?>, Map<ResourceLocation, Object>> recipes = new HashMap<>();

    public void add(RecipeType<?> type, ResourceLocation id, Object recipe) {
        recipes.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(id, recipe);
    }
}
