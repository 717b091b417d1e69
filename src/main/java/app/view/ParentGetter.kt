/*
 * Function object that steps from a ViewParent to the parent above it.
 */
package app.view

import android.view.ViewParent

object ParentGetter : (ViewParent) -> ViewParent? {
    override fun invoke(p1: ViewParent): ViewParent? {
        return p1.parent
    }
}
