// Stand-in for EMI's EmiCraftContext (host, not rebuilt): the menu a fill acts on.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class EmiCraftContext<T extends AbstractContainerMenu> {
    private final T screenHandler;

    public EmiCraftContext(T screenHandler) {
        this.screenHandler = screenHandler;
    }

    public T getScreenHandler() {
        return screenHandler;
    }
}
