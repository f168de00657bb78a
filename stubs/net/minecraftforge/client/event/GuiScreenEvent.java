/*
 * Stand-in for the host: Forge 1.12.2's screen events, which the host posts when a screen
 * initialises, draws and takes mouse input.
 */
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Something that happens to an open screen.
 */
public class GuiScreenEvent extends Event {
    private final GuiScreen gui;

    public GuiScreenEvent(GuiScreen gui) {
        this.gui = gui;
    }

    public GuiScreen getGui() {
        return gui;
    }

    /** The screen lays out its widgets. */
    public static class InitGuiEvent extends GuiScreenEvent {
        private final List<GuiButton> buttonList;

        public InitGuiEvent(GuiScreen gui, List<GuiButton> buttonList) {
            super(gui);
            this.buttonList = buttonList;
        }

        /** The screen's own live button list. */
        public List<GuiButton> getButtonList() {
            // Forge's event also has a setter to replace this list; this stub has none.
            return buttonList;
        }

        /** Before the screen lays itself out; cancelling it skips that. */
        public static class Pre extends InitGuiEvent {
            public Pre(GuiScreen gui, List<GuiButton> buttonList) {
                super(gui, buttonList);
            }
        }

        /** After the screen laid itself out. */
        public static class Post extends InitGuiEvent {
            public Post(GuiScreen gui, List<GuiButton> buttonList) {
                super(gui, buttonList);
            }
        }
    }

    /** The screen draws a frame, with the mouse at a point in scaled GUI pixels. */
    public static class DrawScreenEvent extends GuiScreenEvent {
        private final int mouseX;
        private final int mouseY;

        /**
         * Forge's draw event also carries the partial ticks; this stub drops them.
         */
        public DrawScreenEvent(GuiScreen gui, int mouseX, int mouseY) {
            super(gui);
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public int getMouseX() {
            return mouseX;
        }

        public int getMouseY() {
            return mouseY;
        }

        /** Before the screen draws. */
        public static class Pre extends DrawScreenEvent {
            public Pre(GuiScreen gui, int mouseX, int mouseY) {
                super(gui, mouseX, mouseY);
            }
        }

        /** After the screen drew. */
        public static class Post extends DrawScreenEvent {
            public Post(GuiScreen gui, int mouseX, int mouseY) {
                super(gui, mouseX, mouseY);
            }
        }
    }

    /** The screen takes the mouse's current event. */
    public static class MouseInputEvent extends GuiScreenEvent {
        public MouseInputEvent(GuiScreen gui) {
            super(gui);
        }

        /** Before the screen handles it; cancelling it keeps it from the screen. */
        public static class Pre extends MouseInputEvent {
            public Pre(GuiScreen gui) {
                super(gui);
            }
        }
    }
}
