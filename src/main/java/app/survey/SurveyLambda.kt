/*
 * Runs one of the map screen's callbacks, chosen by the index fixed at construction, against the
 * fragment and its mainViewModel. Branch 2 saves the tracked path as a feature. Branch 5 wires up
 * the map view after a load and replaces the fragment's collector job. Branch 6 drives the
 * connection dialog from a ConnectionType payload, and branch 7 drives the activity's loading bar
 * from a Boolean payload. The other branches forward to view-model or fragment methods.
 */
package app.survey

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.actions.ModeSwitch
import app.main.ConnectionType
import app.main.DialogStateData
import app.main.StatefulDialogFragment
import app.floors.Floor2
import app.survey.MapSymbols.purpleLine
import app.survey.MapSymbols.purpleMarker
import app.survey.MapSymbols.whiteMarker
import ips.model.FeatureData
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.geometryeditor.GeometryEditor
import com.sytenix.mapping.view.geometryeditor.GeometryEditorStyle
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.jvm.internal.Lambda

// Callbacks of the map screen, the index selects which one runs
class SurveyLambda(val fragment: MapScreenFragment, val index: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(payload: Any?): Any? {
        when (index) {
            0 -> {
                // The safe calls turn this into a no-op before any map load has created the
                // overlay. The editor is stopped and cleared before the mode advances.
                fragment.graphicsOverlay?.graphics?.clear()
                fragment.mainViewModel.run { geometryEditor.stop(); geometryEditor.clearGeometry() }
                fragment.mainViewModel.advanceMode()
            }
            1 -> fragment.mainViewModel.advanceMode()
            2 -> fragment.mainViewModel.run {
                val selectedFloor = positioningController.selectedFloor.value
                // Nothing happens, not even a message, unless both a portal and a current item
                // exist. The path is then synced from the editor before its size is checked.
                portalRepository.portal?.also { portal ->
                    portalRepository.currentItem?.also { item ->
                        syncPathFromEditor(false)
                        // a path needs at least two points to be saved
                        if (pathTracker.points.size <= 1) {
                            // For example, a path of one point posts this message and saves
                            // nothing; two or more points go on to the save.
                            messageEvent.postValue(MessageEvent(R.string.inadditional_movement_required, null))
                        } else {
                            // All three ids become null if no floor is selected. facilityId takes
                            // the facility's siteId, and buildingId takes its id.
                            val facilityId = selectedFloor?.key?.facility?.siteId
                            val buildingId = selectedFloor?.key?.facility?.id
                            val floorId = selectedFloor?.key?.levelId

                            val m = FeatureData(
                                null,
                                null,
                                null,
                                null,
                                null,
                                facilityId,
                                buildingId,
                                floorId,
                                null,
                                null,
                                null,
                                pathTracker.copy(),
                                System.currentTimeMillis()
                            )
                            // Only the three location ids, the path and the current
                            // epoch-millisecond time are set; every other argument is null.
                            featureManager.saveFeature(m, portal, item, null)
                        }
                    }
                }
            }
            3 -> fragment.mainViewModel.updateModeState()
            4 -> fragment.mainViewModel.run {
                discardRecording()
                val mode = EditMode.SURVEY
                enterMode(mode)
                // The snap point moves to the tracker's current location only if there is one. The
                // UI state is then set to SURVEY with IDLE.
                pathTracker.currentLocation()?.point?.also { snapPointLive.value = it }
                uiState.value = createUiState(mode, LoadState.IDLE)
            }
            // The map screen's isMapLoaded observer.
            5 -> {
                fragment.mainViewModel.run {
                    fragment.binding.mapView.also { mapView ->
                        mapRepository.positionProvider?.mapOrientation?.also {
                            // Rotation is launched in the view model's scope only when the
                            // position provider reports an orientation.
                            viewModelScope.launch { rotateViewpoint(mapView, it) }
                        }

                        positioningController.run {
                            // There is no safe call before also, so a missing provider or floor
                            // sets selectedFloor to null instead of keeping the old value.
                            mapRepository.positionProvider?.floor.also { selectedFloor.value = it }
                        }
                        // This collector and the map view collectors below use the fragment's
                        // view lifecycle; those of an earlier map load end here.
                        val collectors = fragment.viewLifecycleOwner.lifecycleScope.let { it + Job(it.coroutineContext.job) }
                        // Job(parent) creates a child of the view lifecycle scope's job.
                        // Cancelling it stops only this load's collectors, while destroying the
                        // view still cancels them. The earlier job is cancelled before the new one
                        // is stored, so collectors from two loads don't run side by side.
                        fragment.mapViewCollectors?.cancel()
                        fragment.mapViewCollectors = collectors.coroutineContext.job
                        // Each selected-floor value goes to LocationUpdate2 for as long as the
                        // collectors job stays active.
                        @Suppress("UNCHECKED_CAST")
                        positioningController.selectedFloor.onEach(LocationUpdate2(this, null) as suspend (Floor2?) -> Unit).launchIn(collectors)

                        // show the loaded map in the map view
                        mapRepository.positionProvider?.agsMap.also { mapView.map = it }
                        // A new editor is built on every map load, with a purple line and vertices
                        // and a white selected vertex. It is stored in the view model, attached to
                        // the map view and then started.
                        geometryEditor = GeometryEditor().apply {
                            tool.style = GeometryEditorStyle().apply {
                                lineSymbol = purpleLine
                                vertexSymbol = purpleMarker
                                selectedVertexSymbol = whiteMarker
                                midVertexSymbol = null
                                vertexTextSymbol = null
                            }
                        }
                        mapView.geometryEditor = geometryEditor
                        startPathEditor()
                        // A fresh overlay is created on each load; this is the overlay whose
                        // graphics case 0 clears.
                        fragment.graphicsOverlay = GraphicsOverlay()
                        mapView.graphicsOverlays.add(fragment.graphicsOverlay!!)

                        // observe viewpoint, scale and navigation changes of the map view
                        // (The scale collector's class is not in the tree: the scale is read from
                        // the viewpoint by ViewpointUpdate.)
                        @Suppress("UNCHECKED_CAST")
                        mapView.viewpointChanged
                            .onEach(ViewpointUpdate(mapView, fragment, null) as suspend (Unit) -> Unit)
                            .launchIn(collectors)
                        // Navigation changes go to FloorAwareUpdate under the same job, so they
                        // also stop on the next load.
                        @Suppress("UNCHECKED_CAST")
                        mapView.navigationChanged
                            .onEach(FloorAwareUpdate(fragment, null) as suspend (Boolean) -> Unit)
                            .launchIn(collectors)

                        // update the visible area of the map
                        fragment.updateVisibleArea()
                    }
                }
            }
            6 -> {
                // Any payload that isn't a ConnectionType throws a ClassCastException here.
                val dialogState = payload as ConnectionType
                when (dialogState) {
                    ConnectionType.START -> with(fragment){
                        // The dialog is created once and reused. It is shown only if not already
                        // added, then put into the START state.
                        if (stateDialog == null)
                            stateDialog = StatefulDialogFragment()
                        with(stateDialog!!) {
                            if (!isAdded) show(
                                fragment.parentFragmentManager,
                                fragment.stateDialog!!.dialogTag
                            )
                        }
                        stateDialog?.updateState(
                            DialogStateData(
                                ConnectionType.START,
                            )
                        )
                    }
                    // FINISH and ERROR only update a dialog that START created; with no dialog the
                    // safe call does nothing.
                    ConnectionType.FINISH -> fragment.stateDialog?.updateState(
                        DialogStateData(
                            ConnectionType.FINISH,
                            finishStatusTextId = R.string.ok,
                            finishAction = MapFragmentAction(fragment, 1)
                        )
                    )
                    ConnectionType.ERROR -> fragment.stateDialog?.updateState(
                        DialogStateData(
                            ConnectionType.ERROR,
                        )
                    )
                    else -> {}
                }
            }
            // The map screen's progressVisible observer: the activity's progress bar.
            7 -> {
                (fragment.activity as? MainActivity)?.also { activity ->
                    val barVisible = payload as Boolean
                    // If the host activity isn't a MainActivity, nothing happens. The payload must
                    // be a Boolean.
                    val currentViewModel = fragment.mainViewModel
                    // Only a recording whose recorder state is STARTING shows the wait text. For
                    // example, isRecording false, or true with any other state, gives
                    // recording_in_progress.
                    val textRes = if (currentViewModel.isRecording) {
                        if (currentViewModel.uiState.value?.recorderState == LoadState.STARTING)
                            R.string.starting_recording_wait
                        else
                            R.string.recording_in_progress
                    } else
                        R.string.recording_in_progress

                    activity.showLoading(textRes, barVisible, true)
                }
            }
            // Cases 8, 11 and 12 all open the portal items; 3, 10 and 13 all update the mode
            // state; 9 and 19 both hide progress.
            8 -> fragment.openPortalItems()
            9 -> fragment.mainViewModel.setProgressVisible(false)
            10 -> fragment.mainViewModel.updateModeState()
            11 -> fragment.openPortalItems()
            12 -> fragment.openPortalItems()
            13 -> fragment.mainViewModel.updateModeState()
            14 -> fragment.mainViewModel.run {
                // After the path is reversed, the tracker is reassigned to pathPointsLive, then
                // the selected point is updated.
                reversePath(true)
                updateModeState()
                pathPointsLive.value = pathTracker
                updateSelectedPoint()
            }
            15 -> fragment.mainViewModel.run {
                advanceMode()
                // The pause is cleared after the mode advances, and the replay message is posted
                // only if it was paused. Case 18 does the same.
                if (isPaused) {
                    isPaused = false
                    messageEvent.postValue(MessageEvent(R.string.replay, null))
                }
            }
            // Progress is shown before the mode switch is launched; cases 16 and 17 differ only in
            // the target mode.
            16 -> fragment.mainViewModel.also { it.setProgressVisible(true); it.launchAction(ModeSwitch(it, 11, EditMode.SELECT_PATH)) }
            17 -> fragment.mainViewModel.also { it.setProgressVisible(true); it.launchAction(ModeSwitch(it, 11, EditMode.PLAN)) }
            18 -> fragment.mainViewModel.run {
                advanceMode()
                if (isPaused) {
                    isPaused = false
                    messageEvent.postValue(MessageEvent(R.string.replay, null))
                }
            }
            19 -> fragment.mainViewModel.setProgressVisible(false)
            // Kind 20 stands in SurveyLambdaKinds.kt, out of the build until it builds.
            20 -> {}
            else -> fragment.mainViewModel.restorePreviousMode()
        }
        // Unit is returned for every index, including the no-op case 20 and the default
        // restorePreviousMode branch taken by indexes below 0 or above 20.
        return Unit
    }

}
