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

    /** compress: the gzip bytes of the root compound. */
    public static byte[] func_74798_a(NBTTagCompound tag) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        func_74799_a(tag, bytes);
        return bytes.toByteArray();
    }

    /** decompress: the inverse of func_74798_a. */
    public static NBTTagCompound func_152457_a(byte[] data) throws IOException {
        return func_74796_a(new ByteArrayInputStream(data));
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

    /** write to a file, uncompressed. */
    public static void func_74795_b(NBTTagCompound tag, File file) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            func_74800_a(tag, out);
        } finally {
            out.close();
        }
    }

    /** read from an uncompressed file; null when the file does not exist. */
    public static NBTTagCompound func_74797_a(File file) throws IOException {
        if (!file.exists()) return null;
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            return func_74794_a(in);
        } finally {
            in.close();
        }
    }
}
