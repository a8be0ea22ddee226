// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagIntArray: an int[] tag (id 11).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagIntArray extends NBTBase {
    private int[] data;

    public NBTTagIntArray(int[] data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) out.writeInt(v);
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative int array length " + n);
        data = new int[n];
        for (int i = 0; i < n; i++) data[i] = in.readInt();
    }

    public byte func_74732_a() { return 11; }

    public int[] func_150302_c() { return data; }

    public NBTBase func_74737_b() { return new NBTTagIntArray(data.clone()); }

    /** Written as [I;1,2,3] so that JsonToNBT can tell it from a list (also when empty). */
    public String toString() {
        // Vanilla 1.7.10 prints "[1,2,3,]", with a trailing comma and no "I;" prefix, so the text
        // here differs from vanilla's.
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }

    public boolean equals(Object o) { return o instanceof NBTTagIntArray && Arrays.equals(data, ((NBTTagIntArray) o).data); }

    public int hashCode() { return 11 * 31 + Arrays.hashCode(data); }
}
