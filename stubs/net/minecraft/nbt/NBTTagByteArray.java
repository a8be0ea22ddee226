// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagByteArray: a byte[] tag (id 7).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) { this.data = data; }

    void func_74734_a(DataOutput out) throws IOException {
        out.writeInt(data.length);
        out.write(data);
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative byte array length " + n);
        data = new byte[n];
        in.readFully(data);
    }

    public byte func_74732_a() { return 7; }

    public NBTBase func_74737_b() { return new NBTTagByteArray(data.clone()); }

    /** Written as [B;1,2,3] so that JsonToNBT can read it back. */
    public String toString() {
        // Vanilla 1.7.10 prints only the length, such as "[3 bytes]"; this stub prints every
        // element instead.
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(data[i]);
        }
        return sb.append(']').toString();
    }

    public boolean equals(Object o) { return o instanceof NBTTagByteArray && Arrays.equals(data, ((NBTTagByteArray) o).data); }

    public int hashCode() { return 7 * 31 + Arrays.hashCode(data); }
}
