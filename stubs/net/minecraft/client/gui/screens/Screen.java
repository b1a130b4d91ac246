// Stand-in for Minecraft's Screen (host, not rebuilt, no rendering).
package net.minecraft.client.gui.screens;

public class Screen {
    public void init() {
    }

    public void render(double mouseX, double mouseY) {
    }

    public void mouseClicked(double mouseX, double mouseY, int button) {
    }
}
