/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePortalItem and its base CoreItem:
 * a Portals.Item, whose fields are read from the item JSON the portal sent (a new item made from a
 * type starts with that type only; one made from an item page URL with its id); loading reads the
 * item from its portal.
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

	/** An item of its page's URL (<portal>/home/item.html?id=<id>) or REST URL (.../content/items/<id>). */
	@Implementation protected static long nativeCreateUrl(String url) {
		java.util.regex.Matcher id = java.util.regex.Pattern.compile("[?&]id=([^&#]+)|/items/([^/?#]+)").matcher(url);
		String itemId = id.find() ? (id.group(1) != null ? id.group(1) : id.group(2)) : "";
		return Engine.put(Portals.item("{\"id\":" + org.json.JSONObject.quote(itemId) + "}", new Portals.Portal(Auth.serverContext(url.replaceFirst("/home/.*", "")), false)));
	}

	/** A new item of a type, not yet on the portal; the type is kept under the core type's name. */
	@Implementation protected static long nativeCreatePortalType(long portal, int type) {
		return Engine.put(Portals.item("{\"type\":" + org.json.JSONObject.quote(typeName(type)) + "}", Engine.get(portal)));
	}

	@Implementation protected static void nativeSetType(long handle, int type) { put(handle, "type", typeName(type)); }

	@Implementation protected static void nativeSetFolderId(long handle, String folderId) { put(handle, "ownerFolder", folderId); }

	@Implementation protected static void nativeSetOwner(long handle, String owner) { put(handle, "owner", owner); }

	@Implementation protected static void nativeSetAccess(long handle, int access) {
		put(handle, "access", access == Engine.code("CorePortalAccess", "ORGANIZATION") ? "org"
				: Engine.name("CorePortalAccess", access).toLowerCase(java.util.Locale.ROOT));
	}

	private static String typeName(int type) { return Engine.name("CorePortalItemType", type); }

	private static void put(long handle, String name, Object value) {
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

	/** The counts and average that addComment and addRating read back from the portal. */
	@Implementation protected static void nativeSetAverageRating(long handle, float averageRating) { put(handle, "avgRating", averageRating); }

	@Implementation protected static void nativeSetCommentCount(long handle, int commentCount) { put(handle, "numComments", commentCount); }

	@Implementation protected static void nativeSetRatingCount(long handle, int ratingCount) { put(handle, "numRatings", ratingCount); }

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

	@Implementation protected static int nativeGetLoadStatus(long handle) { return item(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(item(handle).loadError); }

	/** Loads once: a loaded or failed item reports how its load ended. */
	@Implementation protected static void nativeLoad(long handle) {
		Portals.Item item = item(handle);
		if (item.loadStatus == Engine.code("CoreLoadStatus", "NOTLOADED")) {
			nativeRetryLoad(handle);
		} else if (item.loadStatus != Engine.code("CoreLoadStatus", "LOADING")) {
			Auth.callBack(item.doneHelper, "onDoneLoading", new Class<?>[] {long.class}, Engine.put(item.loadError));
		}
	}

	/**
	 * Reads the item from its portal (content/items/<id>, with the token that the credential store holds for the portal):
	 * its fields become the portal's. An item with no id, or one that the portal doesn't give, fails to load.
	 */
	@Implementation protected static void nativeRetryLoad(long handle) { load(item(handle)); }

	/** As nativeRetryLoad; the future completes (exceptionally when the request failed) once the item's load has ended. */
	static java.util.concurrent.CompletableFuture<byte[]> load(Portals.Item item) {
		if (item.loadStatus == Engine.code("CoreLoadStatus", "LOADED")) {
			Portals.loaded(item.statusHelper, item.doneHelper);
			return java.util.concurrent.CompletableFuture.completedFuture(null);
		}
		String id = item.string("id");
		if (id.isEmpty()) {
			fail(item, Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "The portal item has no item id.", null)));
			return java.util.concurrent.CompletableFuture.completedFuture(null);
		}
		item.loadStatus = Engine.code("CoreLoadStatus", "LOADING");
		Auth.callBack(item.statusHelper, "onLoadStatusChanged", new Class<?>[] {int.class}, item.loadStatus);
		return ShadowCoreRequestSender.sendAsync(item.portal.url + "/sharing/rest/content/items/" + id, java.util.Map.of("f", "json")).whenComplete((body, error) -> {
			try {
				org.json.JSONObject json = error == null ? new org.json.JSONObject(new String(body, java.nio.charset.StandardCharsets.UTF_8)) : null;
				if (json == null || json.has("error")) {
					fail(item, json == null ? Engine.get(Engine.failure(error))
							: Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONNOTFOUND"), json.getJSONObject("error").optString("message"), id)));
					return;
				}
				for (String key : json.keySet()) {
					item.json.put(key, json.get(key));
				}
				item.tags = null;
				item.loadError = null;
				item.loadStatus = Engine.code("CoreLoadStatus", "LOADED");
				Portals.loaded(item.statusHelper, item.doneHelper);
			} catch (org.json.JSONException e) {
				fail(item, Engine.get(Engine.failure(e)));
			}
		});
	}

	private static void fail(Portals.Item item, Object error) {
		item.loadError = error;
		item.loadStatus = Engine.code("CoreLoadStatus", "FAILEDTOLOAD");
		Auth.callBack(item.statusHelper, "onLoadStatusChanged", new Class<?>[] {int.class}, item.loadStatus);
		Auth.callBack(item.doneHelper, "onDoneLoading", new Class<?>[] {long.class}, Engine.put(error));
	}

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return item(handle).statusHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return item(handle).doneHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Engine.put(helper); }

	static Portals.Item item(long handle) {
		return Engine.get(handle);
	}
}
