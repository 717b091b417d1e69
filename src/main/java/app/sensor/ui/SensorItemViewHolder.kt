/*
 * Caches the name and value views of one sensor status row, found once by id. The !! throws if the
 * layout lacks either.
 */
package app.sensor.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.esri.bralerio.R

class SensorItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView
    val valueView: TextView

    init {
        view.tag = this
        titleView = view.findViewById(R.id.sensor_name)!!
        valueView = view.findViewById(R.id.value)!!
    }
}
