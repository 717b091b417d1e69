/*
 * Turns a radio selection into a MapTypeChanged event once the fragment has shown loaded settings;
 * selections made before that are ignored.
 */
package app.mapsettings

import com.esri.bralerio.R
import app.survey.RecorderDataType

import android.widget.RadioGroup

class MapTypeListener(private val fragment: MapSettingsFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (fragment.bound) {
            // Any other id, including none, maps to BLE.
            val recorderDataType = when (checkedId) {
                R.id.rdoBLE -> RecorderDataType.BLE
                R.id.rdoWifi -> RecorderDataType.WIFI
                else -> RecorderDataType.BLE
            }
            fragment.viewModel.onEvent(MapTypeChanged(recorderDataType))
        }
    }
}
