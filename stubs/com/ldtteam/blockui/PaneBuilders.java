// Stand-in for BlockUI's PaneBuilders (host, not rebuilt): builds a text tooltip shown over a pane.
package com.ldtteam.blockui;

import net.minecraft.network.chat.Component;

/**
 * Here build only ties the tooltip to its hover pane, while BlockUI's tooltip builder also takes
 * the tooltip's text and styling.
 */
public final class PaneBuilders {
    private PaneBuilders() {
    }

    public static TooltipBuilder tooltipBuilder() {
        return new TooltipBuilder();
    }

    public static class TooltipBuilder {
        private Pane hoverPane;

        public TooltipBuilder hoverPane(Pane pane) {
            this.hoverPane = pane;
            return this;
        }

        public Tooltip build() {
            Tooltip tooltip = new Tooltip();
            if (hoverPane != null) {
                hoverPane.setHoverPane(tooltip);
            }
            return tooltip;
        }
    }

    public static class Tooltip extends Pane {
        private Component text = Component.m_237113_("");

        public Tooltip() {
            super("", 0, 0, 0, 0);
        }

        public void setText(Component text) {
            this.text = text;
        }

        public Component getText() {
            return text;
        }
    }
}
