/*
 * Runs the survey map screen. It inflates the map panel binding, wires the bottom menu and click
 * handlers, and sends the map view model's streams to handlers while the fragment is resumed.
 * Observers are attached in onResume and removed one by one in onPause, so the two lists must
 * change together. onPause also pauses a running survey and shows a dialog that leads to
 * handleStateAction, which picks what "back" does from the view model's mode ordinal. Deferred
 * work goes through runAfterDelay and clearMapAndRun: both turn progress on and post a runnable to
 * the main looper 300 ms later.
 */
package app.survey

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.features.FeatureListViewModel
import app.features.FeatureSelectionViewModel
import app.layers.ui.LayerListFragment
import app.layers.ui.LayerVisibilityViewModel
import app.main.ForwardingObserver
import app.main.Navigator
import app.melriria.MelriRiaState
import app.main.Screen
import app.main.StatefulDialogFragment
import app.ips.CheckOutcome as MapVersion
import app.recorder.RecorderHolder
import app.ui.mapbottom.AbstractMapPanelBinding
import androidx.activity.result.contract.ActivityResultContracts
import app.util3.hasInternetConnection
import app.util3.hideKeyboard
import com.afollestad.materialdialogs.MaterialDialog
import com.sytenix.mapping.view.GraphicsOverlay
import com.norlavik.library.ServiceHelper
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.esri.ipssetup.map.views.LocationTargetView
import com.esri.ipssetup.map.views.MapBottomView
import ips.model.TimeValue2 as PathRecording
import ips.model.SurveyPath
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class MapScreenFragment : Hilt_MapScreenFragment() {
    /**
     * Hilt fills this in before the view exists. Every screen change in this class goes through
     * it.
     */
    @Inject
    lateinit var navigator: Navigator
    /**
     * Set in onCreateView for each new view. Reading it before the first onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AbstractMapPanelBinding
    /**
     * Found by id in onCreateView. The non-null assertion there throws if the inflated layout has
     * no bottom_view.
     */
    lateinit var bottomView: MapBottomView
    lateinit var locationTargetView: LocationTargetView
    /**
     * showPathsOnSelectedFloor always puts this overlay last, so it draws above the path overlays.
     * When it is null, a new empty overlay is added instead and is not stored here.
     */
    var graphicsOverlay: GraphicsOverlay? = null
    var stateDialog: StatefulDialogFragment? = null
    // The map view's collectors of the last map load (SurveyLambda kind 5).
    var mapViewCollectors: Job? = null

    /**
     * Scoped to this fragment, so it survives a configuration change but not the fragment's
     * removal. The activity-scoped view models below are shared with other fragments.
     */
    private val mapViewModel by viewModels<IndoorViewModel>()
    /**
     * Lazy, so positioningController is first read when onResume observes or onPause removes.
     * asLiveData collects the flow only while an observer is active.
     */
    private val selectedFloorLive by lazy { mapViewModel.positioningController.selectedFloor.asLiveData() }
    private val facilityItemsLive by lazy { mapViewModel.positioningController.facilityList.items.asLiveData() }
    // Names that MainActivity and the actions read, joined to the members of that role.
    val viewModel get() = mapViewModel
    val mainViewModel get() = mapViewModel
    val crossHair get() = locationTargetView
    val layersBottomSheet get() = locationStore
    val uploadForm = UploadForm(this)
    /**
     * The action runs about 300 ms later, with progress shown meanwhile, not immediately.
     */
    fun runAction(action: () -> Unit) = runAfterDelay(action)
    fun handleBack() = handleStateAction()
    /**
     * Both this alias and showErrorMessage leave canExit false, so the dialog has only the
     * positive button.
     */
    fun showError(safeRes: Int, customAction: (() -> Unit)?) = showErrorDialog(safeRes, customAction = customAction)
    fun showErrorMessage(safeRes: Int, customAction: (() -> Unit)?) = showErrorDialog(safeRes, customAction = customAction)
    /** Zooms the map to a survey path (MainScreenAction kind 14); a null path leaves the map as it is. */
    suspend fun zoomToPathCoroutine(path: SurveyPath?) { if (path != null) ZoomToPathJob(this, path).run() }
    /**
     * Scoped to the activity, so other fragments of the same activity see the same instance.
     */
    val sensorViewModel by activityViewModels<LayerVisibilityViewModel>()

    /**
     * Created once with the fragment and exposed through layersBottomSheet.
     */
    val locationStore = LayerListFragment()

    /**
     * Built with its constructor rather than a ViewModelProvider, so no ViewModelStore keeps it.
     * Each fragment instance starts with a new one.
     */
    var pathViewModel = FeatureListViewModel()
    val featuresViewModel by activityViewModels<FeatureSelectionViewModel>()
    // The tapped beacon's sheet (MainScreenAction kind 18) and its view model, the feature selection.
    var beaconSheet = BeaconBottomSheetDialogFragment()
    val beaconViewModel get() = featuresViewModel

    /**
     * Registered as a property initializer, which runs while the fragment is constructed;
     * registerForActivityResult must be called before the fragment is created.
     * RecorderBindCallback receives the map of requested permissions to grant results.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), RecorderBindCallback(this))

    /**
     * Registered in onResume for Bluetooth, location-provider and Wi-Fi state changes, and
     * unregistered in onPause. unregisterReceiver throws IllegalArgumentException for a receiver
     * that is not registered, so the two calls must stay paired.
     */
    val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

        }
    }

    /**
     * Records the screen on the navigator before branching, so screens that match no branch are
     * still stored as current. The branch depends on Screen's declaration order: reordering that
     * enum changes which destination an ordinal reaches.
     */
    fun onScreenSelected(screen: Screen) {
        navigator.currentScreen = screen
        // Branches on the ordinal of the selected screen
        when (screen.ordinal) {
            4 -> navigator.navigateTo(Screen.SENSOR_CHECK, null)
            5 -> navigator.navigateTo(Screen.UPLOAD, null)
            8 -> navigator.navigateTo(Screen.SELECT_PATH, null)
            11 -> navigator.navigateTo(Screen.BEACON_DEPLOYMENT, null)
            // This is the only destination opened with arguments. The fromMapFragment flag is set
            // to true.
            13 -> {
                val bundle = Bundle()
                bundle.putBoolean("fromMapFragment", true)
                navigator.navigateTo(Screen.MAP_SETTINGS, bundle)
            }
            else -> {}
        }
        // Runs for every screen, including those with no navigation, so the activity rebuilds its
        // options menu for the new current screen.
        requireActivity().invalidateOptionsMenu()
    }

    // Draws the recorded paths of the selected floor, keeping the shared overlay on top
    fun showPathsOnSelectedFloor(paths: List<SurveyPath>) {
        // The floor is read at call time, not passed in. That is why the selectedFloorLive
        // observer calls this again on each floor change.
        val selection = mapViewModel.positioningController.selectedFloor.value
        // With no floor selected, selection?.key is null, so only paths whose floor is also null
        // are drawn.
        val floorPaths = paths.filter { it.floorIdentifier == selection?.key }
        // Only paths whose state is a PathRecording (surveyed) are drawn; other paths on the same
        // floor are left out.
        val recordedPaths = floorPaths.filter { it.state is PathRecording }
        // Each path is passed on its own as a one-element list, not highlighted.
        val overlays = recordedPaths.flatMap {
            MapSymbols.createGraphics(listOf(it), false)
        }
        // Clearing before adding replaces the view's overlays on every call. Example: three paths,
        // two on the selected floor, one of them recorded, leave that one path's graphics plus the
        // top overlay.
        binding.mapView.graphicsOverlays.clear()
        binding.mapView.graphicsOverlays.addAll(overlays)
        binding.mapView.graphicsOverlays.add(graphicsOverlay ?: GraphicsOverlay())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root.
        binding = AbstractMapPanelBinding.inflate(layoutInflater)
        // Binding expressions that read LiveData then update only while this view's lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(mapViewModel)
        // The map view follows viewLifecycleOwner rather than the fragment's own lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(binding.mapView)
        locationTargetView = binding.targetView
        bottomView = binding.root.findViewById<MapBottomView>(R.id.bottom_view)!!

        // Any result under this key refreshes the menu items. The result bundle itself is ignored.
        setFragmentResultListener("pathSnappingChanged") { _, _ ->
            updateMenuItems()
        }
        return binding.root
    }

    /**
     * The recorder service connection is unbound when the fragment is destroyed, not when only its
     * view goes away. Nothing is unbound when RecorderHolder has no connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        val activity = requireActivity()
        RecorderHolder.connection?.let {
            ServiceHelper.unbindService(activity, it)
        }
    }

    /**
     * The dialog reference is dropped together with the view, so the field does not keep it beyond
     * the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stateDialog = null
    }

    /**
     * Each removal matches an observe in onResume. A stream observed there but missing here would
     * get a second lambda observer on the next resume and deliver each value twice.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(stateReceiver)
        mapViewModel.statusLiveData.removeObservers(viewLifecycleOwner)
        mapViewModel.messageEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.longToastEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.errorEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.promptEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.dialogEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.throwableEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.surveyPathsLive.removeObservers(viewLifecycleOwner)
        mapViewModel.pathPointsLive.removeObservers(viewLifecycleOwner)
        mapViewModel.pathLive.removeObservers(viewLifecycleOwner)
        mapViewModel.selectedFeatureLive.removeObservers(viewLifecycleOwner)
        mapViewModel.navigationEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.dataSourceLive.removeObservers(viewLifecycleOwner)
        mapViewModel.locationLive.removeObservers(viewLifecycleOwner)
        facilityItemsLive.removeObservers(viewLifecycleOwner)
        selectedFloorLive.removeObservers(viewLifecycleOwner)
        mapViewModel.toastEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.warningLiveData.removeObservers(viewLifecycleOwner)
        mapViewModel.batteryEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.fragmentsLive.removeObservers(viewLifecycleOwner)
        mapViewModel.centerPointLive.removeObservers(viewLifecycleOwner)
        mapViewModel.progressVisible.removeObservers(viewLifecycleOwner)
        mapViewModel.isMapLoaded.removeObservers(viewLifecycleOwner)
        mapViewModel.uploadEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.startSurveyRequested.removeObservers(viewLifecycleOwner)
        mapViewModel.sensorCheckEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.calibrationEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.floorChangedEvent.removeObservers(viewLifecycleOwner)
        mapViewModel.recordingLiveData.removeObservers(viewLifecycleOwner)
        mapViewModel.uiState.removeObservers(viewLifecycleOwner)
        mapViewModel.geometryPointsLive.removeObservers(viewLifecycleOwner)
        (requireActivity() as MainActivity).connectionLiveData.removeObservers(viewLifecycleOwner)
        mapViewModel.connectionStatus.removeObservers(viewLifecycleOwner)
        // A survey in progress is marked paused, and the dialog's positive button goes through
        // handleStateAction. For mode ordinals 3, 4 and 9 that clears the pause again.
        if (mapViewModel.isSurveyInProgress()) {
            mapViewModel.isPaused = true
            showErrorDialog(R.string.places_lbl_added, customAction = { handleStateAction() })
        }
    }

    /**
     * onViewCreated has already run, so the list adapter set there is in place when it is read
     * below.
     */
    override fun onResume() {
        super.onResume()
        activity?.invalidateOptionsMenu()
        val statusFilter = IntentFilter()
        statusFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        statusFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        statusFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        requireActivity().registerReceiver(stateReceiver, statusFilter)
        // Runs on every resume with no callback, in addition to the first load in onViewCreated,
        // which has a callback.
        mapViewModel.loadMap(requireContext(), null)
        // Read once per resume. If the adapter is not a LayoutResourceProvider, the safe calls
        // drop facility list updates.
        val adapter = binding.itemList.adapter as? LayoutResourceProvider
        mapViewModel.statusLiveData.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 22).invoke(it) }
        mapViewModel.messageEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 19).invoke(it) }
        // The event carries a string resource id, which is resolved here before the navigator
        // shows it.
        mapViewModel.toastEvent.observe(viewLifecycleOwner) { navigator.showMessage(getString(it)) }
        mapViewModel.longToastEvent.observe(viewLifecycleOwner) { }
        mapViewModel.errorEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 20).invoke(it) }
        mapViewModel.promptEvent.observe(viewLifecycleOwner) { }
        mapViewModel.dialogEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 21).invoke(it) }
        mapViewModel.throwableEvent.observe(viewLifecycleOwner) { }
        mapViewModel.surveyPathsLive.observe(viewLifecycleOwner) { showPathsOnSelectedFloor(it) }
        mapViewModel.pathPointsLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 24).invoke(it) }
        mapViewModel.pathLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 13).invoke(it) }
        mapViewModel.selectedFeatureLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 17).invoke(it) }
        mapViewModel.navigationEvent.observe(viewLifecycleOwner) { }
        // Redraws with the last path list. Before any list arrives it passes an empty list, which
        // leaves only the top overlay.
        selectedFloorLive.observe(viewLifecycleOwner) { showPathsOnSelectedFloor(mapViewModel.surveyPathsLive.value ?: emptyList()) }
        mapViewModel.dataSourceLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 2).invoke(it) }
        mapViewModel.locationLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 14).invoke(it) }
        // Each item is wrapped with the shared selected-floor and picker-mode state. The ArrayList
        // copy hands the adapter a new list instance each time.
        facilityItemsLive.observe(viewLifecycleOwner) {
            adapter?.submitList(ArrayList(it.map { floor ->
                MelriRiaState(floor, mapViewModel.positioningController.selectedFloor, mapViewModel.positioningController.pickerMode, lifecycleScope, requireContext())
            }))
        }
        mapViewModel.fragmentsLive.observe(viewLifecycleOwner) { }
        // MainScreenAction's last kind: the line from the selected point to the crosshair's centre.
        mapViewModel.centerPointLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 25).invoke(it) }
        mapViewModel.progressVisible.observe(viewLifecycleOwner) { SurveyLambda(this, 7).invoke(it) }
        // Only a true value starts the map-loaded handler. False is ignored.
        mapViewModel.isMapLoaded.observe(viewLifecycleOwner) { if (it) SurveyLambda(this, 5).invoke(it) }
        mapViewModel.uploadEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 23).invoke(it) }
        // The start request (MainScreenAction 23 on a map with a recordings table) asks which way to start.
        mapViewModel.startSurveyRequested.observe(viewLifecycleOwner) { if (it) EventPostLambda(viewLifecycleOwner, this, 12).invoke(it) }
        mapViewModel.sensorCheckEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 6).invoke(it) }
        mapViewModel.calibrationEvent.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 16).invoke(it) }
        mapViewModel.floorChangedEvent.observe(viewLifecycleOwner) { }
        mapViewModel.recordingLiveData.observe(viewLifecycleOwner) { }
        mapViewModel.uiState.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 9).invoke(it) }
        mapViewModel.geometryPointsLive.observe(viewLifecycleOwner) { EventPostLambda(viewLifecycleOwner, this, 0).invoke(it) }
        (requireActivity() as MainActivity).connectionLiveData.observe(viewLifecycleOwner) { connectivityState ->
            mapViewModel.postConnection(connectivityState)
        }
        // A snapshot taken at resume. Later connectivity changes reach the view model through
        // connectionLiveData and postConnection.
        mapViewModel.hasInternet = requireContext().hasInternetConnection()
        // A method reference as observer; onPause's removal by owner removes it as well.
        mapViewModel.warningLiveData.observe(viewLifecycleOwner, mapViewModel::showMessage)
        mapViewModel.batteryEvent.observe(viewLifecycleOwner) { }
        // Passed as an observer object rather than a lambda. It is still removed in onPause,
        // because removal there is by owner.
        mapViewModel.connectionStatus.observe(viewLifecycleOwner, ForwardingObserver(0, SurveyLambda(this, 6)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Maps menu item ids to click handlers for the bottom view. Only save and undo do work;
        // undo acts on the view model's geometry editor.
        val itemActions = mapOf(
            R.id.toggle_path_action to {},
            R.id.next_path_action to {},
            R.id.rotate_action to {},
            R.id.edit_action to {},
            R.id.save_action to MapFragmentAction(this, 12),
            R.id.undo_action to { mapViewModel.geometryEditor.undo() },
        )
        bottomView.setMenuActions(itemActions)

        binding.actionFab.setOnClickListener(MapActionClickListener(this, 0))
        // The image view shows in DEFAULT only (MainScreenAction kind 17): it opens the beacon deployment.
        binding.imageView.setOnClickListener(MapActionClickListener(this, 1))
        // Set before onResume, which casts this adapter to feed it facility items.
        binding.itemList.adapter = LayoutResourceProvider(viewLifecycleOwner)
        // The job runs in the view's lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { CollectSingleTapJob(this@MapScreenFragment).run() }
        // A missing state and a null mode mean a first start, which loads the map with a
        // completion action. Otherwise the sub-screen for the retained mode is reopened after the
        // delay. Example: SELECT_PATH or LOAD_PATH reopens SELECT_PATH, UPLOAD reopens UPLOAD, and
        // any other mode opens nothing. A restored state with a null mode also opens nothing and
        // loads the map only through onResume.
        val mode = mapViewModel.uiState.value?.mapViewMode
        if (savedInstanceState == null && mode == null) {
            mapViewModel.loadMap(requireContext(), MapFragmentAction(this, 3))
        } else if (mode != EditMode.SELECT_PATH && mode != EditMode.LOAD_PATH) {
            if (mode == EditMode.SENSOR_CHECK) {
                runAfterDelay { onScreenSelected(Screen.SENSOR_CHECK) }
            } else if (mode == EditMode.UPLOAD) {
                runAfterDelay { onScreenSelected(Screen.UPLOAD) }
            } else if (mode == EditMode.BEACON_DEPLOYMENT) {
                runAfterDelay { onScreenSelected(Screen.BEACON_DEPLOYMENT) }
            }
        } else {
            runAfterDelay { onScreenSelected(Screen.SELECT_PATH) }
        }

        // The new map view starts without the view model's location data source, so it is copied
        // over when one is present.
        mapViewModel.dataSourceLive.value?.let {
            binding.mapView.locationDisplay.dataSource = it
        }
    }

    /**
     * Detaches the map and shows progress, then runs the block through MapLoadedRunnable after 300
     * ms. A null block makes the posted runnable do nothing beyond the runnable's own work.
     */
    fun clearMapAndRun(block: (() -> Unit)?) {
        mapViewModel.isProgressVisible = true
        binding.mapView.map = null
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(MapLoadedRunnable(this, { block?.invoke() }, 0), 300)
    }

    /**
     * The mode ordinal picks the back behaviour. Modes 0 and 1 leave for the portal list at once,
     * 2 and 5 ask first, and 3, 4 and 9 clear the pause and refresh. Reordering the mode enum
     * changes these cases.
     */
    fun handleStateAction() {
        // Branches on the ordinal of the current mode
        when (mapViewModel.getMode().ordinal) {
            0, 1 -> openPortalItems()
            2 -> {
                val dialog = MaterialDialog(requireActivity())
                dialog.title(R.string.info_lbl)
                dialog.message(R.string.route_lbl_mounted)
                dialog.positiveButton(R.string.alert_lbl_yes)
                // The second positiveButton call passes only a click handler. In this dialog
                // library that adds the listener and keeps the label set by the call before it.
                dialog.positiveButton(click = { openPortalItems() })
                dialog.negativeButton(R.string.ui_str_cancel)
                dialog.show()
            }
            3, 4, 9 -> {
                mapViewModel.isPaused = false
                navigator.refreshCurrentScreen()
            }
            5 -> {
                val dialog = MaterialDialog(requireActivity())
                dialog.title(R.string.info_lbl)
                dialog.message(R.string.float_pattern_minimal)
                dialog.positiveButton(R.string.alert_lbl_yes)
                dialog.positiveButton(click = { openPortalItems() })
                dialog.negativeButton(R.string.ui_str_cancel)
                dialog.show()
            }
            // Hides the soft keyboard and clears focus before the screen changes, so a keyboard
            // opened on the leaving screen does not stay up.
            6 -> {
                val activity = requireActivity()
                val currentFocus = activity.currentFocus
                currentFocus?.hideKeyboard()
                currentFocus?.clearFocus()
                navigator.refreshCurrentScreen()
                // Back from the upload screen: a step back first (previousStep's UPLOAD branch), so that the
                // map screen that comes back does not open the upload screen again.
                mapViewModel.restorePreviousMode()
                navigator.popBackStack()
                // The map screen that came back dropped that mode's state as it resumed and made a new path editor: the
                // mode again with its path (enterMode), and its state, as after Done.
                mapViewModel.run { enterMode(currentMode()); refreshModeState() }
                mapViewModel.isPaused = false
            }
            // Back from the sensor check: the mode before it is restored first, so the map screen
            // that comes back does not open the sensor check again; that screen then gets the mode again with its path
            // and its state, as back from the upload screen (6).
            7 -> {
                mapViewModel.isPaused = false
                mapViewModel.restorePreviousMode()
                navigator.popBackStack()
                mapViewModel.run { enterMode(currentMode()); refreshModeState() }
            }
            // After an upload: a step back, as previousStep says (to DEFAULT).
            8 -> mapViewModel.restorePreviousMode()
            else -> {}
        }
    }

    /**
     * Discarding the recording is launched in a coroutine, so the refresh and navigation below do
     * not wait for it to finish.
     */
    fun openPortalItems() {
        viewLifecycleOwner.lifecycleScope.launch { mapViewModel.discardRecording() }
        navigator.refreshCurrentScreen()
        navigator.navigateTo(Screen.PORTAL_ITEM_LIST, null)
    }

    /**
     * customAction runs only from the positive button; a dialog closed any other way runs nothing.
     */
    fun showMessageDialog(safeRes: Int, customAction: (() -> Unit)?) {
        val dialog = MaterialDialog(requireActivity())
        dialog.title(R.string.title_cannot_edit_path)
        dialog.message(safeRes)
        dialog.positiveButton(R.string.alert_lbl_yes)
        dialog.positiveButton(click = { customAction?.invoke() })
        dialog.show()
    }

    /**
     * With canExit true, a cancel button is added that only closes the dialog. customAction still
     * runs only on the positive button.
     */
    fun showErrorDialog(
        safeRes: Int,
        canExit: Boolean = false,
        customAction: (() -> Unit)? = null) {
        val dialog = MaterialDialog(requireActivity())
        dialog.title(R.string.info_lbl)
        dialog.message(safeRes)
        dialog.positiveButton(R.string.alert_lbl_yes)
        dialog.positiveButton(click = { customAction?.invoke() })
        if (canExit) {
            dialog.negativeButton(R.string.ui_str_cancel)
            dialog.negativeButton(click = { })
        }
        dialog.show()
    }

    /**
     * Unlike showMessageDialog, this hides progress first and passes the text resolved with
     * getString rather than the resource id.
     */
    fun showConfirmDialog(safeRes: Int, customAction: (() -> Unit)?) {
        mapViewModel.isProgressVisible = false
        val dialog = MaterialDialog(requireActivity())
        dialog.title(R.string.title_cannot_edit_path)
        dialog.message(text = getString(safeRes))
        dialog.positiveButton(R.string.alert_lbl_yes)
        dialog.positiveButton(click = { customAction?.invoke() })
        dialog.show()
    }

    /**
     * Works like clearMapAndRun but leaves the map attached and gives the runnable kind 1 instead
     * of 0.
     */
    fun runAfterDelay(customAction: (() -> Unit)?) {
        mapViewModel.isProgressVisible = true
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(MapLoadedRunnable(this, { customAction?.invoke() }, 1), 300)
    }

    fun updateVisibleArea() {
        // With the screen on the back stack its map view is released; the next view's map load updates the area.
        if (view == null) return
        // A null visible area sets the extent to null before the nearest facility is recomputed
        // from it.
        val floorPicker = mapViewModel.positioningController
        val visibleArea = binding.mapView.visibleArea
        floorPicker.visibleArea = visibleArea?.extent
        floorPicker.refreshNearestFacility()
    }

    companion object {
        /** The paths MainScreenAction kind 1 is handed, drawn as the selected floor's paths. */
        fun updateGraphicsOverlays(fragment: MapScreenFragment, list: List<*>) =
            fragment.showPathsOnSelectedFloor(list.filterIsInstance<SurveyPath>())
    }

    /**
     * Enables each bottom-menu item from the view model's path-action checks and the map version.
     * With no position provider the version is INVALID, so edit and save stay disabled. Example:
     * on V2 with isPathActionEnabled(1) true, both edit and toggle are enabled.
     */
    fun updateMenuItems() {
        val version = mapViewModel.mapRepository.positionProvider?.ipsVersion ?: MapVersion.INVALID
        // A local copy of the lateinit property, read once for the loop below.
        val bottomView = bottomView
        val menu = mapOf(
            R.id.toggle_path_action to mapViewModel.isPathActionEnabled(1),
            R.id.next_path_action to mapViewModel.isPathActionEnabled(0),
            R.id.rotate_action to mapViewModel.isPathActionEnabled(0),
            R.id.edit_action to (version == MapVersion.V2 && mapViewModel.isPathActionEnabled(1)),
            R.id.save_action to (version == MapVersion.V2),
            // Undo needs a non-empty geometry with editor history
            R.id.undo_action to (mapViewModel.geometryEditor.geometry.value?.let { geometry ->
                !geometry.isEmpty && mapViewModel.geometryEditor.canUndo.value
            } ?: false),
        )
        for ((itemId, canUse) in menu) {
            // Items that the menu holder or menu does not contain are skipped without error.
            val item = bottomView.menuHolder?.menu?.findItem(itemId)
            if (item != null) {
                val icon = item.icon
                if (icon != null) {
                    // The current icon is wrapped with MapSymbols.createInsetDrawable before the
                    // enabled state is set.
                    item.icon = MapSymbols.createInsetDrawable(bottomView.context, icon)
                }
                item.isEnabled = canUse
            }
        }
    }
}
