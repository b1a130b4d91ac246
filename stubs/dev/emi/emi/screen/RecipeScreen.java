// Stand-in for EMI's recipe screen (host, not rebuilt, no rendering): lays its recipe out through a
// WidgetHolder and keeps the texts, slots and arrows, so that what it shows can be printed.
package dev.emi.emi.screen;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.SlotWidget;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class RecipeScreen extends Screen {
    public final EmiRecipe recipe;
    public final List<String> texts = new ArrayList<>();
    public final List<SlotWidget> slots = new ArrayList<>();
    public int arrows;

    public RecipeScreen(EmiRecipe recipe) {
        this.recipe = recipe;
    }

    @Override
    public void init() {
        texts.clear();
        slots.clear();
        arrows = 0;
        recipe.addWidgets(new WidgetHolder() {
            @Override
            public SlotWidget addSlot(EmiIngredient stack, int x, int y) {
                SlotWidget slot = new SlotWidget(stack, x, y);
                slots.add(slot);
                return slot;
            }

            @Override
            public void addText(Component text, int x, int y, int color, boolean shadow) {
                texts.add(text.getString());
            }

            @Override
            public void addFillingArrow(int x, int y, int time) {
                arrows++;
            }
        });
    }
}
