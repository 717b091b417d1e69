package app.beacon.ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import app.widget.DropdownToggle

/**
 * Touch listener shared by an [AutoCompleteTextView] and a [DropdownToggle].
 *
 * [kind] selects the behaviour; [target] is cast to the matching type when touched.
 */
@SuppressLint("ClickableViewAccessibility")
class TouchListener(
    private val kind: Int,
    private val target: Any
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> { // show the dropdown when the touch is released
                val acv = target as AutoCompleteTextView
                if (event.action == MotionEvent.ACTION_UP && !acv.isPopupShowing) {
                    acv.showDropDown()
                }
                // Called for every touch event, not only on release.
                acv.performClick()
            }

            else -> {
                val btn = target as DropdownToggle
                if (event.action == MotionEvent.ACTION_UP) {
                    // The touch state only carries over from a touch within the last 300 ms.
                    val elapsedTime = System.currentTimeMillis() - btn.lastTouchTime
                    // A touch 250 ms after the last keeps isTouchActive. One after 400 ms, or with
                    // a negative gap from a clock change, clears it before the drawable update.
                    if (!(elapsedTime in 0..300)) {
                        btn.isTouchActive = false
                    }
                    btn.updateDrawable()
                    // After the update the toggle counts as touched and the 300 ms window
                    // restarts.
                    btn.isTouchActive = true
                    btn.lastTouchTime = System.currentTimeMillis()
                }
            }
        }
        // Returning false lets the view's own touch handling still run.
        return false
    }
}
