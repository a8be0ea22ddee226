// Stand-in for Minecraft 1.7.10's net.minecraft.entity.player.EntityPlayerMP: a player on the server with a connection.
package net.minecraft.entity.player;

import java.util.UUID;
import java.util.function.BiConsumer;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    /** Host-internal: where chat sent to any server player goes (default: printed to stdout). */
    public static BiConsumer<EntityPlayerMP, IChatComponent> chatSink = new BiConsumer<EntityPlayerMP, IChatComponent>() {
        @Override
        public void accept(EntityPlayerMP player, IChatComponent component) {
            System.out.println("[chat -> " + player.func_70005_c_() + "] " + (component == null ? "null" : component.func_150260_c()));
        }
    };

    public MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a;

    /** Host-internal: operator flag; an op may use commands of any permission level. */
    public boolean op;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name, UUID uuid) {
        super(world, name, uuid);
        this.field_71133_b = server;
        this.field_71135_a = new NetHandlerPlayServer(this);
    }

    @Override
    public void func_145747_a(IChatComponent component) {
        BiConsumer<EntityPlayerMP, IChatComponent> sink = chatSink;
        if (sink != null) {
            sink.accept(this, component);
        }
    }

    /**
     * The command name is ignored here; Minecraft lets non-ops use tell, help and me, and limits
     * ops to their op level.
     */
    @Override
    public boolean func_70003_b(int level, String command) {
        return op || level <= 0;
    }
}
