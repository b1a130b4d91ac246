// Stand-in for Minecraft's client game mode (host, not rebuilt, no server): records the inventory
// button clicks it was asked to send, as {containerId, buttonId}.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

public class MultiPlayerGameMode {
    public final List<int[]> buttonClicks = new ArrayList<>();

    /** handleInventoryButtonClick */
    public void m_105208_(int containerId, int buttonId) {
        buttonClicks.add(new int[] {containerId, buttonId});
    }
}
