/*
 * Adds the portal item to the repository's favorites or removes it. It then publishes either the
 * refreshed groups or an error message, and clears the loading flag in both cases.
 */
package app.portal3

import app.main.Failure
import app.main.Success
import com.sytenix.mapping.PortalItem
import com.esri.bralerio.R

class ItemToggleCoroutine(private val viewModel: MapViewModel, private val favorite: Boolean, private val item: PortalItem) {

    suspend fun run() {
        viewModel.isLoading.postValue(true)

        // favorite holds the item's current state, so true means unshare and false means share.
        val result = if (!favorite) {
            viewModel.repository.shareItemToFavorites(item)
        } else {
            viewModel.repository.unshareItemFromFavorites(item)
        }

        if (result is Success) {
            viewModel.portalItemGroups.postValue(viewModel.repository.groups())
            viewModel.isLoading.postValue(false)
        }
        if (result is Failure) {
            viewModel.isLoading.postValue(false)
            viewModel.errorMessage.postValue(if (favorite) R.string.error_remove_favorites else R.string.error_add_favorites)
        }
    }
}
