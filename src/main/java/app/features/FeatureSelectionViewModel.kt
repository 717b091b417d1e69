package app.features

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.beacon.BeaconInfo2
import app.beacon.ui.BeaconSummaryDisplayModel

/**
 * The feature selection shared by the activity's screens (the map screen's featuresViewModel, its
 * beaconViewModel): the beacon tapped on the map, as MainScreenAction kind 18 sets it for the
 * beacon sheet, which shows [summaryLive] and offers its actions while [enabledLive] is true.
 */
class FeatureSelectionViewModel : ViewModel() {
    val infoLive = MutableLiveData<BeaconInfo2>()
    val enabledLive = MutableLiveData<Boolean>()
    val summaryLive = MutableLiveData<BeaconSummaryDisplayModel>()
}
