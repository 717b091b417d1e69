/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLDataset: a dataset Model made
 * from a root node, whose root nodes are that node; it loads at once. A dataset made from the URI
 * of a KML file reads it when it loads: its Document, Folder and Placemark elements become nodes
 * with their name and description, a placemark's Point, LineString or Polygon (outer boundary) its
 * geometry (WGS84, with z where the coordinates give altitudes); a file that cannot be read fails the load.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLDataset", isInAndroidSdk = false)
public class ShadowCoreKMLDataset {

	@Implementation protected static long nativeCreateWithRootNode(long rootNode) {
		long handle = Model.create("kmldataset");
		Model.vector(Model.of(handle), "rootNodes", "KMLNODE").elements.add(new Engine.Element(Engine.code("CoreElementType", "KMLNODE"), Model.of(rootNode)));
		return handle;
	}

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("kmldataset");
		Model.of(handle).props.put("uri", uri);
		return handle;
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		String uri = (String) Model.of(handle).props.get("uri");
		return uri == null ? null : uri.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	private static void read(Model dataset) throws Exception {
		String uri = (String) dataset.props.get("uri");
		java.io.File file = uri.startsWith("file:") ? new java.io.File(java.net.URI.create(uri)) : new java.io.File(uri);
		javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		org.w3c.dom.Element kml = factory.newDocumentBuilder().parse(file).getDocumentElement();
		Engine.Elements roots = Model.vector(dataset, "rootNodes", "KMLNODE");
		for (org.w3c.dom.Element child : children(kml)) {
			Model node = node(child);
			if (node != null) {
				roots.elements.add(new Engine.Element(roots.valueType, node));
			}
		}
	}

	private static java.util.List<org.w3c.dom.Element> children(org.w3c.dom.Element parent) {
		java.util.List<org.w3c.dom.Element> children = new java.util.ArrayList<>();
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof org.w3c.dom.Element) {
				children.add((org.w3c.dom.Element) child);
			}
		}
		return children;
	}

	private static org.w3c.dom.Element child(org.w3c.dom.Element parent, String name) {
		for (org.w3c.dom.Element child : children(parent)) {
			if (child.getLocalName().equals(name)) {
				return child;
			}
		}
		return null;
	}

	/** The node of a Document, Folder or Placemark element, null for other elements. */
	private static Model node(org.w3c.dom.Element element) {
		String type = switch (element.getLocalName()) {
			case "Document" -> "KMLDOCUMENT";
			case "Folder" -> "KMLFOLDER";
			case "Placemark" -> "KMLPLACEMARK";
			default -> null;
		};
		if (type == null) {
			return null;
		}
		long handle = ShadowCoreKMLNode.create(type);
		Model node = Model.of(handle);
		for (String property : new String[] {"name", "description"}) {
			if (child(element, property) != null) {
				node.props.put(property, child(element, property).getTextContent().trim());
			}
		}
		Engine.Elements children = Model.vector(node, "childNodes", "KMLNODE");
		// Only direct children are scanned. Geometries that KML nests inside a MultiGeometry, and
		// elements other than Document, Folder and Placemark (such as a NetworkLink or an
		// overlay), give no node or geometry here.
		for (org.w3c.dom.Element child : children(element)) {
			Model childNode = node(child);
			if (childNode != null) {
				children.elements.add(new Engine.Element(children.valueType, childNode));
			}
			Shape geometry = geometry(child);
			if (geometry != null) {
				Engine.Elements geometries = Model.vector(node, "geometries", "KMLGEOMETRY");
				// The file's altitudeMode, extrude and tessellate elements are not read. Each
				// geometry gets clamp to ground and false for both, which are the KML defaults, so
				// only files that set them come back different.
				geometries.elements.add(new Engine.Element(geometries.valueType,
					ShadowCoreKMLGeometry.create(geometry, Engine.code("CoreKMLAltitudeMode", "CLAMPTOGROUND"), false, false)));
			}
		}
		return node;
	}

	/** The geometry of a Point, LineString or Polygon element, null for other elements. */
	private static Shape geometry(org.w3c.dom.Element element) {
		org.w3c.dom.Element coordinates = switch (element.getLocalName()) {
			case "Point", "LineString" -> child(element, "coordinates");
			// Only the outer boundary's ring is read. KML polygons may also carry innerBoundaryIs
			// rings (holes), which this stub drops, so a polygon with holes comes back filled.
			case "Polygon" -> child(child(child(element, "outerBoundaryIs"), "LinearRing"), "coordinates");
			default -> null;
		};
		if (coordinates == null) {
			return null;
		}
		java.util.List<double[]> points = new java.util.ArrayList<>();
		for (String tuple : coordinates.getTextContent().trim().split("\\s+")) {
			String[] values = tuple.split(",");
			points.add(new double[] {Double.parseDouble(values[0]), Double.parseDouble(values[1]),
				values.length > 2 ? Double.parseDouble(values[2]) : Double.NaN, Double.NaN});
		}
		int type = element.getLocalName().equals("Point") ? Shape.POINT : element.getLocalName().equals("Polygon") ? Shape.POLYGON : Shape.POLYLINE;
		java.util.List<java.util.List<double[]>> parts = new java.util.ArrayList<>();
		parts.add(points);
		return new Shape(type, parts, new Shape.SpatialRef(4326), points.stream().anyMatch(p -> !Double.isNaN(p[2])), false);
	}

	@Implementation protected static long nativeGetRootNodes(long handle) { return Engine.put(Model.vector(Model.of(handle), "rootNodes", "KMLNODE")); }

	@Implementation protected static void nativeLoad(long handle) {
		Model dataset = Model.of(handle);
		if (dataset.props.get("uri") != null && dataset.loadStatus != Model.LOADED) {
			try {
				read(dataset);
			} catch (Exception e) {
				long failure = Engine.error(Engine.code("CoreErrorType", "COMMONFILENOTFOUND"), "Could not read the KML file: " + e.getMessage(), null);
				dataset.props.put("loadError", Engine.get(failure));
				dataset.loadStatus = Engine.code("CoreLoadStatus", "FAILEDTOLOAD");
				Model.call(dataset, "LoadStatusChanged", "onLoadStatusChanged", int.class, dataset.loadStatus);
				Model.call(dataset, "DoneLoading", "onDoneLoading", long.class, failure);
				return;
			}
		}
		Model.load(handle);
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
