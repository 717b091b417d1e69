package app.flow

import app.survey.MapScreenFragment
import app.survey.MapViewMode
import com.sytenix.mapping.view.MapView
import com.sytenix.mapping.view.SingleTapConfirmedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * The map screen's map taps (CollectSingleTapJob), picked by kind: kind 2 identifies the beacon
 * under a tap in DEFAULT, else zooms to the facility there (IndoorViewModel.identifyBeacon).
 */
class MapTapCollector(val mapView: MapView, val kind: Int, val fragment: MapScreenFragment) :
    FlowCollector<SingleTapConfirmedEvent> {
    override suspend fun emit(value: SingleTapConfirmedEvent) {
        when (kind) {
            2 -> {
                val viewModel = fragment.mainViewModel
                val point = value.mapPoint ?: return
                if (viewModel.getMode() == MapViewMode.DEFAULT) {
                    viewModel.identifyBeacon(mapView, mapView.mapScale.value, value.screenCoordinate, point)
                }
            }
        }
    }
}
