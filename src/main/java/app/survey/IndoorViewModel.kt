/*
 * Drives an indoor survey map screen: it loads the selected portal item's map (reusing the cached
 * MapData when the item id matches), shows it, and starts either an indoor or a system location
 * data source whose flows feed locationLive and the handler classes. A mode machine over
 * MapViewMode, held in uiState's MapUiModel, moves the screen through planning a path in the
 * geometry editor, surveying it point by point, and uploading it; nextStep and previousStep pick
 * the next mode, and they and enterMode reset the path and the editor for it. pathTracker is the
 * shared path state: syncPathFromEditor copies the editor's polyline into it, recordGroundTruth
 * advances its currentIndex, and buildUiModel derives the point counter from it. Many
 * MediatorLiveData values recompute button states from uiState, the location and
 * positioningController's selection. geometryEditor must be assigned before any path method runs,
 * and recordings go through RecorderHolder's shared recorder.
 */
package app.survey

import android.content.Context

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.sytenix.ArcGISEnvironment
import com.sytenix.Guid
import com.sytenix.data.Feature
import com.sytenix.data.QueryParameters
import com.sytenix.data.ServiceGeodatabase
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.GeometryType
import com.sytenix.geometry.Multipart
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.Request
import com.sytenix.location.IndoorsLocationDataSource
import com.sytenix.location.IndoorsLocationDataSourceConfiguration
import com.sytenix.location.Location
import com.sytenix.location.LocationDataSource
import com.sytenix.location.LocationDataSourceStatus
import com.sytenix.location.SystemLocationDataSource
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.MapView
import com.sytenix.mapping.view.geometryeditor.GeometryEditor
import com.sytenix.mapping.view.geometryeditor.InteractionConfiguration
import com.sytenix.mapping.view.geometryeditor.VertexTool
import com.norlavik.locator.RadioType
import com.norlavik.shared.Coordinate

import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.StringReader
import java.time.Instant
import java.util.Locale
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

import app.beacon.BeaconInfo2 as BeaconInfo
import app.beacon.BeaconSummary
import app.main.ConnectionState
import app.main.ConnectionType
import app.main.Failure
import app.main.Success
import app.main.getFeatureLayers as featureLayers
import app.main.getFieldNameByAlias as fieldNameFor
import app.main.getFieldNameByAlias as fieldNameForAlias
import app.main.projectIfNeeded as projectTo
import app.main.getSpatialReferenceOrDefault as spatialReferenceOrDefault
import app.main.toPointList as toGeoLocations
import app.cyreren.IpsUploadCoordinator
import app.melriria.MelriRiaController
import app.melriria.SheetState
import app.floors.FloorAware2 as FloorManager
import app.geo.GeoLocation
import app.geo.LocationPath
import app.geo.PathDirection
import app.floors.Facility2
import app.floors.Floor2 as Level
import app.floors.FacilityKey
import app.ips.CheckOutcome as IpsVersion
import app.positioning.FeatureTableResolver
import app.positioning.PositioningTableLoader as MobileIpsTables
import app.positioning.IpsPositioningRepository as ServiceIpsTables
import app.util3.LocationSourceState as DataSourceState
import app.map.BeaconVisibility
import app.map.MapLayerFinder
import app.portal.PortalRepository
import app.positioning.PositioningRepository
import app.recorder.RecorderHolder
import ips.model.IPSFeature
import ips.model.MapData
import ips.model.Planned
import ips.model.IPSPositioningFileData as PositioningInfo
import ips.model.MapOrientation
import ips.model.SurveyPath
import ips.model.TimeValue2 as Uploaded
import app.sensor.SensorChecker
import app.sensor.SensorStatus
import app.mapsettings.MapSettingsStore

/**
 * Hilt supplies every constructor argument. Several parameters share a type (BeaconVisibility,
 * MapLayerFinder, MapSettingsStore), so which instance each one receives depends on the bindings.
 * beaconHolder and featureHolder are not kept as properties and are read only while the view model
 * is constructed.
 */
@HiltViewModel
class IndoorViewModel @Inject constructor(
    val mapRepository: MapViewpointController,
    val portalRepository: PortalRepository,
    val sensorChecker: SensorChecker,
    val featureManager: IpsUploadCoordinator,
    val defaultDispatcher: CoroutineDispatcher,
    val positioningRepository: PositioningRepository,
    val selectionHolder: BeaconVisibility,
    beaconHolder: BeaconVisibility,
    featureHolder: BeaconVisibility,
    val sensorHolder: BeaconVisibility,
    val surveyHolder: BeaconVisibility,
    val recorderHolder: BeaconVisibility,
    val featureSelector: MapLayerFinder,
    val layerProvider: MapLayerFinder,
    val configHolder: MapLayerFinder,
    val geometryHolder: BeaconVisibility,
    val settingsHolder: MapSettingsStore,
    val locationSettingsHolder: MapSettingsStore,
    val recorderSettingsHolder: MapSettingsStore
) : ViewModel() {

    /**
     * Set and cleared around saveFeature inside uploadRecording's coroutine. While it is true, a
     * second uploadRecording call returns at once, and isSurveyRunning reports false.
     */
    var uploadInProgress = false
    /**
     * When true, startRecording attaches the positioning metadata, isOnSelectedLevel returns false
     * in SURVEY, and canRecordAtLocation returns this value in SURVEY. discardRecording sets it
     * back to false.
     */
    var isQualitySurvey = false
    // What the action button's recording steps read and write (DispatchAction kind 10).
    var isQualityRun by ::isQualitySurvey
    // Cleared when the action button starts a recording, set again when a quality run cannot start.
    var canStart = true
    // A quality run's finish asks first while this is false (set false when one starts).
    var qualityConfirmed = false
    /**
     * This property delegates to recordingSession through a property reference, so reads and
     * writes of either name use the same field.
     */
    var currentRecording by ::recordingSession
    /**
     * nextStep's PLAN and SELECT_PATH branches post the WARNING dialog only while this is false.
     * showMessage sets it when that dialog is shown.
     */
    var warningShown = false
    var pendingUpload: Planned? = null
    /**
     * Holds a wrapper for the source that was last started. stopLocationDataSource stops whichever
     * kind it wraps and leaves it set.
     */
    var locationSource: DataSourceState? = null
    var isPaused = false
    /**
     * Must be assigned before startPathEditor, nextStep, enterMode or any vertex method runs.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var geometryEditor: GeometryEditor
    /**
     * discardRecording deletes this recording's file and sets it to null. uploadRecording saves
     * its data and id through featureManager.
     */
    var recordingSession: IPSFeature? = null
    /**
     * Set by startSurvey, and cleared by stopRecording and finishRecording.
     */
    var isRecording = false
    /**
     * Read only when choosing an error. A failed IPS load reports NO_INTERNET while this is false.
     */
    var hasInternet = false
    var internetAvailable = false

    /**
     * Written only by setLoading through postValue, so any thread may call it. The value reaches
     * observers later, on the main thread.
     */
    val progressVisible = MutableLiveData<Boolean>()
    val isMapLoaded = MutableLiveData<Boolean>()
    /**
     * The single holder of the screen's mode and recorder state. currentMode reads it and falls
     * back to DEFAULT while it has no value, and most mediators below recompute on each of its
     * emissions.
     */
    val uiState = MutableLiveData<MapUiModel>()
    val promptEvent = MutableLiveData<Boolean>()
    val messageEvent = MutableLiveData<ShowErrorEvent>()
    val toastEvent = MutableLiveData<Int>()
    val errorEvent = MutableLiveData<Int>()
    val statusEvent = MutableLiveData<LocationDataSourceStatus>()
    val progressEvent = MutableLiveData<Throwable>()
    /**
     * Starts with no connection until something posts a ConnectionState.
     */
    val connectionStatus = MutableLiveData(ConnectionState(ConnectionType.NONE))
    /**
     * The beacon repository's state flow, exposed read-only and converted to LiveData. It collects
     * only while observed.
     */
    val locationFlow = beaconHolder.beaconRepository.stateFlow.asStateFlow().asLiveData()
    val selectedFeatureLive = MutableLiveData<BeaconSummary>()

    /**
     * Restores a beacon that the feature repository still holds as updated: once the beacons layer
     * is found, the feature is selected on it and its summary is published. viewModelScope may run
     * this coroutine before construction finishes, so it touches only members declared above this
     * block.
     */
    init {
        val feature = featureHolder.beaconRepository.updatedFeature
        if (feature != null) {
            viewModelScope.launch {
                val layer = layerProvider.findFeatureLayer()
                if (layer != null) {
                    layer.selectFeature(feature)
                    selectedFeatureLive.value = BeaconSummary(readBeaconInfo(feature), layer)
                }
            }
        }
    }

    val warningLiveData = MutableLiveData<ErrorDialogType>()
    val surveyEvents = MutableLiveData<Any>()
    val surveyPathsLive = MutableLiveData<List<SurveyPath>>()
    val pathLive = MutableLiveData<Any>()
    val pathPointsLive = MutableLiveData<LocationPath?>()
    val geometryPointsLive = MutableLiveData<List<SurveyPath>>()
    val centerPointLive = MutableLiveData<Point?>()
    val hasChangesLive = MutableLiveData<Boolean>()
    val dataSourceLive = MutableLiveData<LocationDataSource>()
    val isInsideLive = MutableLiveData<Boolean>()
    val sensorStatusLive = MutableLiveData(SensorStatus.OK)
    val snapPointLive = MutableLiveData<Point>()
    val extraLive = MutableLiveData<Any>()
    val locationLive = MutableLiveData<Location?>()
    /**
     * The same LiveData object as locationLive, under a second name, so both names always show the
     * same location.
     */
    val currentLocation = locationLive

    // Names that MainActivity reads, joined to the members of that role.
    val errorEvents get() = messageEvent
    val path get() = pathTracker
    val highlightedSegments get() = geometryPointsLive
    val uploader get() = featureManager
    val mapSettingsStore get() = settingsHolder
    fun viewMode() = currentMode()
    fun exitEditMode() = nextStep()
    /** Done's check of the planned path: the path is taken from the editor's geometry first (an undo changes only that), as the save item does. */
    fun isPlanValid(): Boolean {
        syncPathFromEditor(false)
        return isPathOnSelectedLevel()
    }
    /**
     * True only after showMap's posted value has landed. Because it is posted, there is a short
     * lag after the map is shown.
     */
    fun canEdit() = isMapLoaded.value == true
    // Names the map screen's actions call, joined to the members of that role.
    @get:JvmName("modeValue")
    val mode get() = currentMode()
    fun getMode() = currentMode()
    fun advanceMode() = nextStep()
    fun setProgressVisible(visible: Boolean) = setLoading(visible)
    fun isSurveyInProgress() = isSurveyRunning()
    fun updateSelectedPoint() = updateSelectedVertexCenter()
    fun restorePreviousMode() = previousStep()
    fun hasActiveFloor() = positioningController.selectedFloor.value != null
    fun loadMap(context: Context, onLoaded: (() -> Unit)?) {
        // Once the screen has started (dispatched): the map's sensor check (showMap's) reads isWarningMediator, which
        // holds the sensor status only while the screen observes it.
        viewModelScope.launch(Dispatchers.Main) {
            checkSensorStatus(context, onLoaded)
            // A path being planned, surveyed or uploaded keeps its mode: the map is shown again only outside them.
            if (currentMode() == MapViewMode.INIT || currentMode() == MapViewMode.DEFAULT) loadSelectedMap()
        }
    }
    /**
     * Kotlin would name this setter setProgressVisible, clashing with the function of that name
     * above, so it is renamed. The getter reads progressVisible, which may lag a value that was
     * just posted.
     */
    @set:JvmName("setIsProgressVisible")
    var isProgressVisible: Boolean
        get() = progressVisible.value == true
        set(visible) = setLoading(visible)
    fun createUiState(mode: MapViewMode, recorderState: RecorderState) = buildUiModel(mode, recorderState)
    val recording get() = recordingSession
    val session get() = recordingSession
    /**
     * One form instance per view model, so the entered values last as long as the view model does.
     */
    val form = UploadFormValues()
    // MainActivity's name for the upload's result: whether the uploaded path was walked reversed.
    val pathReversed get() = uploadEvent
    // The map screen's other events, observed by MapScreenFragment.
    val throwableEvent = MutableLiveData<Throwable>()
    val loadErrorEvent = MutableLiveData<ErrorMessage>()
    // The map screen's name for the map load's error (shown by MainScreenAction 22).
    val statusLiveData get() = loadErrorEvent
    val longToastEvent = MutableLiveData<Int>()
    val dialogEvent = MutableLiveData<Int>()
    val navigationEvent = MutableLiveData<MapViewMode>()
    val fragmentsLive = MutableLiveData<Any>()
    val uploadEvent = MutableLiveData<Boolean>()
    val sensorCheckEvent = MutableLiveData<SensorStatus>()
    // Whether the map's beacon image may show (MainScreenAction 17 shows it in DEFAULT only): the map has the beacons layer
    // that the image deploys to. It follows the mode, so that the image hides as the map leaves DEFAULT.
    val calibrationEvent = MediatorLiveData<Boolean>().apply {
        addSource(uiState) { value = layerProvider.findFeatureLayer() != null }
    }
    val floorChangedEvent = MutableLiveData<Level?>()
    val recordingLiveData = MutableLiveData<IPSFeature?>()
    val batteryEvent = MutableLiveData<Int>()
    fun isPathActionEnabled(count: Int) = hasMorePointsThan(count)
    /** Later connectivity changes, after the snapshot taken on resume. */
    fun postConnection(connected: Boolean) { hasInternet = connected }
    /** The planning warning is shown once; nextStep posts it only while warningShown is false. */
    fun showMessage(type: ErrorDialogType?) { if (type == ErrorDialogType.WARNING) warningShown = true }
    // Names the map screen's actions (MainScreenAction, SurveyLambda, ResultHandler) call.
    /** Set when a survey start was asked for on a map with a recordings table. */
    val startSurveyRequested = MutableLiveData(false)
    var recorderVisible = false
    fun runWhenReady(action: suspend () -> Unit) = launchAction(action)
    fun filterPathsForFloor(surveyPaths: List<SurveyPath>) = showSurveyPathsForLevel(surveyPaths)
    fun updatePathsAndReload(surveyPaths: List<SurveyPath>) = showLoadedPaths(surveyPaths)
    /** The ui state again for the current mode, with the path as it is now. */
    fun refreshModeState() {
        uiState.value = buildUiModel(currentMode(), uiState.value?.recorderState ?: RecorderState.IDLE)
    }
    /** The step on after a dialog's answer (SurveyLambda 10, 13, 14, MapScreenCallback): nextStep, so the path walked reversed goes from UPLOADED to SURVEY. */
    fun updateModeState() = nextStep()

    /**
     * The mode that nextStep enters from INIT or DEFAULT. setSurveyPaths and applySurveyPaths set
     * it, enterMode(DEFAULT) resets it to PLAN, and previousStep reads it to decide whether SURVEY
     * and UPLOAD step back to DEFAULT/SURVEY or to PLAN.
     */
    var previousMode = MapViewMode.PLAN
    /**
     * The one path object that every method mutates in place. pathPointsLive is given this same
     * instance again after each change, which is what makes observers see the change.
     */
    val pathTracker = LocationPath(ArrayList())
    /**
     * Where previousStep returns from SENSOR_CHECK. openSensorCheck sets it.
     */
    var modeBeforeSensorCheck = MapViewMode.DEFAULT
    /**
     * Must stay above the mediators below, because their addSource calls read
     * positioningController while the object is being constructed.
     */
    val positioningController = MelriRiaController(viewModelScope)

    // The text of the map panel's floor button (shown in SURVEY, it cycles the floor sheet): the selected floor's short
    // name, as its row in the floor picker shows it.
    val buttonTextMediator = MediatorLiveData<String>().apply {
        // Null when no floor is selected.
        addSource(positioningController.selectedFloor.asLiveData()) { value = it?.shortName }
    }

    val surveyReadyMediator = MediatorLiveData<Boolean>().apply {
        // True only in SURVEY, whatever the recorder state is.
        addSource(uiState) { value = it.mode == MapViewMode.SURVEY }
    }

    val hasPathMediator = MediatorLiveData<Boolean>().apply {
        // All three sources recompute the same check, so a change to the facility, the site or the
        // sheet state refreshes it. It is true only when a facility is selected, floorManager is
        // set and the sheet is not hidden.
        addSource(positioningController.selection.facility.asLiveData()) { value = isFacilitySelected() }
        addSource(positioningController.selection.site.asLiveData()) { value = isFacilitySelected() }
        addSource(positioningController.sheetState.asLiveData()) { value = isFacilitySelected() }
    }

    val canSurveyLive = MediatorLiveData<Boolean>().apply {
        // True means the path should be flagged as off the selected level. It is always false in
        // SURVEY, and in other modes it follows isPathOffLevel, which syncPathFromEditor and
        // enterMode(DEFAULT) write.
        addSource(positioningController.isPathOffLevel.asLiveData()) { value = shouldWarnPathOffLevel() }
        addSource(uiState) { value = shouldWarnPathOffLevel() }
    }

    val canUploadMediator = MediatorLiveData<Boolean>().apply {
        // Both sources compute the same expression: true when the sheet is shown and a site is
        // selected. Example: the sheet is COLLAPSED and a site is set, giving true; hiding the
        // sheet gives false.
        addSource(positioningController.sheetState.asLiveData()) {
            value = positioningController.sheetState.value != SheetState.HIDDEN &&
                positioningController.selection.site.value != null
        }
        addSource(positioningController.selection.site.asLiveData()) {
            value = positioningController.sheetState.value != SheetState.HIDDEN &&
                positioningController.selection.site.value != null
        }
    }

    /**
     * True whenever a level is selected.
     */
    val isSurveyEnabled = positioningController.selectedLevel.asLiveData().map { it != null }

    /**
     * Nullable: null when the location carries no floor. onLocationChanged reads this value before
     * it stores the new location, so whether the level follows the user rests on the previous
     * location's result, and the value is kept up to date only while the screen observes this
     * mediator.
     */
    val canAddMediator = MediatorLiveData<Boolean?>().apply {
        addSource(currentLocation) {
            value = isOnSelectedLevel(currentLocation.value, positioningController.selectedLevel.value)
        }
        addSource(positioningController.selectedLevel.asLiveData()) {
            value = isOnSelectedLevel(currentLocation.value, positioningController.selectedLevel.value)
        }
    }

    val canUndoMediator = MediatorLiveData<Boolean>().apply {
        // Recomputes canRecordAtLocation whenever the mode, the location or the selected level
        // changes.
        addSource(uiState) { value = canRecordAtLocation() }
        addSource(currentLocation) { value = canRecordAtLocation() }
        addSource(positioningController.selectedLevel.asLiveData()) { value = canRecordAtLocation() }
    }

    val isWarningMediator = MediatorLiveData<Boolean>().apply {
        // True for OK or WARNING. sensorStatusLive starts at OK, so this becomes true as soon as
        // it is observed; checkSensors treats an unset value as not ready.
        addSource(sensorStatusLive) { value = it == SensorStatus.OK || it == SensorStatus.WARNING }
    }

    val isConfirmMediator = MediatorLiveData<Boolean>().apply {
        // True only for WARNING. showMap then posts promptEvent instead of starting positioning.
        addSource(sensorStatusLive) { value = it == SensorStatus.WARNING }
    }

    /** Extracts the positioning GUID from the item metadata XML, without braces. */
    fun parsePositioningGuid(xml: String): String? {
        val factory = XmlPullParserFactory.newInstance()
        factory.isNamespaceAware = false
        val parser = factory.newPullParser()
        parser.setInput(StringReader(xml))
        var eventType = parser.eventType
        while (true) {
            if (eventType == XmlPullParser.END_DOCUMENT) {
                return null
            }
            if (eventType == XmlPullParser.START_TAG && parser.name == "IndoorPositioningGUID") {
                break
            }
            eventType = parser.next()
        }
        // Steps to the event after the start tag. For text content its text is returned unchanged,
        // not trimmed, except that braces are removed: {1234} becomes 1234. An empty element
        // yields its end tag, whose text is null.
        parser.next()
        val text = parser.text
        return text?.replace("{", "")?.replace("}", "")
    }

    /**
     * Does nothing when the definition is null. Path snapping is taken from the stored location
     * settings at the moment this call is made, so a later change to that setting needs a restart
     * of the source.
     */
    suspend fun startIndoorsDataSource(info: IndoorDefinitionInfo) {
        val definition = info.definition ?: return
        val configuration = IndoorsLocationDataSourceConfiguration()
        configuration.isPathSnappingEnabled = locationSettingsHolder.load().pathSnapping
        configuration.areInfoMessagesEnabled = true
        val indoorsLocationDataSource = IndoorsLocationDataSource(definition)
        indoorsLocationDataSource.configuration = configuration
        // Collectors are attached before start() so that events emitted while starting are
        // observed. All of them end when the next source starts or viewModelScope is cancelled.
        indoorsLocationDataSource.locationChanged
            .onEach { LocationUpdateHandler(this).handle(it) }
            .launchIn(viewModelScope + sourceCollectors)
        indoorsLocationDataSource.status
            .onEach { DataSourceStatusHandler(this, indoorsLocationDataSource).handle(it) }
            .launchIn(viewModelScope + sourceCollectors)
        indoorsLocationDataSource.error.filterNotNull()
            .onEach { DataSourceErrorHandler(this, indoorsLocationDataSource).handle(it) }
            .launchIn(viewModelScope + sourceCollectors)
        @Suppress("UNCHECKED_CAST")
        indoorsLocationDataSource.warning.filterNotNull()
            .onEach(IldsWarningHandler(this, null) as suspend (Throwable) -> Unit)
            .launchIn(viewModelScope + sourceCollectors)
        indoorsLocationDataSource.messageReceived.onEach { }
        indoorsLocationDataSource.start()
        dataSourceLive.postValue(indoorsLocationDataSource)
        // Set only after start() has returned, so stopLocationDataSource reaches this source once
        // it has started.
        locationSource = IndoorsDataSourceState(indoorsLocationDataSource)
    }

    /**
     * Unlike the indoor source, locations go straight to onLocationChanged, and there are no error
     * or warning collectors.
     */
    suspend fun startSystemDataSource() {
        val systemLocationDataSource = SystemLocationDataSource()
        systemLocationDataSource.locationChanged
            .onEach { onLocationChanged(it) }
            .launchIn(viewModelScope + sourceCollectors)
        systemLocationDataSource.status
            .onEach { DataSourceStatusHandler(this, systemLocationDataSource).handle(it) }
            .launchIn(viewModelScope + sourceCollectors)
        systemLocationDataSource.start()
        dataSourceLive.postValue(systemLocationDataSource)
        locationSource = SystemDataSourceState(systemLocationDataSource)
    }

    /** Returns null when the location carries no floor information. */
    fun isOnSelectedLevel(location: Location?, level: Level?): Boolean? =
        if (positioningController.isWithoutFloor(location)) null
        else if (isQualitySurvey && currentMode() == MapViewMode.SURVEY) false
        else if (location != null && level != null) positioningController.isOnLevel(location, level)
        else true

    fun shouldWarnPathOffLevel(): Boolean = when (currentMode()) {
        MapViewMode.SURVEY -> false
        else -> positioningController.isPathOffLevel.value
    }

    /**
     * Starts false and becomes true only when a facility is selected, floorManager is set and the
     * sheet is not hidden.
     */
    fun isFacilitySelected(): Boolean {
        var selected = false
        if (positioningController.selection.facility.value != null) {
            val hidden = positioningController.sheetState.value == SheetState.HIDDEN
            if (positioningController.floorManager != null && !hidden) {
                selected = true
            }
        }
        return selected
    }

    /**
     * index counts every recording, including those without a path, so ids are 1-based positions
     * in the input and can skip numbers. Example: recordings A (no path), B, C give ids 2 and 3. A
     * level key is built only when site, facility and level ids are all present.
     */
    fun toSurveyPaths(recordings: List<IPSFeature>): List<SurveyPath> {
        val paths = ArrayList<SurveyPath>()
        var index = 0
        for (recording in recordings) {
            index++
            val info = recording.data
            val siteId = info.siteId
            val facilityId = info.facilityId
            val levelId = info.levelId
            val path = info.path
            val levelKey = if (siteId != null && facilityId != null && levelId != null) {
                FacilityKey(Facility2(siteId, facilityId), levelId)
            } else {
                null
            }
            if (path != null) {
                val objectId = recording.globalId
                // Recordings with no global id are still planned; those with one are already
                // uploaded.
                val source = if (objectId == null) Planned(recording.id, info.planningDate) else Uploaded(info.surveyDate ?: 0L)
                paths.add(SurveyPath(index, levelKey, path, source))
            }
        }
        // The ids already rise with the input order, so sorting keeps that order.
        return paths.sortedBy { it.id }
    }

    /**
     * The MapData copy keeps everything but the paths and the floor; with no MapData the provider
     * stays null. previousMode must be set before nextStep, because from INIT or DEFAULT nextStep
     * goes to previousMode.
     */
    fun applySurveyPaths(mode: MapViewMode, surveyPaths: List<SurveyPath>) {
        val mapData = mapRepository.positionProvider
        mapRepository.positionProvider = mapData?.copy(surveyPaths = surveyPaths, floor = positioningController.selectedLevel.value)
        previousMode = mode
        setLoading(false)
        nextStep()
    }

    /**
     * When no path lies on the selected level, the screen moves on at once through nextStep.
     * Otherwise the full list, not only the paths on this level, is published for the screen to
     * choose from.
     */
    fun showSurveyPathsForLevel(surveyPaths: List<SurveyPath>) {
        val onLevel = surveyPaths.filter { it.floorIdentifier == positioningController.selectedLevel.value?.key }
        if (onLevel.isEmpty()) {
            setLoading(false)
            nextStep()
        } else {
            surveyPathsLive.value = surveyPaths
        }
    }

    /**
     * Cases: with no location the result is false. PLAN is true only while the path is empty.
     * SURVEY returns isQualitySurvey. DEFAULT and BEACON_DEPLOYMENT are true. In other modes, with
     * a facility selected, a location inside the facility that has a floor must be on the selected
     * level; every other case is true.
     */
    fun canRecordAtLocation(): Boolean {
        if (locationLive.value == null) {
            return false
        }
        if (currentMode() == MapViewMode.PLAN) {
            if (pathTracker.points.size != 0) {
                return false
            }
        } else {
            if (currentMode() == MapViewMode.SURVEY) {
                return isQualitySurvey
            }
            if (currentMode() != MapViewMode.DEFAULT && currentMode() != MapViewMode.BEACON_DEPLOYMENT) {
                val controller = positioningController
                if (controller.selection.facility.value != null) {
                    val location = locationLive.value
                    val facilityGeometry = controller.selection.facilityGeometry
                    var inside = false
                    if (facilityGeometry != null && location != null) {
                        val position = location.position
                        if (position != null) {
                            // The position is projected into the facility geometry's spatial
                            // reference first, so that within compares shapes in the same
                            // coordinates.
                            inside = GeometryEngine.within(
                                position.projectTo(facilityGeometry.spatialReferenceOrDefault()),
                                facilityGeometry
                            )
                        }
                    }
                    if (inside && !controller.isWithoutFloor(locationLive.value)) {
                        return controller.isOnLevel(locationLive.value, controller.selectedLevel.value)
                    }
                }
            }
        }
        return true
    }

    /**
     * Goes straight to LOAD_PATH without nextStep. From LOAD_PATH, nextStep stays in LOAD_PATH,
     * and previousStep leads to PLAN.
     */
    fun showLoadedPaths(surveyPaths: List<SurveyPath>) {
        val mapData = mapRepository.positionProvider
        mapRepository.positionProvider = mapData?.copy(surveyPaths = surveyPaths, floor = positioningController.selectedLevel.value)
        startPathEditor()
        uiState.value = buildUiModel(MapViewMode.LOAD_PATH, RecorderState.IDLE)
    }

    /**
     * The level follows the user only when canAddMediator's current value is true and the new
     * location has floor information. isInsideLive receives isWithoutFloor's result for each
     * location.
     */
    fun onLocationChanged(location: Location?) {
        if (location != null) {
            val followLevel = canAddMediator.value == true
            if (followLevel && !positioningController.isWithoutFloor(location)) {
                positioningController.selectLevelFor(location)
            }
            isInsideLive.value = positioningController.isWithoutFloor(location)
            locationLive.value = location
        } else {
            locationLive.value = null
        }
    }

    /**
     * After zooming and selecting, this clears the updated feature held by surveyHolder's
     * repository.
     */
    suspend fun selectBeacon(feature: Feature, mapView: MapView, scale: Double) {
        featureSelector.zoomToFeature(feature, mapView, scale)
        layerProvider.findFeatureLayer()?.selectFeature(feature)
        surveyHolder.beaconRepository.updatedFeature = null
    }

    /**
     * Each alias is resolved to the table's field name. A missing field or a missing attribute
     * skips that alias, and a value of the wrong type leaves the field null. Numbers are converted
     * to Float: a battery level stored as the integer 87 becomes 87.0f.
     */
    fun readBeaconInfo(feature: Feature): BeaconInfo {
        val info = BeaconInfo()
        for (alias in listOf("Beacon ID", "Battery Level", "Last Seen", "Advertising Interval ms", "RSSI 1m")) {
            val fieldName = feature.featureTable?.fieldNameForAlias(alias)
            val value = feature.attributes[fieldName] ?: continue
            when (alias) {
                "Beacon ID" -> info.beaconId = value as? String
                "Battery Level" -> info.batteryLevel = (value as? Number)?.toFloat()
                "Last Seen" -> info.lastSeenTimestamp = value as? Instant
                "Advertising Interval ms" -> info.advertisingInterval = (value as? Number)?.toFloat()
                "RSSI 1m" -> info.powerLevel = (value as? Number)?.toFloat()
            }
        }
        return info
    }

    /**
     * Replaces the cached MapData with this map, so loadSelectedMap can reuse it. Ready state and
     * the DEFAULT mode are posted, so currentMode may still report the old mode right after this
     * call.
     */
    fun showMap(
        map: ArcGISMap,
        floorManager: FloorManager,
        ipsInfo: IndoorDefinitionInfo?,
        surveyPaths: List<SurveyPath>?,
        ipsVersion: IpsVersion?,
        level: Level?,
        metadata: MapOrientation?
    ) {
        positioningController.floorManager = floorManager
        // Absent inputs get defaults: an empty IndoorDefinitionInfo, an empty path list and the
        // INVALID IPS version.
        val mapData = MapData(map, floorManager, ipsInfo ?: IndoorDefinitionInfo(), surveyPaths.orEmpty(), ipsVersion ?: IpsVersion.INVALID, level, metadata)
        mapRepository.positionProvider = mapData
        // Unless every layer is to be shown, only the listed layers stay visible. The names are
        // compared in lower case, so SITES matches a layer named Sites.
        if (!configHolder.config.showAllLayers) {
            val layerNames = listOf(
                "FACILITIES", "LEVELS", "DETAILS", "UNITS", "PATHWAYS", "SITES",
                "TRANSITIONS", "BEACONS", "IPS_BEACONS"
            ).map { it.lowercase(Locale.ROOT) }
            for (layer in map.featureLayers()) {
                layer.isVisible = layerNames.contains(layer.name.lowercase(Locale.ROOT))
            }
        }
        // The recordings layer is matched by its exact name and is hidden even when every layer is
        // shown.
        val recordingsLayer = map.featureLayers().firstOrNull { it.name == "IPS_Recordings" }
        if (recordingsLayer != null) {
            recordingsLayer.isVisible = false
        }
        isMapLoaded.postValue(true)
        uiState.postValue(buildUiModel(MapViewMode.DEFAULT, RecorderState.IDLE))
        setLoading(false)
        // A V1 IPS map does not keep WIFI as the data type: the settings are saved with BLE, the
        // position source is switched to BLE, and a toast is posted.
        if (mapRepository.positionProvider?.ipsVersion == IpsVersion.V1) {
            if (locationSettingsHolder.load().dataType == RecorderDataType.WIFI) {
                val settings = locationSettingsHolder.load().copy(dataType = RecorderDataType.BLE)
                recorderSettingsHolder.save(settings)
                mapRepository.positionSource = RecorderDataType.BLE
                toastEvent.postValue(2131821116)
            }
        }
        // When the sensors are not ready, checkSensors posts an error and positioning does not
        // start. A WARNING status asks the user first, through promptEvent.
        if (checkSensors()) {
            if (sensorStatusLive.value == SensorStatus.WARNING) {
                promptEvent.postValue(true)
            } else {
                startLocationDataSource()
            }
        }
    }

    fun hasMorePointsThan(count: Int): Boolean = pathTracker.points.size > count

    /**
     * The cast throws if the editor holds a tool other than VertexTool. Every interactive edit is
     * disabled, so vertices come only from addPathPoint and insertVertex calls.
     */
    fun startPathEditor() {
        val tool = geometryEditor.tool as VertexTool
        val configuration = InteractionConfiguration()
        configuration.allowPartSelection = false
        configuration.allowMidVertexSelection = false
        configuration.allowGeometrySelection = false
        configuration.allowVertexCreation = false
        configuration.allowVertexSelection = false
        configuration.allowMovingSelectedElement = false
        configuration.requireSelectionBeforeMove = true
        tool.configuration = configuration
        geometryEditor.start(GeometryType.Polyline)
        geometryEditor.isVisible = true
    }

    /**
     * INIT is set first. With no current item the method returns and the screen stays in INIT
     * without the progress indicator. When the cached MapData already holds this item's map, it is
     * shown again without loading.
     */
    fun loadSelectedMap() {
        uiState.value = buildUiModel(MapViewMode.INIT, RecorderState.IDLE)
        val item = portalRepository.currentItem ?: return
        val mapData = mapRepository.positionProvider
        if (mapData != null && mapData.map.item?.itemId == item.itemId) {
            showMap(
                mapData.map, mapData.floorManager, mapData.ipsInfo, mapData.surveyPaths,
                mapData.ipsVersion, mapData.level, mapData.metadata
            )
            return
        }
        // The screen asks as its view is made and again as it resumes: one load of the item is enough.
        if (mapLoad?.isActive == true && mapLoadItemId == item.itemId) return
        setLoading(true)
        // The item id is recorded before the launch, so the check above sees it on the next call.
        mapLoadItemId = item.itemId
        // The map, its floors (MapLoader) and its positioning load in turn, and end in showMap (within the timeout).
        mapLoad = viewModelScope.launch {
            mapLoadTimeoutCoroutine(this@IndoorViewModel, item)
        }
    }
    /**
     * The running load. Together with mapLoadItemId it keeps a second request for the same item
     * from starting another load.
     */
    private var mapLoad: Job? = null
    private var mapLoadItemId: String? = null

    /**
     * True only in SURVEY once the recorder has passed IDLE and STARTING, and while no upload is
     * running.
     */
    fun isSurveyRunning(): Boolean {
        val model = uiState.value ?: return false
        return model.mode == MapViewMode.SURVEY &&
            model.recorderState != RecorderState.IDLE &&
            model.recorderState != RecorderState.STARTING &&
            !uploadInProgress
    }

    /**
     * The kind of cached source chooses the path. The positioning table is checked first, and then
     * the positioning data is loaded. Errors are matched by enum ordinal, so reordering those
     * enums changes which IpsError is returned, and an ordinal above the ones listed throws.
     */
    suspend fun loadIpsData(map: ArcGISMap): ResultWrapper {
        val source = FeatureTableResolver.INSTANCE.findCachedMap(map)
        if (source is ServiceIpsTables) {
            when (val tables = source.findPositioningTable()) {
                is Success -> {}
                is Failure -> return when ((tables.error as Enum<*>).ordinal) {
                    0 -> ErrorResult(IpsError.GENERIC_ERROR)
                    1 -> ErrorResult(IpsError.FAILED_TO_LOAD_IPS_DATA)
                    2 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    // Ordinals 2 and 3 of a table failure both report a map without IPS support.
                    3 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return when (val data = source.loadPositioningData()) {
                is Success -> SuccessResult(
                    IndoorDefinitionInfo(map.indoorPositioningDefinition, ipsPositioningFileData = data.value as PositioningInfo?)
                )
                is Failure -> when ((data.error as Enum<*>).ordinal) {
                    0 -> ErrorResult(IpsError.GENERIC_ERROR)
                    1 -> ErrorResult(IpsError.FAILED_TO_LOAD_IPS_DATA)
                    2 -> ErrorResult(IpsError.INVALID_FEATURE_TABLE)
                    3 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    4 -> ErrorResult(IpsError.NO_IPS_DATA_FOUND)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        if (source is MobileIpsTables) {
            when (val tables = source.loadPositioningFeatureTable()) {
                is Success -> {}
                is Failure -> return when ((tables.error as Enum<*>).ordinal) {
                    0 -> ErrorResult(IpsError.GENERIC_ERROR)
                    1 -> ErrorResult(IpsError.FAILED_TO_LOAD_IPS_DATA)
                    2 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    3 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return when (val data = source.queryPositioningData()) {
                is Success -> SuccessResult(
                    IndoorDefinitionInfo(map.indoorPositioningDefinition, ipsPositioningFileData = data.value as PositioningInfo?)
                )
                is Failure -> when ((data.error as Enum<*>).ordinal) {
                    0 -> ErrorResult(IpsError.GENERIC_ERROR)
                    1 -> ErrorResult(IpsError.FAILED_TO_LOAD_IPS_DATA)
                    2 -> ErrorResult(IpsError.INVALID_FEATURE_TABLE)
                    3 -> ErrorResult(IpsError.MAP_DOES_NOT_SUPPORT_IPS)
                    4 -> ErrorResult(IpsError.NO_IPS_DATA_FOUND)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
        // Neither source kind was found: offline gives NO_INTERNET, online gives
        // MAP_DOES_NOT_SUPPORT_IPS.
        return ErrorResult(if (hasInternet) IpsError.MAP_DOES_NOT_SUPPORT_IPS else IpsError.NO_INTERNET)
    }

    /**
     * The item is addressed through the map item's portal URL, and a failed load is rethrown to
     * the caller by getOrThrow.
     */
    suspend fun loadPortalItem(map: ArcGISMap, itemId: String): PortalItem {
        val portalUrl = (map.item as? PortalItem)?.portal?.url
        val portalItem = PortalItem("$portalUrl/home/item.html?id=$itemId")
        portalItem.load().getOrThrow()
        return portalItem
    }

    /**
     * A failed load is rethrown by getOrThrow.
     */
    suspend fun loadServiceGeodatabase(url: String): ServiceGeodatabase {
        val geodatabase = ServiceGeodatabase(url)
        geodatabase.load().getOrThrow()
        return geodatabase
    }

    /**
     * True when at least one point, not every point, lies inside the selected level's geometry;
     * false with no level or an empty path. The !! operators throw when the level geometry has no
     * spatial reference or a point cannot be projected.
     */
    fun isPathOnSelectedLevel(): Boolean {
        val level = positioningController.selectedLevel.value ?: return false
        val pointOnLevel = pathTracker.points.firstOrNull { location ->
            val geometry = level.geometry
            val projected = GeometryEngine.projectOrNull(location.point, geometry.spatialReference!!)!!
            GeometryEngine.contains(geometry, projected)
        }
        return pointOnLevel != null
    }

    /**
     * The mode itself does not change here. The next nextStep from INIT or DEFAULT goes to the
     * mode chosen here.
     */
    fun setSurveyPaths(surveyPaths: List<SurveyPath>, selectPath: Boolean) {
        previousMode = if (selectPath) MapViewMode.SELECT_PATH else MapViewMode.PLAN
        val mapData = mapRepository.positionProvider
        mapRepository.positionProvider = mapData?.copy(surveyPaths = surveyPaths, floor = positioningController.selectedLevel.value)
    }

    /**
     * Transitions: INIT and DEFAULT go to previousMode; PLAN and SELECT_PATH go to SURVEY; SURVEY
     * goes to UPLOAD; UPLOAD goes to DEFAULT for a reversed path and to UPLOADED otherwise;
     * UPLOADED goes back to SURVEY. Example: DEFAULT with previousMode PLAN goes to PLAN, then
     * SURVEY, UPLOAD, UPLOADED.
     */
    fun nextStep() {
        val path = pathTracker
        val nextMode = when (currentMode()) {
            MapViewMode.INIT, MapViewMode.DEFAULT -> previousMode
            MapViewMode.PLAN -> MapViewMode.SURVEY
            MapViewMode.SELECT_PATH -> MapViewMode.SURVEY
            MapViewMode.LOAD_PATH -> MapViewMode.LOAD_PATH
            MapViewMode.SURVEY -> MapViewMode.UPLOAD
            MapViewMode.UPLOAD ->
                if (path.direction == PathDirection.REVERSED) MapViewMode.DEFAULT else MapViewMode.UPLOADED
            MapViewMode.SENSOR_CHECK -> MapViewMode.SENSOR_CHECK
            MapViewMode.UPLOADED -> MapViewMode.SURVEY
            MapViewMode.BEACON_DEPLOYMENT -> MapViewMode.DEFAULT
        }
        // uiState is replaced only at the end, so inside this block uiState.value?.mode is still
        // the mode being left.
        when (nextMode) {
            // Planning starts over: the editor is restarted and emptied, the path is reset to
            // forward with no points, and the existing survey paths are shown for reference.
            MapViewMode.PLAN -> {
                positioningController.sheetState.value = SheetState.COLLAPSED
                startPathEditor()
                geometryEditor.clearGeometry()
                path.points.clear()
                path.currentIndex = 0
                path.isCompleted = false
                path.direction = PathDirection.FORWARD
                pathPointsLive.value = null
                hasChangesLive.value = true
                val surveyPaths = mapRepository.positionProvider?.surveyPaths
                if (surveyPaths != null) {
                    // Posted rather than set, so it reaches observers later than the other values
                    // set here.
                    geometryPointsLive.postValue(surveyPaths)
                }
                if (!warningShown) {
                    warningLiveData.value = ErrorDialogType.WARNING
                }
            }
            MapViewMode.SELECT_PATH -> {
                if (!warningShown) {
                    warningLiveData.value = ErrorDialogType.WARNING
                }
                startPathEditor()
                geometryEditor.clearGeometry()
                path.points.clear()
                path.currentIndex = 0
                path.isCompleted = false
                path.direction = PathDirection.FORWARD
            }
            // The survey starts again at the first point, and the map snaps to it. The path is
            // published only when coming from neither UPLOADED nor SURVEY.
            MapViewMode.SURVEY -> {
                path.currentIndex = 0
                path.isCompleted = false
                val target = path.currentPoint()?.point
                if (target != null) {
                    snapPointLive.value = target
                }
                geometryEditor.isVisible = false
                if (uiState.value?.mode != MapViewMode.UPLOADED) {
                    if (uiState.value?.mode != MapViewMode.SURVEY) {
                        pathPointsLive.value = path
                    }
                }
            }
            else -> geometryPointsLive.value = emptyList()
        }
        // Every transition resets the recorder state to IDLE.
        uiState.value = buildUiModel(nextMode, RecorderState.IDLE)
    }

    /**
     * Returns 0 when there is no table id or no such table. The table is loaded before its alias
     * is resolved into a field name for the where clause: value 1 gives "<field> = 1". A failed
     * query throws through getOrThrow.
     */
    suspend fun countFeatures(geodatabase: ServiceGeodatabase, tableId: Long?, fieldName: String, value: Int): Long {
        if (tableId == null) {
            return 0L
        }
        geodatabase.getTable(tableId)?.load()
        val parameters = QueryParameters()
        val table = geodatabase.getTable(tableId)
        parameters.whereClause = "${table?.fieldNameFor(fieldName)} = $value"
        val count = geodatabase.getTable(tableId)?.queryFeatureCount(parameters)?.getOrThrow()
        return count ?: 0L
    }

    /**
     * The action runs in viewModelScope, so it is cancelled when the view model is cleared.
     * Exceptions are not caught here.
     */
    fun launchAction(action: suspend () -> Unit) {
        viewModelScope.launch { action() }
    }

    /**
     * The points are reversed in place and the editor's polyline is rebuilt from them. The path is
     * then read back from the editor, with the counters refreshed. Passing false reverses the
     * order without marking the direction, and the direction decides whether nextStep leaves
     * UPLOAD for DEFAULT or UPLOADED.
     */
    fun reversePath(markReversed: Boolean) {
        val path = pathTracker
        if (markReversed) {
            path.direction = PathDirection.REVERSED
        }
        path.points.reverse()
        geometryEditor.clearGeometry()
        for (location in path.points) {
            addPathPoint(location)
        }
        syncPathFromEditor(true)
    }

    /**
     * Applies only the side effects of entering mode; uiState is not changed here, which
     * previousStep does afterwards.
     */
    fun enterMode(mode: MapViewMode) {
        val path = pathTracker
        when (mode) {
            MapViewMode.DEFAULT -> {
                geometryEditor.stop()
                geometryEditor.clearGeometry()
                path.points.clear()
                path.currentIndex = 0
                path.isCompleted = false
                path.direction = PathDirection.FORWARD
                // With the path empty, DEFAULT marks it as off the level, and the next nextStep
                // from DEFAULT plans again.
                positioningController.isPathOffLevel.value = true
                pathPointsLive.value = null
                geometryPointsLive.value = emptyList()
                previousMode = MapViewMode.PLAN
            }
            MapViewMode.PLAN -> {
                pathPointsLive.value = null
                geometryEditor.stop()
                startPathEditor()
                geometryEditor.clearGeometry()
                // The planned path's points are re-added as vertices, so returning to PLAN from
                // SURVEY or UPLOAD keeps the same path editable.
                val points = path.toPolyline().parts.flatMap { it.points }
                for (point in points) {
                    addPathPoint(GeoLocation(point))
                }
                geometryEditor.isVisible = true
                updateSelectedVertexCenter()
                hasChangesLive.value = true
                launchAction { syncPathFromEditor(false) }
            }
            MapViewMode.SURVEY -> {
                path.currentIndex = 0
                path.isCompleted = false
                pathPointsLive.value = path
            }
            else -> {}
        }
    }

    /**
     * SURVEY steps back to DEFAULT when the path was selected, and to PLAN otherwise. UPLOAD steps
     * back to SURVEY after a selected path, and to PLAN otherwise. SENSOR_CHECK returns to the
     * mode saved by openSensorCheck. The target is chosen before enterMode runs, because
     * enterMode(DEFAULT) resets previousMode.
     */
    fun previousStep() {
        val mode = currentMode()
        val previous = when (mode) {
            MapViewMode.INIT, MapViewMode.DEFAULT -> MapViewMode.DEFAULT
            MapViewMode.PLAN -> MapViewMode.DEFAULT
            MapViewMode.SELECT_PATH -> MapViewMode.DEFAULT
            MapViewMode.LOAD_PATH -> MapViewMode.PLAN
            MapViewMode.SURVEY ->
                if (previousMode == MapViewMode.SELECT_PATH) MapViewMode.DEFAULT else MapViewMode.PLAN
            MapViewMode.UPLOAD ->
                if (previousMode == MapViewMode.SELECT_PATH) MapViewMode.SURVEY else MapViewMode.PLAN
            MapViewMode.SENSOR_CHECK -> modeBeforeSensorCheck
            MapViewMode.UPLOADED -> MapViewMode.DEFAULT
            MapViewMode.BEACON_DEPLOYMENT -> MapViewMode.DEFAULT
        }
        // Leaving SURVEY, UPLOAD or UPLOADED drops the recording and its file.
        if (mode == MapViewMode.SURVEY || mode == MapViewMode.UPLOAD || mode == MapViewMode.UPLOADED) {
            discardRecording()
        }
        enterMode(previous)
        // From UPLOAD back to PLAN the recorder state is FINISHED. Every other step back uses
        // IDLE.
        uiState.value = buildUiModel(
            previous,
            if (mode == MapViewMode.UPLOAD && previousMode != MapViewMode.SELECT_PATH) RecorderState.FINISHED
            else RecorderState.IDLE
        )
    }

    /**
     * With no beacons layer, when identification throws or fails, or when it finds no feature, the
     * map zooms to the facility under the tapped point instead. Otherwise the first feature found
     * is zoomed to, selected, stored and published.
     */
    suspend fun identifyBeacon(mapView: MapView, scale: Double, screenCoordinate: DoubleXY, point: Point) {
        val layer = layerProvider.findFeatureLayer()
        if (layer == null) {
            zoomToFacilityAt(point, mapView, scale)
            return
        }
        layer.clearSelection()
        val result = try {
            mapView.identifyLayer(layer, screenCoordinate, 10.0, false, -1)
        } catch (e: Exception) {
            zoomToFacilityAt(point, mapView, scale)
            return
        }
        val identifyResult = result.getOrNull()
        if (identifyResult != null) {
            val features = identifyResult.geoElements.filterIsInstance<Feature>()
            if (features.isEmpty()) {
                zoomToFacilityAt(point, mapView, scale)
                return
            }
            val feature = features.first()
            featureSelector.zoomToFeature(feature, mapView, scale)
            layer.selectFeature(feature)
            selectionHolder.beaconRepository.selectedFeature = feature
            selectedFeatureLive.value = BeaconSummary(readBeaconInfo(feature), layer)
        }
        if (result.exceptionOrNull() != null) {
            zoomToFacilityAt(point, mapView, scale)
        }
    }

    /**
     * Centers the map on the first facility whose geometry intersects the point. A failed
     * projection ends the search, and no facilities means nothing happens. The viewpoint change is
     * launched because it suspends.
     */
    fun zoomToFacilityAt(point: Point, mapView: MapView, scale: Double) {
        val facilities = positioningController.floorManager?.facilities ?: return
        for (facility in facilities) {
            val projected = GeometryEngine.projectOrNull(point, facility.geometry.spatialReferenceOrDefault())
                ?: return
            if (GeometryEngine.intersects(projected, facility.geometry)) {
                viewModelScope.launch {
                    mapView.setViewpointCenter(facility.geometry.extent.center, scale)
                }
                return
            }
        }
    }

    /**
     * Selects the last vertex of the last part: a polyline with one part of 4 points gives
     * selectVertex(0, 3). Nothing happens without a multipart geometry, or when the last part has
     * no points.
     */
    fun selectLastVertex() {
        val multipart = geometryEditor.geometry.value as? Multipart ?: return
        if (multipart.parts.isEmpty()) {
            return
        }
        val partIndex = multipart.parts.size - 1
        val pointCount = multipart.parts[partIndex].pointCount
        if (pointCount == 0) {
            return
        }
        geometryEditor.selectVertex(partIndex, pointCount - 1)
    }

    /**
     * Remembers the mode to return to. When already in SENSOR_CHECK, DEFAULT is remembered
     * instead, so that previousStep cannot loop back into the check. The recorder state is kept.
     */
    fun openSensorCheck() {
        val current = uiState.value?.mode ?: MapViewMode.DEFAULT
        modeBeforeSensorCheck = current
        if (current == MapViewMode.SENSOR_CHECK) {
            modeBeforeSensorCheck = MapViewMode.DEFAULT
        }
        val state = uiState.value?.recorderState ?: RecorderState.IDLE
        uiState.value = buildUiModel(MapViewMode.SENSOR_CHECK, state)
    }

    fun setLoading(loading: Boolean) {
        progressVisible.postValue(loading)
    }

    /**
     * The indoor source is chosen when the stored MapData has a positioning definition, and the
     * system source otherwise.
     */
    fun startLocationDataSource() {
        val mapData = mapRepository.positionProvider
        val definition = mapData?.ipsInfo?.definition
        if (definition != null) {
            startPositioning(IndoorsPositioning(mapData.ipsInfo))
        } else {
            startPositioning(SystemPositioning)
        }
    }

    /**
     * A child of viewModelScope's job. Collectors launched with viewModelScope plus this job run
     * under it, so cancelling it ends them, and as a supervisor one failing collector does not
     * cancel the others.
     */
    private var sourceCollectors: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    /**
     * The old source is stopped and its collectors are cancelled before the new source's
     * collectors are attached, so events from the old source stop reaching the handlers. An indoor
     * source with no info stops the old source and starts nothing.
     */
    private fun startPositioning(source: Any) {
        viewModelScope.launch {
            stopLocationDataSource()
            sourceCollectors.cancel()
            sourceCollectors = SupervisorJob(viewModelScope.coroutineContext[Job])
            if (source is IndoorsPositioning) {
                val info = source.info
                if (info != null) {
                    startIndoorsDataSource(info)
                }
            } else {
                startSystemDataSource()
            }
        }
    }

    /** The record item's start (a MapViewModelAction), run as the view model's other actions are. */
    fun startRecording(action: suspend () -> Unit) = launchAction(action)

    /**
     * The level is the selected level's vertical order, or 0. Positioning metadata is attached
     * only for a quality survey. With no recorder, the recording is null, and the metadata and
     * ground-truth calls go through RecorderHolder.recording?, so they do nothing.
     */
    fun startRecording() {
        val level = positioningController.selectedLevel.value?.verticalOrder ?: 0
        val dataType = mapRepository.positionSource
        val positioningData = if (isQualitySurvey) mapRepository.positionProvider?.ipsInfo?.positioningData else null
        val recording = RecorderHolder.recorder?.createRecording()
        RecorderHolder.recording = recording
        RecorderHolder.level = level
        if (recording != null) {
            // BLE records iBeacon radios, WIFI records Wi-Fi radios, and QUALITY records both.
            val radioTypes = when (dataType) {
                RecorderDataType.BLE -> listOf(RadioType.RADIO_IBEACON)
                RecorderDataType.WIFI -> listOf(RadioType.RADIO_WIFI)
                RecorderDataType.QUALITY -> listOf(RadioType.RADIO_IBEACON, RadioType.RADIO_WIFI)
            }
            recording.startRecorder(radioTypes)
        }
        val guid = positioningData?.guid
        if (guid != null) {
            RecorderHolder.recording?.addMetadata("ips_positioning_guid", guid.toString())
        }
        if (dataType == RecorderDataType.QUALITY) {
            val bluetooth = positioningData?.bluetooth
            if (bluetooth != null) {
                RecorderHolder.recording?.addMetadata("ips_positioning_bluetooth", bluetooth.toString())
            }
            val wifi = positioningData?.wifi
            if (wifi != null) {
                RecorderHolder.recording?.addMetadata("ips_positioning_wifi", wifi.toString())
            }
        }
        uiState.value = buildUiModel(MapViewMode.SURVEY, RecorderState.RUNNING)
        pathPointsLive.value = pathTracker
        // The first ground-truth point is recorded at once. Example: with 3 points and
        // currentIndex 0, the index moves to 1 and the counter shows 2 of 3.
        recordGroundTruth()
    }

    suspend fun stopLocationDataSource() {
        val source = locationSource ?: return
        if (source is SystemDataSourceState) {
            source.systemLocationDataSource.stop()
        } else if (source is IndoorsDataSourceState) {
            source.indoorsLocationDataSource.stop()
        }
    }

    /**
     * Returns without change when the editor holds no multipart geometry. The editor's points
     * replace pathTracker's points, while currentIndex is kept. The last line sets the off-level
     * flag, which becomes true for an empty path or when no level is selected.
     */
    fun syncPathFromEditor(updateState: Boolean) {
        val geometry = geometryEditor.geometry.value as? Multipart ?: return
        if (geometry.isEmpty) {
            geometryEditor.clearSelection()
        }
        if (geometryEditor.selectedElement.value == null) {
            selectLastVertex()
        }
        val points = geometry.toGeoLocations()
        val path = pathTracker
        path.points.clear()
        path.points.addAll(points)
        if (updateState) {
            val model = uiState.value
            if (model != null) {
                val size = path.points.size
                val index = path.currentIndex + 1
                val hasNext = index < path.points.size
                // Same counter as buildUiModel, but with hasChanges true.
                uiState.value = MapUiModel(model.mode, model.recorderState, size, index, hasNext, true)
            }
            updateSelectedVertexCenter()
        }
        positioningController.isPathOffLevel.value = !isPathOnSelectedLevel()
    }

    /**
     * Acts only in PLAN. Selects the last vertex when nothing is selected and the path has points,
     * then publishes the selected element's extent center, or null when nothing is selected.
     */
    fun updateSelectedVertexCenter() {
        if (currentMode() != MapViewMode.PLAN) {
            return
        }
        if (geometryEditor.selectedElement.value == null) {
            val path = pathTracker
            if (path.points.size > 0 && path.points.lastOrNull()?.point != null) {
                selectLastVertex()
            }
        }
        val selectedElement = geometryEditor.selectedElement
        var center: Point? = null
        if (selectedElement.value != null) {
            center = selectedElement.value!!.extent.center
        }
        centerPointLive.value = center
    }

    /**
     * A non-empty geometry gets the point inserted after projecting it into that geometry's
     * spatial reference; the last vertex is selected first when nothing is selected, because
     * insertion happens at the selection. An empty editor gets a new one-point polyline in the
     * geometry's spatial reference, or in Web Mercator when there is no geometry.
     */
    fun addPathPoint(location: GeoLocation) {
        val value = geometryEditor.geometry.value
        if (value != null && !value.isEmpty) {
            if (geometryEditor.selectedElement.value == null) {
                selectLastVertex()
            }
            geometryEditor.insertVertex(location.point.projectTo(value.spatialReferenceOrDefault()))
        } else {
            val reference = value?.spatialReferenceOrDefault() ?: SpatialReference.webMercator()
            val points = listOf(location.point.projectTo(reference))
            geometryEditor.replaceGeometry(Polyline(points))
            selectLastVertex()
        }
    }

    /**
     * An unset mediator value, as when the screen is not observing it, counts as not ready and
     * posts the error event.
     */
    fun checkSensors(): Boolean {
        val sensorsReady = isWarningMediator.value == true
        if (!sensorsReady) {
            messageEvent.postValue(ShowErrorEvent(2131820941, null))
        }
        return sensorsReady
    }

    /** Stops the recorder's recording when positioning fails mid-survey (DataSourceErrorHandler's completion). */
    fun stopRecording() {
        RecorderHolder.recording?.stopRecorder()
        isRecording = false
    }

    /** The action button's finish after the recording was saved: recording ends, the survey goes on to UPLOAD. */
    fun finishRecording() {
        isRecording = false
        nextStep()
    }

    /** Starts a survey recording, recording set as the record item sets it (StartSurveyCoroutine, the action button's start). */
    fun startSurvey() {
        isRecording = true
        startRecording()
    }

    /**
     * The recording's file is deleted when it exists, and the result of delete is not checked.
     * RecorderHolder's recording is discarded, and the quality flag is cleared, so the next survey
     * starts as a regular one.
     */
    fun discardRecording() {
        val filePath = recordingSession?.data?.filePath
        if (filePath != null) {
            val file = File(filePath)
            if (file.exists()) {
                file.delete()
            }
        }
        recordingSession = null
        RecorderHolder.recording?.discard()
        isQualitySurvey = false
    }

    /**
     * Reads the item's metadata XML from the portal's content endpoint and takes the positioning
     * GUID from it. The geodatabase is then loaded from the item's URL, and the model table is
     * looked up by its name. Transmitter type 0 counts as bluetooth and type 1 as wifi, each true
     * when at least one feature matches. Any exception becomes GENERIC_ERROR when online and
     * NO_INTERNET when offline.
     */
    suspend fun loadIpsFromMetadata(map: ArcGISMap, itemId: String): ResultWrapper {
        try {
            val portalUrl = (map.item as? PortalItem)?.portal?.url
            val request = Request.builder()
                .url("$portalUrl/sharing/rest/content/items/$itemId/info/metadata/metadata.xml")
                .build()
            val response = ArcGISEnvironment.arcGISHttpClient.execute(request).getOrThrow()
            val xml = response.body?.string() ?: ""
            val guid = parsePositioningGuid(xml) ?: ""
            val portalItem = loadPortalItem(map, guid.let { itemId })
            val geodatabase = loadServiceGeodatabase(portalItem.url)
            val tableInfo = geodatabase.serviceInfo?.tableInfos
                ?.firstOrNull { it.name == "Radio_Transmitter_Model_Trilinear" }
            // Without the model table the result is FAILED_TO_LOAD_IPS_DATA.
            val tableId = tableInfo?.id ?: return ErrorResult(IpsError.FAILED_TO_LOAD_IPS_DATA)
            val definition = map.indoorPositioningDefinition
            val positioningGuid = Guid(guid)
            val bluetooth = countFeatures(geodatabase, tableId, "Transmitter Type", 0) > 0L
            val wifi = countFeatures(geodatabase, tableId, "Transmitter Type", 1) > 0L
            val positioningData = PositioningInfo(positioningGuid, bluetooth, wifi)
            return SuccessResult(IndoorDefinitionInfo(definition, ipsPositioningFileData = positioningData))
        } catch (e: Exception) {
            return ErrorResult(if (hasInternet) IpsError.GENERIC_ERROR else IpsError.NO_INTERNET)
        }
    }

    /**
     * The counter is 1-based, and hasNext tells whether a point follows. Example: 5 points with
     * currentIndex 4 give index 5 and hasNext false. An empty path gives size 0, index 1 and
     * hasNext false.
     */
    fun buildUiModel(mode: MapViewMode, recorderState: RecorderState): MapUiModel {
        val path = pathTracker
        val index = path.currentIndex
        return MapUiModel(mode, recorderState, path.points.size, index + 1, index + 1 < path.points.size, false)
    }

    /**
     * A call made while an upload runs is ignored. onComplete runs after saveFeature returns, also
     * when there is no session. The !! operators throw when no portal or item is set.
     */
    fun uploadRecording(context: Context, onComplete: () -> Unit) {
        if (uploadInProgress) {
            return
        }
        viewModelScope.launch {
            uploadInProgress = true
            recordingSession?.let { featureManager.saveFeature(it.data, portalRepository.portal!!, portalRepository.currentItem!!, it.id) }
            uploadInProgress = false
            onComplete()
        }
    }

    /** The redo action's calls: the path editor is shown only while editing is enabled. */
    fun setEditingEnabled(enabled: Boolean) {
        geometryEditor.isVisible = enabled
    }

    /** Puts the survey back at the path's first point, as entering SURVEY does. */
    fun restorePath() = enterMode(MapViewMode.SURVEY)

    /**
     * DEFAULT while uiState has no value, for example before the first posted model arrives.
     */
    fun currentMode(): MapViewMode = uiState.value?.mode ?: MapViewMode.DEFAULT

    /**
     * Records the current point as ground truth (y passed before x, with the level stored at
     * recording start), then moves to the next point, or marks the path completed at the last one.
     * Example with 3 points: calls at index 0 and 1 advance the index, and the call at index 2
     * sets isCompleted. Without a current point, an error message is posted instead.
     */
    fun recordGroundTruth() {
        val path = pathTracker
        val current = path.currentPoint()
        if (current != null) {
            val point = current.point
            RecorderHolder.recording?.addGroundTruth(Coordinate(point.y, point.x, RecorderHolder.level))
            if (path.currentIndex + 1 < path.points.size) {
                path.currentIndex++
            } else {
                path.isCompleted = true
            }
            pathPointsLive.value = path
            val model = uiState.value
            if (model != null) {
                val size = path.points.size
                val index = path.currentIndex + 1
                val hasNext = index < path.points.size
                uiState.value = MapUiModel(model.mode, model.recorderState, size, index, hasNext, true)
            }
            val next = path.currentPoint()
            if (next != null) {
                // The map snaps to the point that is now current, which is the next one the
                // surveyor walks to.
                snapPointLive.value = next.point
            }
        } else {
            messageEvent.postValue(ShowErrorEvent(2131820707, null))
        }
    }
}
