/*
 * Returns DefaultContent.value, read afresh on each invoke.
 */
package app.ui.layer

object DefaultContentProvider : Function0<Any?> {
    override fun invoke(): Any? {
        return DefaultContent.value
    }
}
