// Stand-in for FML's cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper: an in-process message channel.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * There is no network: a message sent is encoded (discriminator byte + toBytes) into a byte array
 * and queued on this channel for the receiving side; {@link #deliver(Side)} decodes the queued
 * messages into fresh instances and runs their handlers. Only one client exists, the host's own
 * connection {@link #clientConnection}; client-bound messages for any other player are dropped.
 */
public class SimpleNetworkWrapper {
    /** Host-internal: the server-side connection of the host's single client (set by the launcher at login). */
    public static volatile NetHandlerPlayServer clientConnection;

    private static final List<SimpleNetworkWrapper> CHANNELS = new CopyOnWriteArrayList<SimpleNetworkWrapper>();

    private static final class Registration {
        final Class<? extends IMessage> messageType;
        final IMessageHandler<IMessage, IMessage> handler;
        final byte discriminator;

        Registration(Class<? extends IMessage> messageType, IMessageHandler<IMessage, IMessage> handler, byte discriminator) {
            this.messageType = messageType;
            this.handler = handler;
            this.discriminator = discriminator;
        }
    }

    private static final class Packet {
        final byte[] bytes;
        final NetHandlerPlayServer sender;

        Packet(byte[] bytes, NetHandlerPlayServer sender) {
            this.bytes = bytes;
            this.sender = sender;
        }
    }

    private final String channel;
    private final Map<Side, Map<Class<?>, Registration>> byClass = new EnumMap<Side, Map<Class<?>, Registration>>(Side.class);
    private final Map<Side, Map<Byte, Registration>> byDiscriminator = new EnumMap<Side, Map<Byte, Registration>>(Side.class);
    private final Map<Class<?>, Side> registrationView = Collections.synchronizedMap(new LinkedHashMap<Class<?>, Side>());
    private final Map<Side, ConcurrentLinkedQueue<Packet>> queues = new EnumMap<Side, ConcurrentLinkedQueue<Packet>>(Side.class);

    public SimpleNetworkWrapper(String channelName) {
        this.channel = channelName;
        for (Side s : Side.values()) {
            byClass.put(s, new ConcurrentHashMap<Class<?>, Registration>());
            byDiscriminator.put(s, new ConcurrentHashMap<Byte, Registration>());
            queues.put(s, new ConcurrentLinkedQueue<Packet>());
        }
        CHANNELS.add(this);
    }

    /**
     * Registers a message type received on {@code side}, handled by one instance of {@code messageHandler}
     * made with its no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        IMessageHandler<IMessage, IMessage> handler = (IMessageHandler<IMessage, IMessage>) (Object) newInstance(messageHandler);
        byte disc = (byte) discriminator;
        Registration reg = new Registration(requestMessageType, handler, disc);
        byClass.get(side).put(requestMessageType, reg);
        byDiscriminator.get(side).put(disc, reg);
        registrationView.put(requestMessageType, side);
    }

    /** Server to one player: queued only when that player is the host's client connection. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        byte[] bytes = encode(message, Side.CLIENT);
        NetHandlerPlayServer conn = clientConnection;
        if (player != null && conn != null && player.field_71135_a == conn) {
            queues.get(Side.CLIENT).add(new Packet(bytes, null));
        }
    }

    /** Server to every player: queued once for the host's client connection, if any. */
    public void sendToAll(IMessage message) {
        byte[] bytes = encode(message, Side.CLIENT);
        if (clientConnection != null) {
            queues.get(Side.CLIENT).add(new Packet(bytes, null));
        }
    }

    /** Client to server: queued with the host's client connection as sender. */
    public void sendToServer(IMessage message) {
        byte[] bytes = encode(message, Side.SERVER);
        queues.get(Side.SERVER).add(new Packet(bytes, clientConnection));
    }

    /** Host-internal: the channel name given to the constructor. */
    public String channelName() {
        return channel;
    }

    /** Host-internal: every registered message class with the side it is received on, in registration order. */
    public Map<Class<?>, Side> registeredMessages() {
        synchronized (registrationView) {
            return Collections.unmodifiableMap(new LinkedHashMap<Class<?>, Side>(registrationView));
        }
    }

    /**
     * Host-internal: drains every channel's queue for {@code side} in order, decodes each message into a fresh
     * instance and calls its handler with the effective side set to {@code side} (restored afterwards).
     * A non-null reply is sent back the other way. Returns the number of messages delivered.
     */
    public static int deliver(Side side) {
        int delivered = 0;
        Side previous = FMLCommonHandler.instance().setEffectiveSide(side);
        try {
            for (SimpleNetworkWrapper wrapper : CHANNELS) {
                ConcurrentLinkedQueue<Packet> queue = wrapper.queues.get(side);
                Packet packet;
                // FML 1.7.10 runs handlers on the network thread; here they run on whichever
                // thread calls deliver.
                while ((packet = queue.poll()) != null) {
                    wrapper.handle(side, packet);
                    delivered++;
                }
            }
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(previous);
        }
        return delivered;
    }

    /** Host-internal: drops every queued message of every channel. */
    public static void clearQueues() {
        for (SimpleNetworkWrapper wrapper : CHANNELS) {
            for (ConcurrentLinkedQueue<Packet> q : wrapper.queues.values()) {
                q.clear();
            }
        }
    }

    private void handle(Side side, Packet packet) {
        ByteBuf buf = Unpooled.wrappedBuffer(packet.bytes);
        byte disc = buf.readByte();
        Registration reg = byDiscriminator.get(side).get(disc);
        if (reg == null) {
            throw new IllegalStateException("Channel " + channel + ": no message with discriminator " + disc + " registered for side " + side);
        }
        IMessage msg = newInstance(reg.messageType);
        msg.fromBytes(buf);
        NetHandlerPlayServer handlerRef = side == Side.SERVER ? packet.sender : null;
        IMessage reply = reg.handler.onMessage(msg, new MessageContext(side, handlerRef));
        if (reply != null) {
            if (side == Side.SERVER) {
                byte[] bytes = encode(reply, Side.CLIENT);
                if (packet.sender != null && packet.sender == clientConnection) {
                    queues.get(Side.CLIENT).add(new Packet(bytes, null));
                }
            } else {
                sendToServer(reply);
            }
        }
    }

    private byte[] encode(IMessage message, Side receivingSide) {
        if (message == null) {
            throw new NullPointerException("message");
        }
        Registration reg = byClass.get(receivingSide).get(message.getClass());
        if (reg == null) {
            throw new IllegalStateException("Channel " + channel + ": " + message.getClass().getName() + " is not registered for side " + receivingSide);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(reg.discriminator);
        message.toBytes(buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot instantiate " + type.getName() + " with its no-argument constructor", e);
        }
    }
}
