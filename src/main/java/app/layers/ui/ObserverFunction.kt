/*
 * Forwards an observed value to ActivityActionFunction: kind 0 for message ids, any other kind for
 * errors. The action runs only once the source lifecycle is resumed.
 */
package app.layers.ui

import androidx.lifecycle.LifecycleOwner
import app.util3.runWhenResumed

class ObserverFunction(
    val source: LifecycleOwner,
    val owner: LayerListFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(payload: Any?): Any {
        when (kind) {
            0 -> {
                source.runWhenResumed { ActivityActionFunction(payload, owner, 0)() }
                return Unit
            }
            else -> {
                source.runWhenResumed { ActivityActionFunction(payload, owner, 1)() }
                return Unit
            }
        }
    }
}
