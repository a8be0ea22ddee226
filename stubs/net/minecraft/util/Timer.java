// Stand-in for Minecraft 1.7.10's net.minecraft.util.Timer: only holds the partial-tick value the mod reads.
package net.minecraft.util;

public class Timer {
    /** ticksPerSecond */
    public float field_74282_a;
    /** renderPartialTicks */
    public float field_74281_c;

    public Timer(float ticksPerSecond) {
        this.field_74282_a = ticksPerSecond;
    }
}
