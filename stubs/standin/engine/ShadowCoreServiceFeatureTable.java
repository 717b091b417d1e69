/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreServiceFeatureTable: a service table Model at its URI; applying edits gives each added feature its object id.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreServiceFeatureTable", isInAndroidSdk = false)
public class ShadowCoreServiceFeatureTable {

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("table");
		Model.of(handle).props.put("type", "SERVICEFEATURETABLE");
		Model.of(handle).props.put("uri", uri);
		return handle;
	}

	/** Each feature added since the last call gets the next object id, reported in its edit result. */
	@Implementation protected static long nativeApplyEdits(long handle) {
		Engine.Elements results = new Engine.Elements(Engine.code("CoreElementType", "FEATUREEDITRESULT"));
		for (Model feature : ShadowCoreFeatureTable.pending(handle)) {
			long objectId = (Long) Model.of(handle).props.merge("lastObjectId", 1L, (a, b) -> (Long) a + (Long) b);
			((Engine.Dictionary) feature.props.get("attributes")).entries.put(new Engine.Element(Engine.code("CoreElementType", "STRING"), "OBJECTID"),
					new Engine.Element(Engine.code("CoreElementType", "INT64"), objectId));
			Model result = new Model("editResult");
			result.props.put("objectId", objectId);
			results.elements.add(new Engine.Element(results.valueType, result));
		}
		ShadowCoreFeatureTable.pending(handle).clear();
		return Engine.task(ShadowCoreElement.element("ARRAY", results), 0);
	}

	@Implementation protected static long nativeQueryFeaturesWithFieldOptions(long handle, long parameters, int fields) {
		return ShadowCoreFeatureTable.nativeQueryFeatures(handle, parameters);
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		return ((String) Model.of(handle).props.get("uri")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
}
