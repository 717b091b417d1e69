/*
 * Turns a map tap into a survey path selection. It identifies graphics overlays at the tapped
 * screen point and matches the first hit against the fragment's survey paths by overlay. It then
 * passes the matching path's overlay id to the view model, and it only logs identification
 * failures.
 */
package app.survey.map

import android.util.Log
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.IdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.MapView

/**
 * Identify overlay and select survey path
 * */
suspend fun identifyOverlayCoroutine(mapView: MapView, point: DoubleXY, fragment: SurveyMapFragment) {

    // The call returns a Result, so the success and failure branches below are checked
    // independently.
    val result = mapView.identifyGraphicsOverlays(point, 16.0, false)

    result.getOrNull()?.let { mapOverlays ->
        val firstResult: IdentifyGraphicsOverlayResult? = mapOverlays.firstOrNull()
        val overlay = firstResult?.graphicsOverlay
        // A tap that hits nothing, or hits an overlay owned by no survey path, leaves the
        // selection unchanged.
        val surveyPathSymbol = fragment.surveyPaths.find { it.overlay == overlay }

        if (surveyPathSymbol != null) {

            // Let ViewModel do work
            fragment.viewModel.selectSurveyPath(surveyPathSymbol.overlayId)
        }
    }

    result.exceptionOrNull()?.let {
        // Log the failure
        Log.d("SelectPathFragment", "Failed to select path: ${it.localizedMessage}")
    }
}
