package app.surface

import com.norlavik.library.callbacks.ZoneCallback
import com.norlavik.library.model.Zone

/**
 * Receives the zones of the building the listener just set and stores them in its surface state.
 */
class SurfaceZonesCallback(val target: Any?) : ZoneCallback {
    override fun setZones(zones: ArrayList<Zone?>?) {
        val fragment = target as SurfaceLocationListener
        // The list is stored as given, including null.
        fragment.surfaceState.zones = zones
    }
}
