/*
 * A single shared function of one argument that ignores its argument and returns Unit.
 */
package app.util4

internal object NoOpFunction : (Any?) -> Unit { override fun invoke(ignored : Any?) = Unit }
