// Stand-in for EMI's recipe tree (BoM) (host, not rebuilt): keeps the recipes chosen as defaults and
// answers the default recipe of an output from what those recipes give now.
package dev.emi.emi.bom;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiStack;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BoM {
    private static final Set<EmiRecipe> defaults = new LinkedHashSet<>();

    private BoM() {
    }

    public static void addRecipe(EmiRecipe recipe) {
        defaults.add(recipe);
    }

    public static EmiRecipe getRecipe(EmiStack output) {
        return defaults.stream().filter(recipe -> recipe.getOutputs().contains(output)).findFirst().orElse(null);
    }
}
