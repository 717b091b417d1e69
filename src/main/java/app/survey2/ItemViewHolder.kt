/*
 * Caches a survey row's label and config icon once and tags the row with this holder. A missing id
 * throws NullPointerException at construction.
 */
package app.survey2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.esri.bralerio.R
import app.ui3.RecyclerHolder

class ItemViewHolder(itemView: View) : RecyclerHolder(itemView) {
    val label: TextView
    val icon: ImageView

    init {
        itemView.tag = this
        label = itemView.findViewById<TextView>(R.id.survey_label)!!
        icon = itemView.findViewById<ImageView>(R.id.config_icon)!!
    }
}
