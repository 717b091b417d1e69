/*
 * Calls stopLocationSources, then starts indoors or system location to match the source; any other
 * kind starts nothing.
 */
package app.survey

import app.util3.LocationSource

suspend fun IndoorViewModel.handlePositioningSource(locationSource: LocationSource) {
    stopLocationSources()

    if (locationSource is IndoorsLocationDataSourceState) {
      startIndoorsLocation(locationSource.model)
    } else if (locationSource == SystemLocation) {
      startSystemLocation()
    }
}
