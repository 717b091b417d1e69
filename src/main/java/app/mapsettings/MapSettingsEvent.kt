/*
 * The map settings screen's UI events: a load request and three setting changes.
 */
package app.mapsettings

import app.survey.RecorderDataType
import app.util3.UiEvent

object LoadSettings : UiEvent

data class WifiEnabledChanged(val enabled: Boolean) : UiEvent

data class BleEnabledChanged(val enabled: Boolean) : UiEvent

data class MapTypeChanged(val dataType: RecorderDataType) : UiEvent
