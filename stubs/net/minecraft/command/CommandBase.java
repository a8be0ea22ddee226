// Stand-in for Minecraft 1.7.10's net.minecraft.command.CommandBase: a command with a required permission level.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
    public CommandBase() {
    }

    /** Required permission level; 4 unless overridden. */
    public int func_82362_a() {
        return 4;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }
}
