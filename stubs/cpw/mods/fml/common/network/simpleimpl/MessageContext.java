// Stand-in for FML's cpw.mods.fml.common.network.simpleimpl.MessageContext: the side a message arrived on and its sender.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * Unlike FML, this offers no getClientHandler.
 */
public class MessageContext {
    public final Side side;
    private final NetHandlerPlayServer serverHandlerRef;

    public MessageContext(Side side, NetHandlerPlayServer serverHandler) {
        this.side = side;
        this.serverHandlerRef = serverHandler;
    }

    /** The sending player's connection for server-bound messages; null on the client side. */
    public NetHandlerPlayServer getServerHandler() {
        return serverHandlerRef;
    }
}
