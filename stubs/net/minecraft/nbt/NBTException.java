// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTException: thrown by JsonToNBT on malformed text.
package net.minecraft.nbt;

public class NBTException extends Exception {
    private static final long serialVersionUID = 1L;

    public NBTException(String message) {
        super(message);
    }
}
