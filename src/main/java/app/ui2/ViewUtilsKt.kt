/*
 * View and Supplier extensions: one converts dp to pixels using the view's display density, and
 * the other returns the supplier's own result regardless of value.
 */
package app.ui2

import android.util.TypedValue
import android.view.View
import app.supplier.Supplier
import app.tag.Tag

fun View.dpToPixels(dp: Int): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    )
}

fun Supplier.invokeFunction(value: Tag): Any? {
    return this()
}
