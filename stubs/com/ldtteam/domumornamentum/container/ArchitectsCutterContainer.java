// Stand-in for Domum Ornamentum's Architect's Cutter menu (host, not rebuilt): two input slots, the
// result slot at index 2, then the player's inventory. Button ids below the number of groups
// switch the group; the ids after them select a variant of the current group.
package com.ldtteam.domumornamentum.container;

import com.ldtteam.domumornamentum.block.ModBlocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class ArchitectsCutterContainer extends AbstractContainerMenu {
    private final List<ItemStack> inputs = new ArrayList<>(Collections.nCopies(2, ItemStack.f_41583_));
    private final List<ItemStack> result = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    private List<ItemStack> recipes = new ArrayList<>();
    private ResourceLocation currentGroup;
    private int selectedVariant = -1;

    public ArchitectsCutterContainer(int containerId, Player player) {
        super(ModBlocks.ARCHITECTS_CUTTER_MENU, containerId);
        addSlot(new Slot(inputs, 0));
        addSlot(new Slot(inputs, 1));
        addSlot(new Slot(result, 0));
        for (int i = 0; i < player.inventory.size(); i++) {
            addSlot(new Slot(player.inventory, i));
        }
    }

    public ResourceLocation getCurrentGroup() {
        return currentGroup;
    }

    public int getSelectedVariant() {
        return selectedVariant;
    }

    /** clickMenuButton */
    public boolean m_6366_(Player player, int id) {
        Map<ResourceLocation, List<ItemStack>> groups = ModBlocks.getInstance().getOrComputeItemGroups();
        List<ResourceLocation> keys = new ArrayList<>(groups.keySet());
        if (id >= 0 && id < keys.size()) {
            currentGroup = keys.get(id);
            recipes = new ArrayList<>(groups.get(currentGroup));
            selectedVariant = -1;
            return true;
        }
        int variant = id - keys.size();
        if (currentGroup == null || variant < 0 || variant >= recipes.size()) {
            return false;
        }
        selectedVariant = variant;
        return true;
    }
}
