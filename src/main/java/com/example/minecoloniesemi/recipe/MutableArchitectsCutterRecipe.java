/*
 * Holds one reusable Architect's Cutter recipe slot, identified by its index, whose inputs and
 * output can be swapped at runtime. updateRecipe fills the slot and marks it active, and clear
 * empties it. isActive needs the flag plus non-empty inputs and output, and while inactive
 * getInputs returns nothing and addWidgets draws nothing. getOutputs checks only the output and
 * logs every call.
 */
package com.example.minecoloniesemi.recipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class MutableArchitectsCutterRecipe implements EmiRecipe {
    private final int index;
    private final ResourceLocation id;
    private List<EmiStack> inputs;
    private EmiStack output;
    private boolean active;

    public MutableArchitectsCutterRecipe(int index) {
        this.index = index;
        // The index is part of the id, so two slots need different indexes to get different ids.
        this.id = new ResourceLocation("minecolonies_emi_addon", "architects_cutter_" + index);
        this.inputs = new ArrayList<>();
        this.output = EmiStack.EMPTY;
        this.active = false;
    }

    /**
     * The slot is marked active even when baseMaterials is empty, but isActive still reports false
     * in that case.
     */
    public void updateRecipe(List<ItemStack> baseMaterials, ItemStack doBlock) {
        this.inputs = baseMaterials.stream()
                .map(EmiStack::of)
                .collect(Collectors.toList());
        this.output = EmiStack.of(doBlock);
        this.active = true;

        System.out.println("[RECIPE] Updated slot #" + index + ": " +
                doBlock.m_41611_().getString() +
                " (" + baseMaterials.size() + " inputs)");
    }

    public void clear() {
        // Clears the stored list in place; getInputs hands out copies, so lists already returned
        // to callers are not affected.
        this.inputs.clear();
        this.output = EmiStack.EMPTY;
        this.active = false;
    }

    public boolean isActive() {
        // A slot whose flag is set but whose inputs or output are empty is treated as inactive.
        return active && !inputs.isEmpty() && !output.isEmpty();
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        if (!isActive()) {
            return List.of();
        }
        // Returns a copy, so callers cannot change the inputs stored in the slot.
        return new ArrayList<>(inputs);
    }

    @Override
    public List<EmiStack> getOutputs() {
        // Unlike getInputs, this does not consult isActive, so a slot with an output but no inputs
        // still reports its output.
        if (output != null && !output.isEmpty()) {
            System.out.println("[GET_OUTPUT] Slot #" + index + " -> " +
                    output.getItemStack().m_41611_().getString());
            return List.of(output);
        }
        System.out.println("[GET_OUTPUT] Slot #" + index + " -> EMPTY");
        return List.of();
    }

    @Override
    public int getDisplayWidth() {
        return 125;
    }

    @Override
    public int getDisplayHeight() {
        return 18;
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        if (!isActive()) {
            return;
        }

        // Only the first three inputs get slots, at x 0, 18 and 36; getInputs still lists any
        // further inputs.
        for (int i = 0; i < Math.min(inputs.size(), 3); i++) {
            widgets.addSlot(inputs.get(i), i * 18, 0);
        }

        widgets.addFillingArrow(60, 1, 5000);
        widgets.addSlot(output, 90, 0).recipeContext(this);
    }

    @Override
    public boolean supportsRecipeTree() {
        return true;
    }
}
