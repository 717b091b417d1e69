/*
 * Function object of type () -> Unit whose invoke does nothing.
 */
package app.survey

object EmptyAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
