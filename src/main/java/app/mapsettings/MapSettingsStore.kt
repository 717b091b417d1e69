package app.mapsettings

import model.MapSettings
import app.survey.RecorderDataType

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapSettingsStore @Inject constructor(@ApplicationContext context: Context) {
    /**
     * MODE_PRIVATE keeps the map_settings file readable only by this app.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences("map_settings", Context.MODE_PRIVATE)
    val gson = B5.m_2()
    val settingsType: Type = MapSettingsType().b

    var cachedKey = String()

    /**
     * Both scan toggles on, BLE as the recorder type, changed cleared.
     */
    val defaultSettings: MapSettings =
        MapSettings(
            wifiEnabled = true,
            bleEnabled = true,
            dataType = RecorderDataType.BLE,
            changed = false
        )
}
