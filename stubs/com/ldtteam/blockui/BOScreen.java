// Stand-in for BlockUI's screen (host, not rebuilt, no rendering): the game screen of a window.
package com.ldtteam.blockui;

import com.ldtteam.blockui.views.BOWindow;

import net.minecraft.client.gui.screens.Screen;

public class BOScreen extends Screen {
    private final BOWindow window;

    public BOScreen(BOWindow window) {
        this.window = window;
    }

    @Override
    public void render(double mouseX, double mouseY) {
        window.draw(mouseX, mouseY);
    }
}
