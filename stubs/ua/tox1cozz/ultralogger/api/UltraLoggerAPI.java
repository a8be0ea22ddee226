// Stand-in for the external logger API ua.tox1cozz.ultralogger.api.UltraLoggerAPI: writes quest completions to a log.
package ua.tox1cozz.ultralogger.api;

import net.minecraft.entity.player.EntityPlayerMP;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UltraLoggerAPI {
    private static final Logger LOGGER = LogManager.getLogger("UltraLogger");

    private UltraLoggerAPI() {
    }

    /** Logs one line: the player's name, the category title and the quest title. */
    public static void insertFinishQuests(EntityPlayerMP player, String categoryTitle, String questTitle) {
        String name = player == null ? "null" : player.func_70005_c_();
        LOGGER.info("finished quest: player=" + name + " category=" + categoryTitle + " quest=" + questTitle);
    }
}
