// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagString: a string tag (id 8, modified UTF-8 on the wire).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString() { this(""); }

    public NBTTagString(String data) {
        if (data == null) throw new IllegalArgumentException("Empty string not allowed");
        this.data = data;
    }

    void func_74734_a(DataOutput out) throws IOException { out.writeUTF(data); }

    void func_152446_a(DataInput in, int depth) throws IOException { data = in.readUTF(); }

    public byte func_74732_a() { return 8; }

    public NBTBase func_74737_b() { return new NBTTagString(data); }

    /** The raw string. */
    public String func_150285_a_() { return data; }

    /** Quoted, with backslash and double quote escaped. */
    public String toString() { return quote(data); }

    public boolean equals(Object o) { return o instanceof NBTTagString && data.equals(((NBTTagString) o).data); }

    public int hashCode() { return 8 * 31 + data.hashCode(); }
}
