/*
 * Handles clicks on the browse screen, with kind choosing the action: 0 expands search, 1 opens
 * the clicked portal item, and anything else shows an action popup. The item id comes from the
 * clicked view's tag.
 */
package app.portal3

import android.view.Gravity
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewModelScope
import app.survey.MapSymbols
import app.util3.hideKeyboard
import com.esri.bralerio.R
import kotlinx.coroutines.launch

class PortalClickListener(private val fragment: PortalBrowseFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        val browseFragment = fragment

        when (kind) {
            0 -> browseFragment.binding.searchView.isIconified = false

            1 -> {
                // A view without a String tag is ignored, but v itself must not be null.
                val portalItemId = v!!.tag as? String ?: return
                browseFragment.viewModel.isLoading.postValue(true)
                val viewModel = browseFragment.viewModel
                // Kind 1 clears loading and opens the map once openPortalItem calls it back.
                val onMapLoaded = NavigateMapLambda(browseFragment, 1)

                val repository = viewModel.repository

                // Opening a different item resets the saved layer visibility
                if (portalItemId != repository.currentItem?.itemId) {
                    // A null current item also counts as different. The visibility flag is reset
                    // both in memory and in shared preferences, and apply writes the preferences
                    // asynchronously.
                    viewModel.layerCache.clear()
                    val layerSettings = viewModel.layerManager.mapRepository
                    layerSettings.hasUserChangedLayerVisibility = false
                    layerSettings.sharedPreferences.prefs.edit().putBoolean("has_user_changed_layer_visibility", false).apply()
                }

                // Ids are compared ignoring case, so "ABC" matches a cached "abc", and the first
                // match wins.
                val item = repository.allItems().firstOrNull { it.itemId.equals(portalItemId, ignoreCase = true) }

                if (item != null) {
                    repository.currentItem = item
                    viewModel.viewModelScope.launch {
                        viewModel.openPortalItem(portalItemId, onMapLoaded)
                    }
                } else {
                    // An unknown id only clears the loading flag and nothing is opened.
                    viewModel.isLoading.postValue(false)
                }
            }

            else -> {
                val view = v!!
                view.hideKeyboard()
                // Here the tag is cast without a check, so it must be a String.
                val portalItemId = view.tag as String
                val popupMenu = PopupMenu(browseFragment.requireContext(), view)
                val item = browseFragment.viewModel.repository.allItems().firstOrNull { it.itemId.equals(portalItemId, ignoreCase = true) }

                // The item counts as a favorite when the FAVORITES group holds an entry with the
                // same id. A missing group or a null item gives false.
                val isFavorite = browseFragment.viewModel.repository.groups()["FAVORITES"]?.firstOrNull {
                    it.itemId.equals(item?.itemId, ignoreCase = true)
                } != null

                val menu = popupMenu.menu as MenuBuilder
                // Each entry gets its own group, and ids 0, 1 and 2 are the values
                // PopupMenuItemListener switches on.
                menu.add(0, 0, 0, browseFragment.resources.getString(R.string.details))
                menu.add(1, 1, 1, browseFragment.resources.getString(R.string.navigate))
                menu.add(2, 2, 2, browseFragment.resources.getString(if (isFavorite) R.string.remove_favorite else R.string.add_favorite))

                menu.setOptionalIconsVisible(true)
                menu.setGroupDividerEnabled(true)

                // Each icon is wrapped by MapSymbols.createInsetDrawable with 6f and the primary
                // color, and an icon whose drawable fails to load is left off.
                menu.visibleItems.forEach {
                    val iconRes = when (it.itemId) {
                        0 -> R.drawable.ic_details
                        1 -> R.drawable.ic_navigate
                        else -> if (isFavorite) R.drawable.ic_remove_favorite else R.drawable.ic_favorite
                    }
                    val drawable = ResourcesCompat.getDrawable(browseFragment.resources, iconRes, browseFragment.requireContext().theme)
                    if (drawable != null) {
                        it.setIcon(
                            MapSymbols.createInsetDrawable(
                                browseFragment.requireContext(),
                                drawable,
                                6f,
                                ContextCompat.getColor(browseFragment.requireContext(), R.color.geoform_primary)
                            )
                        )
                    }
                }

                popupMenu.setOnMenuItemClickListener(
                    PopupMenuItemListener(browseFragment, portalItem = item, isFavorite = isFavorite, popupMenu = popupMenu, portalItemId = portalItemId)
                )
                popupMenu.gravity = Gravity.END
                popupMenu.show()
            }
        }
    }
}
