/*
 * Stand-in for the native geometry model of the mapping SDK's engine: a geometry of one type
 * (the codes of CoreGeometryType) keeps its parts of points (x, y, z, m) and its spatial
 * reference; an envelope keeps its bounds. Builders and mutable parts edit the same lists.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Shape {
	public static final int POINT = 0, ENVELOPE = 1, POLYLINE = 2, POLYGON = 3, MULTIPOINT = 4;

	/** A spatial reference: its well-known id (0 when made from text). */
	public static final class SpatialRef {
		public final int wkid;

		public SpatialRef(int wkid) { this.wkid = wkid; }

		@Override public boolean equals(Object o) { return o instanceof SpatialRef && ((SpatialRef) o).wkid == wkid; }

		@Override public int hashCode() { return wkid; }
	}

	/** The parts of a builder or multipart, edited in place by mutable part collections. */
	public static final class PartList {
		public List<List<double[]>> parts;
		public final SpatialRef sr;

		public PartList(List<List<double[]>> parts, SpatialRef sr) {
			this.parts = parts;
			this.sr = sr;
		}
	}

	/** The points of one part. */
	public static final class PartPoints {
		public final List<double[]> points;
		public final SpatialRef sr;

		public PartPoints(List<double[]> points, SpatialRef sr) {
			this.points = points;
			this.sr = sr;
		}
	}

	/** A builder's geometry type (CoreGeometryBuilderType codes) and parts. */
	public static final class Builder {
		public final int builderType;
		public final PartList parts;
		public boolean hasZ;

		public Builder(int builderType, SpatialRef sr) {
			this.builderType = builderType;
			this.parts = new PartList(new ArrayList<>(), sr);
		}
	}

	public final int type;
	public final List<List<double[]>> parts;
	public final SpatialRef sr;
	public final boolean hasZ, hasM;

	public Shape(int type, List<List<double[]>> parts, SpatialRef sr, boolean hasZ, boolean hasM) {
		this.type = type;
		this.parts = parts;
		this.sr = sr;
		this.hasZ = hasZ;
		this.hasM = hasM;
	}

	public static Shape point(double x, double y, double z, double m, SpatialRef sr, boolean hasZ, boolean hasM) {
		List<List<double[]>> parts = new ArrayList<>();
		parts.add(new ArrayList<>(List.of(new double[] {x, y, z, m})));
		return new Shape(POINT, parts, sr, hasZ, hasM);
	}

	/** An envelope keeps its lower-left and upper-right corners as its one part. */
	public static Shape envelope(double xMin, double yMin, double xMax, double yMax, double zMin, double zMax,
			double mMin, double mMax, SpatialRef sr, boolean hasZ, boolean hasM) {
		List<List<double[]>> parts = new ArrayList<>();
		parts.add(new ArrayList<>(List.of(new double[] {Math.min(xMin, xMax), Math.min(yMin, yMax), zMin, mMin},
				new double[] {Math.max(xMin, xMax), Math.max(yMin, yMax), zMax, mMax})));
		return new Shape(ENVELOPE, parts, sr, hasZ, hasM);
	}

	public double[] point() { return parts.get(0).get(0); }

	/** A deep copy of the parts. */
	public static List<List<double[]>> copy(List<List<double[]>> parts) {
		List<List<double[]>> copy = new ArrayList<>();
		for (List<double[]> part : parts) {
			List<double[]> points = new ArrayList<>();
			for (double[] p : part) {
				points.add(p.clone());
			}
			copy.add(points);
		}
		return copy;
	}

	/** Without points (an envelope: without corners, as the extent of nothing). */
	public boolean isEmpty() {
		if (type == ENVELOPE && !parts.isEmpty() && !parts.get(0).isEmpty() && Double.isNaN(parts.get(0).get(0)[0])) {
			return true;
		}
		for (List<double[]> part : parts) {
			if (!part.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	/** The bounds xMin, yMin, xMax, yMax of every point. */
	public double[] bounds() {
		double[] b = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
		for (List<double[]> part : parts) {
			for (double[] p : part) {
				b[0] = Double.isNaN(b[0]) ? p[0] : Math.min(b[0], p[0]);
				b[1] = Double.isNaN(b[1]) ? p[1] : Math.min(b[1], p[1]);
				b[2] = Double.isNaN(b[2]) ? p[0] : Math.max(b[2], p[0]);
				b[3] = Double.isNaN(b[3]) ? p[1] : Math.max(b[3], p[1]);
			}
		}
		return b;
	}

	public Shape extent() {
		double[] b = bounds();
		return envelope(b[0], b[1], b[2], b[3], Double.NaN, Double.NaN, Double.NaN, Double.NaN, sr, false, false);
	}

	/** A copy with every point moved by (dx, dy) and the given spatial reference. */
	public Shape moved(double dx, double dy, SpatialRef to) {
		List<List<double[]>> copy = new ArrayList<>();
		for (List<double[]> part : parts) {
			List<double[]> points = new ArrayList<>();
			for (double[] p : part) {
				points.add(new double[] {p[0] + dx, p[1] + dy, p[2], p[3]});
			}
			copy.add(points);
		}
		return new Shape(type, copy, to, hasZ, hasM);
	}

	public boolean sameAs(Shape o) {
		if (o.type != type || !java.util.Objects.equals(o.sr, sr) || o.parts.size() != parts.size()) {
			return false;
		}
		for (int i = 0; i < parts.size(); i++) {
			List<double[]> a = parts.get(i), c = o.parts.get(i);
			if (a.size() != c.size()) {
				return false;
			}
			for (int j = 0; j < a.size(); j++) {
				if (a.get(j)[0] != c.get(j)[0] || a.get(j)[1] != c.get(j)[1]) {
					return false;
				}
			}
		}
		return true;
	}

	/** JSON in the REST form of geometries. */
	public String toJson() {
		StringBuilder json = new StringBuilder("{");
		if (type == POINT) {
			json.append(String.format(Locale.ROOT, "\"x\":%s,\"y\":%s", point()[0], point()[1]));
		} else if (type == ENVELOPE) {
			double[] b = bounds();
			json.append(String.format(Locale.ROOT, "\"xmin\":%s,\"ymin\":%s,\"xmax\":%s,\"ymax\":%s", b[0], b[1], b[2], b[3]));
		} else {
			json.append(type == POLYLINE ? "\"paths\":[" : type == POLYGON ? "\"rings\":[" : "\"points\":[");
			for (int i = 0; i < parts.size(); i++) {
				json.append(i == 0 ? "[" : ",[");
				for (int j = 0; j < parts.get(i).size(); j++) {
					double[] p = parts.get(i).get(j);
					json.append(j == 0 ? "" : ",").append(String.format(Locale.ROOT, "[%s,%s]", p[0], p[1]));
				}
				json.append("]");
			}
			json.append("]");
		}
		if (sr != null) {
			json.append(",\"spatialReference\":{\"wkid\":").append(sr.wkid).append("}");
		}
		return json.append("}").toString();
	}
}
