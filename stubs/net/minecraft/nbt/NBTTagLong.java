// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagLong: a long tag (id 4).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagLong extends NBTBase.NBTPrimitive {
    private long data;

    public NBTTagLong(long data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException { out.writeLong(data); }

    /**
     * Vanilla 1.7.10 charges this read to an NBTSizeTracker that can abort oversized data; this
     * stub sets no size limit.
     */
    void func_152446_a(DataInput in, int depth) throws IOException { data = in.readLong(); }

    public byte func_74732_a() { return 4; }

    public NBTBase func_74737_b() { return new NBTTagLong(data); }

    public String toString() { return "" + data + "L"; }

    public boolean equals(Object o) { return o instanceof NBTTagLong && ((NBTTagLong) o).data == data; }

    public int hashCode() { return 4 * 31 + Long.hashCode(data); }

    public long func_150291_c() { return data; }
    public int func_150287_d() { return (int) data; }
    public short func_150289_e() { return (short) ((int) data & 0xFFFF); }
    public byte func_150290_f() { return (byte) ((int) data & 0xFF); }
    public double func_150286_g() { return (double) data; }
    public float func_150288_h() { return (float) data; }
}
