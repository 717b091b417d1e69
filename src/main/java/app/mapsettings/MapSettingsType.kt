package app.mapsettings

import model.MapSettings

/**
 * Fixes the type argument as a map from string keys to MapSettings.
 */
class MapSettingsType : I5.a_2<Map<String, MapSettings>>()
