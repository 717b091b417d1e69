/*
 * Captures the generic map type Gson needs to read and write stored settings.
 */
package app.mapsettings

import model.MapSettings

import com.google.gson.reflect.TypeToken

class MapSettingsType : TypeToken<Map<String, MapSettings>>()
