// Stand-in for Minecraft 1.7.10's net.minecraft.command.ICommandManager: runs command lines.
package net.minecraft.command;

public interface ICommandManager {
    int func_71556_a(ICommandSender sender, String command);
}
