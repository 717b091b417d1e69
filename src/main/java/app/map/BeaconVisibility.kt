package app.map

import app.beacon.ui.FeatureEditState
import javax.inject.Inject

class BeaconVisibility @Inject constructor(
    val beaconRepository: FeatureEditState
) {

    /**
     * Visibility is held only in the repository's flow value; this class stores nothing of its
     * own.
     */
    fun setBeaconsVisible(visible: Boolean) {
        beaconRepository.stateFlow.value = visible
    }

    fun isBeaconsVisible(): Boolean {
        return beaconRepository.stateFlow.value as Boolean
    }

    /** The shared state as it stands: its enabled is true while the beacons are shown. */
    val current: FeatureEditState
        get() = beaconRepository

    /** Enables or disables the Beacons toggle (the layers sheet's row); the beacons stay as they are. */
    fun setEnabled(enabled: Boolean) {
        beaconRepository.beaconsToggleEnabled = enabled
    }

    /** Whether the Beacons toggle's enabled state has been set. */
    fun isConfigured(): Boolean {
        return beaconRepository.beaconsToggleEnabled != null
    }
}
