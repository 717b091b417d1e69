/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it. Equality and
 * hash both depend only on the wrapped function. An adapter built separately around the same
 * function therefore compares equal.
 */
package app.sensor2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards every value to [function].
 */
class FunctionObserverAdapter constructor(val arity: Int, val function: Function1<Any?, Any?>)
    : FunctionAdapter,
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        var logcatMsg = false
        // An object that is not an Observer, or is an Observer but not a FunctionAdapter, is never
        // equal.
        if (other !is Observer<*>) {
            return false
        }
        if (other is FunctionAdapter) {
            logcatMsg = function == other.getFunctionDelegate()
        }
        return logcatMsg
    }

    override fun getFunctionDelegate(): Function1<Any?, Any?> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
