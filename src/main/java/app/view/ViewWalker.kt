package app.view

import android.view.View
import android.view.ViewGroup

class ViewWalker(private val view: View) {

    // Yields the view itself, then, for a ViewGroup, everything below it
    suspend fun SequenceScope<View>.walk() {
        yield(view)
        if (view is ViewGroup) {
            // Children are read through kind 0 of ElementIterator.
            yieldAll(DescendantIterator(ElementIterator(0, view)))
        }
    }
}
