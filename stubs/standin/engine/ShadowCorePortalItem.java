/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePortalItem and its base CoreItem:
 * a Portals.Item, whose fields are read from the item JSON the portal sent (a new item made from a
 * type starts with that type only).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePortalItem", isInAndroidSdk = false)
public class ShadowCorePortalItem {

	@Implementation protected static long nativeCreateJsonPortal(String json, long portal) { return Engine.put(Portals.item(json, Engine.get(portal))); }

	@Implementation protected static long nativeCreatePortalItemId(long portal, String itemId) {
		return Engine.put(Portals.item("{\"id\":" + org.json.JSONObject.quote(itemId) + "}", Engine.get(portal)));
	}

	/** A new item of a type, not yet on the portal; the type is kept under the core type's name. */
	@Implementation protected static long nativeCreatePortalType(long portal, int type) {
		return Engine.put(Portals.item("{\"type\":" + org.json.JSONObject.quote(typeName(type)) + "}", Engine.get(portal)));
	}

	@Implementation protected static void nativeSetType(long handle, int type) { put(handle, "type", typeName(type)); }

	@Implementation protected static void nativeSetFolderId(long handle, String folderId) { put(handle, "ownerFolder", folderId); }

	@Implementation protected static void nativeSetOwner(long handle, String owner) { put(handle, "owner", owner); }

	private static String typeName(int type) {
		try {
			return ((Enum<?>) Class.forName("com.sytenix.internal.jni.CorePortalItemType").getMethod("fromValue", int.class).invoke(null, type)).name();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(long handle, String name, String value) {
		try {
			item(handle).json.put(name, value == null ? org.json.JSONObject.NULL : value);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Implementation protected static byte[] nativeToJSON(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).json.toString()); }

	@Implementation protected static long nativeGetPortal(long handle) { return Engine.put(item(handle).portal); }

	@Implementation protected static int nativeGetAccess(long handle) { return Portals.access(item(handle).string("access")); }

	@Implementation protected static float nativeGetAverageRating(long handle) { return (float) item(handle).json.optDouble("avgRating", 0); }

	@Implementation protected static int nativeGetCommentCount(long handle) { return item(handle).json.optInt("numComments"); }

	@Implementation protected static int nativeGetRatingCount(long handle) { return item(handle).json.optInt("numRatings"); }

	@Implementation protected static boolean nativeGetCommentsEnabled(long handle) { return item(handle).json.optBoolean("commentsEnabled", true); }

	@Implementation protected static byte[] nativeGetCulture(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("culture")); }

	@Implementation protected static byte[] nativeGetFolderId(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("ownerFolder")); }

	@Implementation protected static byte[] nativeGetOwner(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("owner")); }

	@Implementation protected static byte[] nativeGetServiceURL(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("url")); }

	@Implementation protected static byte[] nativeGetURL(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("url")); }

	@Implementation protected static long nativeGetSize(long handle) { return item(handle).json.optLong("size"); }

	@Implementation protected static int nativeGetType(long handle) { return Portals.itemType(item(handle).string("type")); }

	@Implementation protected static byte[] nativeGetTypeName(long handle) { return ShadowCoreArcGISCredential.bytes(item(handle).string("type")); }

	@Implementation protected static int nativeGetViewCount(long handle) { return item(handle).json.optInt("numViews"); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return System.identityHashCode(item(handle)); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Engine.code("CoreLoadStatus", "LOADED"); }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static void nativeLoad(long handle) { Portals.loaded(item(handle).statusHelper, item(handle).doneHelper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return item(handle).statusHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return item(handle).doneHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Engine.put(helper); }

	static Portals.Item item(long handle) {
		return Engine.get(handle);
	}
}
