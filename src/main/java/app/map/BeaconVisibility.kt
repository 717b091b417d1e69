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
}
