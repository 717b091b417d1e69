/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLNode: a KML node Model of one
 * node type (props "type"), with the name and description that are set on it; its extent is that
 * of its geometries and its child nodes' geometries (empty without any); its parent is the
 * container whose child nodes hold it.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLNode", isInAndroidSdk = false)
public class ShadowCoreKMLNode {

	/** The nodes made, so that a node finds the container that holds it. */
	private static final java.util.Set<Model> nodes = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

	static synchronized long create(String type) {
		long handle = Model.create("kmlnode");
		Model.of(handle).props.put("type", type);
		nodes.add(Model.of(handle));
		return handle;
	}

	@Implementation protected static synchronized long nativeGetParentNode(long handle) { return Engine.put(Model.holding(nodes, "childNodes", Model.of(handle))); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreKMLNodeType", (String) Model.of(handle).props.get("type")); }

	@Implementation protected static byte[] nativeGetName(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetName(long handle, String value) { Model.of(handle).props.put("name", value); }

	@Implementation protected static byte[] nativeGetDescription(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("description", "")).getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetDescription(long handle, String value) { Model.of(handle).props.put("description", value); }

	/** The extent of the node's geometries and of its child nodes' (empty when it has none). */
	@Implementation protected static long nativeGetExtent(long handle) { return Engine.put(extent(java.util.List.of(Model.of(handle)))); }

	/** The extent of the nodes' geometries and of their child nodes'. */
	static Shape extent(java.util.List<Model> nodes) {
		java.util.List<java.util.List<double[]>> points = new java.util.ArrayList<>();
		nodes.forEach(node -> points(node, points));
		return new Shape(Shape.MULTIPOINT, points, new Shape.SpatialRef(4326), false, false).extent();
	}

	private static void points(Model node, java.util.List<java.util.List<double[]>> points) {
		for (Engine.Element geometry : Model.vector(node, "geometries", "KMLGEOMETRY").elements) {
			points.addAll(((Shape) ((Model) geometry.value).props.get("geometry")).parts);
		}
		for (Engine.Element child : Model.vector(node, "childNodes", "KMLNODE").elements) {
			points((Model) child.value, points);
		}
	}

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
