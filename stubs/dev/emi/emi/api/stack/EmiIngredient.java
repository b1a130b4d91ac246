// Stand-in for EMI's EmiIngredient (host, not rebuilt).
package dev.emi.emi.api.stack;

import java.util.List;

public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    boolean isEmpty();
}
