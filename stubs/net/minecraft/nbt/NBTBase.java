// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTBase: the base of all NBT tags (binary ids as vanilla).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    /** Tag type names indexed by id (0..11). */
    public static final String[] field_82578_b = {"END", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE",
            "BYTE[]", "STRING", "LIST", "COMPOUND", "INT[]"};

    /** Writes the payload (no type byte, no name). */
    abstract void func_74734_a(DataOutput out) throws IOException;

    /** Reads the payload; depth guards against absurd nesting. */
    abstract void func_152446_a(DataInput in, int depth) throws IOException;

    /** The tag type id. */
    public abstract byte func_74732_a();

    /** A deep copy. */
    public abstract NBTBase func_74737_b();

    /** The tag's value as text: the raw string for string tags, toString() otherwise (vanilla behaviour). */
    public String func_150285_a_() {
        return toString();
    }

    /** Creates an empty tag of the given type id, or null for an unknown id. */
    public static NBTBase func_150284_a(byte id) {
        switch (id) {
            case 0: return new NBTTagEnd();
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0L);
            case 5: return new NBTTagFloat(0f);
            case 6: return new NBTTagDouble(0d);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            default: return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase && ((NBTBase) o).func_74732_a() == func_74732_a();
    }

    @Override
    public int hashCode() {
        return func_74732_a();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** Numeric tags (byte, short, int, long, float, double). */
    public abstract static class NBTPrimitive extends NBTBase {
        public abstract long func_150291_c();
        public abstract int func_150287_d();
        public abstract short func_150289_e();
        public abstract byte func_150290_f();
        public abstract double func_150286_g();
        public abstract float func_150288_h();
    }
}
