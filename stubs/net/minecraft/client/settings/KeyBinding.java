// Stand-in for Minecraft 1.7.10's net.minecraft.client.settings.KeyBinding: description, key code and category, no key tracking.
package net.minecraft.client.settings;

public class KeyBinding {
    private final String description;
    private int keyCode;
    private final String category;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    /** getKeyCode */
    public int func_151463_i() {
        return keyCode;
    }

}
