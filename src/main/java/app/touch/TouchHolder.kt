package app.touch

import android.view.MotionEvent
import app.gesture.GestureState
import app.host.ViewHost

/**
 * Holds the touch handling state of a hosted view.
 */
class TouchHolder : ViewHost {

    /**
     * Must be assigned before its first read, or the read throws.
     */
    lateinit var onTouchEvent: (MotionEvent) -> Boolean

    var gestureState: GestureState? = null
    var touchActive = false

    val touchTracker = TouchTracker(this)
}
