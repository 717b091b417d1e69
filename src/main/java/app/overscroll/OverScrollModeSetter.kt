/*
 * Sets the overscroll effect of a dialog's list from what is visible. An empty or unmeasured list
 * gets no overscroll. A list whose last and first items are both fully visible also gets none.
 * Every other case uses OVER_SCROLL_IF_CONTENT_SCROLLS. Because the object implements the function
 * type, it can be passed wherever a (DialogRecyclerView) -> Unit is expected.
 */
package app.overscroll

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

object OverScrollModeSetter : (DialogRecyclerView) -> Unit {

    override fun invoke(view: DialogRecyclerView) {
        // A zero measured height means the list has not been laid out yet, so positions cannot be
        // judged and overscroll is switched off.
        val hasChildren = view.childCount != 0 && view.measuredHeight != 0

        if (!hasChildren) {
            view.overScrollMode = View.OVER_SCROLL_NEVER
            return
        }

        // Children exist here, so an adapter is expected; a missing adapter throws.
        val adapter = view.adapter!!
        val layoutManager = view.layoutManager

        // Check if we've scrolled to the end
        val endReached = when (layoutManager) {
            is LinearLayoutManager -> {
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // With 10 items, a last fully visible position of 9 means the end is reached. The
                // NO_POSITION result (-1) when nothing is fully visible never matches.
                lastVisibleItemPosition == adapter.itemCount - 1
            }

            is GridLayoutManager -> {
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                lastVisibleItemPosition == adapter.itemCount - 1
            }

            else -> false
        }

        // Any other layout manager falls through as not at the end, so it keeps overscroll
        // whenever content scrolls.
        if (!endReached) {
            view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            return
        }

        // Check if we've reached the start
        val startReached = when (layoutManager) {
            is LinearLayoutManager -> {
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Position 0 must be fully visible, so a first row that is only partly shown still
                // counts as scrollable.
                firstVisibleItemPosition == 0
            }

            is GridLayoutManager -> {
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                firstVisibleItemPosition == 0
            }

            else -> false
        }

        // Everything fits on screen: no overscroll needed
        view.overScrollMode =
            if (startReached)
                View.OVER_SCROLL_NEVER
            else
                View.OVER_SCROLL_IF_CONTENT_SCROLLS
    }
}
