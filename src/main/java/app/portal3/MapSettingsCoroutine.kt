/*
 * Raises the loading flag and loads the portal item into the view model. Once that returns, it
 * clears the flag and opens the map settings screen.
 */
package app.portal3

import app.main.Screen

class MapSettingsCoroutine(private val fragment: PortalBrowseFragment, private val portalItemId: String) {

    suspend fun run() {
        fragment.viewModel.isLoading.postValue(true)
        fragment.viewModel.loadPortal(portalItemId)

        fragment.viewModel.isLoading.postValue(false)
        fragment.navigator.navigateTo(Screen.MAP_SETTINGS, null)
    }
}
