package app.ui.util

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.color.ColorResolver
import app.context.ContextHolder

/**
 * Updates the top and bottom padding of a view, keeping its current left and right padding.
 * Padding is only applied when it differs from the current values.
 */
fun View?.updatePadding(
    top: Int = this?.paddingTop ?: 0,
    bottom: Int = this?.paddingBottom ?: 0
) {
    // Left and right are read from the view so only top and bottom change. A null receiver falls
    // through to 0, but then nothing is applied.
    val updatedLeft = this?.paddingLeft ?: 0
    val updatedRight = this?.paddingRight ?: 0

    // Left and right always equal the current values, so only a top or bottom change leads to
    // setPadding.
    if (this != null && (updatedLeft != paddingLeft ||
            top != paddingTop ||
            updatedRight != paddingRight ||
            bottom != paddingBottom)
    ) {
        setPadding(updatedLeft, top, updatedRight, bottom)
    }
}

/**
 * Retrieves a dimension resource as pixel size.
 */
fun View.dimenPx(resId: Int): Int {
    return context.resources.getDimensionPixelSize(resId)
}

/**
 * Sets the text color resolved from a theme attribute, if a view and an attribute are given.
 */
fun TextView?.setThemeTextColor(context: Context, themeAttrRes: Int?) {
    if (this != null && themeAttrRes != null) {
        val textColor = resolveColor(context, themeAttrRes = themeAttrRes)
        // Transparent means the attribute gave no usable color, so the current text color is kept.
        if (textColor != Color.TRANSPARENT) {
            setTextColor(textColor)
        }
    }
}

/**
 * Resolves a color from a theme attribute, with optional fallback, or else from a color resource.
 */
fun resolveColor(context: Context, @ColorRes colorRes: Int? = null, @AttrRes themeAttrRes: Int? = null, fallback: (() -> Int)? = null): Int {
    return if (themeAttrRes != null) {
        val typedArray = context.theme.obtainStyledAttributes(intArrayOf(themeAttrRes))
        try {
            // A theme color that is exactly transparent counts as missing. The fallback is used if
            // given, and otherwise transparent is returned.
            typedArray.getColor(0, Color.TRANSPARENT)
                .takeIf { it != Color.TRANSPARENT } ?: fallback?.invoke() ?: Color.TRANSPARENT
        } finally {
            // Recycled in finally, so the TypedArray is released even if getColor or the fallback
            // throws.
            typedArray.recycle()
        }
    } else {
        ColorResolver.resolve(context, colorRes ?: 0)
    }
}

/**
 * Resolves text from a resource ID or a fallback resource ID; returns null when neither is set.
 */
fun ContextHolder.resolveText(@StringRes primaryResId: Int?, @StringRes fallbackResId: Int? = null): CharSequence? {
    // A primary ID of 0 is non-null, so the fallback is skipped and null is returned.
    val resourceId = primaryResId ?: fallbackResId ?: 0
    return if (resourceId != 0) {
        context.resources.getText(resourceId)
    } else {
        null
    }
}
