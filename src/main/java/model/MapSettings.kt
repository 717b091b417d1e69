package model

import app.survey.RecorderDataType

/**
 * The map settings one store key holds: the two scan toggles, the recorder data type, whether the
 * user changed them, and path snapping.
 */
data class MapSettings(
    val wifiEnabled: Boolean,
    val bleEnabled: Boolean,
    val dataType: RecorderDataType,
    val changed: Boolean,
    val pathSnapping: Boolean = false
)
