package app.sensor.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sensor.ui.SensorGroupAdapter
import com.esri.bralerio.R

/**
 * One map's group of recording uploads: its title and the nested list of uploads.
 */
class SensorGroupViewHolder(
    adapter: SensorGroupAdapter,
    view: View,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById<TextView>(R.id.title)!!
    val recyclerView: RecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
}
