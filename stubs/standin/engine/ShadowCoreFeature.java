/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeature: a feature Model: its attributes (a dictionary of the engine), its geometry and its table.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Builds feature Models holding a copied attribute dictionary, a geometry and creating table; set
 * writes an attribute and fires the GeometryOrAttributesChanged callback, attribute looks names up
 * ignoring case and returns ABSENT, distinct from a null value, when none matches. The table
 * reported is the one added to, else the creator; refresh reports true.
 */
@Implements(className = "com.sytenix.internal.jni.CoreFeature", isInAndroidSdk = false)
public class ShadowCoreFeature {

	@Implementation protected static long nativeSetGeometryOrAttributesChangedCallback(long handle, long helper) { return Model.callback(handle, "GeometryOrAttributesChanged", helper); }

	@Implementation protected static void nativeDestroyFeatureGeometryOrAttributesChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static final Object ABSENT = new Object();

	static long create(Model table, Engine.Dictionary attributes, Shape geometry) {
		long handle = Model.create("feature");
		Model feature = Model.of(handle);
		Engine.Dictionary copy = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "VARIANT"));
		if (attributes != null) {
			copy.entries.putAll(attributes.entries);
		}
		feature.props.put("attributes", copy);
		feature.props.put("geometry", geometry);
		feature.props.put("creator", table);
		return handle;
	}

	/** The value of the attribute [name], or ABSENT. */
	static Object attribute(Model feature, String name) {
		for (java.util.Map.Entry<Engine.Element, Engine.Element> entry : ((Engine.Dictionary) feature.props.get("attributes")).entries.entrySet()) {
			if (name.equalsIgnoreCase(String.valueOf(entry.getKey().value))) {
				return entry.getValue() == null ? null : entry.getValue().value;
			}
		}
		return ABSENT;
	}

	/** Sets the attribute [name] to a value of the element type [type], as the engine does, and reports the change. */
	static void set(Model feature, String name, String type, Object value) {
		((Engine.Dictionary) feature.props.get("attributes")).entries.put(new Engine.Element(Engine.code("CoreElementType", "STRING"), name), new Engine.Element(Engine.code("CoreElementType", type), value));
		Model.call(feature, "GeometryOrAttributesChanged", "onGeometryOrAttributesChanged", int.class, Engine.code("CoreFeatureChangeType", "ATTRIBUTES"));
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreFeatureObjectType", "ARCGISFEATURE"); }

	@Implementation protected static long nativeGetAttributes(long handle) { return Engine.put(Model.of(handle).props.get("attributes")); }

	@Implementation protected static long nativeGetGeometry(long handle) { return Engine.put(Model.of(handle).props.get("geometry")); }

	@Implementation protected static void nativeSetGeometry(long handle, long geometry) { Model.of(handle).props.put("geometry", Engine.get(geometry)); }

	@Implementation protected static long nativeGetFeatureTable(long handle) {
		Object table = Model.of(handle).props.get("table");
		return Engine.put(table != null ? table : Model.of(handle).props.get("creator"));
	}

	@Implementation protected static boolean nativeIsAddedToTable(long handle) { return Model.of(handle).props.get("table") != null; }

	@Implementation protected static boolean nativeRefresh(long handle) { return true; }
}
