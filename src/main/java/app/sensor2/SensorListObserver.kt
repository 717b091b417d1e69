/*
 * Builds the fragment's SensorGroupAdapter on the first posted list and refills that same adapter
 * on later ones; the fragment's sensorChecker field keeps the adapter between calls.
 */
package app.sensor2

import app.sensor.ui.SensorGroupAdapter

/**
 * Shows each sensor list the view model posts in the fragment's list.
 */
class SensorListObserver(val owner: Any?) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val sensorItems = arg as List<Any>
        val fragment = owner as SensorFragment
        val sensorChecker = fragment.sensorChecker
        if (sensorChecker == null) {
            val newChecker = SensorGroupAdapter(sensorItems)
            fragment.sensorChecker = newChecker
            
            val clickListener = fragment.callback
            // Set before the adapter is attached, because each SensorReadingViewHolder takes
            // adapter.clickListener when it is created.
            newChecker.clickListener = clickListener
            
            fragment.binding.recyclerView.adapter = fragment.sensorChecker
        } else {
            sensorChecker.items.clear()
            sensorChecker.notifyDataSetChanged()
            sensorChecker.items.addAll(sensorItems)
            sensorChecker.notifyDataSetChanged()
        }
    }
}
