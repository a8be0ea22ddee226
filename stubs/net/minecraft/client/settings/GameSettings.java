// Stand-in for Minecraft 1.7.10's net.minecraft.client.settings.GameSettings: only the GUI scale and the language.
package net.minecraft.client.settings;

public class GameSettings {
    /** guiScale: 0 = auto */
    public int field_74335_Z = 0;
    /** language */
    public String field_74363_ab = "ru_RU";

    public GameSettings() {
    }
}
