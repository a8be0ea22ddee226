// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagDouble: a double tag (id 6).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagDouble extends NBTBase.NBTPrimitive {
    private double data;

    public NBTTagDouble(double data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException { out.writeDouble(data); }

    void func_152446_a(DataInput in, int depth) throws IOException { data = in.readDouble(); }

    public byte func_74732_a() { return 6; }

    public NBTBase func_74737_b() { return new NBTTagDouble(data); }

    public String toString() { return "" + data + "d"; }

    /**
     * Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0 here; vanilla compares
     * with ==, which does the reverse.
     */
    public boolean equals(Object o) { return o instanceof NBTTagDouble && Double.doubleToLongBits(((NBTTagDouble) o).data) == Double.doubleToLongBits(data); }

    public int hashCode() { return 6 * 31 + Double.hashCode(data); }

    public long func_150291_c() { return (long) Math.floor(data); }
    public int func_150287_d() { return floorInt(data); }
    public short func_150289_e() { return (short) (floorInt(data) & 0xFFFF); }
    public byte func_150290_f() { return (byte) (floorInt(data) & 0xFF); }
    public double func_150286_g() { return data; }
    public float func_150288_h() { return (float) data; }
    private static int floorInt(double d) { int i = (int) d; return d < i ? i - 1 : i; }
}
