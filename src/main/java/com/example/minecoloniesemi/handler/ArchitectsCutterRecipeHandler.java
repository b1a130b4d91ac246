/*
 * Lets EMI fill a menu for an active MutableArchitectsCutterRecipe, with slots 0 and 1 as crafting
 * slots and every slot except 2 as a source for the standard fill. Before the standard craft runs,
 * selectRecipeOutput tries to pick the output inside the menu: for container classes named
 * ArchitectsCutterContainer it reads item groups from ModBlocks by reflection, finds the group and
 * variant matching the output's item and NBT with textureData ignored, and sends click ids to
 * switch group and select the variant. attemptSelectionWithRetry and hasRecipes poll until the
 * menu's recipes field is filled.
 */
package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ArchitectsCutterRecipeHandler implements StandardRecipeHandler<AbstractContainerMenu> {

    @Override
    public List<Slot> getInputSources(AbstractContainerMenu handler) {
        List<Slot> sources = new ArrayList<>();
        for (int i = 0; i < handler.f_38839_.size(); i++) {
            // Index 2 is the only slot excluded; slots 0 and 1 appear both here and among the
            // crafting slots.
            if (i != 2) {
                sources.add(handler.m_38853_(i));
            }
        }
        return sources;
    }

    @Override
    public List<Slot> getCraftingSlots(AbstractContainerMenu handler) {
        List<Slot> craftingSlots = new ArrayList<>();
        // The size checks let a menu with fewer than two slots return only the slots it has, down
        // to an empty list.
        if (handler.f_38839_.size() > 0) {
            craftingSlots.add(handler.m_38853_(0));
        }
        if (handler.f_38839_.size() > 1) {
            craftingSlots.add(handler.m_38853_(1));
        }
        return craftingSlots;
    }

    @Override
    public boolean supportsRecipe(EmiRecipe recipe) {
        return recipe instanceof MutableArchitectsCutterRecipe && ((MutableArchitectsCutterRecipe) recipe).isActive();
    }

    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext context) {
        // A selection failure is only logged; the standard fill below runs for every recipe either
        // way.
        if (recipe instanceof MutableArchitectsCutterRecipe && context.getScreenHandler() != null) {
            try {
                selectRecipeOutput(context.getScreenHandler(), (MutableArchitectsCutterRecipe) recipe);
            } catch (Exception e) {
                System.out.println("[AUTOFILL ERROR] Pre-selection failed: " + e);
            }
        }
        return StandardRecipeHandler.super.craft(recipe, context);
    }

    private void attemptSelectionWithRetry(AbstractContainerMenu handler, MutableArchitectsCutterRecipe recipe, int attempt) {
        // An attempt above 20 stops; starting from 0 that allows 21 checks about 100 ms apart.
        if (attempt > 20) {
            return;
        }
        if (hasRecipes(handler)) {
            try {
                selectRecipeOutput(handler, recipe);
            } catch (Exception e) {
            }
        } else {
            // Wait briefly off the main thread, then retry on the client thread
            new Thread(() -> {
                try { Thread.sleep(100); } catch(InterruptedException e){}
                // The retry is posted back with execute so the menu is touched on the client
                // thread, while the extra thread only waits.
                Minecraft.m_91087_().execute(() -> attemptSelectionWithRetry(handler, recipe, attempt + 1));
            }).start();
        }
    }

    private boolean hasRecipes(AbstractContainerMenu handler) {
        try {
            // Only containers whose class name contains ArchitectsCutterContainer count; a missing
            // field or a value that is not a List reads as no recipes.
            if (!handler.getClass().getName().contains("ArchitectsCutterContainer")) return false;
            java.lang.reflect.Field recipesField = handler.getClass().getDeclaredField("recipes");
            recipesField.setAccessible(true);
            java.util.List<?> recipes = (java.util.List<?>) recipesField.get(handler);
            return recipes != null && !recipes.isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    private void selectRecipeOutput(AbstractContainerMenu handler, MutableArchitectsCutterRecipe recipe) {
        try {
            // Any other menu class is left alone, so craft falls straight through to the standard
            // fill.
            if (!handler.getClass().getName().contains("ArchitectsCutterContainer")) return;

            // Get the source data (ModBlocks)
            Class<?> modBlocksClass = Class.forName("com.ldtteam.domumornamentum.block.ModBlocks");
            Class<?> containerClass = handler.getClass();

            // Access ModBlocks instance
            java.lang.reflect.Method getInstance = modBlocksClass.getMethod("getInstance");
            Object modBlocksInstance = getInstance.invoke(null);

            // Get groups, computing them if needed
            java.lang.reflect.Method getGroups = modBlocksClass.getMethod("getOrComputeItemGroups");
            Map<ResourceLocation, List<ItemStack>> groups = (Map<ResourceLocation, List<ItemStack>>) getGroups.invoke(modBlocksInstance);

            if (groups == null || groups.isEmpty()) {
                 System.out.println("[AUTOFILL ERROR] ModBlocks groups are empty!");
                 return;
            }

            // Determine the wanted output
            ItemStack desiredOutput = recipe.getOutputs().get(0).getItemStack();
            net.minecraft.world.item.Item desiredItem = desiredOutput.m_41720_();

            // Search all groups to find this item
            int groupIndex = -1;
            int variantIndex = -1;
            ResourceLocation targetGroupKey = null;

            // Convert keys to List to index them reliably
            List<ResourceLocation> groupKeys = new ArrayList<>(groups.keySet());

            // Group and variant positions follow the iteration order of the map's key set and its
            // lists, and these positions become the click ids sent below; the first match wins.
            for (int g = 0; g < groupKeys.size(); g++) {
                ResourceLocation key = groupKeys.get(g);
                List<ItemStack> variants = groups.get(key);

                for (int v = 0; v < variants.size(); v++) {
                    ItemStack variant = variants.get(v);

                    // Compare Items AND NBT
                    if (isVariantMatch(variant, desiredOutput)) {
                        groupIndex = g;
                        variantIndex = v;
                        targetGroupKey = key;
                        break;
                    }
                }

                if (groupIndex != -1) break;
            }

            if (groupIndex == -1) {
                System.out.println("[AUTOFILL] Could not find group/variant for item: " + desiredItem.m_5524_());
                return;
            }

            System.out.println("[AUTOFILL] Found Group " + groupIndex + " (" + targetGroupKey + "), Variant " + variantIndex);

            // Send button clicks
            // Check if we need to switch group first
            java.lang.reflect.Method getCurrentGroup = containerClass.getMethod("getCurrentGroup");
            ResourceLocation currentGroup = (ResourceLocation) getCurrentGroup.invoke(handler);

            // A group click is sent only when the current group differs from the target;
            // Objects.equals also copes with a null current group.
            if (!java.util.Objects.equals(currentGroup, targetGroupKey)) {
                System.out.println("[AUTOFILL] Switching group to " + groupIndex);
                // Manually simulate clicking the group button
                Minecraft.m_91087_().f_91072_.m_105208_(handler.f_38840_, groupIndex);

                // Also invoke the container's (player, int) -> boolean click method for the client-side update
                try {
                    // The click method is found by shape: two parameters, a player type first, an
                    // int second and a boolean return; the first such public method is used.
                    java.lang.reflect.Method clickMethod = null;
                    for(java.lang.reflect.Method m : containerClass.getMethods()) {
                        if(m.getParameterCount() == 2 && (m.getParameterTypes()[0].isAssignableFrom(Minecraft.m_91087_().f_91074_.getClass()) || m.getParameterTypes()[0].getName().contains("Player")) && m.getParameterTypes()[1] == int.class && m.getReturnType() == boolean.class) {
                             clickMethod = m;
                             break;
                        }
                    }
                    if (clickMethod != null) clickMethod.invoke(handler, Minecraft.m_91087_().f_91074_, groupIndex);
                } catch(Exception e) { /* ignore */ }
            }

            // Select the variant
            int variantClickId = groups.size() + variantIndex;
            System.out.println("[AUTOFILL] Selecting variant " + variantClickId);

            // As with the group switch, the id is sent through the same call and then applied to
            // the container through the reflective click method.
            Minecraft.m_91087_().f_91072_.m_105208_(handler.f_38840_, variantClickId);

            // Reuse the generic click method invocation
            try {
                java.lang.reflect.Method clickMethod = null;
                for(java.lang.reflect.Method m : containerClass.getMethods()) {
                    if(m.getParameterCount() == 2 && (m.getParameterTypes()[0].isAssignableFrom(Minecraft.m_91087_().f_91074_.getClass()) || m.getParameterTypes()[0].getName().contains("Player")) && m.getParameterTypes()[1] == int.class && m.getReturnType() == boolean.class) {
                         clickMethod = m;
                         break;
                    }
                }
                if (clickMethod != null) clickMethod.invoke(handler, Minecraft.m_91087_().f_91074_, variantClickId);
            } catch(Exception e) { /* ignore */ }

        } catch (Exception e) {
            System.out.println("[AUTOFILL ERROR] Reflected selection failed: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * The items must be identical, and two untagged stacks match; otherwise the tags are compared
     * after textureData is removed from copies of both.
     */
    private boolean isVariantMatch(ItemStack variant, ItemStack desired) {
        if (variant.m_41720_() != desired.m_41720_()) return false;

        CompoundTag variantTag = variant.m_41783_();
        CompoundTag desiredTag = desired.m_41783_();

        if (variantTag == null && desiredTag == null) return true;
        // Example: an untagged variant matches a desired stack whose tag holds only textureData,
        // but not one that also has another key.
        if (variantTag == null) {
            // Check if approximate match without texture
            CompoundTag desiredCopy = desiredTag.m_6426_(); // copy
            desiredCopy.m_128473_("textureData"); // remove
            return desiredCopy.m_128456_(); // isEmpty
        }
        // The reverse case is stricter: a tagged variant never matches an untagged desired stack,
        // even when its tag holds only textureData.
        if (desiredTag == null) return false;

        CompoundTag vCopy = variantTag.m_6426_();
        CompoundTag dCopy = desiredTag.m_6426_();

        vCopy.m_128473_("textureData");
        dCopy.m_128473_("textureData");

        return vCopy.equals(dCopy); //NBT equals
    }
}
