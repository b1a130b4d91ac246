/*
 * Fills a menu for an EMI recipe by treating slot 0 as the only crafting slot and every later slot
 * as a source. supportsRecipe accepts only active MutableArchitectsCutterRecipe instances.
 * canCraft requires every recipe input to share its item with some source slot. craft uses only
 * the first input and fills slot 0 from the first source holding a matching item.
 */
package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;

import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * Slot 0 is the only crafting slot for this handler; every other slot is a source.
 */
public class ArchitectsCutterFillHandler implements StandardRecipeHandler<AbstractContainerMenu> {
    
    @Override
    public List<Slot> getInputSources(AbstractContainerMenu handler) {
        // The view starts after slot 0, so the menu needs at least one slot.
        return handler.f_38839_.subList(1, handler.f_38839_.size());
    }
    
    public List<Slot> getCraftingSlots(AbstractContainerMenu handler) {
        // Slot 0 is looked up by index; any other slots never take part in crafting.
        return List.of(handler.m_38853_(0));
    }
    
    public boolean supportsRecipe(EmiRecipe recipe) {
        // An inactive recipe is rejected even when its type matches.
        return recipe instanceof MutableArchitectsCutterRecipe && ((MutableArchitectsCutterRecipe) recipe).isActive();
    }
    
    public boolean canCraft(EmiRecipe recipe, EmiCraftContext<AbstractContainerMenu> context) {
        if (!(recipe instanceof MutableArchitectsCutterRecipe)) {
            return false;
        }
        
        MutableArchitectsCutterRecipe cutterRecipe = (MutableArchitectsCutterRecipe) recipe;
        List<dev.emi.emi.api.stack.EmiIngredient> inputs = cutterRecipe.getInputs();
        
        // Check that each input is present in a source slot
        for (dev.emi.emi.api.stack.EmiIngredient input : inputs) {
            // Matching compares items only and ignores count and NBT; an ingredient with no EMI
            // stacks never matches, and a recipe with no inputs passes.
            boolean found = false;
            for (Slot slot : getInputSources(context.getScreenHandler())) {
                net.minecraft.world.item.ItemStack stack = slot.m_7993_();
                if (input.getEmiStacks().stream().anyMatch(emiStack -> emiStack.getItemStack().m_41720_() == stack.m_41720_())) {
                    found = true;
                    break;
                }
            }
            // A single input with no matching source is enough to refuse.
            if (!found) {
                return false;
            }
        }
        
        return true;
    }
    
    @Override
    public boolean craft(EmiRecipe recipe, EmiCraftContext<AbstractContainerMenu> context) {
        if (!(recipe instanceof MutableArchitectsCutterRecipe)) {
            return false;
        }
        
        MutableArchitectsCutterRecipe cutterRecipe = (MutableArchitectsCutterRecipe) recipe;
        List<dev.emi.emi.api.stack.EmiIngredient> inputs = cutterRecipe.getInputs();
        
        // A recipe with no inputs moves nothing and reports failure.
        if (inputs.isEmpty()) {
            return false;
        }
        
        // Put the first input into slot 0
        dev.emi.emi.api.stack.EmiIngredient firstInput = inputs.get(0);
        List<Slot> craftingSlots = getCraftingSlots(context.getScreenHandler());
        
        if (!craftingSlots.isEmpty()) {
            Slot inputSlot = craftingSlots.get(0);
            
            // Move one of the input items into the slot
            for (Slot slot : getInputSources(context.getScreenHandler())) {
                net.minecraft.world.item.ItemStack stack = slot.m_7993_();
                if (firstInput.getEmiStacks().stream().anyMatch(emiStack -> emiStack.getItemStack().m_41720_() == stack.m_41720_())) {
                    // Only an empty slot 0 is filled; if it already holds something, every
                    // matching source is passed over and false is returned.
                    if (inputSlot.m_7993_().m_41619_()) {
                        net.minecraft.world.item.ItemStack toMove = stack.m_41777_();
                        toMove.m_41764_(1);
                        inputSlot.m_5852_(toMove);

                        stack.m_41774_(1);
                        // Returns after the first transfer, so later recipe inputs are never
                        // placed.
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
}
