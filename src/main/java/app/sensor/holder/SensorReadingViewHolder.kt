package app.sensor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.sensor.ui.SensorGroupAdapter
import com.esri.bralerio.R

/**
 * One recording upload row. The adapter tags the row with the upload's id for the shared click
 * listener.
 */
class SensorReadingViewHolder(
    adapter: SensorGroupAdapter,
    view: View,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById<TextView>(R.id.title)!!
    val valueView: TextView = view.findViewById<TextView>(R.id.value)!!
    val detailView: View = view.findViewById<View>(R.id.detail)!!
    val iconView: ImageView = view.findViewById<ImageView>(R.id.icon)!!

    init {
        view.setOnClickListener(adapter.clickListener)
    }
}
