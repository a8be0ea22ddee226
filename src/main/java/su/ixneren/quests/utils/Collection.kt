/*
 * Runs a block on each element of the given runtime type and skips the rest.
 */
package su.ixneren.quests.utils

inline fun <reified R> Iterable<*>.forEachInstance(block: (R) -> Unit) {
    for (element in this) if (element is R) block(element)
}
