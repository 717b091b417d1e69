/*
 * Dispatches one map-screen UI action, chosen by the integer kind given at construction, and casts
 * the untyped payload to whatever that branch expects. The instance is a zero-argument function,
 * so the fragment can hand it to observers or callbacks and run it later. Each invoke reads the
 * fragment's view models, binding and bottom view as they are at that moment. Kind 0 rebuilds the
 * action bar, bottom panel, crosshair and keep-screen-on flag from a MapUiModel. Other kinds
 * update the location display, overlay graphics or beacon sheet, or show dialogs whose buttons
 * dispatch further numbered actions through SurveyLambda, MapFragmentAction and MapScreenCallback.
 */
package app.survey

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.location.Location
import com.sytenix.location.LocationDataSource
import com.sytenix.mapping.symbology.PictureMarkerSymbol
import com.sytenix.mapping.view.Graphic
import com.esri.bralerio.R
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import app.geo.GeoLocation
import app.geo.LocationPath
import app.geo.LocationPathSegment
import app.geo.SegmentStatus
import app.sensor.SensorStatus
import app.beacon.BeaconSummary
import app.beacon.ui.BeaconSummaryDisplayModel
import app.util3.hasInternetConnection
import app.util3.formatInstant
import app.user.UserInfo
import app.dialog.AlertDialogBuilder
import app.camera.StringBuilderUtil
import ips.model.SurveyPath
import ips.model.AdditionalLocationInfoModel
import app.ips.CheckOutcome
import kotlin.NoWhenBranchMatchedException

/**
 * payload is cast separately in each branch, and kinds 2, 5, 10, 12 and 13 never read it, so a
 * payload of the wrong type fails only when its branch runs. kind selects the branch: 0 to 22 map
 * to numbered branches, 23 and 24 to the private helpers, and any other value falls to the final
 * else branch.
 */
class MainScreenAction(
    val payload: Any?,
    val fragment: MapScreenFragment,
    val kind: Int
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Runs synchronously on the caller's thread, except kinds 8 and 14, which launch coroutines in
     * the view model scope and in the fragment's lifecycle scope.
     */
    override fun invoke() {
      when (kind) {
        23 -> handleStartClick()
        24 -> updateRouteGraphics()
        0 -> {
            // Kind 0 expects a MapUiModel, and its mapViewMode drives every visibility decision
            // below.
            val state = payload as MapUiModel
            val f = fragment
            val mode = state.mapViewMode

            // Ordinals 3, 4, 6, 7 and 9 hand off to clearMapAndRun with a MapFragmentAction and
            // skip the action-bar update. All other ordinals update the action bar here. The
            // bottom panel, crosshair and screen-flag steps after this when still run for every
            // mode.
            when (mode.ordinal) {
                3, 4 -> f.clearMapAndRun(MapFragmentAction(f, 21))
                6 -> f.clearMapAndRun(MapFragmentAction(f, 22))
                7 -> f.clearMapAndRun(MapFragmentAction(f, 20))
                9 -> f.clearMapAndRun(MapFragmentAction(f, 23))
                else -> {

                    val activity = f.navigator.mainActivity
                    val actionBar = activity.supportActionBar
                    // Up navigation is shown only when the navigator reports a sub screen.
                    actionBar?.setDisplayHomeAsUpEnabled(f.navigator.isSubScreen())

                    // DEFAULT and INIT use the menu drawable as the home indicator; every other
                    // mode uses the module drawable.
                    val shouldUseMenu =
                        mode == MapViewMode.DEFAULT || mode == MapViewMode.INIT
                    var menuIconName = R.drawable.menu
                    if (!shouldUseMenu) menuIconName = R.drawable.module
                    actionBar?.setHomeAsUpIndicator(menuIconName)

                    val actionBar2 = f.navigator.mainActivity.supportActionBar
                    if (actionBar2 != null) {
                        // Mode ordinals above 9 throw NoWhenBranchMatchedException.
                        val title = when (mode.ordinal) {
                            0, 1 -> ""
                            2 -> f.navigator.mainActivity.getString(2131821087)
                            3 -> f.navigator.mainActivity.getString(2131821036)
                            4 -> f.navigator.mainActivity.getString(2131821029)
                            5, 8 -> f.navigator.mainActivity.getString(R.string.error_title)
                            6 -> f.navigator.mainActivity.getString(2131821093)
                            7 -> f.navigator.mainActivity.getString(2131821090)
                            9 -> f.navigator.mainActivity.getString(2131820634)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        actionBar2.setTitle(title)
                    }

                    // Makes the activity rebuild its options menu so the items match the new mode.
                    f.navigator.mainActivity.invalidateOptionsMenu()
                }
            }

            val level = f.bottomView
            // The bottom panel shows only in PLAN, SURVEY, UPLOAD and UPLOADED. The visibility set
            // here gates the whole panel update below.
            val shouldShowBottomView = mode == MapViewMode.PLAN ||
                    mode == MapViewMode.SURVEY ||
                    mode == MapViewMode.UPLOAD ||
                    mode == MapViewMode.UPLOADED

            if (shouldShowBottomView) {
                level.visibility = View.VISIBLE
            } else {
                level.visibility = View.GONE
            }
            val vm = f.sensorViewModel
            val labelSettings = vm.labelState.current
            // The visibility toggle is changed only when labels are enabled or units are
            // configured; otherwise its enabled state stays as it was. When it is changed, it is
            // enabled only in DEFAULT.
            if (labelSettings.enabled || vm.unitsSettings.isConfigured()) {
                vm.visibilityToggle.setEnabled(mode == MapViewMode.DEFAULT)
            }

            // One listener bound to this state object; it is attached to the IPS switch below,
            // replacing the previous one, only while the panel isn't frozen.
            val fn = LocationToggleListener(f, state)

            if (f.bottomView.visibility == View.VISIBLE) {
                val action = f.mainViewModel

                val bv = f.bottomView
                // Active quality recording forces QUALITY; otherwise the stored location settings
                // decide. The choice is written to the repository and read back as selectedType
                // for the data-type label.
                val e = if (bv.qualityRecordingActivated) RecorderDataType.QUALITY
                else action.locationSettingsHolder.load().dataType

                action.mapRepository.positionSource = e

                val bottom = f.bottomView

                val selectedType = f.mainViewModel.mapRepository.positionSource

                val dataSource = f.mainViewModel.mapRepository.positionProvider
                // A null provider gives null for both comparisons, so this flag is true. canUseIps
                // still ends false in that case, because indoors is null and so is its definition.
                val hasSurveyPointTable =
                    dataSource?.ipsFeatureTableVersion != CheckOutcome.INVALID && dataSource?.ipsFeatureTableVersion != CheckOutcome.V1

                // The IPS switch is offered only when a positioning definition loaded without error
                val canUseIps = if (!hasSurveyPointTable) {
                    false
                } else {
                    val indoors = f.mainViewModel.mapRepository.positionProvider?.indoorsLocationDataSource
                    if (indoors?.loadingErrorRes == null) {
                        indoors?.definition != null
                    } else {
                        false
                    }
                }

                // The action the button triggers, built from this state; ActionButtonClickListener
                // wraps it together with startEnabled.
                val onMapViewModeChange = ActionButtonAction(state, f)
                val recordCheck = state.recorderState

                // startEnabled is true in PLAN, or whenever a recording is RUNNING, in any mode.
                val startEnabled = mode == MapViewMode.PLAN || recordCheck == RecorderState.RUNNING
                val showStatus = mode == MapViewMode.PLAN ||
                        mode == MapViewMode.SURVEY ||
                        mode == MapViewMode.UPLOAD ||
                        mode == MapViewMode.UPLOADED
                // The IPS switch appears only in SURVEY with a usable definition, and it accepts
                // input only while the recorder is IDLE, so it is disabled once recording starts.
                val showIpsSwitch = mode == MapViewMode.SURVEY && canUseIps
                val ipsSwitchEnabled = mode == MapViewMode.SURVEY && recordCheck == RecorderState.IDLE

                val ipsSwitchLabel = bottom.ipsSwitchLabel
                ipsSwitchLabel.visibility = if (showIpsSwitch) View.VISIBLE else View.GONE
                val ipsSwitch = bottom.ipsSwitch
                ipsSwitch.visibility = if (showIpsSwitch) View.VISIBLE else View.GONE
                ipsSwitchLabel.isEnabled = ipsSwitchEnabled
                ipsSwitch.isEnabled = ipsSwitchEnabled
                ipsSwitchLabel.text = bottom.resources.getString(2131821089)

                val statusText = bottom.statusText
                val actionButton = bottom.actionButton
                // A frozen panel keeps its visibilities, data-type label, switch listener and
                // button title as they were. The switch visibility and enabled state above, the
                // click listener and the status text below are refreshed either way.
                if (!state.isBottomViewFrozen) {
                    statusText.visibility = if (showStatus) View.VISIBLE else View.GONE
                    bottom.planHint.visibility =
                        if (mode == MapViewMode.PLAN) View.VISIBLE else View.GONE
                    val dataTypeText = bottom.dataTypeText
                    dataTypeText.visibility =
                        if (mode == MapViewMode.SURVEY) View.VISIBLE else View.GONE
                    bottom.dataTypeIcon.visibility =
                        if (mode == MapViewMode.SURVEY) View.VISIBLE else View.GONE
                    // labelFor turns the selected data type's name resource into the shown label.
                    dataTypeText.text = RecorderDataType.labelFor(bottom.resources, selectedType.nameRes)
                    ipsSwitch.setOnCheckedChangeListener(fn)

                    // The computed title is always stored on the bottom view, but it is written to
                    // the button only when the title isn't fixed.
                    val buttonTitle = bottom.titleForActionButton(mode, recordCheck)
                    bottom.actionButtonTitle = buttonTitle
                    if (!bottom.isActionButtonTitleFixed) {
                        actionButton.text = buttonTitle
                    }
                    // In UPLOAD and UPLOADED the button is disabled and takes the second tint
                    // colour resource; in every other mode it is enabled and takes the first.
                    val uploadFinished = mode == MapViewMode.UPLOAD || mode == MapViewMode.UPLOADED
                    actionButton.isEnabled = !uploadFinished
                    actionButton.backgroundTintList = ThemeColors.stateList(
                        bottom.context,
                        if (!uploadFinished) 2131034181 else 2131034249
                    )
                }
                actionButton.setOnClickListener(ActionButtonClickListener(startEnabled, bottom, onMapViewModeChange))

                if (showStatus) {
                    // The status line picks one of four strings. PLAN formats the 1-based point
                    // number, so currentPointIndex 0 shows as 1. SURVEY while IDLE or STARTING
                    // shows one fixed string. SURVEY FINISHED, UPLOAD and UPLOADED share a second
                    // fixed string. Every other case, such as SURVEY RUNNING, formats
                    // surveyedPointCount.
                    val statusMessage = if (mode == MapViewMode.PLAN) {
                        val format = bottom.resources.getString(2131821083)
                        String.format(format, state.currentPointIndex + 1)
                    } else if (mode == MapViewMode.SURVEY &&
                        (recordCheck == RecorderState.IDLE || recordCheck == RecorderState.STARTING)
                    ) {
                        bottom.resources.getString(2131821085)
                    } else if (mode == MapViewMode.SURVEY && recordCheck == RecorderState.FINISHED ||
                        mode == MapViewMode.UPLOAD || mode == MapViewMode.UPLOADED
                    ) {
                        bottom.resources.getString(2131821086)
                    } else {
                        val format = bottom.resources.getString(2131821084)
                        String.format(format, state.surveyedPointCount)
                    }
                    statusText.text = statusMessage
                }

                // Menu items are refreshed only while the bottom panel is visible.
                f.updateMenuItems()
            }

            val crossHair = f.crossHair
            // The crosshair shows only in PLAN. When it does, the view model's own mode is read
            // again below, and it may differ from this state's mode.
            val v =
                if (mode == MapViewMode.PLAN) View.VISIBLE else View.GONE
            crossHair.visibility = v
            if (f.crossHair.visibility == View.VISIBLE) {

                val currentViewModel = f.mainViewModel
                val currentMode = currentViewModel.getMode()

                // The positioning refresh runs only if the view model still reports DEFAULT, and
                // the selected point is updated only if it reports PLAN.
                if (currentMode == MapViewMode.DEFAULT) {
                    currentViewModel.positioningController.refresh()
                }

                if (currentViewModel.getMode() == MapViewMode.PLAN) {
                    currentViewModel.updateSelectedPoint()
                }
            }

            // The screen stays on only during SURVEY. Every other mode clears the flag, and
            // clearing a flag that isn't set leaves the window unchanged.
            if (mode == MapViewMode.SURVEY) {
                f.requireActivity().window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                f.requireActivity().window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        1 -> {
            // Kind 1 redraws the overlays from the payload list. Kind 2 redraws them from the view
            // model's current geometry points and does nothing while that LiveData has no value.
            val list = payload as List<*>
            MapScreenFragment.updateGraphicsOverlays(fragment, list)
        }

        2 -> {
            val list = fragment.mainViewModel.geometryPointsLive.value
            if (list != null) {
                MapScreenFragment.updateGraphicsOverlays(fragment, list)
            }
        }

        3 -> {
            // Kind 3 swaps the location display's data source and refreshes the options menu so
            // items that depend on it update.
            val dataSource = payload as LocationDataSource

            val f = fragment
            val mapView = f.binding.mapView
            mapView.locationDisplay.dataSource = dataSource

            f.requireActivity().invalidateOptionsMenu()
        }

        4 -> {
            val selected = payload as Boolean

            // Kind 4 uses the magenta dot when selected and the purple dot otherwise, and applies
            // the same symbol as the default, course and heading symbol.
            val drawableId = if (selected) R.drawable.magenta_dot else R.drawable.purple_dot

            val context = fragment.requireContext()
            val drawable = DrawableLoader.get(context, drawableId)

            // Only a BitmapDrawable can become a picture marker; any other drawable type leaves
            // the current symbols in place.
            if (drawable is BitmapDrawable) {
                val symbol = PictureMarkerSymbol.createWithImage(drawable)

                val mapView = fragment.binding.mapView

                mapView.locationDisplay.defaultSymbol = symbol
                mapView.locationDisplay.courseSymbol = symbol
                mapView.locationDisplay.headingSymbol = symbol
            }
        }

        5 -> {
            val f = fragment
            val targetView = f.bottomView

            val observer = targetView.viewTreeObserver
            // Kind 5 registers a global layout listener on the bottom view, so
            // MapScreenLayoutListener kind 1 runs after the next layout pass has sized it.
            val listener = MapScreenLayoutListener(f, 1)

            observer.addOnGlobalLayoutListener(listener)
        }

        6 -> {
            val state = payload as Boolean

            val mapView = fragment.binding.mapView

            // Kind 6 switches the location, its accuracy circle and the ping animation on or off
            // together from one Boolean.
            mapView.locationDisplay.showLocation = state
            mapView.locationDisplay.showAccuracy = state
            mapView.locationDisplay.showPingAnimationSymbol = state
        }

        7 -> {
            // Kind 7 treats any status other than OK, including null, as a sensor failure. The
            // dialog appears only while a survey is in progress. The view model flag is set before
            // the dialog, and the dialog's action is MapFragmentAction kind 0.
            val status = payload as SensorStatus?
            if (status != SensorStatus.OK) {
                val f = fragment
                if (f.mainViewModel.isSurveyInProgress()) {
                    val viewModel = f.mainViewModel
                    viewModel.uploadInProgress = true
                    f.showMessageDialog(
                        R.string.msg_bluetooth_sensor_error,
                        MapFragmentAction(f, 0)
                    )
                }
            }
        }

        8 -> {
            val point = payload as Point
            val f = fragment
            val viewModel = f.mainViewModel
            val mapView = f.binding.mapView

            // Kind 8 reads the crosshair offset at call time, so the zoom targets where the
            // crosshair sits now. The suspend zoom runs in the view model's scope rather than the
            // fragment's.
            val offset = f.crossHair.verticalOffset
            viewModel.viewModelScope.launch {
                viewModel.zoomToLocation(mapView, point, offset)
            }
        }

        9 -> {
            val errorType = payload as ErrorDialogType
            val f = fragment
            // Kind 9 shows one dialog per ErrorDialogType ordinal, and ordinals above 5 show
            // nothing. Ordinals 0 to 4 hide the progress indicator first; ordinal 5 leaves it as
            // it is.
            when (errorType.ordinal) {
                // The label and the listener of a button are set by separate calls. The error
                // dialogs for ordinals 0, 1, 2 and 4 each run a different SurveyLambda kind (10,
                // 11, 12, 13) from the positive button.
                0 -> {
                    f.mainViewModel.setProgressVisible(false)
                    val builder = AlertDialogBuilder(f.requireActivity())
                    builder.setText(
                        builder.format(R.string.title_uploading_error, R.string.cannot_upload_credential)
                    )
                    builder.setPositiveButton(R.string.my_positions_try_again)
                    builder.setPositiveButton(listener = SurveyLambda(f, 10))
                    builder.build()
                    builder.show()
                }

                1 -> {
                    f.mainViewModel.setProgressVisible(false)
                    val builder = AlertDialogBuilder(f.requireActivity())
                    builder.setText(builder.format(R.string.title_uploading_error, 2131821022))
                    builder.setPositiveButton(2131821030)
                    builder.setPositiveButton(listener = SurveyLambda(f, 11))
                    builder.build()
                    builder.show()
                }

                2 -> {
                    f.mainViewModel.setProgressVisible(false)

                    val builder = AlertDialogBuilder(f.requireActivity())
                    builder.setText(builder.format(R.string.title_uploading_error, 2131821019))
                    builder.setPositiveButton(2131821030)
                    builder.setPositiveButton(listener = SurveyLambda(f, 12))
                    builder.build()
                    builder.show()
                }

                // Ordinal 3 registers no listener on its OK button.
                3 -> {
                    f.mainViewModel.setProgressVisible(false)

                    val builder = AlertDialogBuilder(f.requireActivity())
                    builder.setText(builder.format(R.string.title_uploading_error, 2131821111))
                    builder.setPositiveButton(R.string.ok)
                    builder.build()
                    builder.show()
                }

                4 -> {
                    f.mainViewModel.setProgressVisible(false)

                    val builder = AlertDialogBuilder(f.requireActivity())

                    val context = f.requireContext()
                    // Ordinal 4 checks connectivity once each for the title, the text and the
                    // positive label. Online it shows no_upload_online, cannot_upload_msg and the
                    // try-again label; offline it shows cannot_upload, cannot_upload_credential
                    // and OK. Both cases run SurveyLambda 13 and add the same negative button.
                    if (context.hasInternetConnection()) {
                        builder.setTitle(R.string.no_upload_online)
                    } else {
                        builder.setTitle(R.string.cannot_upload)
                    }

                    val context2 = f.requireContext()
                    if (context2.hasInternetConnection()) {
                        builder.setText(R.string.cannot_upload_msg)
                    } else {
                        builder.setText(R.string.cannot_upload_credential)
                    }

                    val context3 = f.requireContext()
                    if (context3.hasInternetConnection()) {
                        builder.setPositiveButton(R.string.my_positions_try_again)
                    } else {
                        builder.setPositiveButton(R.string.ok)
                    }

                    builder.setPositiveButton(listener = SurveyLambda(f, 13))
                    builder.setNegativeButton(2131820669)
                    builder.build()
                    builder.show()
                }

                // Ordinal 5 shows a message with an OK button and registers no listener.
                5 -> {
                    val builder = AlertDialogBuilder(f.requireActivity())
                    builder.setText(builder.format(R.string.leave_without_saving_message, R.string.my_results))
                    builder.setPositiveButton(R.string.ok)

                    builder.show()
                }
            }
        }

        10 -> {
            val f = fragment
            val builder = AlertDialogBuilder(f.requireActivity())
            // Kind 10 asks before leaving the map: OK runs SurveyLambda 20, and leave_my_positions
            // runs 21.
            builder.setText(builder.format(R.string.leaving_map_msg, R.string.send_results))
            builder.setPositiveButton(R.string.ok)
            builder.setPositiveButton(listener = SurveyLambda(f, 20))
            builder.setNegativeButton(R.string.leave_my_positions)
            builder.setNegativeButton(listener = SurveyLambda(f, 21))
            builder.show()
        }

        11 -> {
            // Kind 11 keeps only the SurveyPath entries of the payload and gives equal filtered
            // lists to both MapScreenCallback kinds: 0 behind plan_new_path and 1 behind
            // upload_old_path. The neutral button runs SurveyLambda 19.
            val list = payload as List<*>

            val f = fragment

            val builder = AlertDialogBuilder(f.requireActivity())
            builder.setText(builder.format(R.string.oidsChanged_Title, R.string.oidsChanged_Body))

            builder.setPositiveButton(R.string.plan_new_path)
            builder.setPositiveButton(listener = MapScreenCallback(f, list.filterIsInstance<SurveyPath>(), 0))

            builder.setNegativeButton(R.string.upload_old_path)
            builder.setNegativeButton(listener = MapScreenCallback(f, list.filterIsInstance<SurveyPath>(), 1))

            builder.setNeutralButton(2131820669)
            builder.setNeutralButton(listener = SurveyLambda(f, 19))
            builder.build()
            builder.show()
        }

        12 -> {
            val f = fragment
            val builder = AlertDialogBuilder(f.requireActivity())

            // Kind 12 chooses its title and text by connectivity, as ordinal 4 of kind 9 does, and
            // its OK button runs SurveyLambda 9.
            val context = f.requireContext()
            if (context.hasInternetConnection()) {
                builder.setTitle(R.string.upload_sync_offline_error_msg_title)
            } else {
                builder.setTitle(R.string.cannot_upload)
            }

            val context2 = f.requireContext()
            if (context2.hasInternetConnection()) {
                builder.setText(R.string.upload_sync_offline_error_msg)
            } else {
                builder.setText(R.string.cannot_upload_credential)
            }

            builder.setPositiveButton(R.string.ok)

            builder.setPositiveButton(listener = SurveyLambda(f, 9))
            builder.build()
            builder.show()
        }

        13 -> {
            val f = fragment
            val builder = AlertDialogBuilder(f.requireActivity())
            // Kind 13 offers three choices: full results runs SurveyLambda 16, fewer results runs
            // 17, and back runs 18.
            builder.setText(builder.format(R.string.more_information_title, R.string.fallback_to_offline_title))

            builder.setPositiveButton(R.string.full_results_button_title)
            builder.setPositiveButton(listener = SurveyLambda(f, 16))

            builder.setNegativeButton(R.string.less_results_button_title)
            builder.setNegativeButton(listener = SurveyLambda(f, 17))

            builder.setNeutralButton(R.string.title_back)
            builder.setNeutralButton(listener = SurveyLambda(f, 18))
            builder.build()
            builder.show()
        }

        14 -> {
            val path = payload as SurveyPath?
            val f = fragment
            // Kind 14 zooms inside the fragment's lifecycle scope, so destroying the fragment
            // cancels the zoom. A null path is passed on as it is.
            val scope = f.lifecycleScope

            scope.launch {
                f.zoomToPathCoroutine(path)
            }
        }

        15 -> {
            // Kind 15 fills the IPS info texts from the location's source properties. A null
            // location leaves all of them unchanged.
            val location = payload as Location?

            if (location != null) {
                val viewModel = fragment.mainViewModel

                val props = location.additionalSourceProperties

                // Each property is read with a safe cast, so a missing key or a value of another
                // type becomes null and is shown as N/A below.
                val floor = props[Location.SourceProperties.Keys.FLOOR] as? Int
                val positionSource =
                    location.additionalSourceProperties[Location.SourceProperties.Keys.POSITION_SOURCE] as? String
                val transmitterCount =
                    location.additionalSourceProperties[Location.SourceProperties.Keys.TRANSMITTER_COUNT] as? Int
                val satelliteCount =
                    location.additionalSourceProperties[Location.SourceProperties.Keys.SATELLITE_COUNT] as? Int
                val levelId =
                    location.additionalSourceProperties[Location.SourceProperties.Keys.FLOOR_LEVEL_ID] as? String

                val mapData = viewModel.mapRepository.positionProvider
                // The level id is shown as the floor manager's display name. Without a provider, a
                // floor manager or a level id, it stays null.
                val floorName = levelId?.let { mapData?.floorManager?.getDisplayName(it) }

                // Uses two decimals and the default locale, so 3.456 becomes 3.46, or 3,46 where
                // the comma is the decimal separator.
                val accuracy = String.format("%.2f", location.horizontalAccuracy)

                // The satellite count goes into networkCount and the floor display name into
                // levelId.
                val infoModel = AdditionalLocationInfoModel(
                    floor = floor,
                    positionSource = positionSource,
                    transmitterCount = transmitterCount,
                    networkCount = satelliteCount,
                    levelId = floorName,
                    horizontalAccuracy = accuracy
                )

                val binding = fragment.binding

                // getCountText returns a string resource together with its format argument, so the
                // model decides the caption's wording.
                val count = infoModel.getCountText()
                val countLabel = fragment.getString(count.first, count.second)
                binding.captionText.text = countLabel

                val floorStr = floor?.toString() ?: "N/A"
                val floorLabel = fragment.getString(R.string.ips_info_title, floorStr)
                binding.titleText.text = floorLabel

                val source = positionSource ?: "N/A"
                val sourceLabel = fragment.getString(R.string.ips_info_label, source)
                binding.labelText.text = sourceLabel

                val accuracyLabel = fragment.getString(R.string.ips_info_subtitle, accuracy)
                binding.subtitleText.text = accuracyLabel

                val name = floorName ?: "N/A"
                val nameLabel = fragment.getString(R.string.ips_info_info, name)
                binding.infoText.text = nameLabel

            }
        }

        16 -> {
            val selected = payload as Boolean
            val f = fragment
            // Kind 16 only records the recorder visibility on the view model and changes no views.
            f.mainViewModel.recorderVisible = selected
        }

        17 -> {
            val selected = payload as Boolean

            val f = fragment
            val binding = f.binding

            val state = f.mainViewModel.uiState.value
            // Kind 17 shows the image only in DEFAULT mode with selected true. A null uiState
            // counts as not DEFAULT.
            val visibility =
                if (state?.mapViewMode == MapViewMode.DEFAULT && selected) View.VISIBLE else View.GONE
            binding.imageView.visibility = visibility
        }

        18 -> {
            val summary = payload as BeaconSummary
            val beaconInfoModel = summary.beaconInfoModel

            val f = fragment

            // An already added dialog fragment can't be shown again. The sheet is therefore
            // dismissed at once and replaced by a new instance before its callbacks are attached.
            if (f.beaconSheet.isAdded) {
                f.beaconSheet.dismissNow()
                f.beaconSheet = BeaconBottomSheetDialogFragment()
            }

            f.beaconSheet.onHide = MapFragmentAction(f, 16)
            f.beaconSheet.onShow = MapFragmentAction(f, 17)
            f.beaconSheet.onLayerChanged = LayerCallback(15, summary.layer)

            val beaconViewModel = f.beaconViewModel

            val d = f.sensorViewModel

            val userInfo = d.portalRepository.userInfo
            // Without user info, a UserInfo with empty fields and none is used, and isEnabled is
            // true only if that user is signed in and labels are enabled.
            val info = userInfo ?: UserInfo("", "", "", "none", emptyList())

            val isEnabled = info.isSignedIn && d.labelState.current.enabled

            beaconViewModel.infoLive.value = beaconInfoModel

            beaconViewModel.enabledLive.value = isEnabled

            val id = beaconInfoModel.beaconId ?: "-"

            // Whole numbers drop their decimal part: a battery level of 80 shows as 80 and 80.5 as
            // 80.5. A null value shows as a dash. The interval below follows the same rule.
            val batteryLevel =
                beaconInfoModel.batteryLevel?.toFloat()?.let { value ->
                    if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
                } ?: "-"

            val timestamp =
                beaconInfoModel.lastSeenTimestamp?.let { instant ->
                    instant.formatInstant()
                } ?: "-"

            val interval =
                beaconInfoModel.advertisingInterval?.toFloat()?.let { value ->
                    if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
                } ?: "-"

            // The power level keeps its .0 suffix so it can match the string keys below. For
            // example, -72 becomes -72.0 and maps to 4. A null or unlisted value gives a dash.
            val powerLevel =
                beaconInfoModel.powerLevel?.toFloat()?.let { value -> value.toString() }

            // Maps the transmit power in dBm to its level index
            val powerBucketIndex = when (powerLevel) {
                "-115.0" -> "0"
                "-84.0" -> "1"
                "-81.0" -> "2"
                "-77.0" -> "3"
                "-72.0" -> "4"
                "-69.0" -> "5"
                "-65.0" -> "6"
                "-59.0" -> "7"
                else -> "-"
            }

            val summaryModel = BeaconSummaryDisplayModel(
                beaconId = id,
                battery = batteryLevel,
                lastSeen = timestamp,
                interval = interval,
                powerBucket = powerBucketIndex
            )
            // Both LiveData values are set before show is requested, and progress is hidden only
            // after that request.
            beaconViewModel.summaryLive.value = summaryModel

            f.beaconSheet.show(f.parentFragmentManager, "BeaconBottomSheetDialogFragment")

            val viewModel = f.mainViewModel
            viewModel.setProgressVisible(false)
        }

        19 -> {
            val event = payload as ShowErrorEvent
            // Kinds 19, 20 and 21 forward to the fragment's own dialogs. Kind 20 passes no
            // completion, and kind 21 confirms with MapFragmentAction kind 18.
            val t = event.textResource
            fragment.showErrorMessage(t, event.completion)
        }

        20 -> {
            val messageId = payload as Int
            fragment.showMessageDialog(messageId, null)
        }

        21 -> {
            val id = payload as Int
            val f = fragment
            f.showConfirmDialog(
                id,
                MapFragmentAction(f, 18)
            )
        }

        22 -> {
            val errorEvent = payload as FloorManagerLoadingError

            val f = fragment
            val tableName = errorEvent.tableName

            val fallback = errorEvent.errorStringRes
            // The error string is used as a format only when a non-empty table name is present, so
            // a table name fills its placeholder. A null or empty name shows the string as it is.
            val message = if (tableName?.isNotEmpty() == true) {
                val format = f.getString(fallback)
                String.format(format, tableName)
            } else {
                f.getString(fallback)
            }

            val builder = AlertDialogBuilder(f.requireActivity())
            builder.setTitle(R.string.failed_to_load_map)
            builder.setText(message)
            builder.setPositiveButton(R.string.ok)

            builder.setPositiveButton(listener = SurveyLambda(f, 8))

            builder.show()
        }

        else -> {
            // Any other kind clears the overlay. It then draws a dotted line from the payload
            // point to the map location under the crosshair centre only when both exist. If either
            // is null, the overlay is left empty.
            val point = payload as Point?

            val f = fragment
            f.graphicsOverlay?.graphics?.clear()

            val binding = f.binding
            val centerPt = f.crossHair.centerPoint
            val targetPoint = binding.mapView.screenToLocation(centerPt)

            if (point != null && targetPoint != null) {
                val graphics = f.graphicsOverlay?.graphics
                if (graphics != null) {
                    val polyline = Polyline(listOf(point, targetPoint))
                    val lineGraphic = Graphic(polyline, MapSymbols.purpleDotLine).also { g ->
                        g.zIndex = 1
                    }
                    val lineGraphics = listOf(lineGraphic)
                    graphics.addAll(lineGraphics)
                }
            }
            Unit
        }
      }
    }

    /**
     * Kind 23 receives a confirmation Boolean as its payload.
     */
    private fun handleStartClick() {
        val confirmed = payload as Boolean
        val f = fragment
        if (confirmed) {
            val viewModel = f.mainViewModel
            val mapData = viewModel.mapRepository.positionProvider
            // A provider whose table version is neither INVALID nor V1 starts the survey directly,
            // and so does a null provider, since both comparisons then pass. Otherwise progress is
            // shown and PLAN mode is queued through runWhenReady.
            if (mapData?.ipsFeatureTableVersion != CheckOutcome.INVALID && mapData?.ipsFeatureTableVersion != CheckOutcome.V1) {
                viewModel.startSurveyRequested.value = true
            } else {
                val mode = MapViewMode.PLAN
                viewModel.setProgressVisible(true)
                viewModel.runWhenReady(ViewModelAction(viewModel, 11, mode))
            }
        } else {
            // Without confirmation, a dialog offers two choices that run SurveyLambda 14 and 15.
            val builder = AlertDialogBuilder(f.requireActivity())
            builder.setText(builder.format(R.string.more_information_title, 2131821099))
            builder.setPositiveButton(2131821098)
            builder.setPositiveButton(listener = SurveyLambda(f, 14))
            builder.setNegativeButton(2131821097)
            builder.setNegativeButton(listener = SurveyLambda(f, 15))
            builder.build()
            builder.show()
        }
    }

    /**
     * Kind 24 clears the overlay first, so a null path or a missing overlay leaves the map with no
     * route graphics at all.
     */
    private fun updateRouteGraphics() {
        val path = payload as LocationPath?
        val f = fragment
        f.graphicsOverlay?.graphics?.clear()
        if (path != null) {
            val graphics = f.graphicsOverlay?.graphics
            if (graphics != null) {
                val locations: List<GeoLocation> = path.points
                val points = locations.map { it.point }

                val markers = points.mapIndexed { index, point ->
                    val isCurrent = index + 1 == path.currentIndex + 1
                    val symbol = if (path.currentIndex == 0 && index == 0) MapSymbols.highlightedPointMarker
                    else if (path.isCompleted && isCurrent) MapSymbols.pointMarker
                    else if (isCurrent) MapSymbols.highlightedPointMarker
                    else MapSymbols.pointMarker
                    Graphic(point, symbol).also { g -> g.zIndex = 2 }
                }

                // Consecutive locations form the segments of the path
                val segments: List<LocationPathSegment> = if (locations.size < 1) {
                    emptyList()
                } else {
                    // Segment i joins locations i and i+1, so a single location gives no segments
                    // and only its marker is drawn. With four locations and currentIndex 2,
                    // segment 0 is WALKED, 1 is WALKING and 2 is REMAINING. A completed path marks
                    // every segment WALKED.
                    locations.zip(locations.drop(1)).mapIndexed { index, pair ->
                        val ends = listOf(pair.first, pair.second)
                        val status = if (path.isCompleted) {
                            SegmentStatus.WALKED
                        } else {
                            val current = path.currentIndex
                            if (current == 0) {
                                SegmentStatus.REMAINING
                            } else if (index < current - 1) {
                                SegmentStatus.WALKED
                            } else if (index == current - 1) {
                                SegmentStatus.WALKING
                            } else {
                                SegmentStatus.REMAINING
                            }
                        }
                        LocationPathSegment(ends, status)
                    }
                }

                val lines = segments.map { segment ->
                    val polyline = Polyline(segment.geoLocations.map { it.point })
                    // At currentIndex 0 every segment is dotted, whatever its status. Otherwise
                    // the symbol follows the status ordinal, and an ordinal above 2 throws
                    // NoWhenBranchMatchedException.
                    val symbol = if (path.currentIndex == 0) {
                        MapSymbols.purpleDotLine
                    } else {
                        when (segment.state.ordinal) {
                            0 -> MapSymbols.routeLine
                            1 -> MapSymbols.activeRouteLine
                            2 -> MapSymbols.purpleDotLine
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    Graphic(polyline, symbol).also { g -> g.zIndex = 1 }
                }

                // Lines and markers go into the overlay with one addAll call, lines first. Markers
                // at z-index 2 draw above lines at 1.
                val allGraphics = lines.toMutableList()
                allGraphics.addAll(markers)
                graphics.addAll(allGraphics)
            }
        }
    }
}
