/*
 * Adds client-only setup on top of CommonProxy's init: a key binding, a client command, the
 * achievement popup swap and a crosshair event handler. super.init runs first, so the shared event
 * objects are registered before any of these.
 */
package su.ixneren.quests.proxy

import cpw.mods.fml.client.registry.ClientRegistry
import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.common.event.FMLInitializationEvent
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.I18n
import net.minecraft.client.settings.KeyBinding
import net.minecraftforge.client.ClientCommandHandler
import net.minecraftforge.common.MinecraftForge
import org.lwjgl.input.Keyboard
import su.ixneren.quests.client.CommandQuest
import su.ixneren.quests.client.events.HideCrosshair
import su.ixneren.quests.client.gui.achievement.GuiAchievementPatched

class ClientProxy : CommonProxy() {

    override fun init(event: FMLInitializationEvent) {
        super.init(event)
        ClientRegistry.registerKeyBinding(KEY_OPEN)

        ClientCommandHandler.instance.func_71560_a(CommandQuest())


        // Replaces the client's achievement popup with GuiAchievementPatched.
        Minecraft.func_71410_x().field_71458_u = GuiAchievementPatched

        val hideCrosshair = HideCrosshair()
        FMLCommonHandler.instance().bus().register(hideCrosshair)
        // Registering the single instance on both buses lets its handlers receive events posted on
        // either one.
        MinecraftForge.EVENT_BUS.register(hideCrosshair)
    }

    companion object {
        /**
         * lazy delays building the binding until first use, here the registerKeyBinding call in
         * init, so the translated name is looked up at that moment. The default key is
         * grave/backtick.
         */
        val KEY_OPEN by lazy { KeyBinding(I18n.func_135052_a("key.open_metaquests"), Keyboard.KEY_GRAVE, "key.category.metaquests") }
    }
}
