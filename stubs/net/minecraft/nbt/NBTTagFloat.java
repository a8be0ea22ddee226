// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagFloat: a float tag (id 5).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTBase.NBTPrimitive {
    private float data;

    public NBTTagFloat(float data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException { out.writeFloat(data); }

    void func_152446_a(DataInput in, int depth) throws IOException { data = in.readFloat(); }

    public byte func_74732_a() { return 5; }

    public NBTBase func_74737_b() { return new NBTTagFloat(data); }

    public String toString() { return "" + data + "f"; }

    /**
     * Compares bit patterns, so NaN equals NaN and 0.0f differs from -0.0f here; vanilla compares
     * with ==, which does the reverse.
     */
    public boolean equals(Object o) { return o instanceof NBTTagFloat && Float.floatToIntBits(((NBTTagFloat) o).data) == Float.floatToIntBits(data); }

    public int hashCode() { return 5 * 31 + Float.floatToIntBits(data); }

    public long func_150291_c() { return (long) Math.floor(data); }
    public int func_150287_d() { return floorInt(data); }
    public short func_150289_e() { return (short) (floorInt(data) & 0xFFFF); }
    public byte func_150290_f() { return (byte) (floorInt(data) & 0xFF); }
    public double func_150286_g() { return (double) data; }
    public float func_150288_h() { return data; }
    private static int floorInt(double d) { int i = (int) d; return d < i ? i - 1 : i; }
}
