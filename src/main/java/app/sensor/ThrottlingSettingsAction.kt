package app.sensor

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * Opens the developer options, where scan throttling is turned off, or the settings when developer
 * mode is off.
 */
class ThrottlingSettingsAction(private val fragment: Fragment, private val developerMode: Boolean) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(if (developerMode) Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS else Settings.ACTION_SETTINGS))
    }
}
