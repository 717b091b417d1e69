/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreItem: the fields that portal items
 * (Portals.Item) share with local items, read from the item JSON.
 */
package standin.engine;

import org.json.JSONArray;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreItem", isInAndroidSdk = false)
public class ShadowCoreItem {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreItemType", "PORTALITEM"); }

	@Implementation protected static byte[] nativeGetItemId(long handle) { return text(handle, "id"); }

	@Implementation protected static byte[] nativeGetTitle(long handle) { return text(handle, "title"); }

	@Implementation protected static byte[] nativeGetSnippet(long handle) { return text(handle, "snippet"); }

	@Implementation protected static byte[] nativeGetDescription(long handle) { return text(handle, "description"); }

	@Implementation protected static byte[] nativeGetName(long handle) { return text(handle, "name"); }

	@Implementation protected static void nativeSetItemId(long handle, String value) { set(handle, "id", value); }

	@Implementation protected static void nativeSetTitle(long handle, String value) { set(handle, "title", value); }

	@Implementation protected static void nativeSetSnippet(long handle, String value) { set(handle, "snippet", value); }

	@Implementation protected static void nativeSetDescription(long handle, String value) { set(handle, "description", value); }

	@Implementation protected static long nativeGetTags(long handle) {
		Portals.Item item = ShadowCorePortalItem.item(handle);
		if (item.tags == null) {
			item.tags = new Engine.Elements(Engine.code("CoreElementType", "STRING"));
			JSONArray array = item.json.optJSONArray("tags");
			for (int i = 0; array != null && i < array.length(); i++) {
				item.tags.elements.add(new Engine.Element(item.tags.valueType, array.optString(i)));
			}
		}
		return Engine.put(item.tags);
	}

	@Implementation protected static long nativeGetCreated(long handle) { return date(handle, "created"); }

	@Implementation protected static long nativeGetModified(long handle) { return date(handle, "modified"); }

	@Implementation protected static long nativeGetThumbnail(long handle) {
		Portals.Item item = ShadowCorePortalItem.item(handle);
		String thumbnail = item.string("thumbnail");
		return thumbnail.isEmpty() ? 0 : ShadowCoreLoadableImage.nativeCreateUri(item.portal.url + "/sharing/rest/content/items/" + item.string("id") + "/info/" + thumbnail);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static byte[] text(long handle, String name) {
		return ShadowCoreArcGISCredential.bytes(ShadowCorePortalItem.item(handle).string(name));
	}

	private static void set(long handle, String name, String value) {
		try {
			ShadowCorePortalItem.item(handle).json.put(name, value);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static long date(long handle, String name) {
		org.json.JSONObject json = ShadowCorePortalItem.item(handle).json;
		return json.has(name) ? Engine.put(json.optLong(name)) : 0;
	}
}
