// Stand-in for FML 1.7.10's cpw.mods.fml.common.network.ByteBufUtils: varints, UTF-8 strings, NBT and stacks on a ByteBuf.
package cpw.mods.fml.common.network;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBuf;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;

public class ByteBufUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** How many bytes the varint encoding of value takes (1..5). */
    public static int varIntByteCount(int value) {
        int n = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            n++;
        }
        return n;
    }

    /** Reads a varint of at most maxSize bytes (1..5). */
    public static int readVarInt(ByteBuf buf, int maxSize) {
        // FML also checks that maxSize is 1..5.
        int result = 0;
        int shift = 0;
        int count = 0;
        byte b;
        do {
            b = buf.readByte();
            result |= (b & 0x7F) << shift;
            shift += 7;
            if (++count > maxSize) throw new IllegalArgumentException("Varint longer than " + maxSize + " bytes");
        } while ((b & 0x80) != 0);
        return result;
    }

    /** Writes value as a varint (7 bits per byte, low bits first). */
    public static void writeVarInt(ByteBuf buf, int value, int maxSize) {
        if (varIntByteCount(value) > maxSize) throw new IllegalArgumentException("Value " + value + " needs more than " + maxSize + " bytes");
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** A varint byte length followed by the UTF-8 bytes. */
    public static void writeUTF8String(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(UTF8);
        // FML caps this length at a 2-byte varint; this stub allows 5.
        writeVarInt(buf, bytes.length, 5);
        buf.writeBytes(bytes);
    }

    public static String readUTF8String(ByteBuf buf) {
        int len = readVarInt(buf, 5);
        byte[] bytes = new byte[len];
        buf.readBytes(bytes);
        return new String(bytes, UTF8);
    }

    /** An int byte length (-1 for null) followed by the uncompressed root compound (CompressedStreamTools.func_74800_a). */
    public static void writeTag(ByteBuf buf, NBTTagCompound tag) {
        // FML writes no length prefix and a lone 0 byte for null.
        if (tag == null) {
            buf.writeInt(-1);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            CompressedStreamTools.func_74800_a(tag, out);
            out.flush();
            buf.writeInt(bytes.size());
            buf.writeBytes(bytes.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The inverse of writeTag; null when null was written. */
    public static NBTTagCompound readTag(ByteBuf buf) {
        int len = buf.readInt();
        if (len < 0) return null;
        try {
            DataInputStream in = new DataInputStream(new ByteBufInputStream(buf.readSlice(len)));
            return CompressedStreamTools.func_74794_a(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
