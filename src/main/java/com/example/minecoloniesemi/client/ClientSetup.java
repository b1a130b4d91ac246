package com.example.minecoloniesemi.client;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side setup and event handling.
 * Registers event listeners for EMI integration.
 */
public class ClientSetup {

    /**
     * Register client-side event listeners.
     */
    public static void init(final FMLClientSetupEvent event) {
        // Register screen open listener to detect EMI recipe view opening
        MinecraftForge.EVENT_BUS.register(ClientSetup.class);
        // Register scroll handler for MineColonies windows
        MinecraftForge.EVENT_BUS.register(ScrollHandler.class);
    }

    /**
     * Detect when EMI recipe view is opening and log the item from the hovered ingredient.
     */
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // A null new screen leaves nothing to inspect, so the handler returns before any
        // class-name check.
        Screen newScreen = event.getNewScreen();
        if (newScreen == null) return;

        // Check if this is EMI's recipe screen
        String screenClassName = newScreen.getClass().getName();
        // EMI's screen is matched by class name, so no EMI screen class is referenced. Any class
        // in EMI's package whose name contains "RecipeScreen" matches.
        if (screenClassName.contains("dev.emi.emi") && screenClassName.contains("RecipeScreen")) {
            System.out.println("MinecoloniesEMI: EMI Recipe Screen opening: " + screenClassName);

            // Try to get the hovered ingredient before the recipe screen is opened
            try {
                // The hover is read as the recipe screen opens, so it reflects what was under the
                // cursor when the view was triggered.
                var interaction = EmiApi.getHoveredStack(false);
                if (interaction != null && interaction.getStack() != null) {
                    var ingredient = interaction.getStack();

                    if (!ingredient.isEmpty()) {
                        var stacks = ingredient.getEmiStacks();
                        if (!stacks.isEmpty()) {
                            // Only the first stack is logged, even when the ingredient stands for
                            // several stacks, such as a tag.
                            EmiStack clickedStack = stacks.get(0);
                            ItemStack itemStack = clickedStack.getItemStack();

                            System.out.println("MinecoloniesEMI: Recipe opened for item: " + itemStack.m_41611_().getString());
                            System.out.println("MinecoloniesEMI: Item key: " + clickedStack.getKey());
                            System.out.println("MinecoloniesEMI: Has NBT: " + itemStack.m_41782_());
                            if (itemStack.m_41782_()) {
                                System.out.println("MinecoloniesEMI: NBT: " + itemStack.m_41783_());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // EMI API not available or error getting hovered stack - that's okay
            }
        }
    }
}
