/*
 * Handles a choice in an item's popup menu, where ids 0, 1 and any other value mean details,
 * navigate and the favorite toggle. The menu is dismissed and the click consumed in every case.
 */
package app.portal3

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.main.Screen
import com.sytenix.mapping.PortalItem
import kotlinx.coroutines.launch

class PopupMenuItemListener(
    private val fragment: PortalBrowseFragment,
    private val portalItem: PortalItem?,
    private val isFavorite: Boolean,
    private val popupMenu: PopupMenu,
    private val portalItemId: String
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {

        when (item.itemId) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("portalItemID", portalItemId)
                fragment.navigator.navigateTo(Screen.PORTAL_ITEM_DETAILS, bundle)
            }

            // This runs on the fragment's lifecycle scope, so the load is cancelled if the
            // fragment is destroyed.
            1 -> fragment.lifecycleScope.launch {
                MapSettingsCoroutine(fragment, portalItemId).run()
            }

            else -> {
                val viewModel = fragment.viewModel
                // portalItem is null when no cached item matched the id, and then the toggle is
                // skipped without any message.
                if (portalItem != null) {
                    viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                        ItemToggleCoroutine(viewModel, isFavorite, portalItem).run()
                    }
                }
            }
        }
        popupMenu.dismiss()
        return true
    }
}
