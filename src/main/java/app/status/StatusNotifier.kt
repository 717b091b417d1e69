package app.status

import androidx.lifecycle.MutableLiveData

/**
 * Tells observers (the recordings list) that an upload status changed; the value carries nothing.
 */
class StatusNotifier : MutableLiveData<Void?>() {
    fun notifyChange() {
        value = null
    }
}
