/*
 * Callback that does nothing when invoked, visible only inside this file.
 */
package su.ixneren.quests.client.gui.quests

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}
