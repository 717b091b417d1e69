package app.profile.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.RecyclerHolder

/**
 * View holder for profile groups.
 */
class ProfileGroupViewHolder(itemView: View) : RecyclerHolder(itemView) {
    val titleView: TextView = itemView.findViewById(R.id.groupTitle)
    /**
     * Its adapter is set per group by ProfileGroupAdapter.
     */
    val itemsView: RecyclerView = itemView.findViewById(R.id.content)
}
