// Stand-in for FML's cpw.mods.fml.common.event.FMLServerStartingEvent: fired while a server starts; registers commands.
package cpw.mods.fml.common.event;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandManager;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent extends FMLStateEvent {
    private final MinecraftServer server;

    public FMLServerStartingEvent(MinecraftServer server) {
        super();
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Registers the command in the server's command manager. */
    public void registerServerCommand(ICommand command) {
        ICommandManager manager = server.func_71187_D();
        ((CommandHandler) manager).func_71560_a(command);
    }
}
