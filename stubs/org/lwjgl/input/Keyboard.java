// Stand-in for LWJGL 2's org.lwjgl.input.Keyboard: no native input; the host sets held keys and the current key event.
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

/**
 * Has no event queue and no next(), so the event getters return whatever setEvent stored last.
 * isKeyDown works without Keyboard.create(), whereas LWJGL throws IllegalStateException until
 * create() has run.
 */
public final class Keyboard {
    public static final int KEY_NONE = 0;
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_TAB = 15;
    public static final int KEY_RETURN = 28;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_A = 30;
    public static final int KEY_D = 32;
    public static final int KEY_GRAVE = 41;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_SPACE = 57;
    public static final int KEY_RCONTROL = 157;
    public static final int KEY_HOME = 199;
    public static final int KEY_LEFT = 203;
    public static final int KEY_RIGHT = 205;
    public static final int KEY_END = 207;
    public static final int KEY_DELETE = 211;

    private static final Set<Integer> DOWN = new HashSet<Integer>();
    private static int eventKey = 0;
    private static char eventCharacter = 0;
    private static boolean eventKeyState = false;
    private static boolean repeatEvents = false;

    private Keyboard() {
    }

    public static boolean isKeyDown(int key) {
        return DOWN.contains(key);
    }

    /**
     * Only stores the flag, and this stub never produces repeat events.
     */
    public static void enableRepeatEvents(boolean enable) {
        repeatEvents = enable;
    }

    public static int getEventKey() {
        return eventKey;
    }

    public static char getEventCharacter() {
        return eventCharacter;
    }

    public static boolean getEventKeyState() {
        return eventKeyState;
    }

    // ---- host-internal ----

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    /** Host-internal: sets the current key event; it does not change isKeyDown. */
    public static void setEvent(int key, char character, boolean pressed) {
        eventKey = key;
        eventCharacter = character;
        eventKeyState = pressed;
    }

    /** Host-internal: releases every key, clears the event and turns repeat events off. */
    public static void reset() {
        DOWN.clear();
        setEvent(0, (char) 0, false);
        repeatEvents = false;
    }
}
