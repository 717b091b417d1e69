/*
 * Shares one AnimatorListenerAdapter among many animations, with kind choosing how start, cancel
 * and end events act on target. Kinds 3 and 10 react to both cancel and end, and kind 3 also
 * reacts to start. Kind 11 retints on start, and the default branch retints on end. Any other
 * pairing of kind and event falls back to the adapter's empty methods.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.camera.AnimationController
import app.chip.TintCallback
import app.effects.RepeatingAnimation
import app.graphics.AnimatedDrawable
import app.motion.AnimationHooks
import app.slide.SlideBehavior
import app.tint.TintHelper
import app.transition.TransitionRunner
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior

// One listener serving several animations; kind selects what happens on each event.
class AnimatorActionListener(val kind: Int, val target: Any?) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        when(kind) {
            3 -> (target as AnimationHooks).onCancel()
            // Kind 10 clears r0 and e0 the same way on cancel as on end, so both ways of stopping
            // leave the layout in one state.
            10 -> {val actionBarToolbar = target as ActionBarOverlayLayout
                    actionBarToolbar.r0 = null
                    actionBarToolbar.e0 = false
            }
            else -> super.onAnimationCancel(animation)
        }
    }
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            3 -> (target as AnimationHooks).onStart(animation)
            11 -> {val button: AnimatedDrawable = target as AnimatedDrawable
                // Iterates over a snapshot of callbacks, so changes to the list during tinting do
                // not affect this loop. Each owner with a non-null tintList applies the colour for
                // its current drawable state, or the list's default colour.
                val it = ArrayList(button.callbacks).iterator()
                while (it.hasNext()) {
                    val itemView = (it.next() as TintCallback).owner
                    val tintList: ColorStateList? = itemView.tintList
                    if (tintList != null) {
                        TintHelper.setTint(button, tintList.getColorForState(itemView.drawableState, tintList.getDefaultColor()))
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
    final override fun onAnimationEnd(animation: Animator) {
        when(kind) {
            0 -> (target as HideBottomViewOnScrollBehavior<*>).h = null
            // Kind 1 calls L with 5, then requests layout on the view held in U, but only when U
            // and its referent are both non-null.
            1 -> {val behavior: BottomSheetBehavior<*> = target as BottomSheetBehavior<*>
                behavior.L(5)
                val weakView = behavior.U
                if (weakView != null && weakView.get() != null) {
                    (behavior.U.get() as View).requestLayout()
                }
            }
            // kind 2 moved to app.swipe.EndActionListener
            3 -> (target as AnimationHooks).onEnd()
            // Clears the controller's animator only when it is the animation that ended, so a
            // newer animator assigned meanwhile is kept.
            4 -> {val controller = target as AnimationController
                val set = controller.animator as ValueAnimator?
                if (set === animation) {
                    controller.animator = null
                }
            }
            5 -> {val behavior: SlideBehavior = target as SlideBehavior
                behavior.view.setTranslationY(0.0f)
                behavior.setOffset(0.0f)
            }
            // Follows the same pattern as kind 1: w(5), then a layout request guarded by null
            // checks on p and its referent.
            6 -> {val behavior: SideSheetBehavior<*> = target as SideSheetBehavior<*>
                behavior.w(5)
                val weakView = behavior.p
                if (weakView != null && weakView.get() != null) {
                    (behavior.p.get() as View).requestLayout()
                }
            }
            // Resets the handler and restarts its animator, so each end begins another run.
            7 -> {val handler = target as RepeatingAnimation
                handler.reset()
                handler.animator.start()
            }
            8 -> (target as ExpandableTransformationBehavior).b = null
            // Removes this listener after finishing, so later runs of the same animator do not
            // call finish again.
            9 -> {(target as TransitionRunner).finish()
                animation.removeListener(this)
            }
            10 -> {val actionBarToolbar = target as ActionBarOverlayLayout
                actionBarToolbar.r0 = null
                actionBarToolbar.e0 = false
            }
            else ->{val button = target as AnimatedDrawable
                val it = ArrayList(button.callbacks).iterator()
                while (it.hasNext()) {
                    val itemView = (it.next() as TintCallback).owner
                    val tintList: ColorStateList? = itemView.tintList
                    if (tintList != null) {
                        TintHelper.setTintList(button, tintList)
                    }

                }
            }
        }
    }
}
