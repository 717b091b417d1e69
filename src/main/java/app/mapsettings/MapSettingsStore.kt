/*
 * Keeps map settings in private shared preferences as one JSON map from a key to its settings, so
 * settings for different cachedKey values live side by side. Load and save each parse the whole
 * map with Gson, using MapSettingsType to keep the generic type. Save rewrites the map with only
 * the current key's entry replaced.
 */
package app.mapsettings

import model.MapSettings
import app.survey.RecorderDataType

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import java.lang.reflect.Type

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapSettingsStore @Inject constructor(@ApplicationContext context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("map_settings", Context.MODE_PRIVATE)
    val gson = Gson()
    val settingsType: Type = MapSettingsType().type

    /**
     * Selects the entry that both load and save use.
     */
    var cachedKey = String()

    val defaultSettings: MapSettings =
        MapSettings(
            wifiEnabled = true,
            bleEnabled = true,
            dataType = RecorderDataType.BLE,
            changed = false
        )

    /**
     * The settings saved under cachedKey, or the defaults when none are saved.
     */
    fun load(): MapSettings {
        val json = prefs.getString("key_settings_map", null) ?: return defaultSettings
        // Malformed stored JSON makes Gson throw here, which the view model reports as a retrieval
        // error.
        val saved: Map<String, MapSettings> = gson.fromJson(json, settingsType)
        return saved[cachedKey] ?: defaultSettings
    }

    /**
     * Saves the settings under cachedKey, keeping those of the other keys.
     */
    fun save(settings: MapSettings) {
        val json = prefs.getString("key_settings_map", null)
        val saved = HashMap<String, MapSettings>()
        // Reads the stored map first so entries of other keys survive; a parse failure throws
        // before anything is written.
        if (json != null) saved.putAll(gson.fromJson<Map<String, MapSettings>>(json, settingsType))
        saved[cachedKey] = settings
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a failed disk write never reaches the caller.
        prefs.edit().putString("key_settings_map", gson.toJson(saved, settingsType)).apply()
    }
}
