/*
 * Inflates layout portal_browse and keeps its search field, swipe-to-refresh container and list in
 * properties, so callers reach them without further lookups; getRoot hands back the inflated root.
 */
package app.api

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.esri.bralerio.R

/**
 * PortalBrowseFragment's views (layout portal_browse).
 */
class PortalBrowseBinding(
    private val rootView: View,
    val searchView: SearchView,
    val swipeRefresh: SwipeRefreshLayout,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): PortalBrowseBinding {
            // A null parent with attachToRoot false returns the layout's own root view, which the
            // caller attaches where it needs it.
            val root = inflater.inflate(R.layout.portal_browse, null, false)
            // Each !! throws NullPointerException right after inflation if the layout lacks that
            // id.
            return PortalBrowseBinding(root, root.findViewById(R.id.searchView)!!, root.findViewById(R.id.swipeRefresh)!!,
                root.findViewById(R.id.recyclerView)!!)
        }
    }
}
