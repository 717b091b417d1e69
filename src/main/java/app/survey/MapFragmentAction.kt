/*
 * Runs one of many map-screen actions as a no-argument function, with the kind fixed at
 * construction, so it can be handed to listeners and dialogs. Most branches act on the fragment's
 * mainViewModel: advancing the mode, editing through the geometry editor, starting an upload,
 * binding the recorder service or switching the UI state. Several branches then refresh the menu
 * items. The rest open dialogs or navigate to a screen, and any unknown kind navigates to
 * BEACON_DEPLOYMENT. An action can build another one, as the cancel-confirm dialog is given a
 * USER_ACTION_CANCEL action.
 */
package app.survey

import androidx.lifecycle.viewModelScope
import com.norlavik.library.ServiceHelper
import com.norlavik.library.ToolkitService
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.sensor2.SensorFragment
import bralerio.signin.DialogClickListener
import app.main.Screen
import app.main.toPointList
import ips.model.Planned
import app.sensor.SensorUiHelper
import app.recorder.RecorderHolder
import app.recorder.RecorderStartCallback
import app.dialog.AlertDialogBuilder
import kotlinx.coroutines.launch

/**
 * Actions run for the map screen; [kind] selects which one.
 */
internal class MapFragmentAction(
    private val fragment: MapScreenFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Advances the mode and clears uploadInProgress. APPLY_DRAFT does exactly the same.
            STATE_BLOCK -> fragment.run {
                mainViewModel.run {
                    advanceMode()
                    uploadInProgress = false
                }
            }

            SNAPPING_OFF -> fragment.run {
                // Dismisses the state dialog at once if one exists. With none, nothing happens.
                stateDialog?.dismissNow()
            }

            APPLY_DRAFT -> fragment.run {
                mainViewModel.run {
                    advanceMode()
                    uploadInProgress = false
                }
            }

            BIND_SERVICE -> fragment.run {
                mainViewModel.run {
                    // Whether the recorder uses WIFI decides which sensor issues count as
                    // blocking. With a blocking issue, permissions are requested, and neither the
                    // map load nor the service binding happens.
                    val wifi = locationSettingsHolder.load().dataType == RecorderDataType.WIFI
                    val needsPermissions =
                        SensorUiHelper.hasBlockingIssue(sensorChecker, wifi)
                    if (needsPermissions) {
                        activityLauncher.launch(SensorUiHelper.requiredPermissions())
                    } else {
                        loadSelectedMap()
                        // The connection is stored in RecorderHolder so it outlives this action.
                        // Binding happens only after loadSelectedMap has been called.
                        RecorderHolder.connection = ServiceHelper.bindService(
                            requireActivity(),
                            ToolkitService::class.java,
                            RecorderStartCallback(),
                        )
                    }
                }
            }

            ENTER_SELECT_PATH -> fragment.run {
                updateVisibleArea()
                // With hasInternet set, the mode only advances. Otherwise the cached indoorsStatus
                // is applied by hand, and what is done depends on the current mode.
                if (mainViewModel.hasInternet) mainViewModel.advanceMode() else mainViewModel.run {
                    val map = mapRepository.indoorsStatus
                    if (map != null) {
                        pathLive.value = map
                        val editMode = mode
                        // In SELECT_PATH, the stored path's polyline points replace the tracker's
                        // points, and the editor is hidden with its point list emptied. The UI
                        // moves to SURVEY, and the tracker is reset to index 0 and left open
                        // before it is published to pathPointsLive.
                        if (editMode == EditMode.SELECT_PATH) {
                            val state = map.path
                            geometryEditor.setVisible(false)
                            geometryPointsLive.value = emptyList()
                            // Set only when the map state is Planned, and null otherwise.
                            pendingUpload =
                                map.state as? Planned
                            val points = state.toPolyline().toPointList()
                            pathTracker.points.clear()
                            pathTracker.points.addAll(points)
                            uiState.value = createUiState(
                                EditMode.SURVEY,
                                LoadState.IDLE
                            )
                            pathTracker.index = 0
                            pathTracker.closed = false
                            pathPointsLive.value = pathTracker
                        } else if (editMode == EditMode.LOAD_PATH) {
                            val map1 = map.path
                            geometryEditor.clearGeometry()
                            val iterator = map1.points.iterator()
                            while (iterator.hasNext()) {
                                addPathPoint(iterator.next())
                            }
                            setProgressVisible(false)
                            geometryEditor.setVisible(true)
                            uiState.value = createUiState(
                                EditMode.PLAN,
                                LoadState.IDLE
                            )
                        }
                    } else {
                        // With no cached indoorsStatus, a message is posted and nothing else
                        // changes.
                        messageEvent.postValue(
                            MessageEvent(
                                2131821026,
                                null
                            )
                        )
                    }
                }
                // hasInternet is cleared whichever branch ran, as it is in the next three kinds.
                mainViewModel.hasInternet = false
            }

            ENTER_SELECT_BUILDING -> fragment.run {
                updateVisibleArea()
                // Only when hasInternet is set does this advance the mode, add a cross-hair layout
                // listener and load the map with a null second argument.
                if (mainViewModel.hasInternet) {
                    mainViewModel.advanceMode()
                    crossHair.viewTreeObserver.addOnGlobalLayoutListener(
                        MapScreenLayoutListener(fragment, 0)
                    )
                    mainViewModel.loadMap(requireContext(), null)
                }
                mainViewModel.hasInternet = false
            }

            ENTER_LOAD_PATH -> fragment.run {
                updateVisibleArea()
                if (mainViewModel.hasInternet) mainViewModel.advanceMode()
                mainViewModel.hasInternet = false
            }

            ENTER_DRAW_PATH -> fragment.run {
                updateVisibleArea()
                if (mainViewModel.hasInternet) mainViewModel.advanceMode()
                mainViewModel.hasInternet = false
                val viewModel = mainViewModel
                val mapView = binding.mapView
                // After the mode step, the map zooms to the selected beacon feature in a
                // view-model coroutine, padded by the screen-width units. With no selection, no
                // zoom happens.
                val padding = MapSymbols.getScreenWidthUnits(requireActivity())
                val feature = viewModel.geometryHolder.beaconRepository.selectedFeature
                if (feature != null) {
                    viewModel.viewModelScope.launch {
                        viewModel.featureSelector.zoomToFeature(feature, mapView, padding)
                    }
                }
            }

            ENTER_REDO_UPLOAD -> fragment.run {
                mainViewModel.run {
                    // Editing is turned off and the current tracker is republished before the path
                    // is restored. The menu is refreshed afterward.
                    setEditingEnabled(false)
                    pathPointsLive.value = pathTracker
                    restorePath()
                }
                updateMenuItems()
            }

            USER_ACTION_UPLOAD -> fragment.run {
                mainViewModel.run {
                    // If the path is not on the selected level, only a message is posted and the
                    // dialog is not built.
                    if (!isPathOnSelectedLevel()) {
                        messageEvent.postValue(
                            MessageEvent(
                                2131820715,
                                null
                            )
                        )
                        return@run
                    }
                    val alert = AlertDialogBuilder(requireActivity())
                    alert.setText(alert.format(2131820581, 2131821008))
                    // The positive button gets its text and then a SurveyLambda listener of kind
                    // 2. The negative button only has text.
                    alert.setPositiveButton(2131820937)
                    alert.setPositiveButton(listener = SurveyLambda(fragment, 2))
                    alert.setNegativeButton(2131820669)
                    alert.show()
                }
            }

            USER_ACTION_CONFIRM_UPLOAD -> fragment.run {
                mainViewModel.run {
                    // Loading is set before the upload so the indicator is up while the callback
                    // is pending.
                    setLoading(true)
                    uploadRecording(requireContext(), ViewModelCallback(this, 1))
                }
            }

            USER_ACTION_DELETE -> fragment.run {
                mainViewModel.run {
                    // With nothing selected, selectLastVertex is called first, so the delete acts
                    // on whatever that selects.
                    if (geometryEditor.selectedElement.value == null) {
                        selectLastVertex()
                    }
                    geometryEditor.deleteSelectedElement()
                    setProgressVisible(true)
                }
                updateMenuItems()
            }

            USER_ACTION_CANCEL -> fragment.run {
                mainViewModel.run {
                    // Clears the whole geometry, while delete and undo each change one element.
                    geometryEditor.clearGeometry()
                    setProgressVisible(true)
                }
                updateMenuItems()
            }

            USER_ACTION_CANCEL_CONFIRM -> fragment.run {
                // The cancel runs only through this dialog, which is handed a new
                // USER_ACTION_CANCEL action for the same fragment.
                showErrorDialog(
                    2131820870,
                    true,
                    MapFragmentAction(fragment, USER_ACTION_CANCEL)
                )
            }

            USER_ACTION_UNDO -> fragment.run {
                mainViewModel.run {
                    // Undo and the progress change happen only when the editor can undo. The menu
                    // is refreshed either way.
                    if (geometryEditor.canUndo.value) {
                        geometryEditor.undo()
                        setProgressVisible(true)
                    }
                }
                updateMenuItems()
            }

            ON_DEPLOYMENT_COMPLETE -> fragment.run {
                // The sensor fragment is looked up with its canonical class name as the tag. If it
                // is absent or not a SensorFragment, nothing is updated.
                val sensorFragment =
                    navigator.mainActivity.supportFragmentManager.findFragmentByTag(
                        SensorFragment::class.java.canonicalName
                    ) as? SensorFragment
                sensorFragment?.viewModel?.run {
                    // wifiState is recomputed from the sensor checker, with the WIFI mode read
                    // from connectivityProvider.
                    wifiState.value =
                        sensorChecker.sensorStates(
                            connectivityProvider.load().dataType == RecorderDataType.WIFI
                        )
                }
            }

            ENTER_CAPTURE_LANDMARK -> fragment.run {
                mainViewModel.run {
                    uiState.value = createUiState(
                        EditMode.BEACON_DEPLOYMENT,
                        LoadState.IDLE
                    )
                    // After the switch to BEACON_DEPLOYMENT, the beacon repository takes the
                    // feature layer found by layerProvider.
                    recorderHolder.beaconRepository.featureLayer = layerProvider.findFeatureLayer()
                }
            }

            BUILDING_BOUNDS -> {
                // Without a selected beacon (the one tapped on the map), the action returns and no
                // dialog is shown; confirmed, the beacon is deleted.
                val polygon =
                    fragment.mainViewModel.surveyHolder.beaconRepository.selectedFeature ?: return
                val context = fragment.requireContext()
                MaterialAlertDialogBuilder(context)
                    .setTitle(2131820647)
                    .setMessage(2131820646)
                    .setNegativeButton(2131820669, null)
                    .setPositiveButton(2131820644, DialogClickListener(fragment, polygon, 1))
                    .create()
                    .show()
            }

            STATE_ACTION -> fragment.handleStateAction()

            // These kinds only pass a Screen to onScreenSelected. By the code, OPEN_BEACON_MANAGE
            // opens SELECT_PATH.
            OPEN_MAP_SETTINGS ->
                fragment.onScreenSelected(Screen.MAP_SETTINGS)

            OPEN_SENSOR_CHECK ->
                fragment.onScreenSelected(Screen.SENSOR_CHECK)

            OPEN_BEACON_MANAGE ->
                fragment.onScreenSelected(Screen.SELECT_PATH)

            OPEN_UPLOAD_QUEUE ->
                fragment.onScreenSelected(Screen.UPLOAD)

            else -> fragment.onScreenSelected(Screen.BEACON_DEPLOYMENT)
        }
    }

    /**
     * Kind codes run from 0 to 22, and each must be distinct because invoke matches on them. Any
     * other value falls to the BEACON_DEPLOYMENT branch.
     */
    private companion object {
        const val STATE_BLOCK = 0
        const val SNAPPING_OFF = 1
        const val APPLY_DRAFT = 2
        const val BIND_SERVICE = 3
        const val ENTER_SELECT_PATH = 4
        const val ENTER_SELECT_BUILDING = 5
        const val ENTER_LOAD_PATH = 6
        const val ENTER_DRAW_PATH = 7
        const val ENTER_REDO_UPLOAD = 8
        const val USER_ACTION_DELETE = 9
        const val USER_ACTION_CANCEL = 10
        const val USER_ACTION_CANCEL_CONFIRM = 11
        const val USER_ACTION_UPLOAD = 12
        const val USER_ACTION_CONFIRM_UPLOAD = 13
        const val USER_ACTION_UNDO = 14
        const val ON_DEPLOYMENT_COMPLETE = 15
        const val ENTER_CAPTURE_LANDMARK = 16
        const val BUILDING_BOUNDS = 17
        const val STATE_ACTION = 18
        const val OPEN_MAP_SETTINGS = 19
        const val OPEN_SENSOR_CHECK = 20
        const val OPEN_BEACON_MANAGE = 21
        const val OPEN_UPLOAD_QUEUE = 22
    }
}
