/*
 * Collects confirmed single taps from the map view and launches one identify coroutine per tap on
 * the fragment's lifecycle scope, so a slow identification does not hold up later taps. It
 * suspends until the flow completes and returns at once if the flow is null.
 */
package app.survey.map

import androidx.lifecycle.lifecycleScope
import com.sytenix.mapping.view.MapView
import kotlinx.coroutines.launch

suspend fun singleTapCollector(mapView: MapView, fragment: SurveyMapFragment) {
    mapView.onSingleTapConfirmed?.collect { event ->
        fragment.lifecycleScope.launch { identifyOverlayCoroutine(mapView, event.screenCoordinate, fragment) }
    }
}
