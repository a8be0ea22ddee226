/*
 * Drives the mod's lifecycle. preInit registers the book item, the client event objects on the
 * client side and the packet system. init registers the shared event objects. Server start
 * registers a command and loads quest data, and server stop saves it.
 */
package su.ixneren.quests.proxy

import cpw.mods.fml.common.event.FMLInitializationEvent
import cpw.mods.fml.common.event.FMLPostInitializationEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.common.event.FMLServerStartingEvent
import cpw.mods.fml.common.event.FMLServerStoppingEvent
import cpw.mods.fml.common.registry.GameRegistry
import cpw.mods.fml.relauncher.Side
import su.ixneren.quests.MetaQuests
import su.ixneren.quests.client.ClientEvents
import su.ixneren.quests.client.ClientTicker
import su.ixneren.quests.data.quests.QuestsData
import su.ixneren.quests.item.ItemBook
import su.ixneren.quests.networking.PacketSystem
import su.ixneren.quests.server.CommandQuests
import su.ixneren.quests.server.QuestEvents
import su.ixneren.quests.server.ServerEvents
import su.ixneren.quests.server.ServerTicker

open class CommonProxy {
    open fun preInit(event: FMLPreInitializationEvent) {
        GameRegistry.registerItem(BOOK, BOOK.name)


        // ClientTicker and ClientEvents are registered only when preInit runs on the client side.
        if(event.side == Side.CLIENT) {
            MetaQuests.registerEvents(ClientTicker)
            MetaQuests.registerEvents(ClientEvents)
        }

        PacketSystem.init()
    }

    open fun init(event: FMLInitializationEvent) {
        // Unlike the client objects in preInit, these three are registered without a side check,
        // so they are registered on clients as well.
        MetaQuests.registerEvents(ServerEvents)
        MetaQuests.registerEvents(QuestEvents)
        MetaQuests.registerEvents(ServerTicker)
    }

    open fun postInit(event: FMLPostInitializationEvent) {

    }

    open fun starting(event: FMLServerStartingEvent) {
        event.registerServerCommand(CommandQuests)
        // Data is loaded here and written back in stopping, so edits made in between persist only
        // if stopping runs.
        QuestsData.load()
    }

    open fun stopping(event: FMLServerStoppingEvent) {
        QuestsData.save()
    }

    companion object {
        /**
         * Kept in the companion so a single instance exists, created when the companion is first
         * accessed.
         */
        val BOOK = ItemBook("quest_book")
    }
}
