// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagList: a list of tags of one type (id 9).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType = 0;

    void func_74734_a(DataOutput out) throws IOException {
        byte type = tags.isEmpty() ? 0 : tags.get(0).func_74732_a();
        if (!tags.isEmpty()) tagType = type;
        out.writeByte(tagType);
        out.writeInt(tags.size());
        for (NBTBase t : tags) t.func_74734_a(out);
    }

    void func_152446_a(DataInput in, int depth) throws IOException {
        // Too deep nesting throws IOException here; vanilla throws a RuntimeException.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        tagType = in.readByte();
        int n = in.readInt();
        tags = new ArrayList<NBTBase>();
        for (int i = 0; i < n; i++) {
            NBTBase t = NBTBase.func_150284_a(tagType);
            if (t == null) throw new IOException("Unknown tag type " + tagType);
            t.func_152446_a(in, depth + 1);
            tags.add(t);
        }
    }

    public byte func_74732_a() { return 9; }

    /** appendTag: a tag of a different type than the list's is ignored (as vanilla does, minus the log line). */
    public void func_74742_a(NBTBase tag) {
        // A null tag is ignored here; vanilla throws NullPointerException reading its id.
        if (tag == null) return;
        if (tagType == 0) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            return;
        }
        tags.add(tag);
    }

    /** getCompoundTagAt: the compound at index, or a new empty compound. */
    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tags.size()) {
            NBTBase t = tags.get(index);
            if (t instanceof NBTTagCompound) return (NBTTagCompound) t;
        }
        return new NBTTagCompound();
    }

    /** tagCount */
    public int func_74745_c() { return tags.size(); }

    /** The element type id (0 while empty and never typed). */
    public int func_150303_d() { return tagType; }

    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase t : tags) copy.tags.add(t.func_74737_b());
        return copy;
    }

    /** Vanilla-like: [0:{...},1:{...},] */
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) {
            sb.append(i).append(':').append(tags.get(i)).append(',');
        }
        return sb.append(']').toString();
    }

    /** Content equality; the element type is only compared when both lists are non-empty (it follows from them). */
    public boolean equals(Object o) {
        return o instanceof NBTTagList && tags.equals(((NBTTagList) o).tags);
    }

    public int hashCode() { return 9 * 31 + tags.hashCode(); }
}
