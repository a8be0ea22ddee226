// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.CompressedStreamTools: NBT root compound I/O, plain or gzip.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    /** readCompressed: a gzip stream holding a root compound (the stream is closed). */
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        DataInputStream din = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        try {
            return func_74794_a(din);
        } finally {
            din.close();
        }
    }

    /** writeCompressed: gzip-compresses the root compound into the stream (the stream is closed). */
    public static void func_74799_a(NBTTagCompound tag, OutputStream out) throws IOException {
        DataOutputStream dout = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        try {
            func_74800_a(tag, dout);
        } finally {
            dout.close();
        }
    }

    /** read: an uncompressed root compound (type byte 10, empty name, payload). */
    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_152446_a(in, 0);
        return tag;
    }

    /** write: an uncompressed root compound (type byte 10, empty name, payload). */
    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.func_74734_a(out);
    }

}
