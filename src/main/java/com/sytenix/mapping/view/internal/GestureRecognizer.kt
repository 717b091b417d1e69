package com.sytenix.mapping.view.internal

import android.view.MotionEvent

/**
 * A recognizer of one kind of gesture; the touch listener passes it every touch event in turn.
 */
internal interface GestureRecognizer {
  fun onTouch(event: MotionEvent)
}
