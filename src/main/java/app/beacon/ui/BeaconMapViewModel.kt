/*
 * Backs a beacon placement screen on a map: it loads the beacon service feature table, indexes
 * stored beacons by MAC address and by beacon id, and creates, moves, updates and deletes beacon
 * features. saveBeacon first checks that the selected feature lies inside the current floor's
 * extent, then validates the form input and rejects ids or MAC addresses already in the indexes.
 * After that it builds an attribute map and hands it to saveBeaconFeature in viewModelScope.
 * onEvent routes UI events either to that check or to routine objects that receive this view model
 * and work on its internal fields. featureTable and beaconFeatureFieldNames are lateinit, so both
 * must be assigned before queryBeacons, createBeacon, addBeacon, updateBeacon,
 * persistFeatureUpdate or saveBeacon run.
 */
package app.beacon.ui

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.beacon.BeaconFeatureFields
import app.floors.Floor2 as Floor
import app.main.deleteFeature
import app.melriria.MelriRiaController
import app.melriria.SheetState
import app.main.ConnectionState
import app.main.ConnectionType
import app.main.Failure
import app.main.PositioningResult
import app.main.Success
import app.map.BeaconVisibility
import app.map.MapLayerFinder
import app.sensor2.FunctionObserverAdapter
import app.survey.MapViewpointController
import app.util3.UiEvent
import com.esri.bralerio.R
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.Feature
import com.sytenix.data.QueryFeatureFields
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Point
import com.sytenix.mapping.view.MapView
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Instant
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Five constructor parameters share the type BeaconVisibility and are used only through their
 * beaconRepository. selectionHolder supplies the selected feature, featureSelection is cleared in
 * onCleared, creationHolder records created features, updateHolder records updated ones, and
 * layerHolder supplies the feature layer.
 */
@HiltViewModel
class BeaconMapViewModel @Inject constructor(
    @JvmField internal val mapRepository: MapViewpointController,
    internal val selectionHolder: BeaconVisibility,
    internal val featureSelection: BeaconVisibility,
    private val creationHolder: BeaconVisibility,
    private val updateHolder: BeaconVisibility,
    internal val layerHolder: BeaconVisibility,
    private val mapViewHelper: MapLayerFinder
) : ViewModel() {

    /**
     * The feature being placed or edited. It is set after a successful add or update and cleared
     * after a delete or a failed add; saveBeacon and SaveRequested read it.
     */
    internal var selectedFeature: ArcGISFeature? = null
    /**
     * Assigned only by loadFeatureTable once the layer's table has loaded; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var featureTable: ServiceFeatureTable
    /**
     * Only its key's levelId is used, written into the feature by persistFeatureUpdate.
     */
    internal var scanResult: Floor? = null
    /**
     * Written as the feature's geometry by persistFeatureUpdate, even when null.
     */
    internal var geometry: Geometry? = null


    /**
     * Recomputed from editMode on every read, so it follows later changes to editMode.
     */
    private val isEditMode get() = editMode == MapMode.EDIT
    internal var hasMacAddressField = false
    internal lateinit var beaconFeatureFieldNames: BeaconFeatureFields
    /**
     * Stays false until queryBeacons finishes a query; until then saveBeacon answers with
     * duplicateAssets instead of saving.
     */
    private var canSave = false

    /** The form's input views by field alias, registered as the form is built. */
    val inputViews = mutableMapOf<String, View>()

    /**
     * Carries error and confirmation events to the view. The events built in loadFeatureTable
     * reset it to null through their callback.
     */
    internal val messages = MutableLiveData<Any?>()
    val errorMessageView: LiveData<Any?> = messages

    /**
     * createBeacon appends one CREATE action per call. Whether this list is non-empty becomes the
     * first flag of the validation state.
     */
    internal val pendingEdits = mutableListOf<BeaconDeploymentAction>()
    /**
     * Cleared by createBeacon. Whether it is non-empty becomes the second flag of the validation
     * state.
     */
    internal val pendingFeatures = mutableListOf<BeaconDeploymentAction>()

    /**
     * Starts with both flags false and changes only through refreshValidation.
     */
    private val _validationState = MutableLiveData(UndoRedoState(false, false))
    val validationStates: LiveData<UndoRedoState> = _validationState

    /**
     * Starts as CREATE. saveBeacon uses it to choose between create and edit checks and to decide
     * whether to keep the stored placement date.
     */
    internal var editMode = MapMode.CREATE

    /**
     * Rebuilt by queryBeacons only when the table has a field aliased "MAC Address"; otherwise it
     * keeps its previous contents, which start empty.
     */
    internal var featuresByMac: MutableMap<String, Feature> = mutableMapOf()
    /**
     * Rebuilt on every successful query, keyed by the beacon id attribute. Features whose id is
     * not a String are left out, and for two features with the same id the later one wins.
     */
    internal var featuresByName: MutableMap<String, Feature> = mutableMapOf()
    internal val isLoading = MutableLiveData<Boolean>()
    internal val connectionState = MutableLiveData(ConnectionState(ConnectionType.NONE))
    private val featureCache = mutableMapOf<String, Any?>()
    internal val showError = MutableLiveData<Any?>()
    /**
     * Starts as beaconInfo. addBeacon switches it to the saved message and deleteFeature switches
     * it back.
     */
    internal val toast = MutableLiveData(R.string.beaconInfo)
    internal var deviceInfo: String? = null
    /**
     * Built on viewModelScope, so its coroutines end when the view model is cleared.
     */
    @JvmField internal val formState = MelriRiaController(viewModelScope)
    private val _uiState = MutableLiveData<Any?>()
    /**
     * Maps each selected floor from the form through floorOfSelectionLambda. addBeacon and
     * updateBeacon copy its current value into _uiState.
     */
    val isSubmitEnabled = formState.selectedFloor.asLiveData().map(floorOfSelectionLambda)
    private val mapFeatureState = MediatorLiveData<Boolean>()
    private val formValidity = MediatorLiveData<Boolean>()

    /**
     * The !! throws a NullPointerException while the view model is being built if the map
     * repository has no position provider. mapFeatureState is recomputed whenever facility, floors
     * or picker mode emit, and formValidity whenever picker mode or floors emit.
     */
    init {
        formState.floorListAdapter = mapRepository.positionProvider!!.floorManager

        mapFeatureState.addSource(
            formState.stateHolder.facility.asLiveData(),
            FunctionObserverAdapter(6, ExpandedStateObserver(mapFeatureState, this, 2))
        )
        mapFeatureState.addSource(
            formState.stateHolder.floors.asLiveData(),
            FunctionObserverAdapter(6, ExpandedStateObserver(mapFeatureState, this, 3))
        )
        mapFeatureState.addSource(
            formState.pickerMode.asLiveData(),
            FunctionObserverAdapter(6, ExpandedStateObserver(mapFeatureState, this, 4))
        )
        formValidity.addSource(
            formState.pickerMode.asLiveData(),
            FunctionObserverAdapter(6, ExpandedStateObserver(formValidity, this, 0))
        )
        formValidity.addSource(
            formState.stateHolder.floors.asLiveData(),
            FunctionObserverAdapter(6, ExpandedStateObserver(formValidity, this, 1))
        )
    }

    /**
     * A null feature reaches the else branch and yields a Failure with a bare Throwable. On
     * success the selection is dropped and the toast reset before Success is returned.
     */
    internal suspend fun deleteFeature(feature: Feature?): PositioningResult {
        return when (val result = feature?.deleteFeature()) {
            is Success -> {
                selectedFeature = null
                toast.value = R.string.beaconInfo
                isLoading.postValue(false)
                Success(Unit)
            }
            is Failure -> {
                isLoading.postValue(false)
                Failure(result.error)
            }
            else -> Failure(Throwable())
        }
    }

    /**
     * Returns without a message when there is no layer or table. After a successful load it
     * rereads the layer's table and casts it, so a table that is not a ServiceFeatureTable throws
     * ClassCastException. A failed load posts an error whose dismiss callback clears messages.
     */
    internal suspend fun loadFeatureTable() {
        val layer = layerHolder.beaconRepository.featureLayer ?: return
        val table = layer.featureTable ?: return
        val loadResult = table.load()
        when {
            loadResult.isSuccess -> {
                val loadedTable = layer.featureTable ?: run {
                    messages.value =
                        ErrorEvent(R.string.errorBeaconTableLoadFailed, null) {
                            messages.value = null
                        }
                    return
                }
                featureTable = loadedTable as ServiceFeatureTable
            }
            loadResult.exceptionOrNull() != null ->
                messages.value =
                    ErrorEvent(R.string.errorBeaconTableLoadFailed, null) {
                        messages.value = null
                    }
        }
    }

    /**
     * Recomputed on every read from the form's current state.
     */
    internal val hasEditableFeature get() = isLocationReady()

    /**
     * True only when a facility is chosen, a floor list adapter is set and the picker sheet is not
     * HIDDEN. For example, a chosen facility with the sheet HIDDEN gives false.
     */
    private fun isLocationReady(): Boolean {
        if (formState.stateHolder.facility.value == null ||
            formState.floorListAdapter == null ||
            formState.pickerMode.value == SheetState.HIDDEN
        ) return false
        return true
    }


    /**
     * The where clause "1 = 1" matches every row, so all stored beacons are indexed.
     */
    internal suspend fun queryBeacons() {
        val queryParameters = QueryParameters().apply { whereClause = "1 = 1" }

        // If the query fails, the function returns here, leaving canSave false and both maps
        // unchanged.
        val result = featureTable.queryFeatures(queryParameters, QueryFeatureFields.LoadAll).getOrNull()
            ?: return
        val columns = result.fields.map { it.alias }
        // The column check uses the field alias, while the map keys come from the attribute named
        // in beaconFeatureFieldNames.macAddress.
        if ("MAC Address" in columns) {
            featuresByMac = result
                .filter { it.attributes[beaconFeatureFieldNames.macAddress] is String }
                .associateByTo(mutableMapOf()) { it.attributes[beaconFeatureFieldNames.macAddress] as String }
        }
        featuresByName = result
            .filter { it.attributes[beaconFeatureFieldNames.beaconId] is String }
            .associateByTo(mutableMapOf()) { it.attributes[beaconFeatureFieldNames.beaconId] as String }
        // Saving is possible once the stored beacons are known, so duplicates can be told apart.
        canSave = true
    }

    /**
     * Writes the current geometry and level into the feature, then updates the table. An exception
     * from the update is returned as Failure first; on success updateHolder records the feature.
     */
    internal suspend fun persistFeatureUpdate(feature: Feature?): PositioningResult {
        if (feature == null) return Failure(Throwable())
        feature.geometry = geometry
        // levelId becomes null when there is no scan result.
        feature.attributes[beaconFeatureFieldNames.levelId] = scanResult?.key?.levelId
        val result = featureTable.updateFeature(feature)
        result.exceptionOrNull()?.let { return Failure(it) }
        if (result.isSuccess) {
            updateHolder.beaconRepository.updatedFeature = feature
            return Success(Unit)
        }
        return Failure(Throwable())
    }

    /**
     * Zooming is delegated to mapViewHelper with the caller's zoom level.
     */
    internal suspend fun updateLocation(feature: Feature, view: MapView, zoomLevel: Double) {
        mapViewHelper.zoomToFeature(feature, view, zoomLevel)
    }

    internal suspend fun addBeacon(feature: ArcGISFeature, point: Point?, levelId: String?) {
        feature.attributes[beaconFeatureFieldNames.levelId] = levelId
        feature.geometry = point
        // Discard pending local edits before adding the new feature
        featureTable.undoLocalEdits()
        val addResult = featureTable.addFeature(feature)
        // Exactly one of the two checks is true for a Result, so only one branch runs. On success
        // the layer also selects the new feature.
        if (addResult.isSuccess) {
            selectedFeature = feature
            toast.value = R.string.savedBeaconSuccessfully
            layerHolder.beaconRepository.featureLayer?.selectFeature(feature)
            _uiState.value = isSubmitEnabled.value
        }
        if (addResult.isFailure) {
            showError.value = ShowError(R.string.failedToInsertBeacon)
            selectedFeature = null
        }
    }

    // Checks the dashed, plain hex, 0x-prefixed and h-suffixed UUID forms
    fun matchUuidFormats(input: String): List<Boolean> {
        // The patterns are compiled again on every call. Example: 32 hex digits match the second
        // and fourth patterns, because the trailing h is optional; the same digits with "0x" in
        // front match only the third. saveBeacon only asks whether any of them matched.
        val regex1 = Pattern.compile(
            "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-" +
                    "[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-" +
                    "[0-9a-fA-F]{12}$"
        )
        val regex2 = Pattern.compile("^[0-9a-fA-F]{32}$")
        val regex3 = Pattern.compile("^0x[0-9a-fA-F]{32}$")
        val regex4 = Pattern.compile("^[0-9a-fA-F]{32}h?$")

        return listOf(
            regex1.matcher(input).matches(),
            regex2.matcher(input).matches(),
            regex3.matcher(input).matches(),
            regex4.matcher(input).matches()
        )
    }

    /**
     * The input must already be free of separators. "a1B2c3D4e5F6" passes, while
     * "A1:B2:C3:D4:E5:F6" has 17 characters and fails the length check.
     */
    fun isMacAddress(cleanedString: String): Boolean {
        if (cleanedString.length == 12) {
            val pattern = Pattern.compile("^[A-Fa-f0-9]{12}$")
            if (pattern.matcher(cleanedString).matches()) {
                return true
            }
        }
        return false
    }

    /** The MAC address field's check: blank is accepted, as the save skips it; otherwise [isMacAddress]. */
    fun isValidMacAddress(text: String) = text.isBlank() || isMacAddress(text)

    /**
     * Drops the shared selection, so featureSelection's repository no longer holds it after this
     * view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        featureSelection.beaconRepository.selectedFeature = null
    }

    /**
     * If the table does not produce an ArcGISFeature, an error is posted and nothing is queued.
     * Otherwise the CREATE action is queued and validation refreshed before addBeacon runs.
     */
    internal suspend fun createBeacon(point: Point, levelId: String?, floor: Floor?) {
        val feature = featureTable.createFeature() as? ArcGISFeature ?: run {
            messages.value = ErrorEvent(R.string.failedToInsertBeacon, null)
            return
        }

        creationHolder.beaconRepository.originalFeature = feature
        pendingEdits.add(BeaconDeploymentAction(feature, null, point, floor, null, EditType.CREATE))
        pendingFeatures.clear()
        refreshValidation()

        addBeacon(feature, point, levelId)
    }

    // Its JVM name differs from selectedFeature's getter, which would otherwise clash with it.
    @JvmName("getHolderSelectedFeature")
    internal fun getSelectedFeature(): ArcGISFeature? {
        // Returns null when the repository's selection is not an ArcGISFeature.
        return selectionHolder.beaconRepository.selectedFeature as? ArcGISFeature
    }

    /**
     * The extent check requires a selected feature with geometry and a levelId attribute, plus a
     * current floor whose extent contains that geometry once projected into the extent's spatial
     * reference. A failed projection gives false, and the !! throws if the extent has no spatial
     * reference.
     */
    internal fun saveBeacon(inputData: BeaconInputData) {
        val feature = selectedFeature
        val position = feature?.geometry
        val isWithinExtent = feature != null && position != null &&
            feature.attributes[beaconFeatureFieldNames.levelId] != null &&
            mapRepository.positionProvider?.floor?.let { floor ->
                val sref = floor.extent.spatialReference!!
                val point = GeometryEngine.projectOrNull(position, sref)
                point != null && GeometryEngine.contains(floor.extent, point)
            } == true

        // Runs only after every check in saveBeacon has passed. It marks the connection as
        // started, then builds and saves the attributes.
        fun buildSaveResult() {
            connectionState.value = ConnectionState(ConnectionType.START)
            val selected = getSelectedFeature()

            // Keep the stored placement date unless the location or identifying fields changed
            val placementIso =
                if (editMode == MapMode.CREATE) {
                    Instant.now()
                } else if (selected?.geometry != feature?.geometry) {
                    Instant.now()
                } else {
                    val f = feature
                    val g = selected
                    val fields =
                        listOf(
                            beaconFeatureFieldNames.uuid,
                            beaconFeatureFieldNames.major,
                            beaconFeatureFieldNames.minor,
                            beaconFeatureFieldNames.beaconId,
                            beaconFeatureFieldNames.levelId
                        )
                    // Example: in edit mode, with the repository selection and selectedFeature
                    // having equal geometry and equal uuid, major, minor, beacon id and level, the
                    // stored placement date is kept. A changed minor gives Instant.now() instead.
                    if (
                        fields.any {
                            g?.attributes?.get(it) != f?.attributes?.get(it)
                        }
                    ) {
                        Instant.now()
                    } else {
                        // Falls back to now when the stored date is missing or is not an Instant.
                        feature?.attributes?.get(beaconFeatureFieldNames.placementDate) as? Instant
                            ?: Instant.now()
                    }
                }

            // Text fields are trimmed before saving; numbers are stored as entered, including
            // null.
            val updates = mutableMapOf<String, Any?>().apply {
                put(beaconFeatureFieldNames.vendor, inputData.vendor?.trim())
                put(beaconFeatureFieldNames.uuid, inputData.uuid?.trim())
                put(beaconFeatureFieldNames.major, inputData.major)
                put(beaconFeatureFieldNames.minor, inputData.minor)
                put(beaconFeatureFieldNames.protocol, inputData.protocol?.trim())
                put(beaconFeatureFieldNames.rssi1m, inputData.rssi1m)
                put(beaconFeatureFieldNames.advertisingIntervalMs, inputData.advertisingIntervalMs)
                put(beaconFeatureFieldNames.batteryLevel, inputData.batteryLevel)
                beaconFeatureFieldNames.transmitterId?.let {
                    // The transmitter id joins the untrimmed uuid, major and minor with dots, so
                    // uuid U, major 10 and minor 20 give "U.10.20". If any of them is missing or
                    // the uuid is empty, null is stored.
                    put(
                        it,
                        if (
                            inputData.uuid?.isNotEmpty() == true &&
                            inputData.minor != null &&
                            inputData.major != null
                        ) {
                            "${inputData.uuid}.${inputData.major}.${inputData.minor}"
                        } else null
                    )
                }
                put(beaconFeatureFieldNames.placementDate, placementIso)
                // lastSeen is written as null only when the feature has no value; otherwise the
                // key is left out of the map.
                if (feature?.attributes?.get(beaconFeatureFieldNames.lastSeen) == null) {
                    put(beaconFeatureFieldNames.lastSeen, null)
                }
                put(beaconFeatureFieldNames.beaconId, inputData.beaconId)
                beaconFeatureFieldNames.macAddress?.let {
                    put(it, inputData.macAddress)
                }
            }

            // Saving runs asynchronously, so saveBeacon returns before saveBeaconFeature finishes.
            viewModelScope.launch {
                saveBeaconFeature(
                    attributes = updates,
                    viewModel = this@BeaconMapViewModel,
                    beaconFeature =  feature
                )
            }

        }
        when {
            // An unselected or out-of-extent feature stops the save before any field checks run.
            !isWithinExtent -> {
                messages.value = ErrorEvent(R.string.noFeatureSelected, null)
            }
            else -> {
                // Null values pass every check. Major and minor must lie in 1 to 65535, so 0 is
                // rejected; battery must lie in 0 to 100 inclusive. The MAC address is checked as
                // typed, without removing separators. Only whether the list is empty is used.
                val validationErrors = buildList {
                    if ((inputData.major != null && inputData.major !in 1..65535) ||
                        (inputData.minor != null && inputData.minor !in 1..65535)
                    ) add("MinorMajor")
                    if (!inputData.uuid.isNullOrBlank() && matchUuidFormats(inputData.uuid).none { it })
                        add("UUID")
                    if (inputData.batteryLevel != null && inputData.batteryLevel.toFloat() !in 0f..100f)
                        add("Battery Level")
                    if (!inputData.macAddress.isNullOrBlank() && !isMacAddress(inputData.macAddress))
                        add("MAC Address")
                }

                when {
                    validationErrors.isNotEmpty() -> {
                        messages.value = ErrorEvent(R.string.fieldValidationFailed, null)
                    }
                    else -> {
                        // In edit mode the checks run in order. Blank id and MAC together are
                        // rejected. A MAC address that is already stored raises a confirmation
                        // carrying the stored feature. An id taken by another beacon is rejected,
                        // but keeping the feature's own id passes.
                        if (isEditMode) {
                            when {
                                inputData.beaconId.isNullOrBlank() && inputData.macAddress.isNullOrBlank() -> {
                                    messages.value = ErrorEvent(R.string.iDAndMacAddress, null)
                                }
                                inputData.macAddress !=null && inputData.macAddress in featuresByMac.keys -> {
                                    val f = featuresByMac[inputData.macAddress]
                                    messages.value = f?.let {
                                        ConfirmExitEvent(f, inputData)
                                    }
                                }
                                inputData.beaconId in featuresByName.keys &&
                                    inputData.beaconId != feature?.attributes?.get(beaconFeatureFieldNames.beaconId) ->messages.value = ErrorEvent(R.string.idAlreadyExists, null)
                                canSave -> buildSaveResult()
                                else -> messages.value = ErrorEvent(R.string.duplicateAssets, null)
                            }

                        }


                        else if (!inputData.beaconId.isNullOrBlank()) {
                            // When creating, any id already stored is rejected, since the new
                            // feature has no id of its own yet.
                            when {
                                inputData.beaconId in featuresByName.keys ->  messages.value = ErrorEvent(R.string.idAlreadyExists, null)
                                canSave -> buildSaveResult()
                                else -> messages.value = ErrorEvent(R.string.duplicateAssets, null)

                            }


                        } else {
                            // When creating, a blank id is rejected before the duplicate checks.
                            messages.value = ErrorEvent(R.string.id, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Event types not listed here are ignored.
     */
    fun onEvent(event: UiEvent) {
        when (event) {
            is HandleFinishAction -> saveBeacon(event.inputData)

            is SaveRequested -> {
                // editMode and selectedFeature are read before launching, so changes made while
                // the coroutine waits do not affect this commit.
                val instruction = editMode
                val feature = selectedFeature
                viewModelScope.launch {
                    commitEdit(instruction, feature, this@BeaconMapViewModel)
                }            }

            is CheckInitialState -> {

                viewModelScope.launch {
                    SelectBeaconRoutine(this@BeaconMapViewModel,event.mapView, event.mapZoomPadding)()
                }
            }

            is BeaconTableRequested -> {
                viewModelScope.launch {
                    BeaconTableLoader(this@BeaconMapViewModel)()
                }
            }

            is MapViewChanged -> {
                val feature = selectedFeature
                // Map view changes are ignored when no feature is selected.
                if (feature != null)
                    viewModelScope.launch {
                        RefreshSelectionRoutine(
                            viewModel = this@BeaconMapViewModel,
                            feature =  feature,
                            mapView = event.mapView,
                            scale = event.scale
                        )()
                    }
            }

            is PointHolder -> {
                viewModelScope.launch {
                    FeatureLevelUpdater(this@BeaconMapViewModel,event)()
                }
            }

            is BeaconInputSubmitted -> {
                viewModelScope.launch {
                    BeaconFeatureSync(
                        viewModel = this@BeaconMapViewModel,
                        feature = event.feature,
                        beaconInput = event.beaconInput
                    )
                }
            }
            else -> {}
        }
    }


    /**
     * Works like addBeacon, but without undoing local edits or showing a toast; a failed update
     * leaves selectedFeature unchanged.
     */
    internal suspend fun updateBeacon(feature: ArcGISFeature, point: Point?, levelId: String?) {
        feature.attributes[beaconFeatureFieldNames.levelId] = levelId
        feature.geometry = point
        val updateResult = featureTable.updateFeature(feature)
        if (updateResult.isSuccess) {
            selectedFeature = feature
            _uiState.value = isSubmitEnabled.value
        }
        if (updateResult.isFailure) {
            showError.value =
                ShowError(R.string.failedToUpdateBluetoothBeacon)
        }
    }

    /**
     * Example: right after createBeacon, pendingEdits holds one action and pendingFeatures is
     * empty, giving UndoRedoState(true, false).
     */
    internal fun refreshValidation() {
        _validationState.value =
            UndoRedoState(pendingEdits.isNotEmpty(), pendingFeatures.isNotEmpty())
    }
}
