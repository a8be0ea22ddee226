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
                    // Taken out and cleared before running, so a task that queues another task
                    // from this thread adds it for the next tick instead of to the list being run.
                    val logics = ArrayList(logicList)
                    logicList.clear()
                    for (logic in logics) {
                        logic.invoke()
                    }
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
