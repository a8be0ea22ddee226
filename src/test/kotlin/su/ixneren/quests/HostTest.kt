/*
 * Checks that booting the mod through the launcher registers its item, network messages, key
 * binding and commands, and attaches quest properties to both players. It also checks that the key
 * binding and the client quest command each open the quest screen.
 */
package su.ixneren.quests

import cpw.mods.fml.client.registry.ClientRegistry
import cpw.mods.fml.relauncher.Side
import net.minecraft.client.Minecraft
import net.minecraft.client.main.Main
import net.minecraft.item.Item
import net.minecraftforge.client.ClientCommandHandler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import su.ixneren.quests.client.gui.quests.GuiQuestsMain
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.server.CommandQuests

class HostTest {
    @Test
    fun `booting loads the mod and the host holds what it registered`() {
        Host.fresh()
        assertTrue(Item.field_150901_e.func_82594_a("metaquests:quest_book") is Item)
        val messages = PacketSystem.registeredMessages()
        assertEquals("metaquests", PacketSystem.channelName())
        // These counts pin the packet registry, so adding or removing a message makes this
        // assertion fail.
        assertEquals(25, messages.size)
        assertEquals(8, messages.values.count { it == Side.CLIENT })
        assertTrue(ClientRegistry.registered.any { it.func_151463_i() == 41 })
        assertNotNull(ClientCommandHandler.instance.findCommand("quest"))
        // The server command is looked up in the server's command handler and must be the
        // CommandQuests object itself.
        assertEquals(CommandQuests, Main.server.func_71187_D().let { it as net.minecraft.command.CommandHandler }.findCommand("quests"))
        // The handlers on the Forge bus gave both players their quest properties on construction.
        assertNotNull(Main.player.getExtendedProperties(References.ID))
        assertNotNull(Minecraft.func_71410_x().field_71439_g.getExtendedProperties(References.ID))
    }

    @Test
    fun `the open key and the quest client command open the book`() {
        Host.fresh()
        // Presses the registered key code through the host and expects the quest screen to open.
        // The next key press closes it.
        Host.run("key 41")
        assertTrue(Minecraft.func_71410_x().field_71462_r is GuiQuestsMain)
        Host.run("key 1")
        assertEquals(null, Minecraft.func_71410_x().field_71462_r)
        // The client command takes an extra tick before the screen appears.
        Host.run("/quest", "tick")
        assertTrue(Minecraft.func_71410_x().field_71462_r is GuiQuestsMain)
    }
}
