package app.beacon.ui

import android.view.View
import app.util3.hideKeyboard

/**
 * Hides the keyboard and clears the focus in the beacon info section when the bottom sheet scrolls.
 */
class BottomSheetScrollListener(
    private val host: BeaconFragment
) : View.OnScrollChangeListener {

    /**
     * Runs on every scroll step, so the keyboard stays hidden while the sheet moves.
     */
    override fun onScrollChange(v: View?, x: Int, y: Int, oldX: Int, oldY: Int) {
        with(host.binding) {
            beaconInfoBottomSheet.hideKeyboard()
            BeaconFragment.clearFocusRecursively(beaconInfoSection)
        }
    }
}
