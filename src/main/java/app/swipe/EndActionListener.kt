package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

// Runs the given action, if any, once the animation ends.
class EndActionListener(val target: Any?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        (target as (() -> Unit)?)?.invoke()
    }
}
