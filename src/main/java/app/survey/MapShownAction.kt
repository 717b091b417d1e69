package app.survey

import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.geometryeditor.GeometryEditor
import com.sytenix.mapping.view.geometryeditor.GeometryEditorStyle
import app.survey.MapSymbols.purpleLine
import app.survey.MapSymbols.purpleMarker
import app.survey.MapSymbols.whiteMarker

/**
 * SurveyLambda's kind 5 (the map screen's reaction to a loaded map), moved into a class of its
 * own: shows the loaded map and its floor, and attaches a new path editor to the map view. The
 * kind's map-orientation load and its viewpoint, scale and navigation collectors stay in
 * SurveyLambda (their classes are not in the tree).
 */
class MapShownAction(val fragment: MapScreenFragment) : () -> Unit {
    override fun invoke() {
        fragment.mainViewModel.run {
            fragment.binding.mapView.also { mapView ->
                positioningController.run {
                    // The plain also runs even on null, so the selected floor becomes null
                    // when there is no map data or no floor.
                    mapRepository.positionProvider?.floor.also { selectedFloor.value = it }
                }

                // show the loaded map in the map view
                mapRepository.positionProvider?.agsMap.also { mapView.map = it }
                // A new editor replaces any earlier one each time this runs.
                geometryEditor = GeometryEditor().apply {
                    tool.style = GeometryEditorStyle().apply {
                        lineSymbol = purpleLine
                        vertexSymbol = purpleMarker
                        selectedVertexSymbol = whiteMarker
                        midVertexSymbol = null
                        vertexTextSymbol = null
                    }
                }
                // The editor is attached to the map view before it is started.
                mapView.geometryEditor = geometryEditor
                startPathEditor()
                fragment.graphicsOverlay = GraphicsOverlay()
                // The overlay is not null here because it is assigned on the line above.
                mapView.graphicsOverlays.add(fragment.graphicsOverlay!!)

                // update the visible area of the map
                fragment.updateVisibleArea()
            }
        }
    }
}
