// Stand-in for Minecraft 1.7.10's net.minecraft.stats.StatBase: an id and a display-name component (no registration).
package net.minecraft.stats;

import net.minecraft.util.IChatComponent;

public class StatBase {
    private final String statIdentifier;
    private final IChatComponent statNameComponent;

    public StatBase(String id, IChatComponent name) {
        this.statIdentifier = id;
        this.statNameComponent = name;
    }

    /** getStatName */
    public IChatComponent func_150951_e() {
        return statNameComponent;
    }

    /** Host-internal: the id given to the constructor. */
    public String statIdentifier() {
        return statIdentifier;
    }
}
