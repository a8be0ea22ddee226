// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagCompound: a named-tag map (id 10) with typed getters/setters.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Entries keep insertion order here (LinkedHashMap), so writing and toString follow it; vanilla's
 * HashMap gives no fixed order.
 */
public class NBTTagCompound extends NBTBase {
    // Only SRG-named members are visible: the mod uses this class as an implicit receiver (tag.apply {}).
    private Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    private static final Pattern PLAIN_KEY = Pattern.compile("[A-Za-z0-9._+\\-]+");

    void func_74734_a(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            NBTBase t = e.getValue();
            out.writeByte(t.func_74732_a());
            if (t.func_74732_a() != 0) {
                out.writeUTF(e.getKey());
                t.func_74734_a(out);
            }
        }
        out.writeByte(0);
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        // Too deep nesting throws IOException here; vanilla throws a RuntimeException with the
        // same message.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tagMap.clear();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase t = NBTBase.func_150284_a(type);
            if (t == null) throw new IOException("Unknown tag type " + type + " for key " + key);
            t.func_152446_a(in, depth + 1);
            tagMap.put(key, t);
        }
    }

    /** The key set (raw, live). */
    @SuppressWarnings("rawtypes")
    public Set func_150296_c() { return tagMap.keySet(); }

    public byte func_74732_a() { return 10; }

    public void func_74782_a(String key, NBTBase value) { tagMap.put(key, value); }
    /** getTag: null when the key is missing */
    public NBTBase func_74781_a(String key) { return tagMap.get(key); }
    public void func_74774_a(String key, byte value) { tagMap.put(key, new NBTTagByte(value)); }
    public void func_74777_a(String key, short value) { tagMap.put(key, new NBTTagShort(value)); }
    public void func_74768_a(String key, int value) { tagMap.put(key, new NBTTagInt(value)); }
    public void func_74772_a(String key, long value) { tagMap.put(key, new NBTTagLong(value)); }
    public void func_74780_a(String key, double value) { tagMap.put(key, new NBTTagDouble(value)); }
    public void func_74778_a(String key, String value) { tagMap.put(key, new NBTTagString(value)); }
    public void func_74757_a(String key, boolean value) { func_74774_a(key, (byte) (value ? 1 : 0)); }

    /** getTagType: the stored tag's id, 0 when missing. */
    public byte func_150299_b(String key) {
        NBTBase t = tagMap.get(key);
        return t == null ? 0 : t.func_74732_a();
    }

    /** hasKey */
    public boolean func_74764_b(String key) { return tagMap.containsKey(key); }

    /** hasKey with a type id; 99 means any numeric type. */
    public boolean func_150297_b(String key, int type) {
        byte t = func_150299_b(key);
        if (t == type) return true;
        if (type != 99) return false;
        return t >= 1 && t <= 6;
    }

    private NBTPrimitive prim(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTPrimitive ? (NBTPrimitive) t : null;
    }

    public byte func_74771_c(String key) { NBTPrimitive p = prim(key); return p == null ? 0 : p.func_150290_f(); }
    public short func_74765_d(String key) { NBTPrimitive p = prim(key); return p == null ? 0 : p.func_150289_e(); }
    public int func_74762_e(String key) { NBTPrimitive p = prim(key); return p == null ? 0 : p.func_150287_d(); }
    public long func_74763_f(String key) { NBTPrimitive p = prim(key); return p == null ? 0L : p.func_150291_c(); }
    public double func_74769_h(String key) { NBTPrimitive p = prim(key); return p == null ? 0d : p.func_150286_g(); }

    /** getString: "" when missing; for non-string tags their text form (vanilla: a short gives "5s"). */
    public String func_74779_i(String key) {
        NBTBase t = tagMap.get(key);
        return t == null ? "" : t.func_150285_a_();
    }

    public int[] func_74759_k(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTTagIntArray ? ((NBTTagIntArray) t).func_150302_c() : new int[0];
    }

    /** getCompoundTag: the stored compound (live) or a new empty one. */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase t = tagMap.get(key);
        return t instanceof NBTTagCompound ? (NBTTagCompound) t : new NBTTagCompound();
    }

    /** getTagList: the stored list (live) when its element type is {@code type} or it is empty; else a new list. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase t = tagMap.get(key);
        if (!(t instanceof NBTTagList)) return new NBTTagList();
        NBTTagList l = (NBTTagList) t;
        return l.func_74745_c() > 0 && l.func_150303_d() != type ? new NBTTagList() : l;
    }

    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }

    /** hasNoTags */
    public boolean func_82582_d() { return tagMap.isEmpty(); }

    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) copy.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    /** Vanilla-like text: {key:value,key2:value2,}; keys with unusual characters are quoted. JsonToNBT reads it back. */
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            String k = e.getKey();
            // Keys with characters other than letters, digits and ._+- are quoted here; vanilla
            // writes every key bare.
            sb.append(PLAIN_KEY.matcher(k).matches() ? k : quote(k)).append(':').append(e.getValue()).append(',');
        }
        return sb.append('}').toString();
    }

    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && tagMap.equals(((NBTTagCompound) o).tagMap);
    }

    public int hashCode() { return 10 * 31 + tagMap.hashCode(); }
}
