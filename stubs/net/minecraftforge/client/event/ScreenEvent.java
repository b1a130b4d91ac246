// Stand-in for Forge's ScreenEvent (host, not rebuilt): the screen events the client posts.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** A new screen is about to be set. */
    public static class Opening extends ScreenEvent {
        private final Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) {
            super(currentScreen);
            this.newScreen = newScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }

    public static class Init extends ScreenEvent {
        protected Init(Screen screen) {
            super(screen);
        }

        /** The screen has been initialised. */
        public static class Post extends Init {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static class Render extends ScreenEvent {
        protected Render(Screen screen) {
            super(screen);
        }

        /** The screen has been rendered. */
        public static class Post extends Render {
            public Post(Screen screen) {
                super(screen);
            }
        }
    }

    public static class MouseButtonPressed extends ScreenEvent {
        protected MouseButtonPressed(Screen screen) {
            super(screen);
        }

        /** Before the click reaches the screen; cancelling it keeps it from the screen. */
        public static class Pre extends MouseButtonPressed {
            public Pre(Screen screen) {
                super(screen);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }
}
