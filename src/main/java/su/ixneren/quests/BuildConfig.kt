/*
 * Compile-time constants for the client/server flag and version string.
 */
package su.ixneren.quests

object BuildConfig {
    const val IS_SERVER = false
    const val VERSION = "1.0.3"
}
