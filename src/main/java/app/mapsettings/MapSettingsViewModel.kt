/*
 * Holds the settings being edited and turns screen events into loads and saves. LoadSettings reads
 * the store on the calling thread and posts either the settings or a retrieval error. Each change
 * event replaces one field in mapSettings, marks it changed and queues a save of that snapshot.
 * Saves run one at a time on a single-thread slice of the IO dispatcher, and their failures are
 * posted as save errors.
 */
package app.mapsettings

import app.util3.UiEvent
import model.MapSettings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MapSettingsViewModel @Inject constructor(
    val settingsLoader: MapSettingsStore,
    val settingsSaver: MapSettingsStore
) : ViewModel() {

    /**
     * Must be set by LoadSettings before any change event, or reading it throws; the fragment's
     * bound flag keeps listeners from sending changes before a load succeeds.
     */
    lateinit var mapSettings: MapSettings
    lateinit var initialMapSettings: MapSettings

    val loadingState = MutableLiveData<Boolean>()
    val stateLiveData = MutableLiveData<MapSettingsState>()
    private val saveDispatcher = Dispatchers.IO.limitedParallelism(1)

    fun onEvent(event: UiEvent) {
        when {
            event is WifiEnabledChanged -> {
                // Each change saves the whole snapshot, e.g. turning Wi-Fi off with BLE on saves
                // wifiEnabled false, bleEnabled true and changed true.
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
                // postValue is used on every path, so these values reach observers on the main
                // thread after this method returns.
                loading.postValue(true)
                try {
                    mapSettings = settingsLoader.load()
                    initialMapSettings = mapSettings
                    state.postValue(GetSettingsState(mapSettings))
                } catch (e: Exception) {
                    // On failure mapSettings stays unset, so no change event may follow; the
                    // fragment never sets bound in this case.
                    state.postValue(MapSettingsError(reason = ErrorReason.RETRIEVAL))
                } finally {
                    loading.postValue(false)
                }
            }
        }
    }

    fun saveSettings(settings: MapSettings) {
        // On failure, SAVE is reported but mapSettings keeps the values that were not saved.
        // One save at a time, in order: a radio check reports several changes at once, and an
        // earlier one saved last would undo the later ones.
        viewModelScope.launch(saveDispatcher) {
            try {
                // settings is the snapshot taken when the change happened, so a later change
                // cannot alter what this save writes.
                settingsSaver.save(settings)
            } catch (e: Exception) {
                stateLiveData.postValue(MapSettingsError(reason = ErrorReason.SAVE))
            }
        }
    }
}
