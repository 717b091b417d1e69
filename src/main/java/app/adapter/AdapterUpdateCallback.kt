package app.adapter

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/** Hands a list diff to an adapter whose list items start after offset fixed rows. */
class AdapterUpdateCallback(val offset: Int, val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + offset, count)
    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + offset, count)
    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
    override fun onChanged(position: Int, count: Int, payload: Any?) = adapter.notifyItemRangeChanged(position + offset, count, payload)
}
