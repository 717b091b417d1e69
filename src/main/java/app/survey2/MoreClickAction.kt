package app.survey2

/**
 * The row's config_icon_popup menu item: selects the row, then runs the adapter's more-click listener.
 */
class MoreClickAction(val instance: Any?, val applier: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val viewModel = instance as SurveyDateAdapter
        val previous = viewModel.selectedIndex
        val holder = applier as ItemViewHolder
        // Choosing a different item refreshes both the old and the new position. The click
        // listener runs either way.
        if (previous != holder.layoutPosition) {
            viewModel.notifyItemChanged(viewModel.selectedIndex)
            viewModel.selectedIndex = holder.layoutPosition
            viewModel.notifyItemChanged(viewModel.selectedIndex)
        }
        viewModel.moreClickListener!!.onClick(holder.itemView)
        return Unit
    }
}
