/*
 * Positions 0 and 1 are fixed rows that need no items, and later positions map onto items. Both
 * kinds of check box report changes through the handler fields, which start as the no-op objects
 * at the end. LayerDiffCallback compares layer lists by id, then by equality.
 */
package app.layers.list

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R
import ips.model.LayerItem

/**
 * The layers sheet's list: the user's name, the beacons toggle (the header click), then one row
 * per user layer with its visibility check box. Item positions start at HEADER_ROWS.
 */
class LayerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<LayerItem> = emptyList()
    var onLayerVisibilityChanged: (Any?, Any?, Any?) -> Unit = LayerToggleNoOp
    var onHeaderClick: (Any?) -> Any = HeaderClickNoOp
    var userName: String? = null
    var beaconsVisible = false
    var beaconsEnabled = true
    var beaconLayerId: String? = null

    /**
     * Two rows more than items, so an empty list still shows the name and beacons rows; three
     * layers give five positions.
     */
    override fun getItemCount() = items.size + HEADER_ROWS

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only position 0 gets a code-built TextView; binding tells the rows apart by whether the
        // view is a CheckBox.
        val view = if (viewType == 0) TextView(parent.context)
        else LayoutInflater.from(parent.context).inflate(R.layout.layer_list_item, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (view !is CheckBox) {
            (view as TextView).text = userName
            return
        }
        // Dropped before isChecked is set, so a recycled row's old listener does not fire for the
        // new position's value.
        view.setOnCheckedChangeListener(null)
        // Only the beacons row follows beaconsEnabled; layer rows are always enabled.
        view.isEnabled = position != 1 || beaconsEnabled
        if (position == 1) {
            view.setText(R.string.layers_beacons)
            view.isChecked = beaconsVisible
            // Passes null rather than the new state and leaves beaconsVisible as it was.
            view.setOnCheckedChangeListener { _, _ -> onHeaderClick(null) }
        } else {
            // Position 2 is items[0]; position 4 is items[2].
            val item = items[position - HEADER_ROWS]
            view.text = item.name
            view.isChecked = item.isChecked
            // The item keeps the new state, so a later rebind of this row shows it.
            view.setOnCheckedChangeListener { _, checked ->
                item.isChecked = checked
                onLayerVisibilityChanged(item.id, item.name, checked)
            }
        }
    }

    companion object {
        const val HEADER_ROWS = 2
    }
}

/** Layers are the same by id; their rows change with name or visibility. */
class LayerDiffCallback(val old: List<LayerItem>, val new: List<LayerItem>) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size
    override fun getNewListSize() = new.size
    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition].id == new[newPosition].id
    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old[oldPosition] == new[newPosition]
}

/** Handlers the adapter holds until the sheet's view installs the real ones. */
object LayerToggleNoOp : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {}
}

object HeaderClickNoOp : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = Unit
}
