package app.main

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.portal3.ItemDetailFragment
import app.portal3.PortalBrowseFragment
import app.beacon.ui.BeaconFragment
import app.beacon.ui.ScanFragment
import app.sensor2.SensorFragment
import app.mapsettings.MapSettingsFragment
import app.survey.MapScreenFragment
import app.survey.map.SurveyMapFragment
import app.upload.SurveyViewModelHolder
import app.settings.AboutFragment
import app.settings.HomeFragment
import bralerio.signin.SignInFragment
import com.esri.bralerio.R
import uploads.RecordingUploadsFragment

/**
 * mainActivity must be assigned before any method runs. currentScreen is MAIN until a screen is
 * shown: MainActivity builds its options menu from it before the first one.
 */
class Navigator
{
    var currentScreen : Screen = Screen.MAIN
    lateinit var mainActivity : AppCompatActivity

    // Pending transactions run first so the top entry reflects the latest commit. The back stack
    // must be non-empty, since index count - 1 is read.
    fun refreshCurrentScreen() : Unit = mainActivity.supportFragmentManager.executePendingTransactions().let {
        // The screen is derived from the name of the topmost back stack entry
        currentScreen = mainActivity.supportFragmentManager.getBackStackEntryAt(mainActivity.supportFragmentManager.backStackEntryCount - 1).name.let {
            // Entries are named by navigateTo with the fragment's canonical name; unknown or null
            // names fall back to MAIN.
            when(it){
                SignInFragment::class.java.canonicalName -> Screen.SIGN_IN
                uploads.RecordingUploadsFragment::class.java.canonicalName -> Screen.RECORDINGS
                AboutFragment::class.java.canonicalName -> Screen.ABOUT
                SensorFragment::class.java.canonicalName -> Screen.SENSOR_CHECK
                BeaconFragment::class.java.canonicalName -> Screen.BEACON_DEPLOYMENT
                MapSettingsFragment::class.java.canonicalName -> Screen.MAP_SETTINGS
                PortalBrowseFragment::class.java.canonicalName -> Screen.PORTAL_ITEM_LIST
                ItemDetailFragment::class.java.canonicalName -> Screen.PORTAL_ITEM_DETAILS
                HomeFragment::class.java.canonicalName -> Screen.PROFILE_MENU
                MapScreenFragment::class.java.canonicalName -> Screen.MAP
                SurveyMapFragment::class.java.canonicalName -> Screen.SELECT_PATH
                ScanFragment::class.java.canonicalName -> Screen.QR_SCAN
                SurveyViewModelHolder::class.java.canonicalName -> Screen.UPLOAD
                else -> Screen.MAIN
            }
        }
    }

    fun screenTitle(screen: Screen) : String = when(screen)
    {
        Screen.SIGN_IN -> mainActivity.getString(R.string.sign_in)
        Screen.RECORDINGS -> mainActivity.getString(R.string.upload_recordings)
        Screen.UPLOAD -> mainActivity.getString(R.string.upload_recording)
        Screen.PORTAL_ITEM_DETAILS -> mainActivity.getString(2131820576)
        Screen.PORTAL_ITEM_LIST -> mainActivity.getString(R.string.pick_portal_item)
        // The map screen shows no toolbar title.
        Screen.MAP -> ""
        Screen.SENSOR_CHECK -> mainActivity.getString(R.string.sensor_check)
        Screen.PROFILE_MENU -> mainActivity.getString(R.string.menu_profile)
        Screen.ABOUT -> mainActivity.getString(R.string.about)
        Screen.MAIN -> mainActivity.getString(R.string.app_name)
        Screen.SELECT_PATH -> mainActivity.getString(R.string.select_map)
        Screen.BEACON_DEPLOYMENT -> mainActivity.getString(R.string.deploy_beacon_toolbar_title)
        Screen.QR_SCAN -> mainActivity.getString(R.string.title_activity_beacon_view)
        Screen.MAP_SETTINGS -> mainActivity.getString(R.string.map_details_label)
    }

    // Listed screens get the up button; MAIN, SIGN_IN, PORTAL_ITEM_LIST and QR_SCAN do not.
    fun isSubScreen(): Boolean = currentScreen.let {
        it == Screen.RECORDINGS
                || it == Screen.PORTAL_ITEM_DETAILS
                || it == Screen.PROFILE_MENU
                || it == Screen.ABOUT
                || it == Screen.MAP
                || it == Screen.SENSOR_CHECK
                || it == Screen.UPLOAD
                || it == Screen.SELECT_PATH
                || it == Screen.BEACON_DEPLOYMENT
                || it == Screen.MAP_SETTINGS
    }

    // The back stack is re-read before the up button state, which depends on currentScreen, is
    // recomputed.
    fun setToolbarTitle(newTitle: String) : Unit
    {
        refreshCurrentScreen()
        setDrawerEnabled(true)
        mainActivity.supportActionBar?.apply { title = newTitle }
        mainActivity.invalidateOptionsMenu()
    }

    // currentScreen is set before the commit, so it reflects the target while the transaction is
    // still pending.
    fun navigateTo(screen: Screen, bundle: Bundle?) : Unit
    {
        val fragment = when (screen){
            Screen.SIGN_IN -> SignInFragment()
            Screen.RECORDINGS -> uploads.RecordingUploadsFragment()
            Screen.SENSOR_CHECK -> SensorFragment()
            Screen.ABOUT->  AboutFragment()
            Screen.BEACON_DEPLOYMENT -> BeaconFragment()
            Screen.PORTAL_ITEM_DETAILS -> ItemDetailFragment()
            Screen.PORTAL_ITEM_LIST -> PortalBrowseFragment()
            Screen.MAIN -> Fragment()
            Screen.MAP_SETTINGS -> MapSettingsFragment()
            Screen.PROFILE_MENU -> HomeFragment()
            Screen.MAP -> MapScreenFragment().also { mapFragments += it }
            Screen.SELECT_PATH -> SurveyMapFragment()
            Screen.QR_SCAN -> ScanFragment()
            Screen.UPLOAD -> SurveyViewModelHolder()
        }

        when(screen)
        {
            // The entry and sign-in screens run without an action bar.
            Screen.MAIN, Screen.SIGN_IN -> mainActivity.supportActionBar?.hide()

            else -> mainActivity.supportActionBar?.show()
        }

        currentScreen = screen

        val canonicalName = fragment::class.java.canonicalName

        if(bundle != null)
        {
            fragment.arguments = bundle
        }

        when
        {
            screen == Screen.QR_SCAN ->
            {
                // The up button stays off while scanning, whatever isSubScreen says.
                setDrawerEnabled(false)
                mainActivity.invalidateOptionsMenu()

                // The scanner is added on top instead of replacing the current fragment
                mainActivity.supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_main, fragment)
                    .apply { findBeaconDeploymentFragment()?.let { hide(it) } }
                    .addToBackStack(canonicalName)
                    .commit()
            }

            else ->
            {
                // The canonical name is both the tag and the back stack name, which
                // refreshCurrentScreen and the find methods rely on.
                mainActivity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_main, fragment, canonicalName)
                    .addToBackStack(canonicalName)
                    .commit()
            }
        }
    }

    // Pops the top screen at once and re-reads currentScreen from the entry below it.
    fun popBackStack() : Unit
    {
        mainActivity.supportFragmentManager.popBackStackImmediate()
        if (mainActivity.supportFragmentManager.backStackEntryCount > 0) refreshCurrentScreen()
    }

    // The survey path screen's action: the map screen takes the selected path from the map repository
    // (MapFragmentAction kind 4) before it comes back, so that it no longer reopens the path screen; once
    // resumed, it shows its mode and the path again (its observers drop what they get before).
    fun showSelectedPath() : Unit {
        // Without the connection flag kind 4 applies the selected path rather than entering the selection again.
        mapFragment()?.let { it.mainViewModel.hasInternet = false; app.survey.MapFragmentAction(it, 4)() }
        popBackStack()
        mapFragment()?.let { it.runAfterDelay { it.mainViewModel.run { uiState.value = uiState.value; pathPointsLive.value = pathPointsLive.value; pathLive.value = pathLive.value } } }
    }

    fun showMessage(message: String) : Unit = Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show()

    // The up button shows only when enabled and the current screen is a sub-screen.
    fun setDrawerEnabled(it: Boolean)
    {
        mainActivity.supportActionBar?.apply {
            when(it && isSubScreen())
            {
                true -> setDisplayHomeAsUpEnabled(true)
                false -> setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    // These look up the tag navigateTo gives replaced fragments; they return null if the fragment
    // is absent or of another type.
    fun findBeaconDeploymentFragment(): BeaconFragment? = mainActivity.supportFragmentManager.findFragmentByTag(BeaconFragment::class.java.canonicalName) as? BeaconFragment
    fun findMapFragment(): MapScreenFragment? = mainActivity.supportFragmentManager.findFragmentByTag(MapScreenFragment::class.java.canonicalName) as? MapScreenFragment

    // The map screens that navigateTo made, oldest first. Up on the map pushes a new item list, so the back
    // stack can hold several under the one tag, and findMapFragment may then give an old one without a view.
    private val mapFragments = mutableListOf<MapScreenFragment>()

    // The map screen that the user sees or comes back to: the latest one made that the back stack still
    // holds (a popped one is destroyed).
    fun mapFragment(): MapScreenFragment? = mapFragments.run {
        removeAll { it.lifecycle.currentState == Lifecycle.State.DESTROYED }
        lastOrNull()
    }
}
