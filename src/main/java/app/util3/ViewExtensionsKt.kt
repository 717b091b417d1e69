/*
 * stopAnimations visits this view and every descendant. For each entry in the view's tag-stored
 * J1.a_2, from last to first, it calls a() on field s when set, clears s and requests a layout.
 * getViewInfo creates and stores that object on first access.
 */
package app.util3

import android.view.View
import androidx.core.view.allViews

public fun View.stopAnimations() {
    for (view in allViews) {
        val viewInfo = view.getViewInfo().a
        for (itemIndex in viewInfo.lastIndex downTo 0) {
            val stopAnimation = (viewInfo.get(itemIndex) as L0.F0).a
            val animation = stopAnimation.s
            if (animation != null) {
                animation.a()
            }
            stopAnimation.s = null
            stopAnimation.requestLayout()
        }
    }
}

public fun View.getViewInfo(): J1.a_2 {
    var viewInfo = getTag(2131231216) as J1.a_2?

    if (viewInfo == null) {
        viewInfo = J1.a_2()
        setTag(
            2131231216,
            viewInfo,
        )
    }

    return viewInfo
}
