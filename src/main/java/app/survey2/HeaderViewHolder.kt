/*
 * Caches a survey group's title and nested list views once per holder and stores the holder as the
 * row's tag. A layout missing either id throws at construction.
 */
package app.survey2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R
import app.ui3.RecyclerHolder

class HeaderViewHolder(itemView: View) : RecyclerHolder(itemView) {
    val titleView: TextView;
    val recyclerView: RecyclerView;
    init {
        itemView.tag = this
        titleView = itemView.findViewById<TextView>(R.id.survey_group_title)!!
        recyclerView = itemView.findViewById<RecyclerView>(R.id.survey_group_list)!!
    }
}
