/*
 * Observer body for the fragment's LiveData. Kind 0 builds a fresh list adapter from a published
 * group map, and any other kind forwards the loading flag to the activity's indicator.
 */
package app.portal3

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.portal2.CategoryAdapter
import com.sytenix.mapping.PortalItem
import com.esri.bralerio.MainActivity
import com.esri.bralerio.R

class SearchSetupLambda(private val fragment: PortalBrowseFragment, private val kind: Int) : Function1<Any, Unit> {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val groups = p1 as Map<String, List<PortalItem>>

                val browseFragment = fragment

                browseFragment.binding.searchView.visibility = View.VISIBLE

                // A new adapter is made per update and given the view lifecycle scope, which ends
                // when the view is destroyed.
                browseFragment.adapter = CategoryAdapter(groups, browseFragment.viewModel.repository.thumbnailCache, browseFragment.viewLifecycleOwner.lifecycleScope)

                browseFragment.adapter?.headerClickListener = browseFragment.itemClickListener

                browseFragment.adapter?.footerClickListener = browseFragment.favoriteClickListener

                // Reapplies the current query so a refreshed list stays filtered to what the user
                // typed.
                browseFragment.adapter?.filter?.value?.filter(browseFragment.binding.searchView.query)

                browseFragment.binding.recyclerView.adapter = browseFragment.adapter
            }

            else -> {
                // Nothing is shown when the activity is not a MainActivity.
                val isLoading = p1 as Boolean
                (fragment.activity as? MainActivity)?.showLoading(R.string.searching_portal, isLoading, true)
            }
        }
    }
}
