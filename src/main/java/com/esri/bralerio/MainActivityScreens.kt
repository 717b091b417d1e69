package com.esri.bralerio

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.beacon.ui.BeaconDialogAction
import app.beacon.ui.BeaconInputData
import app.beacon.ui.HandleFinishAction
import app.geo.PathDirection
import app.main.Failure
import app.main.PositioningResult
import app.main.Screen
import app.main.Success
import app.main.findBeaconDeploymentFragment
import app.survey.MapFragmentAction
import app.survey.MapViewMode
import app.survey.ShowErrorEvent
import app.util3.hideKeyboard
import com.sytenix.mapping.Item

/**
 * MainActivity's part for the beacon screen (and the map's settings item), whose fragments do not build
 * yet (README, "Files left out of the build"): out of the build with them
 * (build/sources-keep-out.txt). When they build, these branches go back into MainActivity's
 * when blocks: the menu branches into onCreateOptionsMenu, the item branches into
 * onOptionsItemSelected, the back branches into navigateBack.
 */
internal fun MainActivity.parkedOptionsMenu(menu: Menu) {
            when (navigator.currentScreen.ordinal) {
                11 -> if (navigator.findBeaconDeploymentFragment() != null) {
                    menuInflater.inflate(2131558400, menu)
                }
            }
}

internal fun MainActivity.parkedOptionsItem(item: MenuItem) {
        when (item.itemId) {
            2131230786 -> {
                val beaconFragment = navigator.findBeaconDeploymentFragment()
                if (beaconFragment != null) {
                    val beaconViewModel = beaconFragment.viewModel
                    val vendor = beaconFragment.fieldValue("Vendor")
                    val uuid = beaconFragment.fieldValue("UUID")
                    val majorText = beaconFragment.fieldValue("Major")
                    // Non-numeric Major or Minor text becomes null rather than failing. Interval
                    // and battery parse the same way as floats.
                    val major = majorText?.toIntOrNull()
                    val minorText = beaconFragment.fieldValue("Minor")
                    val minor = minorText?.toIntOrNull()
                    val protocol = beaconFragment.fieldValue("Protocol")
                    val rssiText = beaconFragment.fieldValue("RSSI 1m")
                    // RSSI is looked up by its display label, and a label not in rssiOptions gives
                    // null.
                    val rssi = if (rssiText != null) beaconFragment.rssiOptions[rssiText] else null
                    val intervalText = beaconFragment.fieldValue("Advertising Interval ms")
                    val interval = intervalText?.toFloatOrNull()
                    val batteryText = beaconFragment.fieldValue("Battery Level")
                    val battery = batteryText?.toFloatOrNull()
                    val beaconId = beaconFragment.fieldValue("Beacon ID")
                    val macAddress = beaconFragment.fieldValue("MAC Address")
                    val input = BeaconInputData(
                        vendor, beaconId, protocol, rssi, interval, battery, uuid, major, minor, macAddress
                    )
                    beaconViewModel.onEvent(HandleFinishAction(input))
                }
            }
            2131230800 -> {
                val mapFragment = navigator.findMapFragment()
                if (mapFragment != null) {
                    val viewModel = mapFragment.viewModel
                    val portalItem: Item? = viewModel.portalRepository.portalItem
                    val itemId = portalItem?.itemId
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
        }
}

internal fun MainActivity.parkedNavigateBack() {
            when (navigator.currentScreen.ordinal) {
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
            }
}
