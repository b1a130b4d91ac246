/*
 * Puts Minecolonies material lists into EMI: register adds a materials recipe and an architects
 * cutter category, sets NBT-aware comparison for domum_ornamentum items, drops their stonecutting
 * recipes and restores persisted materials. updateAndShowMaterials saves a new list, refreshes the
 * materials recipe and a reusable pool of cutter recipes, can open the materials view, and then
 * edits EMI's internal recipe index by reflection so the pooled recipes appear for their outputs.
 * All of this runs on shared static state: the single materials recipe, the cutter recipe pool and
 * the initialized flag. Updates other than saving only take effect after register has finished
 * successfully.
 */
package com.example.minecoloniesemi;

import com.example.minecoloniesemi.handler.ArchitectsCutterRecipeHandler;
import com.example.minecoloniesemi.handler.RecipePersistenceHandler;
import com.example.minecoloniesemi.recipe.MinecoloniesArchitectsCutterCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesEmiRecipeCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesMaterialsRecipe;
import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.DomumOrnamentumHelper;
import com.example.minecoloniesemi.util.MaterialEntry;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

@EmiEntrypoint
public class MinecoloniesEmiPlugin implements EmiPlugin {

    /**
     * One recipe instance, registered once and then updated in place; it stays null until register
     * runs, and updateAndShowMaterials checks for that.
     */
    private static MinecoloniesMaterialsRecipe materialsRecipe;
    /**
     * Pool of cutter recipes reused by index. Entries are never removed; surplus ones are cleared,
     * so EMI keeps referring to the same objects across updates.
     */
    private static List<MutableArchitectsCutterRecipe> cutterRecipes = new ArrayList<>();
    private static List<MutableArchitectsCutterRecipe> previousCutterRecipes = new ArrayList<>();
    /**
     * Set only at the end of a register call that did not throw; while false,
     * updateAndShowMaterials saves but changes no recipes.
     */
    private static boolean initialized = false;
    private static boolean isLoading = false;

    @Override
    public void register(EmiRegistry registry) {
        // Any failure in the steps below is logged and skips the rest, which leaves initialized
        // false.
        try {
            registry.addCategory(MinecoloniesEmiRecipeCategory.MATERIALS);

            materialsRecipe = new MinecoloniesMaterialsRecipe();
            registry.addRecipe(materialsRecipe);

            registry.addCategory(MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER);

            // Kept in its own try so that a failure to register the handler does not stop the
            // comparison setup or the restore below.
            try {
                MenuType<?> cutterMenuType = BuiltInRegistries.f_256818_.m_7745_(new ResourceLocation("domum_ornamentum", "architects_cutter"));
                // When the lookup gives null, no handler is registered and registration carries
                // on.
                if (cutterMenuType != null) {
                    @SuppressWarnings("unchecked") MenuType<AbstractContainerMenu> typedMenuType = (MenuType<AbstractContainerMenu>) cutterMenuType;
                    registry.addRecipeHandler(typedMenuType, new ArchitectsCutterRecipeHandler());
                }
            } catch (Exception e) {
                System.out.println("MinecoloniesEMI: Error registering recipe handler: " + e.getMessage());
            }

            int doItemsConfigured = 0;

            for (Item item : BuiltInRegistries.f_257033_) {
                ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
                if (id.m_135827_().equals("domum_ornamentum")) {
                    // With NBT comparison, two stacks of the same domum_ornamentum item that
                    // differ in NBT are distinct entries in EMI, so each variant can have its own
                    // recipes.
                    registry.setDefaultComparison(item, comparison -> Comparison.compareNbt());
                    doItemsConfigured++;
                }
            }
            System.out.println("MinecoloniesEMI: Configured NBT comparison for " + doItemsConfigured + " DO items");
            
            // Drop Domum Ornamentum's own stonecutting recipes from EMI
            registry.removeRecipes(recipe -> {
                // Only recipes whose id is in domum_ornamentum and whose category is stonecutting
                // are removed; all other recipes of that namespace stay.
                if (recipe.getId() != null && recipe.getId().m_135827_().equals("domum_ornamentum")) {

                    return recipe.getCategory() == VanillaEmiRecipeCategories.STONECUTTING;
                }
                return false;
            });
            System.out.println("MinecoloniesEMI: Loading persisted recipes...");
            // If the restored list is empty, no materials are set and no cutter recipes are built
            // or registered at start-up.
            List<MaterialEntry> loaded = RecipePersistenceHandler.load();
            if (!loaded.isEmpty()) {
                materialsRecipe.updateMaterials(loaded);
                updateArchitectsCutterRecipes(loaded);

                int registeredCount = 0;
                // updateArchitectsCutterRecipes has just filled the pool, and only recipes that
                // report isActive are added, so cleared pool slots stay out of EMI.
                for (MutableArchitectsCutterRecipe recipe : cutterRecipes) {
                    if (recipe.isActive()) {
                        registry.addRecipe(recipe);
                        registeredCount++;
                    }
                }
                System.out.println("MinecoloniesEMI: Loaded " + registeredCount + " recipes and " + loaded.size() + " materials from persistence.");
            }

            initialized = true;
            System.out.println("MinecoloniesEMI: Plugin initialized.");

        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: ERROR during registration: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Saves before any other check, so materials are persisted even if register never finished. An
     * empty list is still passed to save, but the current recipes are left unchanged because of
     * the early return.
     */
    public static void updateAndShowMaterials(List<MaterialEntry> materials, boolean openScreen) {

        if (!isLoading) {
            RecipePersistenceHandler.save(materials);
        }
        if (!initialized || materialsRecipe == null) {
            return;
        }

        if (materials.isEmpty()) {
            return;
        }

        try {
            materialsRecipe.updateMaterials(materials);

            // Runs before updateEmiIndex so that the index is rebuilt from the outputs the pooled
            // recipes now hold.
            updateArchitectsCutterRecipes(materials);

            if (openScreen) {
                EmiApi.displayRecipe(materialsRecipe);
            }

            // Passes the whole pool, cleared entries included, so stale entries for cleared
            // recipes are removed from the output index.
            updateEmiIndex(cutterRecipes);

        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Error updating materials: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Injects the active cutter recipes into EMI's internal recipe manager via reflection
    @SuppressWarnings("unchecked")
    private static void updateEmiIndex(List<MutableArchitectsCutterRecipe> activeRecipes) {
        // Scheduled on the client thread, so the index changes happen after this call returns, not
        // during it.
        Minecraft.m_91087_().execute(() -> {
            try {
                Class<?> recipesClass = Class.forName("dev.emi.emi.registry.EmiRecipes");
                Field managerField = recipesClass.getDeclaredField("manager");
                managerField.setAccessible(true);
                Object manager = managerField.get(null);

                // With no manager yet, the update is skipped.
                if (manager == null) return;

                Class<?> managerClass = manager.getClass();
                Field byOutputField = managerClass.getDeclaredField("byOutput");
                byOutputField.setAccessible(true);
                Map<EmiStack, List<EmiRecipe>> byOutput = (Map<EmiStack, List<EmiRecipe>>) byOutputField.get(manager);

                Field byIdField = managerClass.getDeclaredField("byId");
                byIdField.setAccessible(true);
                Map<ResourceLocation, EmiRecipe> byId = (Map<ResourceLocation, EmiRecipe>) byIdField.get(manager);
                Field recipesField = managerClass.getDeclaredField("recipes");
                recipesField.setAccessible(true);
                List<EmiRecipe> allRecipes = (List<EmiRecipe>) recipesField.get(manager);

                // The defaults map is optional: if the field does not exist, default recipes are
                // simply not touched.
                Map<EmiStack, ResourceLocation> defaults = null;
                try {
                    Field defaultsField = managerClass.getDeclaredField("defaults");
                    defaultsField.setAccessible(true);
                    defaults = (Map<EmiStack, ResourceLocation>) defaultsField.get(manager);
                } catch (NoSuchFieldException ignored) {}
                // Additions go to a copy; the copy replaces the manager's list only when a recipe
                // was actually added.
                List<EmiRecipe> mutableRecipes = new ArrayList<>(allRecipes);
                boolean listModified = false;
                // Pooled recipes may have a new output or none since the last update, so they are
                // first taken off every output list and default, then indexed again below under
                // the outputs they hold now.
                byOutput.replaceAll((key, list) -> {
                    // Lists that hold no pooled recipe are kept as they are. Any other list is
                    // copied before removal, so unmodifiable lists are never written to.
                    if (Collections.disjoint(list, activeRecipes)) return list;
                    List<EmiRecipe> kept = new ArrayList<>(list);
                    kept.removeAll(activeRecipes);
                    return kept;
                });
                if (defaults != null) {
                    // Removes every default whose id matches any pooled recipe, including recipes
                    // that are inactive now.
                    defaults.values().removeIf(id -> activeRecipes.stream().anyMatch(recipe -> id.equals(recipe.getId())));
                }
                for (MutableArchitectsCutterRecipe recipe : activeRecipes) {
                    if (recipe.isActive()) {
                        // Prevents duplicates, because the same pool objects come back on every
                        // update.
                        if (!mutableRecipes.contains(recipe)) {
                            mutableRecipes.add(recipe);
                            listModified = true;
                        }

                        if (byId != null && recipe.getId() != null) {
                            // If byId cannot be modified, a HashMap copy with the new entry is
                            // written back into the manager, and later puts go to that copy.
                            try {
                                byId.put(recipe.getId(), recipe);
                            } catch (UnsupportedOperationException e) {
                                Map<ResourceLocation, EmiRecipe> mutableById = new HashMap<>(byId);
                                mutableById.put(recipe.getId(), recipe);
                                byIdField.set(manager, mutableById);
                                byId = mutableById;
                            }
                        }
                        // Each output is indexed under an exact copy of its stack. When m_41782_
                        // holds for its ItemStack, it is also indexed under a plain stack of its
                        // m_41720_ item, so a lookup without NBT still finds it.
                        for (EmiStack output : recipe.getOutputs()) {
                            handleRecipeList(byOutput, output.copy(), recipe, defaults);

                            if (output.getItemStack().m_41782_()) {
                                handleRecipeList(byOutput, EmiStack.of(output.getItemStack().m_41720_()), recipe, defaults);
                            }
                        }
                    }
                }
                if (listModified) {
                    recipesField.set(manager, mutableRecipes);
                }
            } catch (Throwable e) {
                System.out.println("MinecoloniesEMI: Error updating EMI index: " + e.getMessage());
            }
        });
    }
    @SuppressWarnings("unchecked")
    private static void updateArchitectsCutterRecipes(List<MaterialEntry> materials) {
        // Maps each output item to the count given by its cutter recipe; items without an entry
        // are treated as count 1 further down.
        Map<Item, Integer> recipeCounts = new HashMap<>();
        try {
            // With no f_91073_ loaded, no counts are read and every output keeps its own count.
            if (Minecraft.m_91087_().f_91073_ != null) {
                RecipeManager manager = Minecraft.m_91087_().f_91073_.m_7465_();
                ResourceLocation typeId = new ResourceLocation("domum_ornamentum", "architects_cutter");
                RecipeType<?> cutterType = BuiltInRegistries.f_256990_.m_7745_(typeId);

                if (cutterType != null) {
                    Collection<?> recipes = null;

                    // Find the recipe manager's map keyed by recipe type
                    try {
                        // Scans every declared field of the manager for a non-empty Map whose
                        // first key is a RecipeType, and takes the first one that has an entry for
                        // the cutter type.
                        for (Field f : manager.getClass().getDeclaredFields()) {
                            f.setAccessible(true);
                            Object val = f.get(manager);
                            if (val instanceof Map) {
                                Map<?, ?> map = (Map<?, ?>) val;
                                if (!map.isEmpty()) {
                                    Object firstKey = map.keySet().iterator().next();
                                    if (firstKey instanceof RecipeType) {
                                        Map<?, ?> typeMap = (Map<?, ?>) map.get(cutterType);
                                        if (typeMap != null) {
                                            recipes = typeMap.values();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("[RECIPE DEBUG] Reflection map lookup failed: " + e);
                    }

                    if (recipes == null) {
                        recipes = Collections.emptyList();
                    }

                    // getBlockName and getCount are looked up by reflection on each recipe. A
                    // recipe that fails is skipped, and a blank id or a count of zero or less adds
                    // nothing.
                    for (Object recipe : recipes) {
                        try {
                            Class<?> clazz = recipe.getClass();

                            Method getBlockName = clazz.getMethod("getBlockName");
                            ResourceLocation blockId = (ResourceLocation) getBlockName.invoke(recipe);

                            Method getCount = clazz.getMethod("getCount");
                            int count = (int) getCount.invoke(recipe);

                            if (blockId != null && count > 0) {
                                Item item = BuiltInRegistries.f_257033_.m_7745_(blockId);
                                if (item != Items.f_41852_) {
                                    recipeCounts.put(item, count);
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[RECIPE ERROR] Failed to load recipe counts: " + e.getMessage());
        }

        // Counts the entries that received a pool slot. Example: for materials [A (DO block), B
        // (not DO), C (DO block)], slot 0 gets A, slot 1 gets C, and recipeIndex ends at 2. An
        // entry whose base-material list is empty does not take a slot.
        int recipeIndex = 0;

        for (MaterialEntry entry : materials) {
            if (DomumOrnamentumHelper.isDomumOrnamentumBlock(entry.getItemStack())) {

                List<ItemStack> baseMaterials = DomumOrnamentumHelper.extractAllBaseMaterials(entry.getItemStack());

                if (!baseMaterials.isEmpty()) {
                    MutableArchitectsCutterRecipe recipe;

                    if (recipeIndex < cutterRecipes.size()) {
                        recipe = cutterRecipes.get(recipeIndex);
                    } else {
                        recipe = new MutableArchitectsCutterRecipe(recipeIndex);
                        cutterRecipes.add(recipe);
                    }

                    // Called before updateRecipe, so the BoM receives the pooled object itself and
                    // not any recipe data.
                    setRecipeAsDefault(recipe);

                    ItemStack outputStack = entry.getItemStack().m_41777_();
                    // A recipe count of 4 sets the output stack to 4; with no count found, the
                    // copy keeps the entry's own count.
                    int count = recipeCounts.getOrDefault(outputStack.m_41720_(), 1);

                    if (count > 1) {
                        outputStack.m_41764_(count);
                    }

                    recipe.updateRecipe(baseMaterials, outputStack);
                    recipeIndex++;
                }
            }
        }

        // Example: a pool of 5 with 2 slots used clears slots 2 to 4, so recipes from an earlier,
        // longer list no longer show.
        for (int i = recipeIndex; i < cutterRecipes.size(); i++) {
            MutableArchitectsCutterRecipe recipe = cutterRecipes.get(i);
            if (recipe.isActive()) {
                recipe.clear();
            }
        }

        System.out.println("[RECIPE] Updated " + recipeIndex + " recipes. Total pool size: " + cutterRecipes.size());
    }

    /**
     * Calls BoM.addRecipe by reflection; a failure is logged and does not stop the update.
     */
    private static void setRecipeAsDefault(EmiRecipe recipe) {
        try {
            Class<?> bomClass = Class.forName("dev.emi.emi.bom.BoM");
            Method addRecipeMethod = bomClass.getMethod("addRecipe", EmiRecipe.class);
            addRecipeMethod.invoke(null, recipe);
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Failed to set BoM default: " + e.getMessage());
            e.printStackTrace();
        }
    }

    // Makes the cutter recipe the only and first recipe listed for the given output
    @SuppressWarnings("unchecked")
    private static void handleRecipeList(Map<EmiStack, List<EmiRecipe>> byOutput, EmiStack key, 
                                         MutableArchitectsCutterRecipe recipe, Map<EmiStack, ResourceLocation> defaults) {
        // Builds a new list when the key has no entry. Otherwise it removes every recipe that is
        // not from the cutter pool, then moves this recipe to the front, so other pooled recipes
        // for the same key stay behind it.
        List<EmiRecipe> recipeList = byOutput.get(key);
        if (recipeList == null) {
            recipeList = new ArrayList<>();
            recipeList.add(0, recipe);
            byOutput.put(key, recipeList);
        } else {
            try {

                recipeList.removeIf(r -> !(r instanceof MutableArchitectsCutterRecipe));

                recipeList.remove(recipe); 
                recipeList.add(0, recipe);
            } catch (UnsupportedOperationException e) {
                recipeList = new ArrayList<>(recipeList);

                recipeList.removeIf(r -> !(r instanceof MutableArchitectsCutterRecipe));
                recipeList.remove(recipe);
                recipeList.add(0, recipe);
                byOutput.put(key, recipeList);
            }
        }

        // The last recipe handled for a key becomes its default. Both the exact key and the
        // plain-item key of an output point to this recipe's id.
        if (defaults != null && recipe.getId() != null) {
            defaults.put(key, recipe.getId());
        }
    }
}
