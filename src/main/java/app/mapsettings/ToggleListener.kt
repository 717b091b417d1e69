/*
 * Forwards one switch's new state as a BLE or Wi-Fi change event, chosen by the ble flag, only
 * after loaded settings are shown.
 */
package app.mapsettings

import android.widget.CompoundButton

class ToggleListener(
    private val fragment: MapSettingsFragment,
    private val ble: Boolean
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (fragment.bound) {
            fragment.viewModel.onEvent(
                if (ble) BleEnabledChanged(isChecked) else WifiEnabledChanged(isChecked)
            )
        }
    }
}
