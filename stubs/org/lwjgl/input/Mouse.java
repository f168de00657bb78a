/*
 * Stand-in for the device: LWJGL 2's mouse, which reports events only from a native display. It
 * holds the one current event that the host last set.
 */
package org.lwjgl.input;

/**
 * The mouse's current event.
 */
public final class Mouse {
    private static int button = -1;
    private static boolean pressed;
    private static int x;
    private static int y;

    private Mouse() {
    }

    /** The button of the event, or -1 for a move or a scroll. */
    public static int getEventButton() {
        return button;
    }

    /** Whether the event's button is pressed. */
    public static boolean getEventButtonState() {
        return pressed;
    }

    /** The event's X in display pixels. */
    public static int getEventX() {
        return x;
    }

    /** The event's Y in display pixels, counted from the bottom. */
    public static int getEventY() {
        return y;
    }

    /** For the host: sets the current event. */
    public static void setEvent(int eventButton, boolean eventPressed, int eventX, int eventY) {
        // LWJGL has no setter; its events come from Mouse.next().
        button = eventButton;
        pressed = eventPressed;
        x = eventX;
        y = eventY;
    }
}
