/*
 * Adapter for the outer list, with one row per category and a nested list of portal items in each
 * row. The categories map is kept whole. Binding reads visibleCategories instead, which
 * PortalItemFilter replaces before it calls notifyDataSetChanged. Each bind builds a fresh
 * PortalItemAdapter and hands it both click listeners. Those listeners should be set before rows
 * are created and bound.
 */
package app.portal2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.main.BitmapSizeCache
import com.sytenix.mapping.PortalItem
import com.esri.bralerio.R

class CategoryAdapter(
    val categories: Map<String, List<PortalItem>>,
    private val bitmapCache: BitmapSizeCache<String>,
    private val scope: LifecycleCoroutineScope,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used twice: it is attached to each category row's root view when the holder is created, and
     * to every nested item as its item click listener.
     */
    var headerClickListener: View.OnClickListener? = null
    var footerClickListener: View.OnClickListener? = null

    /**
     * This is a Lazy, so callers use filter.value. The filter is created on first access.
     */
    val filter = lazy { PortalItemFilter(this) }

    /**
     * A mutable copy, so that filtering swaps this map and the full categories map stays
     * unchanged.
     */
    var visibleCategories = categories.toMutableMap()

    override fun getItemCount(): Int {
        // The count follows the map size, but positions 3 and above all bind ORGANIZATION_MAPS.
        return visibleCategories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CategoryViewHolder

        val category =
            when (position) {
                0 -> "CURRENT"
                1 -> "FAVORITES"
                2 -> "MY_MAPS"
                else -> "ORGANIZATION_MAPS"
            }

        // A missing key gives an empty list, which hides both the title and the nested list of
        // this row.
        val items = visibleCategories[category].orEmpty()

        holder.title.visibility =
            if (items.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        holder.recyclerView.visibility =
            if (items.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        if (items.isNotEmpty()) {
            holder.title.text =
                when (position) {
                    0 -> holder.title.resources.getString(R.string.current)
                    1 -> holder.title.resources.getString(R.string.favorites)
                    2 -> holder.title.resources.getString(R.string.my_maps)
                    else -> holder.title.resources.getString(R.string.org_maps)
                }

            // Copying the items into a new ArrayList keeps the nested adapter independent of the
            // map's list.
            val itemAdapter = PortalItemAdapter(ArrayList(items), bitmapCache, scope)

            val listener = headerClickListener

            if (listener != null) {
                itemAdapter.itemClickListener = listener
            }

            val footerListener = footerClickListener

            if (footerListener != null) {
                itemAdapter.shareClickListener = footerListener
            }

            holder.recyclerView.adapter = itemAdapter

            // View holders are recycled, so without this check every rebind would stack another
            // divider.
            if (holder.recyclerView.itemDecorationCount == 0) {
                holder.recyclerView.addItemDecoration(DividerItemDecoration(holder.itemView.context, DividerItemDecoration.VERTICAL))
            }


        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.portal_item_category, parent, false)
        return CategoryViewHolder(adapter = this, view = view)
    }

}
