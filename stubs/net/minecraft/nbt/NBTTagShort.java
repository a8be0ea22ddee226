// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagShort: a short tag (id 2).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTBase.NBTPrimitive {
    private short data;

    public NBTTagShort(short data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException { out.writeShort(data); }

    /**
     * Vanilla 1.7.10 charges this read to an NBTSizeTracker that can abort oversized data; this
     * stub sets no size limit.
     */
    void func_152446_a(DataInput in, int depth) throws IOException { data = in.readShort(); }

    public byte func_74732_a() { return 2; }

    public NBTBase func_74737_b() { return new NBTTagShort(data); }

    public String toString() { return "" + data + "s"; }

    public boolean equals(Object o) { return o instanceof NBTTagShort && ((NBTTagShort) o).data == data; }

    public int hashCode() { return 2 * 31 + data; }

    public long func_150291_c() { return (long) data; }
    public int func_150287_d() { return (int) data; }
    public short func_150289_e() { return (short) ((int) data & 0xFFFF); }
    public byte func_150290_f() { return (byte) ((int) data & 0xFF); }
    public double func_150286_g() { return (double) data; }
    public float func_150288_h() { return (float) data; }
}
