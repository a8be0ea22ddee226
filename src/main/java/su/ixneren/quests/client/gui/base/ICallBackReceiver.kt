/*
 * Receives a value of type T together with an optional untyped parameter.
 */
package su.ixneren.quests.client.gui.base

interface ICallBackReceiver<T> {

    fun callBack(value: T, param: Any? = null)

}
