package com.sytenix.mapping.view

import com.sytenix.geometry.AngularUnit
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Multipoint
import com.sytenix.geometry.Point
import com.sytenix.geometry.PointBuilder
import com.sytenix.geometry.ProximityResult
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.symbology.CompositeSymbol
import com.sytenix.mapping.symbology.MarkerSymbol
import com.sytenix.mapping.symbology.SymbolAngleAlignment

/**
 * The animation duration.
 */
private const val ANIMATION_TIME = 300L

/**
 * Creates a [LeaderPointOffset] from a [MarkerSymbol].
 */
internal fun MarkerSymbol.leaderPointOffset(): LeaderPointOffset {
    // get leader offset
    var leaderOffset = DoubleXY(leaderOffsetX.toDouble(), leaderOffsetY.toDouble())
    // check angle
    if (angle != 0f) {
        // rotate leader offset
        leaderOffset = leaderOffset.rotate((AngularUnit.degrees).toRadians(angle.toDouble()))
    }
    // get with offset
    var withOffset = leaderOffset.offset(DoubleXY(offsetX.toDouble(), offsetY.toDouble()))
    // get with y flipped
    withOffset = DoubleXY(withOffset.x, -withOffset.y)
    // return callout point
    return LeaderPointOffset(withOffset, angleAlignment == SymbolAngleAlignment.Map)
}

/**
 * Creates a [LeaderPointOffset] from a [CompositeSymbol].
 */
internal fun CompositeSymbol.leaderPointOffset(): LeaderPointOffset {
    // where there is a composite symbol
        // check for marker symbol that contains callout offset
        val markerCalloutOffset = symbols.filterIsInstance<MarkerSymbol>().firstOrNull()?.leaderPointOffset()

        // Only the first marker symbol in the composite is used. If the composite has no marker
        // symbol, the default offset is returned.
        if (markerCalloutOffset != null) {
            //return found callout offset
            return markerCalloutOffset
        }
    // return default callout offset
    return LeaderPointOffset()
}

/**
 * Determines the best location to place a callout based on the [Geometry] and [Point].
 *
 * @param geometry featureGeometry
 */
internal fun Point?.calloutLocation(geometry: Geometry): Point {
    //if geometry is a point, return geometry
    if (geometry is Point) return geometry

    // With no tap point or no spatial reference there is nothing to project into, so this falls
    // through to the extent center.
    this?.spatialReference?.let { ref ->
        // project feature geometry to geoview's spatial reference (getting an updated start point)
        val projectedGeometry = GeometryEngine.projectOrNull(geometry, ref)
            ?: return@calloutLocation this

        // The geometry is normalized so that it lies in the same coordinate range as the tap
        // point, which is normalized below. This keeps the nearest-point search from crossing the
        // antimeridian.
        val normalizeProjected = GeometryEngine.normalizeCentralMeridian(projectedGeometry)
            ?: return@calloutLocation this
        // create a cut point at the tapped location
        val cutPoint = PointBuilder(this).apply {
            normalize()
        }.toGeometry()

        // get the nearest source point for the given tap location
        val proximityResult: ProximityResult? = if (normalizeProjected is Multipoint) {
            // A multipoint has no segments, so the nearest vertex is taken. Other geometries can
            // snap to any point along their outline.
            GeometryEngine.nearestVertex(normalizeProjected, cutPoint)
        } else {
            GeometryEngine.nearestCoordinate(normalizeProjected, cutPoint)
        }
        val location = proximityResult?.coordinate

        // If no nearest point was found, the tap location itself is used.
        return location ?: this

    }

    // The center of the geometry's extent is the fallback when the tap point has no spatial
    // reference.
    return geometry.extent.center

}

/**
 * Gets the rotation from the [GeoView].
 */
private fun GeoView.rotation(): Double {
    // A SceneView without a current viewpoint counts as rotation 0. Any view that is not a
    // SceneView is cast to MapView, so another GeoView type throws ClassCastException.
    return when (this) {
        is SceneView -> (this.getCurrentViewpoint(ViewpointType.CenterAndScale))?.rotation ?: 0.0
        else -> (this as MapView).mapRotation.value
    }
}
