package com.esri.bralerio

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBindings
import com.afollestad.materialdialogs.MaterialDialog
import app.sensor2.FunctionObserverAdapter
import callbacks.SharedViewModelInitializer
import callbacks.UploadManagerCallback
import com.sytenix.ArcGISEnvironment
import com.sytenix.LicenseKey
import com.sytenix.LicenseStatus
import com.sytenix.mapping.Item
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import databinding.ActivityBinding
import functions.ActivityFunction
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import mainscreen.ActivityContextListener
import mainscreen.MainActivityAction
import mainscreen.MainActivityCallback
import mainscreen.MainBackPressedCallback
import app.di.ScreenComponent
import app.beacon.ui.BeaconDialogAction
import app.beacon.ui.BeaconInputData
import app.beacon.ui.HandleFinishAction
import mainscreen.StartupTask
import map.MapViewModelAction
import app.main.ConnectivityViewModel
import bralerio.signin.OAuthRedirectCallback
import bralerio.signin.OAuthSignInActivity
import app.main.Failure
import app.main.DestinationListener
import app.main.Navigator
import app.main.NetworkStateCallback
import app.main.PositioningResult
import app.main.Screen
import app.main.Success
import app.mapsettings.MapSettingsFragment
import app.geo.PathDirection
import app.survey.MapFragmentAction
import app.survey.MapViewMode
import app.survey.ShowErrorEvent
import app.util3.hideKeyboard
import shared.SharedViewModel
import app.upload.StoreLocation
import app.util3.getConnectivityManager

/**
 * Single activity that builds its view binding by hand, wires the navigator, view models and event
 * observers, and sets the license before resuming the session. The options menu, the up button and
 * back navigation all branch on navigator.currentScreen and do nothing while the progress overlay
 * is visible. Hilt-style components are reached through componentManager().
 */
class MainActivity : AppCompatActivity(), GeneratedComponentManagerHolder {

    /**
     * Read outside the lock in componentManager(). Volatile makes a manager written by one thread
     * visible to the others without them taking the lock.
     */
    @Volatile
    var activityComponentManager: ActivityComponentManager? = null

    /**
     * Read by showScreen, showLoading, both menu callbacks and navigateBack. Reading it before it
     * is injected throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Assigned in onCreate only after every required child view is found. Its progressBarHolder
     * visibility acts as the busy flag for the menu and back handling.
     */
    lateinit var binding: ActivityBinding

    lateinit var connectionLiveData: ConnectivityViewModel

    /**
     * Set in onCreate from a provider with its own factory. The oAuthLauncher callback reads it,
     * so it must be set before any sign-in result is delivered.
     */
    lateinit var oAuthUserSignInViewModel: SharedViewModel

    /**
     * Guards creation of activityComponentManager in componentManager().
     */
    val componentManagerLock: Any = Any()

    var injected: Boolean = false

    init {
        // Registered in the initializer so the listener exists before onCreate calls
        // super.onCreate, which is when ComponentActivity dispatches context-available listeners.
        addOnContextAvailableListener(ActivityContextListener(this, 0))
    }

    /**
     * Created lazily on first access through defaultViewModelProviderFactory, which is overridden
     * below to wrap the default factory with Hilt's activity factory.
     */
    val screenComponent: ScreenComponent by viewModels()

    // The authorize page's result, the redirect or none, completes or cancels the sign-in in progress.
    val oAuthLauncher = registerForActivityResult(OAuthSignInActivity.Contract()) { OAuthRedirectCallback(oAuthUserSignInViewModel).onActivityResult(it) }

    /**
     * Must be the first call in onCreate. It runs super.onCreate and then prepares saved-state
     * holders only for a GeneratedComponentManager application. onDestroy undoes this under the
     * same condition.
     */
    fun createWithSavedStateHandleHolder(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager<*>) {
            // The component manager takes the holder; creation extras are only supplied when the
            // holder reports itself invalid. Otherwise the existing holder is kept.
            componentManager().initSavedStateHandleHolders()
        }
    }

    /**
     * Has two phases. The first rebuilds the upload queue from disk when the upload manager has no
     * ipsDatabase or no statuses. The second restores the session if a credential exists for the
     * last used portal, and otherwise shows the sign-in screen.
     */
    fun resumeSession() {
        val coordinator = screenComponent.uploadCoordinator
        val uploadManager = coordinator.uploadManager
        // Also true on later calls when ipsDatabase is set but statuses is empty. The disk is
        // rescanned then, but firstAttach is false, so no second network callback is registered.
        if (uploadManager.ipsDatabase == null || uploadManager.statuses.isEmpty()) {
            // Captured before the next line assigns ipsDatabase. Checking afterwards would always
            // give false, and the callback would never be registered.
            val firstAttach = uploadManager.ipsDatabase == null
            uploadManager.ipsDatabase = coordinator
            val callback = UploadManagerCallback(2, uploadManager)
            val context = uploadManager.context
            val networkCallback = NetworkStateCallback(callback, context)
            if (firstAttach) context.getConnectivityManager().registerDefaultNetworkCallback(networkCallback)
            val store = coordinator.localPortalStoresManager
            // File.list returns null when the path is not a readable directory. That becomes an
            // empty list, so a missing store requeues nothing.
            val portalUris = store.storeDirectory().list()?.asList() ?: emptyList()
            // Each entry name in the store directory is treated as a portal URI, and toStorePath
            // turns it back into that portal's directory.
            val locations = portalUris.map { portalUri ->
                StoreLocation(store.toStorePath(portalUri), portalUri)
            }
            // Flattens two levels, portal directories and then item directories, into one feature
            // list. For example, two portals holding 3 and 1 items give 4 item stores, whose
            // features are merged.
            val features = locations.flatMap { location ->
                val names = File(location.directoryPath).list()?.asList() ?: emptyList()
                names.map { location.forItem(it) }.flatMap { it.listFeatures() }
            }
            // Only features flagged needsSync go back to the upload manager.
            features.filter { it.needsSync }.forEach { uploadManager.requeueFeature(it) }
        }
        val component = screenComponent
        val credentialStore = ArcGISEnvironment.authenticationManager.arcGISCredentialStore
        val portalUrl = component.settings.prefs.getString("last_used_portal", "")
        // The credential store is looked up by the last_used_portal preference. A stored
        // credential restores the session with callbacks from this activity; without one the
        // sign-in screen is shown.
        if (credentialStore.getCredential(portalUrl ?: "") != null) {
            screenComponent.restoreSession(this, MainActivityCallback(this, 3), MainActivityAction(this, 0))
        } else {
            showScreen(Screen.SIGN_IN)
        }
    }

    /**
     * Sets currentScreen before navigating so that the menu rebuilt by invalidateOptionsMenu sees
     * the new screen. Ordinals without a branch only update currentScreen and the menu.
     */
    fun showScreen(value: Screen) {
        navigator.currentScreen = value
        // Branches follow the screen's ordinal.
        when (value.ordinal) {
            // These branches depend on Screen's declaration order. Reordering the enum changes
            // which destination each value reaches.
            1 -> navigator.navigateTo(Screen.SIGN_IN, null)
            2 -> navigator.navigateTo(Screen.PORTAL_ITEM_LIST, null)
            3 -> navigator.navigateTo(Screen.MAP, null)
            6 -> navigator.navigateTo(Screen.RECORDINGS, null)
            9 -> navigator.navigateTo(Screen.PROFILE_MENU, null)
            10 -> navigator.navigateTo(Screen.ABOUT, null)
            else -> Screen.MAIN
        }
        invalidateOptionsMenu()
    }

    /**
     * Colors come in pairs chosen by alternate: one for the overlay background, and one accent
     * shared by the spinner tint and the message text. messageRes must be a valid string resource,
     * or getString throws.
     */
    fun showLoading(messageRes: Int, visible: Boolean, alternate: Boolean) {
        val backgroundColor = ContextCompat.getColor(this, if (alternate) 2131034966 else 2131034960)
        binding.progressBarHolder.setBackgroundColor(backgroundColor)
        val accentColor = ContextCompat.getColor(this, if (alternate) 2131034249 else 2131034245)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(accentColor)
        val message = resources.getString(messageRes)
        binding.progressText.text = message
        binding.progressText.setTextColor(accentColor)
        // This visibility is the busy flag. While VISIBLE, onCreateOptionsMenu leaves the menu
        // empty and navigateBack ignores back presses.
        binding.progressBarHolder.visibility = if (visible) View.VISIBLE else View.GONE
        // Rebuilds the menu so it empties or refills to match the overlay just shown or hidden.
        invalidateOptionsMenu()
        // The drawer is disabled exactly while the overlay is shown.
        navigator.setDrawerEnabled(!visible)
    }

    /**
     * Delegates to the manager created lazily by componentManager().
     */
    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Every default-factory view model of this activity, screenComponent included, goes through
     * Hilt's activity factory wrapped around the superclass factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Order matters: super.onCreate and the holders, then the view binding and content view, the
     * environment, navigator and observers, and finally, on a fresh start only, the license check
     * that leads to resumeSession.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        createWithSavedStateHandleHolder(savedInstanceState)
        // Inflated with no parent; the root becomes the content view once every required child is
        // found.
        val view = layoutInflater.inflate(2131427356, null, false)
        // Holds the id being checked at each step, so the exception below names the first missing
        // view. If the image view exists but the container does not, missingId is 2131231073 when
        // the exception is thrown.
        var missingId = 2131230839
        // Only checked for presence; the image view is not passed into the binding.
        if (ViewBindings.findChildViewById<ImageView>(view, 2131230839) != null) {
            missingId = 2131231073
            val container = ViewBindings.findChildViewById<FrameLayout>(view, 2131231073)
            if (container != null) {
                missingId = 2131231245
                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131231245)
                if (progressBar != null) {
                    missingId = 2131231246
                    val progressBarHolder = ViewBindings.findChildViewById<FrameLayout>(view, 2131231246)
                    if (progressBarHolder != null) {
                        missingId = 2131231247
                        val progressText = ViewBindings.findChildViewById<TextView>(view, 2131231247)
                        if (progressText != null) {
                            // The cast throws ClassCastException if the layout root is not a
                            // ConstraintLayout.
                            val root = view as ConstraintLayout
                            binding = ActivityBinding(root, container, progressBar, progressBarHolder, progressText, 9)
                            setContentView(root)
                            supportActionBar?.hide()
                            connectionLiveData = ConnectivityViewModel(this)
                            // Set before the license and credential calls further down in onCreate
                            // and in resumeSession.
                            ArcGISEnvironment.applicationContext = applicationContext
                            // Launched in lifecycleScope, so the task is cancelled when the
                            // activity is destroyed.
                            lifecycleScope.launch(block = StartupTask(2, null))
                            // Tied to this activity's lifecycle, so the dispatcher removes the
                            // callback on destroy.
                            onBackPressedDispatcher.addCallback(this, MainBackPressedCallback(this))
                            // Set before the attach listener and observers that use the navigator.
                            // navigateBack also reaches this activity back through
                            // navigator.mainActivity.
                            navigator.mainActivity = this
                            supportFragmentManager.addFragmentOnAttachListener(DestinationListener(navigator, this))
                            // ViewModelProvider returns the instance already in viewModelStore
                            // when there is one, so this initializer runs only when the store has
                            // no SharedViewModel, not on every recreation.
                            val factory = viewModelFactory {
                                addInitializer(
                                    SharedViewModel::class,
                                    SharedViewModelInitializer(4, ActivityFunction(12, this@MainActivity))
                                )
                            }
                            val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                            oAuthUserSignInViewModel = provider[SharedViewModel::class]
                            SharedViewModels.register(oAuthUserSignInViewModel)
                            // Each observer is bound to this activity's lifecycle and is removed
                            // when it is destroyed.
                            screenComponent.navigationEvent.observe(this, FunctionObserverAdapter(3, MainActivityCallback(this, 0)))
                            screenComponent.progressEvent.observe(this, FunctionObserverAdapter(3, MainActivityCallback(this, 1)))
                            screenComponent.messageEvent.observe(this, FunctionObserverAdapter(3, MainActivityCallback(this, 2)))
                            // Only on a fresh start: after recreation from saved state, neither
                            // the license setup nor resumeSession runs.
                            if (savedInstanceState == null) {
                                screenComponent
                                // Placeholder for the XOR-encoded license key.
                                val licenseCodes: List<Int> = listOf()
                                val key = "a364776a7a43a11ab45a42c417526".toCharArray()
                                val builder = StringBuilder()
                                // Each code is XORed with the key character at index modulo the
                                // key length, so the key repeats when the code list is longer than
                                // the key. The result is masked to 16 bits before becoming a Char.
                                for (index in 0 until licenseCodes.size) {
                                    builder.append(Char((licenseCodes[index] xor key[index % key.size].code) and 0xFFFF))
                                }
                                // A null key skips the license and goes straight to the error
                                // dialog.
                                val licenseKey = LicenseKey.create(builder.toString())
                                if (licenseKey != null) {
                                    val result = ArcGISEnvironment.setLicense(licenseKey)
                                    // Only Invalid and Expired stop the session. Any other status,
                                    // and a null result too, leads to resumeSession.
                                    if (result?.licenseStatus != LicenseStatus.Invalid &&
                                        result?.licenseStatus != LicenseStatus.Expired
                                    ) {
                                        resumeSession()
                                        // Returns so the error dialog below is not shown.
                                        return
                                    }
                                }
                                // Reached when the key could not be created or the license is
                                // invalid or expired. The positive click is handled by
                                // MainActivityCallback.
                                val dialog = MaterialDialog(this)
                                dialog.title(2131820703)
                                dialog.message(2131820744)
                                dialog.positiveButton(2131820937)
                                dialog.positiveButton(click = MainActivityCallback(this, 7))
                                dialog.show()
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above fails; getResourceName gives the readable name of the
        // id in missingId.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Called again after every invalidateOptionsMenu. The menu is always cleared first, so it
     * stays empty while the overlay shows, or when the screen or map mode has no menu. Returning
     * true keeps the menu displayed.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        if (binding.progressBarHolder.visibility != View.VISIBLE) {
            when (navigator.currentScreen.ordinal) {
                2 -> menuInflater.inflate(2131558402, menu)
                // The beacon menu is inflated only while the beacon deployment fragment can be
                // found.
                11 -> if (navigator.findBeaconDeploymentFragment() != null) {
                    menuInflater.inflate(2131558400, menu)
                }
                3, 5 -> {
                    val mapFragment = navigator.mapFragment()
                    if (mapFragment != null) {
                        val inflater = menuInflater
                        val mode = mapFragment.viewModel.currentMode()
                        // PLAN and UPLOAD share one menu, and DEFAULT has its own. Any other mode
                        // inflates nothing.
                        if (mode == MapViewMode.PLAN || mode == MapViewMode.UPLOAD) {
                            inflater.inflate(2131558403, menu)
                        } else if (mode == MapViewMode.DEFAULT) {
                            inflater.inflate(2131558404, menu)
                        }
                    }
                }
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // No holder was set up when the application was not a GeneratedComponentManager, so
        // clearing is skipped then.
        if (application is GeneratedComponentManager<*>) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    /**
     * handled stays true for every branch here. Only unknown ids are passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            android.R.id.home -> navigateBack()
            // Navigation goes through navigationEvent, which onCreate observes, rather than
            // through a direct showScreen call.
            2131230794 -> screenComponent.navigationEvent.value = Screen.PROFILE_MENU
            2131230795 -> screenComponent.navigationEvent.value = Screen.RECORDINGS
            // Done action. In PLAN mode with edit rights, an invalid plan posts one error. A valid
            // path with at least two points ends editing. A valid path of 0 or 1 point posts a
            // different error; for example, a single tapped point gets the second error.
            2131230785 -> {
                val mapFragment = navigator.mapFragment()
                if (mapFragment != null) {
                    val mode = mapFragment.viewModel.currentMode()
                    if (mode == MapViewMode.PLAN && mapFragment.viewModel.canEdit()) {
                        val viewModel = mapFragment.viewModel
                        val planValid = viewModel.isPlanValid()
                        val errorEvents = viewModel.errorEvents
                        if (!planValid) {
                            errorEvents.postValue(ShowErrorEvent(2131820715, null))
                        } else if (viewModel.path.points.size > 1) {
                            viewModel.geometryEditor.isVisible = false
                            // Highlights are cleared and the editor hidden before exitEditMode
                            // runs.
                            viewModel.highlightedSegments.value = emptyList()
                            viewModel.exitEditMode()
                        } else {
                            errorEvents.postValue(ShowErrorEvent(2131820713, null))
                        }
                    } else if (mode == MapViewMode.UPLOAD) {
                        val activity = mapFragment.requireActivity()
                        val currentFocus = activity.currentFocus
                        if (currentFocus != null) {
                            currentFocus.hideKeyboard()
                        }
                        currentFocus?.clearFocus()
                        mapFragment.uploadForm.commit()
                        val viewModel = mapFragment.viewModel
                        val recording = viewModel.recording
                        val metadata = recording?.metadata
                        if (metadata != null) {
                            metadata.notes = viewModel.form.notes
                        }
                        val repository = viewModel.portalRepository
                        val portal = repository.portal
                        val portalItem = repository.currentItem
                        // Saving needs a recording, a portal and a current item. sessionId may be
                        // null. If any of the three is missing, an error event is posted and edit
                        // mode stays on.
                        if (recording != null && portal != null && portalItem != null) {
                            val session = viewModel.session
                            val sessionId = session?.id
                            viewModel.uploader.saveFeature(recording.metadata, portal, portalItem, sessionId)
                            viewModel.exitEditMode()
                            // Done on the upload screen goes back to the map, resumed to ask how to go on (uploadEvent);
                            // the mode state again then gives the map its title (dropped while the upload screen showed).
                            if (navigator.currentScreen == Screen.UPLOAD) { navigator.popBackStack(); viewModel.refreshModeState() }
                            // Mirrors the path's direction into pathReversed after saving.
                            viewModel.pathReversed.value = viewModel.path.direction == PathDirection.REVERSED
                        } else {
                            viewModel.errorEvents.postValue(ShowErrorEvent(2131820722, null))
                        }
                    }
                }
            }
            2131230799 -> {
                val mapFragment = navigator.mapFragment()
                if (mapFragment != null) {
                    val layersSheet = mapFragment.layersBottomSheet
                    // Showing a fragment that is already added throws IllegalStateException.
                    // Dismissing it first lets the sheet be shown again.
                    if (layersSheet.isAdded) {
                        layersSheet.dismissNow()
                    }
                    layersSheet.show(mapFragment.parentFragmentManager, "LayersBottomSheetDialogFragment")
                }
            }
            2131230800 -> {
                val mapFragment = navigator.mapFragment()
                if (mapFragment != null) {
                    val viewModel = mapFragment.viewModel
                    val portalItem: Item? = viewModel.portalRepository.currentItem
                    val itemId = portalItem?.itemId
                    // Needs both a current item and its id. With them, the delayed map action
                    // runs; without them, an error dialog is shown instead.
                    val result: PositioningResult = if (portalItem != null && itemId != null) {
                        // The item id becomes the settings store's key before the action
                        // runs, so the action sees the current map's item.
                        viewModel.settingsHolder.cachedKey = itemId
                        Success(Unit)
                    } else {
                        Failure(Unit)
                    }
                    if (result is Success) {
                        mapFragment.runAfterDelay(MapFragmentAction(mapFragment, 19))
                    }
                    if (result is Failure) {
                        mapFragment.showErrorDialog(2131820711, false, null)
                    }
                }
            }
            2131230801 -> {
                val mapFragment = navigator.mapFragment()
                if (mapFragment != null) {
                    val viewModel = mapFragment.viewModel
                    // Absent positioning data counts as not enabled and not complete. For example,
                    // enabled but incomplete data posts an error and starts nothing.
                    val positioningSettings = viewModel.mapRepository.positionProvider?.ipsInfo?.positioningData
                    val enabled = positioningSettings?.enabled ?: false
                    val complete = positioningSettings?.isComplete() ?: false
                    val canStart = enabled && complete
                    if (!canStart) {
                        viewModel.errorEvents.postValue(ShowErrorEvent(2131821104, null))
                    }
                    // Recording also needs edit rights. isRecording is set before startRecording
                    // is called.
                    if (canStart && mapFragment.viewModel.canEdit()) {
                        val mapViewModel = mapFragment.viewModel
                        mapViewModel.isRecording = true
                        mapViewModel.startRecording(MapViewModelAction(mapViewModel, 0))
                    }
                }
            }
            // Beacon fields are read by their labels. Numbers parse leniently: a Major of "12a"
            // gives null. RSSI is looked up in rssiOptions by its displayed text, and an unknown
            // text gives null.
            2131230786 -> {
                val beaconFragment = navigator.findBeaconDeploymentFragment()
                if (beaconFragment != null) {
                    val beaconViewModel = beaconFragment.viewModel
                    val vendor = beaconFragment.fieldValue("Vendor")
                    val uuid = beaconFragment.fieldValue("UUID")
                    val majorText = beaconFragment.fieldValue("Major")
                    val major = majorText?.toIntOrNull()
                    val minorText = beaconFragment.fieldValue("Minor")
                    val minor = minorText?.toIntOrNull()
                    val protocol = beaconFragment.fieldValue("Protocol")
                    val rssiText = beaconFragment.fieldValue("RSSI 1m")
                    val rssi = if (rssiText != null) beaconFragment.rssiOptions[rssiText] else null
                    val intervalText = beaconFragment.fieldValue("Advertising Interval ms")
                    val interval = intervalText?.toFloatOrNull()
                    val batteryText = beaconFragment.fieldValue("Battery Level")
                    val battery = batteryText?.toFloatOrNull()
                    val beaconId = beaconFragment.fieldValue("Beacon ID")
                    val macAddress = beaconFragment.fieldValue("MAC Address")
                    // The arguments are positional and in a different order from the reads above,
                    // so keep this order when changing BeaconInputData.
                    val input = BeaconInputData(
                        vendor, beaconId, protocol, rssi, interval, battery, uuid, major, minor, macAddress
                    )
                    beaconViewModel.onEvent(HandleFinishAction(input))
                }
            }
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Double-checked locking. The unlocked check avoids taking the lock once the manager exists;
     * the second check inside the lock stops two threads from both creating one.
     */
    override fun componentManager(): ActivityComponentManager {
        if (activityComponentManager == null) {
            synchronized(componentManagerLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = ActivityComponentManager(this)
                }
            }
        }
        return activityComponentManager!!
    }

    /**
     * Does nothing while the overlay is visible. Otherwise, by screen ordinal: top screens finish
     * the activity, sub screens pop and go back to the item list or the profile menu, map screens
     * let the map fragment decide, and the beacon screen asks for confirmation first.
     */
    fun navigateBack() {
        if (binding.progressBarHolder.visibility != View.VISIBLE) {
            // Branches follow the current screen's ordinal.
            when (navigator.currentScreen.ordinal) {
                0, 1, 2 -> finish()
                6, 7, 9 -> {
                    navigator.popBackStack()
                    navigator.navigateTo(Screen.PORTAL_ITEM_LIST, null)
                }
                10 -> {
                    navigator.popBackStack()
                    navigator.navigateTo(Screen.PROFILE_MENU, null)
                }
                3, 4, 5, 8 -> if (binding.progressBarHolder.visibility != View.VISIBLE) {
                    navigator.mapFragment()?.handleBack()
                }
                11 -> if (binding.progressBarHolder.visibility != View.VISIBLE) {
                    val beaconFragment = navigator.findBeaconDeploymentFragment()
                    if (beaconFragment != null) {
                        beaconFragment.showErrorDialog(
                            2131820738,
                            2131820605,
                            negativeButtonRes = 2131820669,
                            onPositiveClick = BeaconDialogAction(beaconFragment, 0)
                        )
                    }
                }
                12 -> navigator.showMessage(getString(2131820634))
                13 -> {
                    // Found only if the settings fragment was added with its class's canonical
                    // name as the tag.
                    val fragment = navigator.mainActivity.supportFragmentManager
                        .findFragmentByTag(MapSettingsFragment::class.java.canonicalName)
                    val settingsFragment = if (fragment is MapSettingsFragment) fragment else null
                    if (settingsFragment != null) {
                        val arguments = settingsFragment.arguments
                        // A missing argument bundle or missing flag counts as false, so no result
                        // is sent.
                        if (if (arguments != null) arguments.getBoolean("fromMapFragment") else false) {
                            val settingsViewModel = settingsFragment.viewModel
                            val initialSettings = settingsViewModel.initialMapSettings
                            val currentSettings = settingsViewModel.mapSettings
                            // A result is sent only when path snapping changed. For example, true
                            // at entry and false now sends isPathSnappingChanged; an unchanged
                            // value sends nothing.
                            if (initialSettings.pathSnapping != currentSettings.pathSnapping) {
                                val bundle = Bundle()
                                bundle.putBoolean("isPathSnappingChanged", true)
                                settingsFragment.parentFragmentManager.setFragmentResult("pathSnappingChanged", bundle)
                            }
                        }
                        // currentScreen is read after the pop, so the title and up indicator
                        // follow whatever screen the navigator reports then.
                        settingsFragment.navigator.popBackStack()
                        val fragmentNavigator = settingsFragment.navigator
                        val screen = fragmentNavigator.currentScreen
                        val titleBar = fragmentNavigator.mainActivity.supportActionBar
                        if (titleBar != null) {
                            titleBar.title = fragmentNavigator.screenTitle(screen)
                        }
                        val homeBar = fragmentNavigator.mainActivity.supportActionBar
                        if (homeBar != null) {
                            homeBar.setDisplayHomeAsUpEnabled(fragmentNavigator.isSubScreen())
                            // ABOUT gets its own up indicator; every other screen shares one.
                            homeBar.setHomeAsUpIndicator(if (screen == Screen.ABOUT) 2131165359 else 2131165366)
                        }
                        // Rebuilds the menu for the screen now shown.
                        fragmentNavigator.mainActivity.invalidateOptionsMenu()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
