/*
 * Stand-in for the portal part of the mapping SDK's native engine: a portal (URL, whether signed
 * in, the portal info it was given), portal items read from the JSON the portal sent, and loadable
 * images. Loading completes at once. The shadows below read and write these objects.
 */
package standin.engine;

import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

public final class Portals {
	private Portals() {
	}

	/** A native portal. */
	public static final class Portal {
		final String url;
		final boolean loginRequired;
		Object portalInfo;
		long statusHelper;
		long doneHelper;
		int loadStatus = Engine.code("CoreLoadStatus", "NOTLOADED");

		Portal(String url, boolean loginRequired) {
			this.url = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
			this.loginRequired = loginRequired;
		}
	}

	/** A native portal item: the item JSON and its portal; loading reads the item from the portal. */
	public static final class Item {
		final JSONObject json;
		final Portal portal;
		long statusHelper;
		long doneHelper;
		int loadStatus = Engine.code("CoreLoadStatus", "NOTLOADED");
		Object loadError;
		/** The item's tags as one list, read from the JSON at the first read, so that what is set on them stays. */
		Engine.Elements tags;

		Item(JSONObject json, Portal portal) {
			this.json = json;
			this.portal = portal;
		}

		String string(String name) {
			return json.isNull(name) ? "" : json.optString(name, "");
		}
	}

	static Item item(String json, Portal portal) {
		try {
			return new Item(new JSONObject(json), portal);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The CorePortalItemType value of a portal type name, e.g. "Web Map" -> WEBMAP. */
	static int itemType(String typeName) {
		try {
			return Engine.code("CorePortalItemType", typeName.toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", ""));
		} catch (IllegalStateException e) {
			return Engine.code("CorePortalItemType", "UNKNOWN");
		}
	}

	/** The CorePortalAccess value of a portal access name. */
	static int access(String access) {
		switch (access) {
			case "org": return Engine.code("CorePortalAccess", "ORGANIZATION");
			case "private": return Engine.code("CorePortalAccess", "PRIVATE");
			case "public": return Engine.code("CorePortalAccess", "PUBLIC");
			case "shared": return Engine.code("CorePortalAccess", "SHARED");
			default: return Engine.code("CorePortalAccess", "UNKNOWN");
		}
	}

	/** Reports a completed load to the Java object behind the helpers: status LOADED, then done without error. */
	static void loaded(long statusHelper, long doneHelper) {
		int loaded = Engine.code("CoreLoadStatus", "LOADED");
		Auth.callBack(statusHelper, "onLoadStatusChanged", new Class<?>[] {int.class}, loaded);
		Auth.callBack(doneHelper, "onDoneLoading", new Class<?>[] {long.class}, 0L);
	}
}
