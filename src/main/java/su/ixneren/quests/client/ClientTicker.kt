package su.ixneren.quests.client

import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.TickEvent
import cpw.mods.fml.relauncher.Side
import kotlin.jvm.JvmStatic
import net.minecraft.client.Minecraft
import su.ixneren.quests.utils.SheduledTasks

object ClientTicker {
    val mc = Minecraft.func_71410_x()

    // Queued tasks run once at the start of the next client or render tick while a player exists
    private val logicList = ArrayList<() -> Unit>()
    private val renderList = ArrayList<() -> Unit>()

    @SubscribeEvent
    fun onTick(event: TickEvent.ClientTickEvent) {
        // Nothing queued runs until a player exists; tasks stay queued across ticks until then.
        if (event.phase == TickEvent.Phase.START && mc.field_71439_g != null) {
            SheduledTasks.tick(Side.CLIENT)

            // The unsynchronized emptiness check only skips locking; a task added just after it
            // waits for the next tick.
            if (logicList.isNotEmpty()) {
                synchronized(logicList) {
                    // Tasks are taken out before they run, so a task that queues another task on
                    // this list from the same thread adds it for the next tick.
                    val calls = ArrayList(logicList)
                    logicList.clear()
                    for (call in calls) {
                        call()
                    }
                }
            }
        }
    }

    @SubscribeEvent
    fun onRender(event: TickEvent.RenderTickEvent) {
        // Same rule as the logic queue, applied to the render tick.
        if (event.phase == TickEvent.Phase.START && mc.field_71439_g != null && renderList.isNotEmpty()) {
            synchronized(renderList) {
                val calls = ArrayList(renderList)
                renderList.clear()
                for (call in calls) {
                    call()
                }
            }
        }
    }

    @JvmStatic
    fun executeLogic(runnable: () -> Unit) {
        synchronized(logicList) {
            logicList.add(runnable)
        }
    }

    @JvmStatic
    fun executeRender(runnable: () -> Unit) {
        synchronized(renderList) {
            renderList.add(runnable)
        }
    }
}
