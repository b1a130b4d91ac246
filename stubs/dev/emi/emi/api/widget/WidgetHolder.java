// Stand-in for EMI's WidgetHolder (host, not rebuilt): what a recipe lays out.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.network.chat.Component;

public interface WidgetHolder {
    SlotWidget addSlot(EmiIngredient stack, int x, int y);

    void addText(Component text, int x, int y, int color, boolean shadow);

    void addFillingArrow(int x, int y, int time);
}
