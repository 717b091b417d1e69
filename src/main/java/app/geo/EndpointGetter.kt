/*
 * Returns a path's first point when the outer index is 0 and its last point otherwise, each time
 * it is called.
 */
package app.geo

import com.sytenix.geometry.Point

class EndpointGetter(private val point: LocationPath, private val outerIndex: Int) : () -> Point {

    override fun invoke(): Point {
        return when (outerIndex) {
            0 -> point.points.first().point
            else -> point.points.last().point
        }
    }
}
