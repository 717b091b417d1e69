/*
 * Hosts the beacon setup screen: a map with a bottom sheet holding the beacon form, plus a popup
 * menu, save and delete buttons, and a handler for QR scan results. onCreateView inflates the
 * binding, which onViewCreated then wires up: map and form-state flows are collected in the view
 * lifecycle scope, the sheet is configured, and menu and button actions go either to the activity
 * or to the view model. onResume registers LiveData observers, most of which onPause removes, and
 * the two LiveData built on each resume are kept in fields so the same instances can be detached.
 * Scan results arrive as fragment results, fill the MAC address and beacon id fields, and pop the
 * scanner off the back stack.
 */
package app.beacon.ui

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.ActionMenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.floors.Floor2 as Floor
import app.main.Failure
import app.main.Navigator
import app.main.StatefulDialogFragment
import app.ui.mapbottom.MapScreenBinding
import app.util3.UiEvent
import app.util3.getVersionName
import app.util3.showPopupMenu
import com.afollestad.materialdialogs.MaterialDialog
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R
import com.esri.ipssetup.map.views.LocationTargetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import java.util.IllegalFormatException
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint(Fragment::class)
class BeaconFragment : Hilt_BeaconFragment() {
    /**
     * Assigned in onCreateView, so any access before that throws; onViewCreated and later
     * callbacks can rely on it.
     */
    internal lateinit var binding: MapScreenBinding
    val viewModel: BeaconMapViewModel by viewModels()
    /**
     * Set in onViewCreated; the listeners from attachFocusListeners read it, so a field must not
     * gain focus through one of them before then.
     */
    internal lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    private var locationTargetView: LocationTargetView? = null
    /**
     * Built once per view in onViewCreated and shown by the menu button; null until then.
     */
    internal var popupMenu: PopupMenu? = null

    /**
     * Released in onDestroyView so it is not held past the view.
     */
    internal var pendingState: StatefulDialogFragment? = null
    /**
     * These hold the LiveData made in onResume, because asLiveData and map return a new instance
     * on each call; onPause needs these exact instances to remove their observers.
     */
    private var floorsLiveData: LiveData<*>? = null
    private var connectionContentLiveData: LiveData<*>? = null

    /**
     * Used to pop the scanner screen once its result has been read.
     */
    @Inject internal lateinit var navigator: Navigator


    /**
     * Pairs each label with its float value; the empty label maps to null, so a blank choice
     * yields no value. mapOf keeps insertion order, so the labels stay in the listed order.
     */
    internal val rssiOptions = mapOf(
        "" to null,
        "-115 - [TX 0]" to -115f,
        "-84 - [TX 1]" to -84f,
        "-81 - [TX 2]" to -81f,
        "-77 - [TX 3]" to -77f,
        "-72 - [TX 4]" to -72f,
        "-69 - [TX 5]" to -69f,
        "-65 - [TX 6]" to -65f,
        "-59 - [TX 7]" to -59f,
    )

    internal val cameraPermission = Manifest.permission.CAMERA
    /**
     * Registered as a property initializer, so it is set up while the fragment is constructed,
     * before it is created, as the API requires; the grant result is not read here.
     */
    internal val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }

    /**
     * Runs after onCreateView, so binding is set. The sheet behavior is assigned here before any
     * focus listener can use it, and the popup menu is stored before the menu button's click can
     * show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewModel) {
            val mapView = binding.mapView
            mapRepository.positionProvider?.mapOrientation?.let { orientation ->
                viewModelScope.launch {
                    rotateAndSetViewpoint(mapView, orientation)
                }
            }
            val melriRia = this.formState
            // Seeded from the position provider (null when there is none) before the collector
            // below starts.
            melriRia.selectedFloor.value = mapRepository.positionProvider?.floor
            // This collector's body and the map view's below are the compiled lambdas *Coroutine.
            melriRia.selectedFloor.onEach(ScaleUpdateCoroutine(this, null) as suspend (Floor?) -> Unit).launchIn(viewLifecycleOwner.lifecycleScope)
        }
        val mapView = binding.mapView
        mapView.map = viewModel.mapRepository.positionProvider?.agsMap
        mapView.isAttributionBarVisible = false
        // Each collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and launched again on the next onViewCreated.
        mapView.viewpointChanged.onEach(ViewpointCoroutine(mapView, this, null) as suspend (Unit) -> Unit).launchIn(viewLifecycleOwner.lifecycleScope)
        mapView.mapScale.onEach(ScaleStateCoroutine(this, null) as suspend (Double) -> Unit).launchIn(viewLifecycleOwner.lifecycleScope)
        mapView.navigationChanged.onEach(NavigationStateCoroutine(this, null) as suspend (Boolean) -> Unit).launchIn(viewLifecycleOwner.lifecycleScope)

        val bottomSheet = binding.beaconInfoBottomSheet
        // A peekHeight of 0 with isHideable false leaves the collapsed sheet out of sight but
        // never hidden. isFitToContents false enables the half-expanded state, which with a ratio
        // of 0.4 covers 40% of the parent, e.g. 800 px of a 2000 px tall layout.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            peekHeight = 0
            halfExpandedRatio = 0.4f
            isFitToContents = false
            isHideable = false
        }
        // The sheet fills the parent's height so the expanded state covers the whole coordinator;
        // the cast needs the sheet to sit directly in a CoordinatorLayout.
        val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
        binding.beaconInfoBottomSheet.setBackgroundResource(R.drawable.bottom_sheet_background)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Posted so it runs after the current layout pass, clearing any focus a text field took
        // while the form was built.
        binding.beaconInfoContent.post {
            clearFocusRecursively(binding.beaconInfoContent)
        }

        // Read once here; it is null when the map has no visible area yet, and the form state
        // refreshes its nearest facility from whatever value it gets.
        val visibleAreaEnvelope = binding.mapView.visibleArea?.extent
        val floorPicker = viewModel.formState
        floorPicker.visibleArea = visibleAreaEnvelope
        floorPicker.refreshNearestFacility()

        val adapter = FeatureEditorLayout(viewLifecycleOwner)
        binding.floorRecyclerView.adapter = adapter
        binding.primaryButton.setOnClickListener{
            // Saves the form's beacon (added or updated) as the toolbar's save item does.
            requireActivity().onOptionsItemSelected(ActionMenuItem(requireContext(), 0, R.id.action_save_beacon, 0, 0, null))
        }
        binding.secondaryButton.setOnClickListener{
            showConfirmDialog()
        }
        viewModel.messages.observe(viewLifecycleOwner, BeaconSetupCallback(this, 0))
        // Map menu options to handlers
        val menuHandlers = mapOf<Int, () -> Unit>(
            R.id.menuScanQR to { ActionClickListener(this, 0).onClick(binding.menuButton) },
            R.id.menuManualSetup to { ActionClickListener(this, 1).onClick(binding.menuButton) },
            R.id.action_undo to MapActionRunner(this, 1),
            R.id.action_redo to MapActionRunner(this, 2)
        )

        // Built once and kept in popupMenu, so each tap on the menu button shows the same menu
        // with the handlers above.
        val menu = PopupMenu(requireContext(), binding.menuButton)
        menu.showPopupMenu(requireContext(), R.menu.beacon_setup_menu, menuHandlers)
        this@BeaconFragment.popupMenu = menu

        binding.menuButton.setOnClickListener{
            popupMenu?.show()
        }
        // Sent after the handlers and observers above are in place.
        viewModel.onEvent(BeaconTableRequested)

        // A scanned code is split at blanks, commas and semicolons: the part that is a MAC address
        // (separators removed) fills the MAC address field, the first other part the beacon id.
        setFragmentResultListener("SCAN_RESULT_KEY") { _, result ->
            if (result.getSerializable("RESULT_MODE") == ScanResultMode.DONE) {
                // E.g. "AA:BB:CC:DD:EE:FF, 42" gives ["AA:BB:CC:DD:EE:FF", "42"]; if isMacAddress
                // accepts "AABBCCDDEEFF", that text fills the MAC field and "42" the beacon id.
                // Missing or blank data gives no parts and leaves both fields unchanged.
                val parts = result.getString("SCAN_DATA").orEmpty().split(Regex("[\\s,;]+")).filter { it.isNotEmpty() }
                val mac = parts.firstOrNull { viewModel.isMacAddress(it.replace(Regex("[:-]"), "")) }
                mac?.let { (viewModel.inputViews["MAC Address"] as? EditText)?.setText(it.replace(Regex("[:-]"), "")) }
                // mac keeps its separators, so this comparison skips exactly the MAC part; with no
                // MAC found, the first part becomes the id. A field that is missing or is not an
                // EditText is left alone.
                parts.firstOrNull { it != mac }?.let { (viewModel.inputViews["Beacon ID"] as? EditText)?.setText(it) }
            } else showErrorDialog(R.string.label_success, result.getInt("SCAN_ERROR"))
            // The scanner was added on top of this screen; it is closed once its result is read.
            navigator.popBackStack()
        }

    }
    companion object {
        /**
         * Goes depth-first through the tree: nested groups are searched, and only
         * TextInputEditText and AutoCompleteTextView lose focus, while other views are left as
         * they are.
         */
        internal fun clearFocusRecursively(root: ViewGroup) {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                when (child) {
                    is ViewGroup -> clearFocusRecursively(child)
                    is TextInputEditText, is AutoCompleteTextView -> child.clearFocus()
                }
            }
        }
    }

    /**
     * Message args become strings, with null shown as "N/A", e.g. [3, null] becomes ["3", "N/A"].
     * Without args the string is read unformatted; with args, a format mismatch falls back to
     * formatting_error instead of throwing. The dialog can't be cancelled, so only its buttons
     * close it; the negative button is added only when a resource is given, and it has no
     * callback.
     */
    fun showErrorDialog(
        titleRes: Int,
        messageRes: Int,
        messageArgs: List<Any?> = emptyList(),
        negativeButtonRes: Int? = null,
        onPositiveClick: () -> Unit = {}
    ) {
        val formattedArgs = messageArgs.map { it?.toString() ?: "N/A" }
        val message = if (formattedArgs.isEmpty()) {
            getString(messageRes)
        } else {
            try {
                getString(messageRes, *formattedArgs.toTypedArray())
            } catch (e: IllegalFormatException) {
                getString(R.string.formatting_error)
            }
        }
        val dialog = MaterialDialog(requireActivity())
        dialog.title(titleRes)
        dialog.message(text = message)
        dialog.cancelable(false)
        dialog.positiveButton(R.string.ok) { onPositiveClick() }
        if (negativeButtonRes != null) {
            dialog.negativeButton(negativeButtonRes)
        }
        dialog.show()
    }

    /**
     * Returns the text of the EditText registered under key, or null when the key is absent, the
     * view is not an EditText or its text is empty; text of only spaces is returned as is.
     */
    fun fieldValue(key: String): String? {
        val view = viewModel.inputViews[key]
        return if (view is EditText) {
            val text = view.text
            if (text.isNotEmpty()) text.toString() else null
        } else null
    }

    /**
     * Gives data binding the view lifecycle owner and viewModel, so bound expressions update only
     * while the view is alive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MapScreenBinding.inflate(layoutInflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The map view follows the view's lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(binding.mapView)
        locationTargetView = binding.locationTargetView
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingState = null
    }

    /**
     * Removes the observers onResume added for these LiveData, so the next resume does not add a
     * second copy.
     */
    override fun onPause() {
        super.onPause()
        with(viewModel) {
            floorsLiveData?.removeObservers(viewLifecycleOwner)
            showError.removeObservers(viewLifecycleOwner)
            connectionContentLiveData?.removeObservers(viewLifecycleOwner)
            toast.removeObservers(viewLifecycleOwner)
            validationStates.removeObservers(viewLifecycleOwner)
            isLoading.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * BeaconSetupCallback kinds 1, 2, 4, 5 and 6 each handle one LiveData here, while kind 0
     * handles messages in onViewCreated. deviceInfo gets the app's version name again on each
     * resume.
     */
    override fun onResume() {
        super.onResume()

        with(viewModel) {
            formState.stateHolder.floors.asLiveData().also { floorsLiveData = it }.observe(viewLifecycleOwner, BeaconSetupCallback(this@BeaconFragment, 1))
            // Added on every resume; onPause removes these for toast, validationStates and
            // isLoading so they do not stack.
            toast.observe(viewLifecycleOwner, BeaconSetupCallback(this@BeaconFragment, 2))
            validationStates.observe(viewLifecycleOwner, BeaconSetupCallback(this@BeaconFragment, 4))
            errorMessageView.observe(viewLifecycleOwner) { }
        }

        (requireActivity() as MainActivity).connectionLiveData.observe(viewLifecycleOwner) { }

        viewModel.deviceInfo = getVersionName(requireContext())

        with(viewModel) {
            isLoading.observe(viewLifecycleOwner) { }
            showError.observe(viewLifecycleOwner, BeaconSetupCallback(this@BeaconFragment, 5))
            connectionState.map { it.content }.also { connectionContentLiveData = it }.observe(viewLifecycleOwner, BeaconSetupCallback(this@BeaconFragment, 6))
        }
    }

    /**
     * Walks the tree as clearFocusRecursively does; each new listener replaces one already set on
     * the field, so a second call does not stack listeners.
     */
    internal fun attachFocusListeners(root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            when (child) {
                is ViewGroup -> attachFocusListeners(child)
                is TextInputEditText, is AutoCompleteTextView -> {
                    // FocusChangeListener's kind 0: a field taking focus expands the sheet.
                    child.setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            // Losing focus leaves the sheet where it is.
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
            }
        }
    }
    /** The MAC address field's scan icon opens the QR scan; other events go to the view model. */
    internal fun processEvent(event: UiEvent) =
        if (event is ScanMacAddress) ActionClickListener(this, 0).onClick(binding.root) else viewModel.onEvent(event)

    // Major and minor are in 1..65535 and the battery level in 0..100, as the save checks; empty is valid.
    internal fun validateMajorMinorInput(text: String) = text.isEmpty() || text.toIntOrNull()?.let { it in 1..65535 } == true
    /**
     * E.g. "12.5" and "100" pass, while "100.5", "-1" and "abc" fail; for major and minor, "0" and
     * "65536" fail and "65535" passes.
     */
    internal fun validateBatteryLevel(text: String) = text.isEmpty() || text.toFloatOrNull()?.let { it in 0f..100f } == true

    /**
     * Cancel only dismisses the dialog.
     */
    internal fun showConfirmDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.title_confirm))
            .setMessage(getString(R.string.message_confirm_delete_btn))
            .setPositiveButton(R.string.delete) { _, _ ->
                // The selected beacon is deleted and the deletion applied to the service.
                viewModel.viewModelScope.launch {
                    // Launched in viewModelScope, so the delete and what follows it outlive the
                    // dialog and the view. A Failure posts ShowError, which reaches the showError
                    // observer added in onResume; only on success are the edits applied to the
                    // feature table.
                    if (viewModel.deleteFeature(viewModel.selectedFeature) is Failure) {
                        viewModel.showError.value = ShowError(R.string.error_update_failed)
                    } else {
                        viewModel.featureTable.applyEdits()
                    }
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
