/*
 * Holds the header row's title and nested list views, found once by id. The row's click listener
 * comes from the adapter at creation.
 */
package app.sensor.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R

class SensorHeaderViewHolder(
    adapter: SensorGroupAdapter,
    view: View,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView
    val recyclerView: RecyclerView

    init {
        view.tag = this
        view.setOnClickListener(adapter.clickListener)
        titleView = view.findViewById(R.id.title)!!
        recyclerView = view.findViewById(R.id.recycler_view)!!
    }
}
