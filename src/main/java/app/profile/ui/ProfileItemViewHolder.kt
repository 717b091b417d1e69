/*
 * Caches the views of one profile menu item row so binding does no lookups, and stores itself as
 * the row's tag.
 */
package app.profile.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.esri.bralerio.R

class ProfileItemViewHolder(itemView: View) : ViewHolder(itemView) {
    init {
        // Lets code that only receives the row view get back to this holder and its position.
        itemView.tag = this
    }

    val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
    val subtitleView: TextView = itemView.findViewById<TextView>(R.id.subtitle)!!
    val detailView: TextView = itemView.findViewById<TextView>(R.id.detail)!!
    val switchView: SwitchCompat = itemView.findViewById<SwitchCompat>(R.id.switchItem)!!
    val avatarView: ImageView = itemView.findViewById<ImageView>(R.id.avatar)!!
    val actionView: View = itemView.findViewById<View>(R.id.itemContainer)!!
}
