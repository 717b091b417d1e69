package app.beacon.ui

import android.view.View
import app.widget.DropdownToggle
import app.widget.IconToggle
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Focus-change listener shared by several views.
 *
 * [kind] selects the behaviour; [target] is cast to the matching type on each focus change.
 * Kind 0 is built as the lambda of BeaconFragment.attachFocusListeners; kinds 1-2 name the absent
 * app.widget.IconToggle and DropdownToggle, so this class stays out of the build.
 */
class FocusChangeListener(
    private val kind: Int,
    private val target: Any
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (kind) {
            // Only gaining focus expands the sheet. Losing focus leaves it as it is.
            0 -> { // expand the bottom sheet when focused
                val frag = target as BeaconFragment
                if (hasFocus) {
                    frag.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            1 -> {
                val acv = target as IconToggle
                // The current state is reapplied on gaining and losing focus alike.
                acv.applyState(acv.currentState())
            }

            else -> {
                val imgBtn = target as DropdownToggle
                imgBtn.hasFocus = hasFocus
                imgBtn.refreshDrawable()
                // On losing focus the state is set to false and the touch flag cleared, so
                // TouchListener starts the next touch fresh.
                if (!hasFocus) {
                    imgBtn.applyState(false)
                    imgBtn.isTouchActive = false
                }
            }
        }
    }
}
