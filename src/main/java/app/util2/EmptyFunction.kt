/*
 * A shared no-argument function object whose every call returns null.
 */
package app.util2

object EmptyFunction : Function0<Any?> {
    override fun invoke(): Any? {
        return null
    }
}
