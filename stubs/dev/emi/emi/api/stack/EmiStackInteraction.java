// Stand-in for EMI's EmiStackInteraction (host, not rebuilt): the ingredient under the mouse.
package dev.emi.emi.api.stack;

public class EmiStackInteraction {
    private final EmiIngredient stack;

    public EmiStackInteraction(EmiIngredient stack) {
        this.stack = stack;
    }

    public EmiIngredient getStack() {
        return stack;
    }
}
