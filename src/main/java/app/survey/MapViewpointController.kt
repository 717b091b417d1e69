package app.survey

import android.annotation.SuppressLint
import ips.model.MapData
import ips.model.SurveyPath
import app.main.PortalPrefs
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.mapping.view.DoubleXY
import com.sytenix.mapping.view.MapView
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Holds viewpoint settings and survey display state, and moves a map view. minScale and maxScale
 * gate both moves: they count as valid only when both are set and maxScale exceeds minScale.
 * applyViewpoint with limits requested acts only on valid limits. centerOnPointWithOffset uses the
 * raw offset without them, and a scaled offset plus minScale with them. Two flags are read from
 * preferences once, at construction.
 */
class MapViewpointController(
    val sharedPreferences: PortalPrefs,
    val defaultDispatcher: CoroutineDispatcher
) {

    companion object {
        /**
         * An offset of 0 leaves the map point exactly at the center.
         */
        const val DEFAULT_OFFSET = 0
    }

    var minScale: Double? = null
    var maxScale: Double? = null

    var indoorsStatus: SurveyPath? = null
    var profileName: String? = null
    /**
     * Read only when the controller is built, so later preference changes are not seen until a new
     * instance is built.
     */
    var showDebugInfo: Boolean =
        sharedPreferences.prefs.getBoolean("profile_config_show_debug_info", false)
    var hasUserChangedLayerVisibility: Boolean = sharedPreferences.prefs.getBoolean(
        "has_user_changed_layer_visibility",
        false
    )
    /** Once the user has set a layer's visibility, a map's load leaves the layers shown: the fixed list of names no longer applies. */
    val showAllLayers get() = hasUserChangedLayerVisibility

    var positionSource = RecorderDataType.BLE
    var positionProvider: MapData? = null

    /**
     * apply viewpoint change to the given map view
     */
    suspend fun applyViewpoint(
        geometry: Geometry,
        view: MapView,
        scale: Double,
        useScaleLimits: Boolean
    ) {
        val doSetViewpoint = if (useScaleLimits) {
            // Example: minScale 500 with maxScale 1000 sets the viewpoint. Either value null, or
            // maxScale 500 with minScale 1000, leaves the view unchanged.
            minScale != null && maxScale != null && maxScale!! > minScale!!
        } else {
            true
        }

        if (doSetViewpoint)
            view.setViewpointGeometry(geometry, scale)

    }

    @SuppressLint("CheckResult")
    suspend fun centerOnPointWithOffset(
        view: MapView,
        mapPoint: Point,
        offsetY: Float = DEFAULT_OFFSET.toFloat()
    ) {
        // This is the same validity test as applyViewpoint, so invalid limits take the unscaled
        // path.
        if (minScale == null || maxScale == null || !(maxScale!! > minScale!!)) {
            val screenPoint = view.locationToScreen(mapPoint)
            val updatedScreenPoint =
                DoubleXY(
                    screenPoint.x,
                    (screenPoint.y - offsetY)
                )
            // The location under the shifted screen position becomes the center, so the map point
            // sits offsetY screen units from the center.
            val centerPoint = view.screenToLocation(updatedScreenPoint)
            // When the shifted position maps to no location, the viewpoint is left as it was.
            if (centerPoint != null) {
                view.setViewpointCenter(centerPoint)
            }
        } else {
            centerOnPoint(view, mapPoint, offsetY)
        }
    }

    private suspend fun centerOnPoint(
        view: MapView,
        mapPoint: Point,
        offsetY: Float = DEFAULT_OFFSET.toFloat()
    ) {
        // Example: minScale 500, maxScale 1000 and offsetY 200 give an adjusted offset of 100.
        val adjustedOffsetY: Float = (minScale!! * offsetY / maxScale!!).toFloat()
        val screenPoint = view.locationToScreen(mapPoint)
        val updatedScreenPoint = DoubleXY(
            (screenPoint.x),
            (screenPoint.y - adjustedOffsetY)
        )
        val centerPoint = view.screenToLocation(updatedScreenPoint)
        if (centerPoint != null) {
            // Besides centering, this sets the view's scale to minScale.
            view.setViewpointCenter(centerPoint, minScale!!)
        }
    }
}
