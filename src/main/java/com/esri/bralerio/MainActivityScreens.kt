package com.esri.bralerio

import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.geo.PathDirection
import app.main.Failure
import app.main.PositioningResult
import app.main.Screen
import app.main.Success
import app.survey.MapFragmentAction
import app.survey.MapViewMode
import app.survey.ShowErrorEvent
import app.util3.hideKeyboard
import com.sytenix.mapping.Item

/**
 * MainActivity's part for the map's settings item, whose fragments do not build
 * yet (README, "Files left out of the build"): out of the build with them
 * (build/sources-keep-out.txt). When they build, these branches go back into MainActivity's
 * when blocks: the menu branches into onCreateOptionsMenu, the item branches into
 * onOptionsItemSelected, the back branches into navigateBack.
 */
internal fun MainActivity.parkedOptionsMenu(menu: Menu) {
            when (navigator.currentScreen.ordinal) {
            }
}

internal fun MainActivity.parkedOptionsItem(item: MenuItem) {
        when (item.itemId) {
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
            }
}
