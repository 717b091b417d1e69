package app.sensor

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Opens the settings page that fixes a sensor: 0 location, 2 Bluetooth, 3 Wi-Fi, and 1 and 4 the
 * app's own page, where permissions are granted.
 */
class SensorSettingsAction(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            2 -> fragment.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
            3 -> fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            else -> SensorUiHelper.openAppSettings(fragment)
        }
    }
}
