/*
 * Renders the profile screen as a vertical list of sections, each row holding its own nested list
 * driven by a ProfileMenuAdapter. The position picks the section: 0 is user, 1 sensors, 2
 * configuration, and anything else general. That section's data is looked up in groups and handed,
 * with the shared bitmap cache, to a fresh inner adapter on every bind. The click listener is
 * copied into each inner adapter at bind time, so it must be set before rows are bound.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.main.BitmapSizeCache
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerHolder
import com.esri.bralerio.R
import androidx.recyclerview.widget.DividerItemDecoration as SpacingDecoration

/**
 * Adapter for profile groups in a recycler view.
 */
class ProfileGroupAdapter(val groups: MutableMap<ProfileGroup, Any?>, private val bitmapCache: BitmapSizeCache<String>) :
    RecyclerView.Adapter<RecyclerHolder>() {
    /**
     * Stays null until setClickListener is called; only inner adapters created after that call
     * receive the listener.
     */
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(listener: View.OnClickListener?) {
        clickListener = listener
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        holder as ProfileGroupViewHolder
        // Section order comes from the position, not from map iteration; with four entries in
        // groups, position 3 maps to GENERAL.
        val groupType = when (position) {
            0 -> ProfileGroup.USER
            1 -> ProfileGroup.SENSORS
            2 -> ProfileGroup.CONFIGURATION
            else -> ProfileGroup.GENERAL
        }
        val items = groups[groupType]

        // Only sensor and configuration rows get a title; user and general rows get empty text and
        // are hidden below.
        holder.titleView.text = when (position) {
            1 -> holder.titleView.resources.getString(R.string.sensors_title)
            2 -> holder.titleView.resources.getString(R.string.title_config_info_extended)
            else -> ""
        }
        holder.titleView.visibility =
            if (groupType == ProfileGroup.USER || groupType == ProfileGroup.GENERAL) View.GONE else View.VISIBLE

        // A null value, or a section absent from the map, clears the inner list so a recycled row
        // does not keep old items.
        if (items != null) {
            val menuAdapter = ProfileMenuAdapter(groupType, items, bitmapCache)
            if (clickListener != null) menuAdapter.setClickListener(clickListener)
            holder.itemsView.setAdapter(menuAdapter)
            // Recycled holders keep their decorations, so the count check stops a divider being
            // added again on each rebind.
            if (holder.itemsView.itemDecorationCount == 0) holder.itemsView.addItemDecoration(SpacingDecoration(holder.itemView.context, 0))
        } else {
            holder.itemsView.setAdapter(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val layout =
            LayoutInflater.from(parent.context).inflate(R.layout.ui_list_view_1, parent, false)
        return ProfileGroupViewHolder(layout)
    }
}
