package coroutines.dispatch

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

/**
 * Folding step over context elements, chosen by [mode]: mode 0 counts [ThreadContextElement]s,
 * mode 1 keeps the first [ThreadContextElement] found, any other mode returns the accumulator unchanged.
 */
class ElementReducer(private val mode: Int) : (Any?, Element) -> Any? {
    override fun invoke(acc: Any?, element: Element): Any? {
        return when (mode) {
            0 -> if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1, and an accumulator of 0 is replaced by the
                // element itself instead of a count.
                val elementCount = acc as? Int ?: 1
                if (elementCount == 0) element else elementCount + 1
            } else {
                acc
            }

            // Once a ThreadContextElement is held it is kept; the cast throws if acc is neither null nor a
            // ThreadContextElement.
            1 -> (acc as ThreadContextElement<*>?)
                ?: if (element is ThreadContextElement<*>) element else null

            else -> acc
        }
    }

    companion object {
        @JvmField
        val countElements = ElementReducer(0)

        @JvmField
        val elementPicker = ElementReducer(1)

        @JvmField
        val passthrough = ElementReducer(2)
    }
}
