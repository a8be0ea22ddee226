// Stand-in for Minecraft 1.7.10's net.minecraft.client.entity.EntityClientPlayerMP: the local player; chat it receives goes to Minecraft.chatLines and stdout.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends EntityPlayer {
    private final Minecraft minecraft;

    public EntityClientPlayerMP(Minecraft mc, World world, String name, UUID uuid) {
        super(world, name, uuid);
        this.minecraft = mc;
    }

    /** addChatMessage: appends the unformatted text to Minecraft.chatLines and prints "[chat] text". */
    @Override
    public void func_145747_a(IChatComponent component) {
        String text = component == null ? "" : component.func_150260_c();
        Minecraft mc = minecraft != null ? minecraft : Minecraft.func_71410_x();
        mc.chatLines.add(text);
        System.out.println("[chat] " + text);
    }
}
