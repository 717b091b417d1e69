/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeometryEngine: the operations
 * that are plain arithmetic on the coordinates (move, extents, containment and intersection of
 * extents and rings, distance between the geometries and length in the plane, projection
 * between WGS84 and Web Mercator). Other operations give no result (handle 0).
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeometryEngine", isInAndroidSdk = false)
public class ShadowCoreGeometryEngine {
	private static final double R = 6378137.0;

	private static Shape shape(long handle) { return ShadowCoreGeometry.shape(handle); }

	@Implementation protected static long nativeMove(long geometry, double dx, double dy) {
		return Engine.put(shape(geometry).moved(dx, dy, shape(geometry).sr));
	}

	@Implementation protected static long nativeCombineExtents(long g1, long g2) {
		double[] a = shape(g1).bounds(), b = shape(g2).bounds();
		return Engine.put(Shape.envelope(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[2], b[2]), Math.max(a[3], b[3]),
				Double.NaN, Double.NaN, Double.NaN, Double.NaN, shape(g1).sr, false, false));
	}

	/** The extent of every geometry of a vector. */
	@Implementation protected static long nativeCombineExtentsCollection(long geometries) {
		List<List<double[]>> points = new ArrayList<>();
		Shape.SpatialRef sr = null;
		for (Engine.Element element : Engine.<Engine.Elements>get(geometries).elements) {
			Shape s = (Shape) element.value;
			sr = sr == null ? s.sr : sr;
			points.addAll(s.parts);
		}
		return points.isEmpty() ? 0 : Engine.put(new Shape(Shape.MULTIPOINT, points, sr, false, false).extent());
	}

	/** Every point of g2 lies in g1 (its extent, or its rings when g1 is a polygon). */
	@Implementation protected static boolean nativeContains(long g1, long g2) {
		for (List<double[]> part : shape(g2).parts) {
			for (double[] p : part) {
				if (!covers(shape(g1), p[0], p[1])) {
					return false;
				}
			}
		}
		return true;
	}

	@Implementation protected static boolean nativeWithin(long g1, long g2) { return nativeContains(g2, g1); }

	@Implementation protected static boolean nativeIntersects(long g1, long g2) {
		double[] a = shape(g1).bounds(), b = shape(g2).bounds();
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	@Implementation protected static boolean nativeDisjoint(long g1, long g2) { return !nativeIntersects(g1, g2); }

	@Implementation protected static boolean nativeEquals(long g1, long g2) { return shape(g1).sameAs(shape(g2)); }

	/** The least distance between the geometries: 0 when they cross or one's area holds a vertex of the other. */
	@Implementation protected static double nativeDistance(long g1, long g2) { return distance(shape(g1), shape(g2)); }

	static double distance(Shape a, Shape b) {
		if (holdsVertexOf(a, b) || holdsVertexOf(b, a)) {
			return 0;
		}
		double best = Double.POSITIVE_INFINITY;
		for (double[][] s : segments(a)) {
			for (double[][] t : segments(b)) {
				best = Math.min(best, distance(s, t));
			}
		}
		return best;
	}

	private static boolean holdsVertexOf(Shape area, Shape other) {
		if (area.type == Shape.POLYGON || area.type == Shape.ENVELOPE) {
			for (List<double[]> part : other.parts) {
				for (double[] p : part) {
					if (covers(area, p[0], p[1])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** The segments of a geometry; a point, and a part of one point, is a segment of no length. */
	private static List<double[][]> segments(Shape s) {
		List<double[][]> segments = new ArrayList<>();
		boolean points = s.type == Shape.POINT || s.type == Shape.MULTIPOINT;
		for (List<double[]> part : points ? s.parts : segmentParts(s)) {
			for (int i = 0; i < part.size(); i++) {
				if (points || part.size() == 1) {
					segments.add(new double[][] {part.get(i), part.get(i)});
				} else if (i > 0) {
					segments.add(new double[][] {part.get(i - 1), part.get(i)});
				}
			}
		}
		return segments;
	}

	/** 0 when the segments cross, else the least distance of an end of one to the other. */
	private static double distance(double[][] s, double[][] t) {
		double d1 = side(s, t[0]), d2 = side(s, t[1]), d3 = side(t, s[0]), d4 = side(t, s[1]);
		if (d1 * d2 < 0 && d3 * d4 < 0) {
			return 0;
		}
		return Math.min(Math.min(toSegment(s, t[0]), toSegment(s, t[1])), Math.min(toSegment(t, s[0]), toSegment(t, s[1])));
	}

	private static double side(double[][] s, double[] p) { return (s[1][0] - s[0][0]) * (p[1] - s[0][1]) - (s[1][1] - s[0][1]) * (p[0] - s[0][0]); }

	private static double toSegment(double[][] s, double[] p) {
		double dx = s[1][0] - s[0][0], dy = s[1][1] - s[0][1], length2 = dx * dx + dy * dy;
		double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - s[0][0]) * dx + (p[1] - s[0][1]) * dy) / length2));
		return Math.hypot(s[0][0] + t * dx - p[0], s[0][1] + t * dy - p[1]);
	}

	/** The length of the segments: none for points, an envelope's perimeter. */
	@Implementation protected static double nativeLength(long geometry) {
		double length = 0;
		for (double[][] s : segments(shape(geometry))) {
			length += Math.hypot(s[1][0] - s[0][0], s[1][1] - s[0][1]);
		}
		return length;
	}

	@Implementation protected static double nativeArea(long geometry) {
		Shape s = shape(geometry);
		if (s.type == Shape.ENVELOPE) {
			double[] b = s.bounds();
			return (b[2] - b[0]) * (b[3] - b[1]);
		}
		double area = 0;
		if (s.type == Shape.POLYGON) {
			for (List<double[]> ring : s.parts) {
				for (int i = 0; i < ring.size(); i++) {
					double[] p = ring.get(i), q = ring.get((i + 1) % ring.size());
					area += p[0] * q[1] - q[0] * p[1];
				}
			}
		}
		return Math.abs(area) / 2;
	}

	/** An envelope as the polygon of its corners; other geometries as they are. */
	private static Shape asPolygon(Shape s) {
		if (s.type != Shape.ENVELOPE) {
			return s;
		}
		double[] b = s.bounds();
		return new Shape(Shape.POLYGON, List.of(List.of(new double[] {b[0], b[1]}, new double[] {b[0], b[3]}, new double[] {b[2], b[3]}, new double[] {b[2], b[1]})), s.sr, false, false);
	}

	/** The parts as runs of segments: a polygon's rings are closed back to their first point. */
	private static List<List<double[]>> segmentParts(Shape s) {
		s = asPolygon(s);
		if (s.type != Shape.POLYGON) {
			return s.parts;
		}
		List<List<double[]>> rings = new ArrayList<>();
		for (List<double[]> ring : s.parts) {
			List<double[]> closed = new ArrayList<>(ring);
			if (!ring.isEmpty() && (ring.get(0)[0] != ring.get(ring.size() - 1)[0] || ring.get(0)[1] != ring.get(ring.size() - 1)[1])) {
				closed.add(ring.get(0));
			}
			rings.add(closed);
		}
		return rings;
	}

	/** The nearest point on the segments of the geometry (its nearest vertex when it has no segments). */
	@Implementation protected static long nativeNearestCoordinate(long geometry, long point) {
		Shape s = shape(geometry);
		if (s.type == Shape.POINT || s.type == Shape.MULTIPOINT) {
			return nativeNearestVertex(geometry, point);
		}
		double[] target = shape(point).point();
		double best = Double.POSITIVE_INFINITY;
		double[] found = null;
		s = asPolygon(s);
		long partIndex = -1, pointIndex = -1;
		List<List<double[]>> parts = segmentParts(s);
		for (int i = 0; i < parts.size(); i++) {
			List<double[]> part = parts.get(i);
			for (int j = 0; j < part.size(); j++) {
				double[] p = part.get(j), q = part.get(Math.min(j + 1, part.size() - 1));
				double dx = q[0] - p[0], dy = q[1] - p[1], length2 = dx * dx + dy * dy;
				double t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((target[0] - p[0]) * dx + (target[1] - p[1]) * dy) / length2));
				double x = p[0] + t * dx, y = p[1] + t * dy, d = Math.hypot(x - target[0], y - target[1]);
				if (d < best) {
					best = d;
					found = new double[] {x, y, Double.NaN, Double.NaN};
					partIndex = i;
					pointIndex = j % s.parts.get(i).size();
				}
			}
		}
		if (found == null) {
			return 0;
		}
		return Engine.put(new ShadowCoreProximityResult.Result(
				Shape.point(found[0], found[1], found[2], found[3], s.sr, false, false), best, partIndex, pointIndex));
	}

	@Implementation protected static long nativeNearestVertex(long geometry, long point) {
		double[] target = shape(point).point();
		double best = Double.POSITIVE_INFINITY;
		double[] found = null;
		long partIndex = -1, pointIndex = -1;
		List<List<double[]>> parts = shape(geometry).parts;
		for (int i = 0; i < parts.size(); i++) {
			for (int j = 0; j < parts.get(i).size(); j++) {
				double[] p = parts.get(i).get(j);
				double d = Math.hypot(p[0] - target[0], p[1] - target[1]);
				if (d < best) {
					best = d;
					found = p;
					partIndex = i;
					pointIndex = j;
				}
			}
		}
		if (found == null) {
			return 0;
		}
		return Engine.put(new ShadowCoreProximityResult.Result(
				Shape.point(found[0], found[1], found[2], found[3], shape(geometry).sr, false, false), best, partIndex, pointIndex));
	}

	/** WGS84 and Web Mercator convert into each other; the same spatial reference keeps the coordinates. */
	@Implementation protected static long nativeProject(long geometry, long spatialReference) {
		return Engine.put(project(shape(geometry), Engine.get(spatialReference)));
	}

	/** The geometry in [to], or null where the projection is not known. */
	static Shape project(Shape s, Shape.SpatialRef to) {
		int from = s.sr == null ? 0 : s.sr.wkid;
		if (from == to.wkid || from == 0) {
			return new Shape(s.type, s.parts, to, s.hasZ, s.hasM);
		}
		List<List<double[]>> parts = new ArrayList<>();
		for (List<double[]> part : s.parts) {
			List<double[]> points = new ArrayList<>();
			for (double[] p : part) {
				if (from == 4326 && to.wkid == 3857) {
					points.add(new double[] {Math.toRadians(p[0]) * R, Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p[1]) / 2)) * R, p[2], p[3]});
				} else if (from == 3857 && to.wkid == 4326) {
					points.add(new double[] {Math.toDegrees(p[0] / R), Math.toDegrees(2 * Math.atan(Math.exp(p[1] / R)) - Math.PI / 2), p[2], p[3]});
				} else {
					return null;
				}
			}
			parts.add(points);
		}
		return new Shape(s.type, parts, to, s.hasZ, s.hasM);
	}

	private static boolean covers(Shape area, double x, double y) {
		if (area.type != Shape.POLYGON) {
			double[] b = area.bounds();
			return x >= b[0] && x <= b[2] && y >= b[1] && y <= b[3];
		}
		boolean inside = false;
		for (List<double[]> ring : area.parts) {
			for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
				double[] p = ring.get(i), q = ring.get(j);
				if ((p[1] > y) != (q[1] > y) && x < (q[0] - p[0]) * (y - p[1]) / (q[1] - p[1]) + p[0]) {
					inside = !inside;
				}
			}
		}
		return inside;
	}
}
