/*
 * Holds the survey map's state: the map controller, the loaded paths, the chosen path and the
 * derived visibility flags. Every selected-floor emission runs SurveyPathsLoader.load in
 * viewModelScope, which filters and groups the paths and posts them through surveyPathsUpdate.
 * canSwitch and bottomSheetVisible are MediatorLiveData that SurveyStateObserver recomputes
 * whenever one of their sources emits.
 */
package app.survey.map

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.melriria.MelriRiaController
import app.melriria.SheetState
import app.survey.MapViewpointController
import dagger.hilt.android.lifecycle.HiltViewModel
import ips.model.SurveyPath
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.mapsettings.MapSettingsStore

@HiltViewModel
class SurveyMapViewModel @Inject constructor(
    val mapRepository: MapViewpointController,
    val pathRepository: MapSettingsStore
) : ViewModel() {

    /**
     * Paths visible on the current floor, set by SurveyPathsLoader; selectSurveyPath looks ids up
     * here.
     */
    var surveyPaths: List<SurveyPath>? = null

    val loading = MutableLiveData<Boolean>()
    val surveyPathsUpdate = MutableLiveData<SurveyPathsUpdate>()
    val selectedPath = MutableLiveData<SurveyPath>()
    val mapState = MelriRiaController(viewModelScope)
    /**
     * The selected floor mapped to its key, or null when no floor is selected.
     */
    val visibleSurveyPaths = mapState.selectedFloor.asLiveData().map{ PathSelectionMapper(it) }
    val canSwitch = MediatorLiveData<Boolean>()
    val bottomSheetVisible = MediatorLiveData<Boolean>()

    init {
        // Requires positionProvider to be set at construction; the !! throws otherwise.
        mapState.floorListAdapter = mapRepository.positionProvider!!.floorManager
        val floor = mapRepository.positionProvider?.floor
        mapState.selectedFloor.value = floor
        mapState.selectedFloor.onEach(SurveyPathsLoader(this)::load).launchIn(viewModelScope)
        // canSwitch follows isPanelVisible, while bottomSheetVisible below is true only while the
        // picker is EXPANDED.
        canSwitch.addSource(mapState.stateHolder.selectedFacilityName.asLiveData(), SurveyStateObserver(canSwitch, this, 2))
        canSwitch.addSource(mapState.stateHolder.floors.asLiveData(), SurveyStateObserver(canSwitch, this, 3))
        canSwitch.addSource(mapState.pickerMode.asLiveData(), SurveyStateObserver(canSwitch, this, 4))


        bottomSheetVisible.addSource(
            mapState.pickerMode.asLiveData(), SurveyStateObserver(bottomSheetVisible, this, 0)
        )
        bottomSheetVisible.addSource(mapState.stateHolder.floors.asLiveData(), SurveyStateObserver(bottomSheetVisible, this, 1))
    }

    fun selectSurveyPath(id: Int) {
        // Unknown ids and the id that is already selected are ignored; a new match is stored in
        // the repository first and then published.
        val match = surveyPaths?.firstOrNull { it.id == id } ?: return
        if (match.id == mapRepository.indoorsStatus?.id) return
        mapRepository.indoorsStatus = match
        selectedPath.value = match
    }

    companion object {
        fun isPanelVisible(s: SurveyMapViewModel): Boolean {
            // With no facility name there is no panel; otherwise the picker must not be HIDDEN and
            // a floor list adapter must exist.
            return if (s.mapState.stateHolder.selectedFacilityName.value == null) false
            else s.mapState.pickerMode.value != SheetState.HIDDEN && s.mapState.floorListAdapter != null
        }
    }
}
