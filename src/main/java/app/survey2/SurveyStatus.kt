package app.survey2

/** The survey path lists' groups, in list order. */
enum class SurveyStatus {
    PLANNED,
    SURVEYED
}

/** A row's click: selects the row, then runs the adapter's item-click listener. */
class RowClickListener(val adapter: SurveyDateAdapter, val holder: ItemViewHolder) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        val previous = adapter.selectedIndex
        if (previous != holder.layoutPosition) {
            adapter.notifyItemChanged(previous)
            adapter.selectedIndex = holder.layoutPosition
            adapter.notifyItemChanged(adapter.selectedIndex)
        }
        adapter.itemClickListener?.onClick(holder.itemView)
    }
}
