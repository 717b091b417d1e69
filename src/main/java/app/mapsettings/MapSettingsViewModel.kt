package app.mapsettings

import common.UiEvent
import model.MapSettings
import settings.MapSettingsRepository

import androidx.lifecycle.O_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MapSettingsViewModel @Inject constructor(
    val settingsLoader: MapSettingsRepository,
    val settingsSaver: MapSettingsRepository
) : ViewModel() {

    /**
     * Set only by a successful load; a change event before that throws on access.
     */
    lateinit var mapSettings: MapSettings
    var lastSettings: MapSettings? = null

    val loadingState = O_2<Boolean>()
    val stateLiveData = O_2<MapSettingsState>()

    fun onEvent(event: UiEvent) {
        when {
            event is WifiEnabledChanged -> {
                // Each change sets changed and saves the whole object at once, with no batching.
                mapSettings = mapSettings.copy(wifiEnabled = event.enabled, changed = true)
                saveSettings(mapSettings)
            }
            event is BleEnabledChanged -> {
                mapSettings = mapSettings.copy(bleEnabled = event.enabled, changed = true)
                saveSettings(mapSettings)
            }
            event is MapTypeChanged -> {
                mapSettings = mapSettings.copy(dataType = event.dataType, changed = true)
                saveSettings(mapSettings)
            }
            event is LoadSettings -> {
                val state = stateLiveData
                val loading = loadingState
                // load() runs on the caller's thread, unlike saves, which go to Dispatchers.IO.
                loading.l(true)
                try {
                    mapSettings = settingsLoader.load()
                    lastSettings = mapSettings
                    state.l(GetSettingsState(mapSettings))
                } catch (e: Exception) {
                    state.l(MapSettingsError(reason = ErrorReason.RETRIEVAL))
                } finally {
                    // Cleared on success and failure alike.
                    loading.l(false)
                }
            }
        }
    }

    fun saveSettings(settings: MapSettings) {
        // On failure, SAVE is reported but mapSettings keeps the values that were not saved.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                settingsSaver.save(settings)
            } catch (e: Exception) {
                stateLiveData.l(MapSettingsError(reason = ErrorReason.SAVE))
            }
        }
    }
}
