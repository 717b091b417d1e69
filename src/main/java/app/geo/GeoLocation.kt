/*
 * Value wrapper around one point, compared by that point.
 */
package app.geo

import com.sytenix.geometry.Point

data class GeoLocation(val point: Point)
