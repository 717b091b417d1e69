package app.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

class ViewWalker(private val view: View) {

    // Yields the view itself, then, for a ViewGroup, everything below it
    suspend fun SequenceScope<View>.walk() {
        yield(view)
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
