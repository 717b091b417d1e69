/*
 * Routes a result by type: type 0 hands it to another listener held in target, type 1 gives it to
 * a ResultSink in target, and any other type treats target as a registry key and calls each
 * listener registered under it once.
 */
package app.callback

import app.result.ResultRegistry
import app.result.ResultValue
import app.support.ResultSink
import app.sync.ResultListener

class ResultForwarder(val type: Int, var target: Any?) : ResultListener {
    constructor() : this(0, null)

    override fun onResult(data: Any?) {
        when (type) {
            0 -> {
                // Type 0 needs a target listener, so a null target throws here and the result is
                // never passed on.
                val listener = target as ResultListener?
                    ?: throw NullPointerException("Listener is not set.")
                listener.onResult(data)
            }
            1 -> {
                // A null result is replaced by ResultValue(-3), so the sink always receives a
                // value.
                val value = data as ResultValue?
                (target as ResultSink).deliver(value ?: ResultValue(-3))
            }
            else -> {
                val value = data as ResultValue?
                // Listeners waiting on this key are taken out under the lock and called once
                val listeners = synchronized(ResultRegistry.lock) {
                    // With no listeners under the key, the method returns without calling
                    // anything.
                    val list = ResultRegistry.listeners.get(target as String) as ArrayList<*>? ?: return
                    ResultRegistry.listeners.remove(target as String)
                    list
                }
                for (index in 0 until listeners.size)
                    (listeners[index] as ResultListener).onResult(value)
            }
        }
    }
}
