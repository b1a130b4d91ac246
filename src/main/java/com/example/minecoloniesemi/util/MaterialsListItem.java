/*
 * Defines a display-only item whose tooltip always adds the same two lines and whose name is one
 * fixed literal for every stack.
 */
package com.example.minecoloniesemi.util;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A display-only item that does not stack: m_41487_(1) caps its stack size at one.
 */
public class MaterialsListItem extends Item {

    public MaterialsListItem() {
        super(new Properties()
                .m_41487_(1));
    }

    /**
     * Adds the two fixed lines whatever the stack, level or flag is.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("§7Required materials for building"));
        tooltip.add(Component.m_237113_("§8This item is not obtainable"));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // Ignores the stack, so every instance shows the same name.
        return Component.m_237113_("Minecolonies Materials List");
    }
}
