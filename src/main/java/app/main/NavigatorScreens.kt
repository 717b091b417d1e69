package app.main

import app.beacon.ui.BeaconFragment
import app.beacon.ui.ScanFragment
import app.survey.map.SurveyMapFragment
import app.upload.SurveyViewModelHolder
import com.esri.bralerio.R

/**
 * Navigator's part for the screens whose fragments do not build yet (README, "Files left out of
 * the build"): out of the build with them (build/sources-keep-out.txt). When they build, these
 * lines go back into Navigator: the name-to-screen lines into refreshCurrentScreen's when, the
 * fragment lines into navigateTo's when, the QR_SCAN transaction as navigateTo's first branch.
 */
internal fun screenOfParked(name: String?): Screen = when (name) {
                SurveyViewModelHolder::class.java.canonicalName -> Screen.UPLOAD
                SurveyMapFragment::class.java.canonicalName -> Screen.SELECT_PATH
                ScanFragment::class.java.canonicalName -> Screen.QR_SCAN
                BeaconFragment::class.java.canonicalName -> Screen.BEACON_DEPLOYMENT
                else -> Screen.MAIN
}

internal fun parkedFragment(screen: Screen) = when (screen) {
            Screen.UPLOAD -> SurveyViewModelHolder()
            Screen.SELECT_PATH -> SurveyMapFragment()
            Screen.BEACON_DEPLOYMENT -> BeaconFragment()
            Screen.QR_SCAN -> ScanFragment()
            else -> null
}

internal fun Navigator.showScanner(fragment: androidx.fragment.app.Fragment, canonicalName: String?) {
                // The up button stays off while scanning, whatever isSubScreen says.
                setDrawerEnabled(false)
                mainActivity.invalidateOptionsMenu()

                // The scanner is added on top instead of replacing the current fragment
                mainActivity.supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_main, fragment)
                    .hide(BeaconFragment())
                    .addToBackStack(canonicalName)
                    .commit()
}

    // These look up the tag navigateTo gives replaced fragments; they return null if the fragment
    // is absent or of another type.
    fun Navigator.findBeaconDeploymentFragment(): BeaconFragment? = mainActivity.supportFragmentManager.findFragmentByTag(BeaconFragment::class.java.canonicalName) as? BeaconFragment
