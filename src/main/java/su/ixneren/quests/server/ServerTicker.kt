package su.ixneren.quests.server

import cpw.mods.fml.common.eventhandler.SubscribeEvent
import cpw.mods.fml.common.gameevent.TickEvent
import cpw.mods.fml.relauncher.Side
import su.ixneren.quests.utils.SheduledTasks

/**
 * Runs queued work on the server thread at the start of each server tick, along with scheduled
 * server tasks.
 */
object ServerTicker {
    @SubscribeEvent
    fun onTick(event: TickEvent.ServerTickEvent) {
        if (event.phase == TickEvent.Phase.START) {
            SheduledTasks.tick(Side.SERVER)
           // Unsynchronized emptiness check skips the lock on idle ticks; a task added right after
           // is picked up next tick.
           if (logicList.isNotEmpty()) {
                synchronized(logicList) {
                    for (logic in logicList) {
                        logic.invoke()
                    }
                    // Cleared while still holding the lock, so a task added during the loop waits
                    // for the lock and is not lost.
                    logicList.clear()
                }
           }

        }
    }

    /**
     * Callable from any thread; the task runs on the next server tick start.
     */
    @JvmStatic
    fun executeLogic(runnable: () -> Unit) {
        synchronized(logicList) {
            logicList.add(runnable)
        }
    }

    private val logicList: ArrayList<() -> Unit> = ArrayList()
}
