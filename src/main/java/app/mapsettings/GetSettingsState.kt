/*
 * Carries loaded map settings as the state the settings screen shows.
 */
package app.mapsettings

import model.MapSettings

data class GetSettingsState(val settings: MapSettings) : MapSettingsState()
