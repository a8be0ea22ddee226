/*
 * Forge mod entry point as a Kotlin singleton. FML gets this same object through the instance
 * factory and injects a side-specific proxy: CommonProxy on a server, ClientProxy on a client.
 * Each lifecycle and server start or stop event is passed straight to that proxy. registerEvents
 * lets any object listen on both event buses.
 */
package su.ixneren.quests

import cpw.mods.fml.common.FMLCommonHandler
import cpw.mods.fml.common.Mod
import cpw.mods.fml.common.SidedProxy
import cpw.mods.fml.common.event.FMLInitializationEvent
import cpw.mods.fml.common.event.FMLPostInitializationEvent
import cpw.mods.fml.common.event.FMLPreInitializationEvent
import cpw.mods.fml.common.event.FMLServerStartingEvent
import cpw.mods.fml.common.event.FMLServerStoppingEvent
import net.minecraftforge.common.MinecraftForge
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger
import su.ixneren.quests.proxy.CommonProxy

@Mod(modid = "metaquests", name = "MetaQuests", version = "1.0.3")
object MetaQuests {
    val logger: Logger = LogManager.getLogger(References.ID)
    /**
     * lateinit: the field is set by injection, and reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @SidedProxy(serverSide = "su.ixneren.quests.proxy.CommonProxy", clientSide = "su.ixneren.quests.proxy.ClientProxy")
    lateinit var proxy: CommonProxy

    /**
     * Returns the object itself, so FML does not try to construct a second instance.
     */
    @Mod.InstanceFactory
    @JvmStatic
    fun instance(): MetaQuests {
        return MetaQuests
    }

    @Mod.EventHandler
    fun preInit(e: FMLPreInitializationEvent) {
        proxy.preInit(e)
    }

    @Mod.EventHandler
    fun init(e: FMLInitializationEvent) {
        proxy.init(e)
    }

    @Mod.EventHandler
    fun postInit(e: FMLPostInitializationEvent) {
        proxy.postInit(e)
    }

    @Mod.EventHandler
    fun starting(e: FMLServerStartingEvent) {
        proxy.starting(e)
    }

    @Mod.EventHandler
    fun stopping(e: FMLServerStoppingEvent) {
        proxy.stopping(e)
    }

    /**
     * Registers on both the FML bus and the Forge bus, so the object receives events posted to
     * either one.
     */
    fun registerEvents(events: Any){
        FMLCommonHandler.instance().bus().register(events)
        MinecraftForge.EVENT_BUS.register(events)
    }
}
