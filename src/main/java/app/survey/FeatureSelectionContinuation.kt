/*
 * Selects a feature on the map while the progress indicator shows: zooms to it, stores it in the
 * selection holder and publishes its beacon summary. If no layer is current, nothing is selected.
 */
package app.survey

import app.beacon.BeaconSummary
import com.sytenix.data.Feature
import com.sytenix.mapping.view.MapView

suspend fun IndoorViewModel.selectFeatureSummary(selectedFeature: Feature, mapView: MapView, scale: Double) {
    progressVisibleEvent.value = true
    try {
    val beaconLayer = layerProvider.current()
    if (beaconLayer == null) {
      progressVisibleEvent.value = false
      return
    }
    zoomToFeature(selectedFeature, mapView, scale)
    selectionHolder.current.feature = selectedFeature
    selectedFeatureLive.value = BeaconSummary(selectedFeature.extractBeaconAttributes(), beaconLayer)
    } finally {
      progressVisibleEvent.value = false
    }
}
