/*
 * Holds an editable list of locations with a cursor, a closed flag and a direction, and builds a
 * WGS84 polyline from the points. Start and end points come from EndpointGetter through lazies.
 * copy builds a new path from a JSON round trip of that polyline, and an empty path results if the
 * JSON does not read back as a Polyline.
 */
package app.geo

import app.main.projectIfNeeded
import app.main.toPointList
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.Point
import com.sytenix.geometry.Polyline
import com.sytenix.geometry.PolylineBuilder
import com.sytenix.geometry.SpatialReference

class LocationPath(points: List<GeoLocation>) {

    // A copy the path's users edit in place (planning adds, clears and reverses points).
    val points: MutableList<GeoLocation> = points.toMutableList()

    var index: Int = 0
    var closed: Boolean = false
    var direction: PathDirection = PathDirection.FORWARD

    // The names the map screen uses for the members above and below.
    var currentIndex by this::index
    var isCompleted by this::closed
    /**
     * Guards the range that currentLocation does not check, so an index of -1 or one past the end
     * gives null instead of throwing.
     */
    fun currentPoint() = if (index in points.indices) currentLocation() else null
    val startPoint get() = reversedPolyline.value
    val endPoint get() = polyline.value

    /**
     * The lazy keeps the value from its first read, so later edits or reversal of points do not
     * move it. Reading it while the list is empty throws NoSuchElementException.
     */
    val polyline: Lazy<Point> = lazy(EndpointGetter(this, 1))
    val reversedPolyline: Lazy<Point> = lazy(EndpointGetter(this, 0))

    fun copy(): LocationPath {
        val g = toPolyline()
        val a = Geometry.fromJsonOrNull(g.toJson()) as? Polyline
        return LocationPath(a?.toPointList()?.toMutableList() ?: ArrayList())
    }

    /**
     * Any exception from projection, or a result that is not a Point, gives null.
     */
    fun currentLocation(): GeoLocation? {
        val geo = points[index].point
        val point = try {
            geo.projectIfNeeded(SpatialReference.wgs84()) as? Point
        } catch (e: Exception) {
            null
        }
        if (point == null) {
            return null
        }
        return GeoLocation(point)
    }

    fun toPolyline(): Polyline {
        val a = points
        val polyline = PolylineBuilder(SpatialReference.wgs84())
        a.forEach { polyline.addPoint(it.point) }
        return polyline.toGeometry()
    }

    /**
     * Equality and hash use only the points, so index, closed and direction are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is LocationPath && points == other.points
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }
}
