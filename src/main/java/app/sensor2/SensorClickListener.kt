package app.sensor2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.sensor.SensorUiHelper
import app.sensor.ui.SensorStatusAdapter

/**
 * A click on a row of the sensor check list (ClickHandler's kind 0) opens the dialog that helps to
 * fix that sensor.
 */
class SensorClickListener(val parent: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // SensorFragment - sensor adapter onClick
        parent as SensorFragment
        // The row view's tag must hold its ViewHolder. A missing tag or a tag of another
        // type makes this cast throw.
        val viewHolder = view.tag as RecyclerView.ViewHolder
        val adapter = viewHolder.bindingAdapter
        if (adapter is SensorStatusAdapter) {
            val data = adapter.items[viewHolder.bindingAdapterPosition] as Pair<*, *>
            val viewModel = parent.viewModel
            val context = parent.requireContext()
            // Status is read on each click, so the dialog shows the state at click time.
            val bluetoothPermissionMissing = viewModel.sensorChecker.isBluetoothPermissionMissing(context)
            SensorUiHelper.showSensorDialog(parent, data, bluetoothPermissionMissing)
        }
    }
}
