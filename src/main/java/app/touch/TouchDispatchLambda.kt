/*
 * Adapts one held view container into a single-argument function whose behaviour is fixed by
 * `mode`. Mode 0 routes motion events to the container and returns the dispatch result. Other
 * modes expect a ViewHolder, queue a DispatchAction when that holder is a LayoutTarget, and then
 * always clear the container's children.
 */
package app.touch

import android.view.MotionEvent
import app.interop.InteropContainer
import app.interop.InteropViewHolder
import app.layout.LayoutTarget
import app.layout.DispatchAction
import app.layout.ViewHolder
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 forwards a [MotionEvent] to the held view. Any other mode queues a
 * [DispatchAction] on the given [LayoutTarget] and removes the held view's children.
 */
class TouchDispatchLambda(viewHolder: InteropViewHolder, val mode: Int)
    : Lambda<Any?>(1),
    (Any?) -> Any? {

    val viewHolder: InteropContainer = viewHolder

    override fun invoke(src: Any?): Any? {
        return if (mode == 0) {
            src as MotionEvent
            val action = src.getActionMasked()
            // Masked actions 0–6, ACTION_DOWN through ACTION_POINTER_UP, are touch events.
            // Anything else, such as hover move (7) or scroll (8), goes to generic dispatch.
            if (action != 0 && action != 1 && action != 2 && action != 3 && action != 4 && action != 5 && action != 6) {
                viewHolder.dispatchGenericMotionEvent(src)
            }  else {
                viewHolder.dispatchTouchEvent(src)
            }
        } else {
            src as ViewHolder
            if (src is LayoutTarget) {
                val item = DispatchAction(src, 4, viewHolder as InteropViewHolder)
                val targetItem = src.pendingActions
                // The action is added only if the list holds no equal entry, so repeated calls do
                // not queue duplicates.
                if (!targetItem.contains(item)) {
                    targetItem.add(item)
                }
            }
            viewHolder.removeAllViewsInLayout()
        }
    }
}
