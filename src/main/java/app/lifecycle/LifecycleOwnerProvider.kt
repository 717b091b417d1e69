/*
 * Default for a lifecycle-owner composition local; every call throws IllegalStateException.
 */
package app.lifecycle

object LifecycleOwnerProvider : Function0<Any?> {
    override fun invoke(): Any? {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString())
    }
}
