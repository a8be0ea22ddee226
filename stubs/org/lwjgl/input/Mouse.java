// Stand-in for LWJGL 2's org.lwjgl.input.Mouse: no native input; the host sets the current event and button state.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public final class Mouse {
    private static int eventButton = -1;
    private static boolean eventButtonState = false;
    private static int eventDWheel = 0;
    private static int eventX = 0;
    private static int eventY = 0;
    private static int x = 0;
    private static int y = 0;
    private static final Set<Integer> DOWN = new HashSet<Integer>();

    private Mouse() {
    }

    public static int getEventButton() {
        return eventButton;
    }

    public static boolean getEventButtonState() {
        return eventButtonState;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }

    /** Event x in display pixels, from the left. */
    public static int getEventX() {
        return eventX;
    }

    /** Event y in display pixels, from the bottom (as OpenGL counts). */
    public static int getEventY() {
        return eventY;
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    public static boolean isButtonDown(int button) {
        // LWJGL throws here before Mouse.create(); this stub needs no create().
        return DOWN.contains(button);
    }

    // ---- host-internal ----

    /**
     * Host-internal: sets the whole current event. x/y are display pixels with y counted from the bottom;
     * they also become the current position. A pressed/released button also updates isButtonDown.
     */
    public static void setEvent(int button, boolean state, int displayX, int displayY, int dWheel) {
        eventButton = button;
        eventButtonState = state;
        eventDWheel = dWheel;
        setPosition(displayX, displayY);
        if (button >= 0) setButtonDown(button, state);
    }

    /** Host-internal: sets both the event position and the current position (display pixels, y from bottom). */
    public static void setPosition(int displayX, int displayY) {
        eventX = displayX;
        eventY = displayY;
        x = displayX;
        y = displayY;
    }

    public static void setButtonDown(int button, boolean down) {
        if (down) DOWN.add(button);
        else DOWN.remove(button);
    }

    /** Host-internal: back to "no event" (button -1, not pressed, no wheel), position kept. */
    public static void clearEvent() {
        eventButton = -1;
        eventButtonState = false;
        eventDWheel = 0;
    }

    /** Host-internal: clears the event, the position and all held buttons. */
    public static void reset() {
        clearEvent();
        setPosition(0, 0);
        DOWN.clear();
    }
}
