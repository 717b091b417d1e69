package com.esri.bralerio

import android.view.MenuItem
import app.main.Failure
import app.main.PositioningResult
import app.main.Success
import app.survey.MapFragmentAction
import com.sytenix.mapping.Item

/**
 * MainActivity's branch for the map's settings item, which runs MapFragmentAction, out of the
 * build yet (README, "Files left out of the build"): out of the build with it
 * (build/sources-keep-out.txt). When it builds, this branch goes back into MainActivity's
 * when block in onOptionsItemSelected.
 */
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
