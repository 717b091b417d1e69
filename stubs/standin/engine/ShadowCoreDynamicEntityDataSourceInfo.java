/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDynamicEntityDataSourceInfo: the
 * entity id field name and fields it was made with; description, full extent and spatial
 * reference read back as set.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each value lives in the info Model's props, and full extent and spatial reference hold nothing
 * until their setters run.
 */
@Implements(className = "com.sytenix.internal.jni.CoreDynamicEntityDataSourceInfo", isInAndroidSdk = false)
public class ShadowCoreDynamicEntityDataSourceInfo {

	@Implementation protected static long nativeCreate(String entityIdFieldName, long fields) {
		long handle = Model.create("dynamicEntityDataSourceInfo");
		Model info = Model.of(handle);
		info.props.put("entityIdFieldName", entityIdFieldName);
		info.props.put("fields", Engine.get(fields));
		info.props.put("description", "");
		return handle;
	}

	private static Object prop(long handle, String name) { return Model.of(handle).props.get(name); }

	@Implementation protected static byte[] nativeGetEntityIdFieldName(long handle) { return ((String) prop(handle, "entityIdFieldName")).getBytes(StandardCharsets.UTF_8); }
	@Implementation protected static long nativeGetFields(long handle) { return Engine.put(prop(handle, "fields")); }
	@Implementation protected static byte[] nativeGetDescription(long handle) { return ((String) prop(handle, "description")).getBytes(StandardCharsets.UTF_8); }
	@Implementation protected static void nativeSetDescription(long handle, String value) { Model.of(handle).props.put("description", value); }
	@Implementation protected static long nativeGetFullExtent(long handle) { return Engine.put(prop(handle, "fullExtent")); }
	@Implementation protected static void nativeSetFullExtent(long handle, long value) { Model.of(handle).props.put("fullExtent", Engine.get(value)); }
	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(prop(handle, "spatialReference")); }
	@Implementation protected static void nativeSetSpatialReference(long handle, long value) { Model.of(handle).props.put("spatialReference", Engine.get(value)); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
