/*
 * Applies a settings value to a BeaconFragment once its lifecycle owner is resumed. Case 0 sets
 * the view model's enabled flag, and any other case formats the value into the station name text.
 */
package app.beacon.ui

import androidx.lifecycle.LifecycleOwner
import com.esri.bralerio.R
import app.util3.runWhenResumed

class SettingsLifecycleBinding(
    private val caseIndex: Int,
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: BeaconFragment,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            // p1 must be a Boolean here and a String in the other case.
            0 -> runWhenResumed(lifecycleOwner) { fragment.viewModel.isEnabled = p1 as Boolean }
            else ->
                runWhenResumed(lifecycleOwner) {
                    fragment.binding.stationNameText
                        .setText(fragment.getString(
                            R.string.settings_station_name_text,
                            p1 as String
                        ))
                }
        }
    }
}
