// Stand-in for Minecraft's Item (host, not rebuilt). The display name comes from the item's id
// ("oak_planks" gives "Oak Planks") unless a subclass overrides m_7626_.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** appendHoverText */
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** getName */
    public Component m_7626_(ItemStack stack) {
        StringBuilder name = new StringBuilder();
        for (String word : id().m_135815_().split("_")) {
            if (!word.isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return Component.m_237113_(name.toString());
    }

    /** getDescriptionId */
    public String m_5524_() {
        // Slashes in the path stay as they are here, while Minecraft's description id turns them
        // into dots.
        return "item." + id().m_135827_() + "." + id().m_135815_();
    }

    private ResourceLocation id() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return id != null ? id : new ResourceLocation("unregistered");
    }

    @Override
    public String toString() {
        // Gives the namespace and the path, while Minecraft's Item.toString gives the path only.
        return id().toString();
    }

    public static class Properties {
        private int maxStackSize = 64;

        /** stacksTo */
        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }
    }
}
