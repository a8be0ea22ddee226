/*
 * Enumerates two modes, MATCH and IGNORE, with no behaviour attached.
 */
package su.ixneren.quests.data.quests.entries

enum class MetaType {
    MATCH, IGNORE;

}
