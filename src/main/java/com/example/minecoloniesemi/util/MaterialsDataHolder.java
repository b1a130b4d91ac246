/*
 * Holds the current materials list and the Architect's Cutter recipe data in static memory shared
 * by all callers. Both setters copy the incoming list, so the caller's later changes do not leak
 * in, and the getters return new lists. clear empties both lists together.
 */
package com.example.minecoloniesemi.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MaterialsDataHolder {
    private static List<MaterialEntry> materials = new ArrayList<>();
    private static List<ArchitectsCutterRecipeData> cutterRecipes = new ArrayList<>();

    public static void setMaterials(List<MaterialEntry> newMaterials) {
        materials = new ArrayList<>(newMaterials);
        System.out.println("[DATA] Updated materials list with " + materials.size() + " items");
    }

    public static List<MaterialEntry> getMaterials() {
        // Only the list is new; the MaterialEntry objects inside it are shared with the store.
        return new ArrayList<>(materials);
    }

    public static void clear() {
        materials.clear();
        cutterRecipes.clear();
        System.out.println("[DATA] Cleared all data");
    }

    public static boolean hasMaterials() {
        return !materials.isEmpty();
    }

    public static void setCutterRecipes(List<ArchitectsCutterRecipeData> recipes) {
        cutterRecipes = new ArrayList<>(recipes);
        System.out.println("[DATA] Stored " + recipes.size() + " Architect's Cutter recipes");
    }

    /**
     * An index out of range, including a negative one, returns null rather than throwing.
     */
    public static ArchitectsCutterRecipeData getCutterRecipe(int index) {
        if (index >= 0 && index < cutterRecipes.size()) {
            return cutterRecipes.get(index);
        }
        return null;
    }

    public static int getCutterRecipeCount() {
        return cutterRecipes.size();
    }

    public static class ArchitectsCutterRecipeData {
        private final List<ItemStack> inputs;
        private final ItemStack output;

        public ArchitectsCutterRecipeData(List<ItemStack> inputs, ItemStack output) {
            // The input list is copied but its ItemStacks are shared, whereas the output is copied
            // here and again on every get.
            this.inputs = new ArrayList<>(inputs);
            this.output = output.m_41777_();
        }

        public List<ItemStack> getInputs() {
            return new ArrayList<>(inputs);
        }

        public ItemStack getOutput() {
            return output.m_41777_();
        }
    }
}
