/*
 * A ViewAction carrying the map view and its zoom padding.
 */
package app.beacon.ui

import app.util3.ViewAction
import com.sytenix.mapping.view.MapView

data class CheckInitialState(val mapView: MapView, val mapZoomPadding: Double) : ViewAction()
