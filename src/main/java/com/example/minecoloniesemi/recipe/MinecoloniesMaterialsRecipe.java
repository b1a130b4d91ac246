/*
 * Shows the current required materials as one EMI recipe, whose inputs are the materials and whose
 * output is the materials-list item. The inputs live in a static field, so calling updateMaterials
 * on any instance replaces what every instance shows. Both the display height and the slot grid
 * are derived from the size of that shared list. When the list is empty, addWidgets draws
 * instructions instead of slots.
 */
package com.example.minecoloniesemi.recipe;

import com.example.minecoloniesemi.MinecoloniesEmiAddon;
import com.example.minecoloniesemi.util.MaterialEntry;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class MinecoloniesMaterialsRecipe implements EmiRecipe {

    private final ResourceLocation id;
    private final EmiStack output;
    /**
     * Shared by all instances; updateMaterials replaces the whole list and nothing here changes it
     * in place.
     */
    private static List<EmiIngredient> staticInputs = new ArrayList<>();

    public MinecoloniesMaterialsRecipe() {
        this.id = new ResourceLocation("minecoloniesemi", "required_materials");
        this.output = getResourceScrollOutput();
    }

    /**
     * Yields EmiStack.EMPTY when the item is null or its supplier throws, and addWidgets then
     * leaves out the output slot.
     */
    private static EmiStack getResourceScrollOutput() {
        try {
            Item materialsItem = MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get();
            if (materialsItem != null) {
                return EmiStack.of(new ItemStack(materialsItem));
            }
            return EmiStack.EMPTY;
        } catch (Exception e) {
            return EmiStack.EMPTY;
        }
    }

    /**
     * Each entry becomes one ingredient whose amount is the entry's needed quantity, in the same
     * order as the given list.
     */
    public void updateMaterials(List<MaterialEntry> materials) {
        staticInputs = materials.stream()
                .<EmiIngredient>map(entry -> EmiStack.of(entry.getItemStack(), entry.getQuantityNeeded()))
                .collect(Collectors.toList());
    }

    @Override
    public EmiRecipeCategory getCategory() {
        return MinecoloniesEmiRecipeCategory.MATERIALS;
    }

    @Override
    @Nullable
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public List<EmiIngredient> getInputs() {
        // Returns the shared list itself rather than a copy.
        return staticInputs;
    }

    @Override
    public List<EmiStack> getOutputs() {
        return List.of(output);
    }

    @Override
    public int getDisplayWidth() {
        return 150;
    }

    @Override
    public int getDisplayHeight() {
        if (staticInputs.isEmpty()) return 40;

        // Title line plus one 18px row per 8 slots
        int rows = (int) Math.ceil(staticInputs.size() / 8.0);
        // For example, 17 inputs give ceil(2.125) = 3 rows, so the height is 20 + 3 * 18 = 74.
        return 20 + (rows * 18);
    }

    @Override
    public void addWidgets(WidgetHolder widgets) {
        if (staticInputs.isEmpty()) {
            widgets.addText(Component.m_237113_("No materials loaded"),
                    10, 10, 0xAAAAAA, false);
            widgets.addText(Component.m_237113_("Click 'Export to EMI' on Resource Scroll"),
                    10, 22, 0xAAAAAA, false);
            return;
        }

        widgets.addText(Component.m_237113_("Required Materials"), 0, 0, 0xFFFFFF, false);

        int startX = 0;
        int startY = 15;
        int itemsPerRow = 8;

        int currentX = startX;
        int currentY = startY;
        int column = 0;

        // Slots fill from left to right, eight per row, 18 px apart; the ninth input (i = 8) wraps
        // to column 0 at y 33.
        for (int i = 0; i < staticInputs.size(); i++) {
            widgets.addSlot(staticInputs.get(i), currentX + (column * 18), currentY);

            column++;
            if (column >= itemsPerRow) {
                column = 0;
                currentY += 18;
            }
        }

        // The output goes on the title row at x 150 - 20 = 130, above the grid, which starts at y
        // 15.
        if (!output.isEmpty()) {
            widgets.addSlot(output, getDisplayWidth() - 20, 0).recipeContext(this);
        }
    }

    @Override
    public boolean supportsRecipeTree() {
        return true;
    }
}
