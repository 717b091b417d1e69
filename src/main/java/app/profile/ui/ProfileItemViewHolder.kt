package app.profile.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui3.RecyclerHolder

class ProfileItemViewHolder(itemView: View) : RecyclerHolder(itemView) {
    init {
        // The holder is stored on its root view so code holding only that view can get back to the
        // holder.
        itemView.tag = this
    }

    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(R.id.subtitle)
    val detailView: TextView = itemView.findViewById(R.id.detail)
    val switchView: SwitchCompat = itemView.findViewById(R.id.switchItem)
    val avatarView: ImageView = itemView.findViewById(R.id.avatar)
    val actionView: View = itemView.findViewById(R.id.itemContainer)
}
