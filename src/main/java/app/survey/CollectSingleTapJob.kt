/*
 * Suspends while it collects the map view's confirmed single taps into a MapTapCollector bound to
 * the fragment.
 */
package app.survey

import app.flow.MapTapCollector

internal class CollectSingleTapJob(
    private val fragment: MapScreenFragment,
) {

    suspend fun run(): Unit {
        val mapView = fragment.binding.mapView
        mapView.onSingleTapConfirmed.collect(MapTapCollector(mapView, 2, fragment))
    }
}
