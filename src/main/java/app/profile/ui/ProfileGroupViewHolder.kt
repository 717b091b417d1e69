/*
 * Holds the title and nested list of one profile section row; the !! makes construction fail at
 * once if the inflated layout lacks either id.
 */
package app.profile.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.esri.bralerio.R

/**
 * View holder for profile groups.
 */
class ProfileGroupViewHolder(itemView: View) : ViewHolder(itemView) {
    val titleView: TextView = itemView.findViewById<TextView>(R.id.groupTitle)!!
    val itemsView: RecyclerView = itemView.findViewById<RecyclerView>(R.id.content)!!
}
