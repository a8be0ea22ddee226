// Stand-in for the maker's library class su.ixneren.lib.handlers.injection.SkillsHandler: per-player skill levels.
package su.ixneren.lib.handlers.injection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkillsHandler {
    private static final ConcurrentHashMap<String, Map<String, Integer>> LEVELS = new ConcurrentHashMap<String, Map<String, Integer>>();

    private SkillsHandler() {
    }

    /** The player's level in the skill; 0 when unknown. */
    public static int getSkillLevel(String player, String skillId) {
        if (player == null || skillId == null) {
            return 0;
        }
        Map<String, Integer> skills = LEVELS.get(player);
        if (skills == null) {
            return 0;
        }
        Integer level = skills.get(skillId);
        return level == null ? 0 : level;
    }

    /** Host-internal: sets the player's level in the skill. */
    public static void setSkillLevel(String player, String skillId, int level) {
        Map<String, Integer> skills = LEVELS.get(player);
        if (skills == null) {
            Map<String, Integer> fresh = new ConcurrentHashMap<String, Integer>();
            Map<String, Integer> prev = LEVELS.putIfAbsent(player, fresh);
            skills = prev == null ? fresh : prev;
        }
        skills.put(skillId, level);
    }
}
