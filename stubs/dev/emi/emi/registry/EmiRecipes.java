// Stand-in for EMI's recipe registry (host, not rebuilt): on reload it runs each @EmiEntrypoint
// plugin, keeps its categories, recipes, handlers per menu type and comparisons, applies the
// removals and bakes the manager that indexes the recipes by id and by output.
package dev.emi.emi.registry;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class EmiRecipes {
    public static Manager manager;
    public static final List<EmiRecipeCategory> categories = new ArrayList<>();
    public static final Map<MenuType<?>, StandardRecipeHandler<?>> handlers = new HashMap<>();
    private static final Map<Object, Comparison> comparisons = new HashMap<>();

    private EmiRecipes() {
    }

    public static Comparison comparisonOf(Object key) {
        return comparisons.getOrDefault(key, Comparison.DEFAULT);
    }

    public static void reload(Class<?>... pluginClasses) throws ReflectiveOperationException {
        categories.clear();
        handlers.clear();
        comparisons.clear();
        List<EmiRecipe> recipes = new ArrayList<>();
        List<Predicate<EmiRecipe>> removals = new ArrayList<>();
        EmiRegistry registry = new EmiRegistry() {
            @Override
            public void addCategory(EmiRecipeCategory category) {
                categories.add(category);
            }

            @Override
            public void addRecipe(EmiRecipe recipe) {
                recipes.add(recipe);
            }

            @Override
            public <T extends AbstractContainerMenu> void addRecipeHandler(MenuType<T> type, StandardRecipeHandler<T> handler) {
                // Keeps one handler per menu type, so a later registration for the same type
                // replaces the earlier one; EMI keeps a list of handlers for each type.
                handlers.put(type, handler);
            }

            @Override
            public void setDefaultComparison(Object key, Function<Comparison, Comparison> comparison) {
                comparisons.put(key, comparison.apply(comparisonOf(key)));
            }

            @Override
            public void removeRecipes(Predicate<EmiRecipe> predicate) {
                removals.add(predicate);
            }
        };
        // Runs only the plugin classes handed in, in the order given, and skips any without the
        // annotation; EMI itself finds its plugins by scanning the loaded mods for the annotation.
        for (Class<?> pluginClass : pluginClasses) {
            if (pluginClass.isAnnotationPresent(EmiEntrypoint.class)) {
                ((EmiPlugin) pluginClass.getDeclaredConstructor().newInstance()).register(registry);
            }
        }
        recipes.removeIf(recipe -> removals.stream().anyMatch(removal -> removal.test(recipe)));
        manager = new Manager(recipes);
    }

    /** The recipes EMI lists for an output, first one first. */
    public static List<EmiRecipe> getRecipesByOutput(EmiStack output) {
        return manager.byOutput.getOrDefault(output, List.of());
    }

    public static final class Manager {
        private List<EmiRecipe> recipes;
        private Map<ResourceLocation, EmiRecipe> byId = new HashMap<>();
        private Map<EmiStack, List<EmiRecipe>> byOutput = new HashMap<>();
        private Map<EmiStack, ResourceLocation> defaults = new HashMap<>();

        private Manager(List<EmiRecipe> recipes) {
            this.recipes = List.copyOf(recipes);
            for (EmiRecipe recipe : recipes) {
                byId.put(recipe.getId(), recipe);
                for (EmiStack output : recipe.getOutputs()) {
                    byOutput.computeIfAbsent(output.copy(), key -> new ArrayList<>()).add(recipe);
                }
            }
        }

        public List<EmiRecipe> getRecipes() {
            return recipes;
        }

        public EmiRecipe getRecipe(ResourceLocation id) {
            return byId.get(id);
        }
    }
}
