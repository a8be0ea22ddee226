// Stand-in for FML's cpw.mods.fml.common.network.simpleimpl.IMessage: a message that encodes itself into a ByteBuf.
package cpw.mods.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;

public interface IMessage {
    void fromBytes(ByteBuf buf);

    void toBytes(ByteBuf buf);
}
