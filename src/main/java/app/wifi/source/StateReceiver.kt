package app.wifi.source

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.settings.HomeFragment

/**
 * Hears Bluetooth, location and Wi-Fi state changes; kind 4 has the profile menu check its sensors
 * again.
 */
class StateReceiver(private val kind: Int, private val owner: Any) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val fragment = owner as HomeFragment
        fragment.viewModel.checkSensorsAndRun(fragment.requireContext(), null)
    }
}
