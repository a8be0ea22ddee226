// Stand-in for Forge's net.minecraftforge.common.util.FakePlayer: a server player not backed by a real client.
package net.minecraftforge.common.util;

import java.util.UUID;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class FakePlayer extends EntityPlayerMP {
    /**
     * Forge's constructor takes a GameProfile, not a name and UUID.
     */
    public FakePlayer(WorldServer world, String name, UUID uuid) {
        super(world.func_73046_m(), world, name, uuid);
    }

    @Override
    public boolean func_70003_b(int level, String command) {
        return false;
    }

    @Override
    public void func_145747_a(IChatComponent component) {
    }
}
