/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreQueryParameters: a query Model: where clause, maximum count and
 * the fields to order by (CoreOrderBy: a field name and sort order).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreQueryParameters", isInAndroidSdk = false)
public class ShadowCoreQueryParameters {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreate() { return Model.create("query"); }

	@Implementation protected static byte[] nativeGetWhereClause(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("where", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetWhereClause(long handle, String where) { Model.of(handle).props.put("where", where); }

	@Implementation protected static int nativeGetMaxFeatures(long handle) { return (Integer) Model.of(handle).props.getOrDefault("max", 0); }

	@Implementation protected static void nativeSetMaxFeatures(long handle, int value) { Model.of(handle).props.put("max", value); }

	@Implementation protected static long nativeGetOrderByFields(long handle) { return Engine.put(Model.vector(Model.of(handle), "orderBy", "ORDERBY")); }

	@Implementation protected static long nativeGetObjectIds(long handle) { return Engine.put(Model.vector(Model.of(handle), "objectIds", "INT64")); }

	@Implements(className = "com.sytenix.internal.jni.CoreOrderBy", isInAndroidSdk = false)
	public static class OrderBy {

		@Implementation protected static long nativeCreateWithFieldNameSortOrder(String fieldName, int sortOrder) {
			long handle = Model.create("orderBy");
			Model.of(handle).props.put("field", fieldName);
			Model.of(handle).props.put("order", sortOrder);
			return handle;
		}

		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

		@Implementation protected static byte[] nativeGetFieldName(long handle) { return ((String) Model.of(handle).props.get("field")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

		@Implementation protected static int nativeGetSortOrder(long handle) { return (Integer) Model.of(handle).props.get("order"); }
	}
}
