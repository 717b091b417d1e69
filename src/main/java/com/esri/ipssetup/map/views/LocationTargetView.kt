package com.esri.ipssetup.map.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.sytenix.mapping.view.DoubleXY

/**
 * The crosshair over the map that marks where a path point is placed; verticalOffset moves it
 * off the view's centre.
 */
class LocationTargetView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 4f }

    var verticalOffset = 0f
        set(value) {
            field = value
            invalidate()
        }

    /** The crosshair's centre in screen coordinates, for the map's screenToLocation. */
    val centerPoint get() = DoubleXY(x + width / 2.0, y + height / 2.0 + verticalOffset)

    override fun onDraw(canvas: Canvas) {
        val x = width / 2f
        val y = height / 2f + verticalOffset
        canvas.drawLine(x - 24f, y, x + 24f, y, paint)
        canvas.drawLine(x, y - 24f, x, y + 24f, paint)
    }
}
