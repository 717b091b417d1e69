/*
 * A throwable handler that does nothing, so any error passed in is dropped.
 */
package bralerio.signin

object IgnoreThrowableLambda: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
