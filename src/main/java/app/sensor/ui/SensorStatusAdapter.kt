/*
 * Lists one row per item, where each item is a Pair of SensorType and SensorStatus. The name and
 * status text come from SensorUiHelper. SensorGroupAdapter builds one on each header bind and sets
 * clickListener before attaching it.
 */
package app.sensor.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sensor.SensorType
import app.sensor.SensorStatus
import app.sensor.SensorUiHelper
import kotlin.Pair
import com.esri.bralerio.R

class SensorStatusAdapter(
    sensorStatusDataList: List<Any>,
) : RecyclerView.Adapter<SensorItemViewHolder>() {

    /**
     * Keeps the given list without copying it. In SensorGroupAdapter's use, this is that adapter's
     * own items list.
     */
    val items: List<Any> = sensorStatusDataList

    var clickListener: View.OnClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: SensorItemViewHolder,
        position: Int,
    ) {
        // Every item must be a Pair. The cast checks only that class, so wrong element
        // types fail later, when first or second is used.
        val attrPair = items.get(position) as Pair<SensorType, SensorStatus>
        val view = holder.itemView
        val sensorName = SensorUiHelper.sensorName(view.context, attrPair.first)
        holder.titleView.text = sensorName
        // The listener is set on every bind, so a recycled row always carries the current one,
        // even when it is null.
        view.setOnClickListener(clickListener)
        holder.valueView.text = SensorUiHelper.sensorStatusText(
            view.context,
            attrPair.first,
            attrPair.second
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SensorItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sensor_list_item, parent, false)
        return SensorItemViewHolder(view)
    }
}
