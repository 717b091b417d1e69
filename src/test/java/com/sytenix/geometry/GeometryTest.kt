/*
 * Checks that points, polylines, polygons, envelopes and multipoints keep the coordinates,
 * dimensions and spatial reference they are built with. It also checks GeometryEngine's length,
 * extent, move, containment, projection, nearest-point and distance operations, unit conversions,
 * and the JSON round trip, against numbers each assertion traces by hand. Each test builds its own
 * geometries. The only shared state is the Engine, which reset clears after every test.
 */
package com.sytenix.geometry

import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.engine.Engine

/** Geometries keep their coordinates through the wrappers; GeometryEngine's plain operations. */
@RunWith(RobolectricTestRunner::class)
class GeometryTest {

	@After
	fun reset() = Engine.reset()

	@Test
	fun pointPolylineAndEnvelopeKeepTheirCoordinates() {
		val wgs84 = SpatialReference.wgs84()
		val point = Point(8.5, 47.3, wgs84)
		assertEquals(8.5, point.x, 0.0)
		assertEquals(47.3, point.y, 0.0)

		// The path planner builds its lines from points, as LocationPath does.
		val line = Polyline(listOf(Point(0.0, 0.0), Point(3.0, 4.0), Point(6.0, 0.0)), wgs84)
		// The polyline built from one list of points has a single part holding all three points.
		val part = line.parts.first()
		assertEquals(3, part.pointCount)
		assertEquals(3.0, part.getPoint(1).x, 0.0)
		assertEquals(4.0, part.getPoint(1).y, 0.0)
		// Length sums the segments: (0,0) to (3,4) is 5 and (3,4) to (6,0) is 5, giving 10.
		assertEquals(10.0, GeometryEngine.length(line), 1e-9)
		assertEquals(wgs84, line.spatialReference)

		// The extent is the bounding box of the three points, with x from 0 to 6 and y from 0 to
		// 4, so its center x is (0 + 6) / 2 = 3.
		val extent = line.extent
		assertEquals(0.0, extent.xMin, 0.0)
		assertEquals(6.0, extent.xMax, 0.0)
		assertEquals(4.0, extent.yMax, 0.0)
		assertEquals(3.0, extent.center.x, 0.0)
	}

	@Test
	fun moveContainmentAndProjection() {
		val area = Envelope(0.0, 0.0, 10.0, 10.0, spatialReference = SpatialReference.webMercator())
		val inside = Point(5.0, 5.0, SpatialReference.webMercator())
		// Moving by dx 10 and dy 0 turns (5, 5) into (15, 5), which lies outside the 0 to 10
		// envelope while the original stays inside.
		val moved = GeometryEngine.move(inside, 10.0, 0.0) as Point

		assertEquals(15.0, moved.x, 0.0)
		assertTrue(GeometryEngine.contains(area, inside))
		assertFalse(GeometryEngine.contains(area, moved))
		assertTrue(GeometryEngine.within(inside, area))

		// The WGS 84 origin projects to x 0 in Web Mercator; the !! makes the test fail at once if
		// projectOrNull gives null here.
		val projected = GeometryEngine.projectOrNull(Point(0.0, 0.0, SpatialReference.wgs84()), SpatialReference.webMercator())!!
		assertEquals(0.0, projected.x, 1e-9)
		assertEquals(SpatialReference.webMercator(), projected.spatialReference)
		// A projection the stand-in does not know gives no geometry.
		assertNull(GeometryEngine.projectOrNull(inside, SpatialReference(2056)))
		// A unit reads its names and well-known id, and converts between units of its kind.
		assertEquals(listOf("Meter", "m", "meter", "meters", 9001), LinearUnit(LinearUnitId.Meters).run { listOf(name, abbreviation, displayName, pluralDisplayName, wkid) })
		// Worked conversions: 1 meter is about 3.28084 feet, 180 degrees is pi radians and 1
		// square kilometer is 1,000,000 square meters, each checked within 1e-5.
		assertArrayEquals(doubleArrayOf(3.28084, Math.PI, 1e6), doubleArrayOf(LinearUnit.meters.convertTo(LinearUnit(LinearUnitId.Feet), 1.0), AngularUnit.degrees.convertTo(AngularUnit.radians, 180.0), AreaUnit.squareKilometers.convertTo(AreaUnit.squareMeters, 1.0)), 1e-5)
		// A unit by its well-known id (none where the table has none); an area unit made from a linear unit is its square.
		assertEquals(listOf(LinearUnitId.Feet, AngularUnitId.Degrees, null), listOf((MeasurementUnit.fromWkid(9002) as LinearUnit).linearUnitId, (MeasurementUnit.fromWkid(9102) as AngularUnit).angularUnitId, MeasurementUnit.fromWkidOrNull(1)))
		// Made from feet, the area unit takes the square-foot name, wkid and id; made from inches
		// it has a name but AreaUnitId.Other, and both lists are flattened into one for a single
		// comparison.
		assertEquals(listOf("Square Foot", 109405, AreaUnitId.SquareFeet, "Square Inch", AreaUnitId.Other), listOf(AreaUnit(LinearUnit(LinearUnitId.Feet)).run { listOf(name, wkid, areaUnitId) }, AreaUnit(LinearUnit(LinearUnitId.Inches)).run { listOf(name, areaUnitId) }).flatten())
		// The factors are squares of the linear ones: 0.3048 squared is 0.09290304 and 0.0254
		// squared is 0.00064516, checked within 1e-12.
		assertArrayEquals(doubleArrayOf(0.09290304, 6.4516e-4), doubleArrayOf(AreaUnit(LinearUnit(LinearUnitId.Feet)).toSquareMeters(1.0), AreaUnit(LinearUnit(LinearUnitId.Inches)).convertTo(AreaUnit.squareMeters, 1.0)), 1e-12)
	}

	@Test
	fun geometriesKeepOnlyTheDimensionsAndSpatialReferenceGiven() {
		// A Point built from x and y alone has null z, m and spatial reference; each named
		// argument adds only the dimension it names.
		val flat = Point(1.0, 2.0)
		assertNull(flat.z)
		assertNull(flat.m)
		assertNull(flat.spatialReference)
		val measured = Point(1.0, 2.0, m = 7.0)
		assertNull(measured.z)
		assertEquals(7.0, measured.m!!, 0.0)
		assertEquals(3.0, Point(1.0, 2.0, z = 3.0, m = 4.0).z!!, 0.0)
		// depth stays null without zMin and zMax; with 1 and 3 it is zMax minus zMin, which is 2.
		assertNull(Envelope(0.0, 0.0, 1.0, 1.0).depth)
		assertEquals(2.0, Envelope(0.0, 0.0, 1.0, 1.0, zMin = 1.0, zMax = 3.0).depth!!, 0.0)

		// Without a spatial reference of its own, a polyline takes its first point's.
		val line = Polyline(listOf(Point(0.0, 0.0, SpatialReference.webMercator()), Point(1.0, 1.0)))
		assertEquals(SpatialReference.webMercator(), line.spatialReference)

		// Points inserted from an index keep their order.
		val part = MutablePart.createWithPoints(listOf(Point(0.0, 0.0), Point(9.0, 9.0)))
		// Inserting at index 1 places both new points between (0,0) and (9,9), giving x values 0,
		// 1, 2, 9.
		part.addPoints(1, listOf(Point(1.0, 1.0), Point(2.0, 2.0)))
		assertEquals(listOf(0.0, 1.0, 2.0, 9.0), part.points.map { it.x })
	}

	@Test
	fun polygonRingsCloseAndNearestCoordinateLiesOnASegment() {
		val square = Polygon(listOf(Point(0.0, 0.0), Point(60.0, 0.0), Point(60.0, 50.0), Point(0.0, 50.0)))
		// The four-point ring closes back to its first point, so its length is 60 + 50 + 60 + 50 =
		// 220; without the closing segment it would be 170.
		assertEquals(220.0, GeometryEngine.length(square), 1e-9)

		// (30, -5) meets the bottom edge straight above it at (30, 0), 5 away.
		val below = GeometryEngine.nearestCoordinate(square, Point(30.0, -5.0))!!
		assertEquals(listOf(30.0, 0.0, 5.0), listOf(below.coordinate.x, below.coordinate.y, below.distance))
		// The closing segment counts too.
		val left = GeometryEngine.nearestCoordinate(square, Point(-2.0, 20.0))!!
		// (-2, 20) is nearest the closing edge from (0, 50) back to (0, 0), at (0, 20).
		assertEquals(listOf(0.0, 20.0), listOf(left.coordinate.x, left.coordinate.y))
		// nearestVertex looks only at corners: (61, 49) is 1 off (60, 50) in each axis, closer
		// than any other corner.
		assertEquals(Point(60.0, 50.0), GeometryEngine.nearestVertex(square, Point(61.0, 49.0))!!.coordinate)

		// Distances are between the geometries: to a segment, 0 inside an area or where lines cross.
		assertEquals(6.0, GeometryEngine.distanceOrNull(Point(30.0, 56.0), square)!!, 1e-9)
		// (30, 56) lies 6 above the top edge at y 50; (30, 20) lies inside the polygon, so its
		// distance is 0.
		assertEquals(0.0, GeometryEngine.distanceOrNull(Point(30.0, 20.0), square)!!, 0.0)
		val across = Polyline(listOf(Point(-10.0, 25.0), Point(70.0, 25.0)))
		assertEquals(0.0, GeometryEngine.distanceOrNull(across, Polyline(listOf(Point(30.0, -10.0), Point(30.0, 60.0))))!!, 0.0)
		// The second line starts at (0, 28), 3 above the line at y 25, and climbs away from it, so
		// 3 is its closest approach.
		assertEquals(3.0, GeometryEngine.distanceOrNull(across, Polyline(listOf(Point(0.0, 28.0), Point(10.0, 40.0))))!!, 1e-9)
		// Points have no length; an envelope's is its perimeter.
		assertEquals(0.0, GeometryEngine.length(Multipoint(listOf(Point(0.0, 0.0), Point(3.0, 4.0)))), 0.0)
		// A multipoint has no segments, so its length is 0; the 60 by 50 envelope has perimeter
		// 220, the same as the polygon.
		assertEquals(220.0, GeometryEngine.length(Envelope(0.0, 0.0, 60.0, 50.0)), 1e-9)
	}

	@Test
	fun multipointsJsonAndTheExtentOfAList() {
		val wgs84 = SpatialReference.wgs84()
		val multipoint = Multipoint(listOf(Point(1.0, 2.0), Point(3.0, 5.0)), wgs84)
		assertEquals(listOf(1.0, 3.0), multipoint.points.map { it.x })

		val line = Polyline(listOf(Point(0.0, 0.0), Point(3.0, 4.0)), wgs84)
		// A polyline with a spatial reference survives toJson and fromJsonOrNull as an equal
		// geometry.
		assertEquals(line, Geometry.fromJsonOrNull(line.toJson()))
		// The JSON has no spatial reference of its own, so the parsed Point carries the one passed
		// as the second argument.
		val point = Geometry.fromJsonOrNull("""{"x":1.5,"y":2.5}""", wgs84) as Point
		assertEquals(listOf(1.5, 2.5), listOf(point.x, point.y))
		assertEquals(wgs84, point.spatialReference)

		// The combined extent spans the multipoint (1,2), (3,5) and the point (-1,0): x from -1 to
		// 3 and y from 0 to 5.
		val extent = GeometryEngine.combineExtentsOrNull(listOf(multipoint, Point(-1.0, 0.0, wgs84)))!!
		assertEquals(listOf(-1.0, 0.0, 3.0, 5.0), listOf(extent.xMin, extent.yMin, extent.xMax, extent.yMax))
	}
}
