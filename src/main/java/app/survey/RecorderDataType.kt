package app.survey

import android.content.res.Resources
import com.esri.bralerio.R

/**
 * The radio data a recording collects.
 */
enum class RecorderDataType(val nameRes: Int) {
    BLE(R.string.data_type_ble),
    WIFI(R.string.data_type_wifi),
    QUALITY(R.string.data_type_quality);

    companion object {
        /** The data type's label as the bottom view shows it. */
        fun labelFor(resources: Resources, nameRes: Int): String = resources.getString(nameRes)
    }
}
