/*
 * Wraps a no-argument block by delegation. EMPTY, ONCE and RESET are separate instances that do
 * nothing.
 */
package app.beacon.ui

class UnitAction private constructor(
    private val block: () -> Unit
) : () -> Unit by block {
    companion object {
        val EMPTY = UnitAction {}
        val ONCE = UnitAction {}
        val RESET = UnitAction {}
    }
}
