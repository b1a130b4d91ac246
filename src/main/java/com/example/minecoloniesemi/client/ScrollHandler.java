/*
 * Tracks at most one BlockUI screen at a time, one whose window class name contains
 * WindowResourceList, and reaches its panes only through reflection. onScreenInit clears the
 * static state on every screen init; for a matching window it caches the screen, the window and
 * the panes emi_export_bg, emi_export_icon and emi_export_hitbox, and gives the hitbox a tooltip.
 * onScreenRender looks those panes up again every frame and widens the background and shifts the
 * icon while the hitbox is hovered. onScreenMouseClick reads the missing resources into
 * MaterialEntry objects, stores them in MaterialsDataHolder, passes them to MinecoloniesEmiPlugin
 * and cancels the click.
 */
package com.example.minecoloniesemi.client;

import com.example.minecoloniesemi.MinecoloniesEmiPlugin;
import com.example.minecoloniesemi.util.MaterialEntry;
import com.example.minecoloniesemi.util.MaterialsDataHolder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles the EMI export button and pane access for BlockUI windows.
 * BlockUI classes are accessed through reflection.
 */
public class ScrollHandler {

    /**
     * Static state for the single tracked screen; it only applies while currentScreen is non-null,
     * and every handler checks that the event's screen is this same instance.
     */
    private static Screen currentScreen = null;
    private static Object currentWindow = null;
    private static Object bgPane = null;
    private static Object iconPane = null;
    private static Object hitboxPane = null;
    /**
     * True while the hover enlargement is applied, so the resize runs once when hover starts and
     * once when it ends, not on every frame.
     */
    private static boolean isAnimated = false;

    /**
     * -999 marks a value not yet recorded; the pane getters below also return -999 on failure, so
     * a failed read leaves the field unrecorded.
     */
    private static int originalBgWidth = -999;
    private static int originalIconX = -999;
    private static int originalHitboxX = -999;
    /**
     * Identity hash of the background pane seen in the previous frame; a different value means the
     * window now holds a new pane object. onScreenInit does not reset it, but it does clear the
     * recorded originals itself.
     */
    private static int lastBgIdHash = -1;

    /**
     * Find the WindowResourceList window and the EMI export button panes.
     */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        String className = screen.getClass().getName();

        // Reset state
        currentScreen = null;
        currentWindow = null;
        bgPane = null;
        iconPane = null;
        hitboxPane = null;
        isAnimated = false;
        originalBgWidth = -999;
        originalIconX = -999;
        originalHitboxX = -999;

        // Only BlockUI screens are inspected; for any other screen the state stays cleared, so the
        // render and click handlers ignore it.
        if (className.contains("com.ldtteam.blockui")) {
            try {
                // Get the window field
                java.lang.reflect.Field windowField = screen.getClass().getDeclaredField("window");
                // The field is looked up among the declared fields of the screen's own class and
                // needs setAccessible; a missing field is caught below and leaves the state
                // cleared.
                windowField.setAccessible(true);
                Object window = windowField.get(screen);

                // The match is a substring test on the class name, so any window class whose name
                // contains WindowResourceList qualifies.
                if (window != null && window.getClass().getName().contains("WindowResourceList")) {
                    currentScreen = screen;
                    currentWindow = window;

                    // Find the export button panes
                    try {
                        java.lang.reflect.Method findPaneMethod = window.getClass().getMethod("findPaneByID", String.class);
                        // These cached references are only initial values; onScreenRender replaces
                        // them every frame, and the click handler reads hitboxPane as last set by
                        // either handler.
                        bgPane = findPaneMethod.invoke(window, "emi_export_bg");
                        iconPane = findPaneMethod.invoke(window, "emi_export_icon");
                        hitboxPane = findPaneMethod.invoke(window, "emi_export_hitbox");

                        // The tooltip is built only when a hitbox exists: a PaneBuilders tooltip
                        // builder gets the hitbox as its hover pane and, once built, the text
                        // Export to EMI.
                        if (hitboxPane != null) {
                            try {
                                Class<?> buildersClass = Class.forName("com.ldtteam.blockui.PaneBuilders");
                                java.lang.reflect.Method tooltipBuilderMethod = buildersClass.getMethod("tooltipBuilder");
                                Object builder = tooltipBuilderMethod.invoke(null);
                                java.lang.reflect.Method hoverPaneMethod = null;
                                // hoverPane is matched by name and a single parameter rather than
                                // by exact signature, and the first such public method is used.
                                for (java.lang.reflect.Method m : builder.getClass().getMethods()) {
                                    if (m.getName().equals("hoverPane") && m.getParameterCount() == 1) {
                                        hoverPaneMethod = m;
                                        break;
                                    }
                                }
                                if (hoverPaneMethod != null) {
                                    hoverPaneMethod.invoke(builder, hitboxPane);
                                    java.lang.reflect.Method buildMethod = builder.getClass().getMethod("build");
                                    Object tooltip = buildMethod.invoke(builder);
                                    // Text component setting
                                    java.lang.reflect.Method setTextMethod = tooltip.getClass().getMethod("setText", net.minecraft.network.chat.Component.class);
                                    setTextMethod.invoke(tooltip, net.minecraft.network.chat.Component.m_237113_("Export to EMI"));
                                }
                            } catch(Exception e) {}
                        }
                    } catch (Exception e) {
                        // Panes not found - this is okay
                    }
                }
            } catch (Exception e) {
                // Window field not found - this is okay
            }
        }
    }

    /**
     * Check if the mouse is hovering over the export button.
     */
    private static boolean isButtonHovered() {
        // Reads the hover flag from whatever hitboxPane currently holds; a missing pane or any
        // reflection failure counts as not hovered, so the click passes through to the window.
        if (hitboxPane != null) {
            try {
                java.lang.reflect.Method wasHoveredMethod = hitboxPane.getClass().getMethod("wasCursorInPane");
                // If the call returns null, unboxing throws and lands in the same catch, which
                // also gives false.
                return (Boolean) wasHoveredMethod.invoke(hitboxPane);
            } catch (Exception e) {
                // Can't check hover, assume not hovered
            }
        }
        return false;
    }

    /**
     * Set the width of a pane via reflection.
     */
    private static void setPaneWidth(Object pane, int w) {
        if (pane != null) {
            try {
                // The current height is read first because setSize takes both dimensions; only the
                // width changes.
                java.lang.reflect.Method getHeight = pane.getClass().getMethod("getHeight");
                int currentH = (Integer) getHeight.invoke(pane);
                java.lang.reflect.Method setSize = pane.getClass().getMethod("setSize", int.class, int.class);
                setSize.invoke(pane, w, currentH);
            } catch (Exception e) {
                // Couldn't set pane size, fail silently
            }
        }
    }

    /**
     * Set the X position of a pane via reflection.
     */
    private static void setPaneX(Object pane, int x) {
        if (pane != null) {
            try {
                // Likewise the current y is kept so that only the x position changes.
                java.lang.reflect.Method getY = pane.getClass().getMethod("getY");
                int currentY = (Integer) getY.invoke(pane);
                java.lang.reflect.Method setPos = pane.getClass().getMethod("setPosition", int.class, int.class);
                setPos.invoke(pane, x, currentY);
            } catch (Exception e) {
                // Couldn't set pane position, fail silently
            }
        }
    }

    /**
     * Get the current width of a pane.
     */
    private static int getPaneWidth(Object pane) {
        if (pane != null) {
            try {
                java.lang.reflect.Method getWidth = pane.getClass().getMethod("getWidth");
                return (Integer) getWidth.invoke(pane);
            } catch (Exception e) {
                // -999 is the shared sentinel for a value that could not be read; callers check
                // for it before using the result.
                return -999;
            }
        }
        return -999;
    }

    /**
     * Get the current X position of a pane.
     */
    private static int getPaneX(Object pane) {
        if (pane != null) {
            try {
                java.lang.reflect.Method getX = pane.getClass().getMethod("getX");
                return (Integer) getX.invoke(pane);
            } catch (Exception e) {
                return -999;
            }
        }
        return -999;
    }

    /**
     * LOWEST priority runs this after the other Render.Post listeners for the same screen.
     */
    @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.LOWEST)
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if (currentScreen != null && event.getScreen() == currentScreen && currentWindow != null) {
            // The panes are fetched again each frame instead of relying on the cached ones, so a
            // window that has replaced its panes is noticed below.
            Object dynamicBgPane = findPane(currentWindow, "emi_export_bg");
            Object dynamicIconPane = findPane(currentWindow, "emi_export_icon");
            Object dynamicHitboxPane = findPane(currentWindow, "emi_export_hitbox");

            // If any pane is gone, the cached panes and the hover state are dropped until all three
            // exist again.
            if (dynamicBgPane == null || dynamicIconPane == null || dynamicHitboxPane == null) {
                isAnimated = false;
                bgPane = null;
                iconPane = null;
                hitboxPane = null;
                return;
            }

            // A new background pane object gets a different identity hash, so the enlargement flag
            // and the recorded originals are reset and then recorded again from the new panes.
            int currentId = System.identityHashCode(dynamicBgPane);
            if (currentId != lastBgIdHash) {
                isAnimated = false;
                originalBgWidth = -999;
                originalIconX = -999;
                originalHitboxX = -999;
                lastBgIdHash = currentId;
            }

            bgPane = dynamicBgPane;
            iconPane = dynamicIconPane;
            hitboxPane = dynamicHitboxPane;

            // The originals are recorded only while not enlarged, so a widened size is never taken
            // as the base size; originalBgWidth is the only gate, so while the width cannot be
            // read the icon and hitbox x are re-read every frame.
            if (!isAnimated && originalBgWidth == -999) {
                int w = getPaneWidth(bgPane);
                if (w != -999) originalBgWidth = w;
                int x = getPaneX(iconPane);
                if (x != -999) originalIconX = x;
                int hx = getPaneX(dynamicHitboxPane);
                if (hx != -999) originalHitboxX = hx;
            }

            // Without a base width nothing is resized, so a pane whose width cannot be read stays
            // as laid out.
            if (originalBgWidth != -999) {
                boolean hovered = isPaneHovered(dynamicHitboxPane);

                // Example: a base width of 20 and an icon x of 100 become width 22 and x 102 when
                // hover starts, and return to 20 and 100 when it ends; the hitbox itself never
                // moves.
                if (hovered && !isAnimated) {
                    setPaneWidth(bgPane, originalBgWidth + 2);
                    if (originalIconX != -999) {
                        setPaneX(iconPane, originalIconX + 2);
                    }
                    isAnimated = true;
                } else if (!hovered && isAnimated) {
                    setPaneWidth(bgPane, originalBgWidth);
                    if (originalIconX != -999) {
                        setPaneX(iconPane, originalIconX);
                    }
                    isAnimated = false;
                }
            }
        }
    }

    /**
     * Same check as isButtonHovered but on the pane passed in; a null pane, a failed lookup or a
     * null result all read as not hovered.
     */
    private static boolean isPaneHovered(Object pane) {
        if (pane == null) return false;
        try {
            java.lang.reflect.Method wasHoveredMethod = pane.getClass().getMethod("wasCursorInPane");
            return (Boolean) wasHoveredMethod.invoke(pane);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null when findPaneByID cannot be found or throws, which the render handler treats as
     * the pane being gone.
     */
    private static Object findPane(Object window, String id) {
        try {
            java.lang.reflect.Method findPaneByID = window.getClass().getMethod("findPaneByID", String.class);
            return findPaneByID.invoke(window, id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Handle mouse clicks on the export button to show missing materials in EMI.
     */
    @SubscribeEvent
    public static void onScreenMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        // Only clicks on the tracked screen while the hitbox is hovered are handled, whatever
        // mouse button is pressed.
        if (currentScreen != null && event.getScreen() == currentScreen && currentWindow != null) {
            if (isButtonHovered()) {
                // Get missing items from the window
                java.util.List<MaterialEntry> materials = getMissingItems(currentWindow);

                // With no missing materials the click is not cancelled and reaches the window as
                // usual.
                if (!materials.isEmpty()) {
                    // Directly show in EMI regardless of which mouse button was clicked
                    MaterialsDataHolder.setMaterials(materials);
                    // The same list object is stored in MaterialsDataHolder and passed to the
                    // plugin, with true as the second argument.
                    MinecoloniesEmiPlugin.updateAndShowMaterials(materials, true);

                    // Play click sound
                    net.minecraft.client.Minecraft.m_91087_().m_91106_().m_120367_(
                            net.minecraft.client.resources.sounds.SimpleSoundInstance.m_263171_(net.minecraft.sounds.SoundEvents.f_12490_, 1.0F)
                    );

                    // Mark event as handled
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Extract missing items from the WindowResourceList.
     * Uses reflection to access the resources list and item stacks.
     */
    public static java.util.List<MaterialEntry> getMissingItems(Object window) {
        // Entries come from the window's private resources field; when the field cannot be read
        // the list is returned empty, and a failing resource only drops that resource.
        java.util.List<MaterialEntry> materials = new java.util.ArrayList<>();

        try {
            // Get resources list
            java.lang.reflect.Field resourcesField = window.getClass().getDeclaredField("resources");
            resourcesField.setAccessible(true);
            Object resourcesObj = resourcesField.get(window);

            // A null field value or one that is not a List gives the empty list.
            if (!(resourcesObj instanceof java.util.List)) {
                return materials;
            }

            java.util.List<?> resources = (java.util.List<?>) resourcesObj;

            // Iterate through resources and get missing ones
            for (Object resource : resources) {
                // Each resource is handled on its own; one that lacks getItemStack,
                // getMissingFromPlayer or getName, or returns unexpected types, is skipped without
                // affecting the others.
                try {
                    java.lang.reflect.Method getItemMethod = resource.getClass().getMethod("getItemStack");
                    Object result = getItemMethod.invoke(resource);

                    // Resources whose getItemStack result is not an ItemStack are ignored.
                    if (result instanceof net.minecraft.world.item.ItemStack stack) {
                        // getMissingFromPlayer returns int (negative if missing)
                        java.lang.reflect.Method getMissingMethod = resource.getClass().getMethod("getMissingFromPlayer");
                        java.lang.reflect.Method getNameMethod = resource.getClass().getMethod("getName");

                        int missingFromPlayer = (Integer) getMissingMethod.invoke(resource);
                        String name = (String) getNameMethod.invoke(resource);

                        // If missingFromPlayer is negative, we're missing that many
                        if (missingFromPlayer < 0) {
                            // Example: a getMissingFromPlayer value of -5 gives an entry needing
                            // 5, while 0 or any positive value adds nothing.
                            int neededAmount = Math.abs(missingFromPlayer);

                            // Make a copy of the ItemStack
                            net.minecraft.world.item.ItemStack stackCopy = stack.m_41777_();
                            materials.add(new MaterialEntry(stackCopy, neededAmount, name));
                        }
                    }
                } catch (Exception e) {
                    // Skip this resource if reflection fails
                    continue;
                }
            }
        } catch (Exception e) {
            // If we can't get missing items, return empty list
        }

        return materials;
    }
}
