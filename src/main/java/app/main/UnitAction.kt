/*
 * A shared no-op function: invoking it just returns Unit.
 */
package app.main

object UnitAction : () -> Unit
{
    override fun invoke(): Unit = Unit
}
