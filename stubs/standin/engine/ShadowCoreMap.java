/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMap: a map Model made from a basemap, a basemap style, a portal item, a spatial reference or a URI.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMap", isInAndroidSdk = false)
public class ShadowCoreMap {

	private static long map(String key, Object value) {
		long handle = Model.create("map");
		Model.of(handle).props.put(key, value);
		return handle;
	}

	@Implementation protected static long nativeCreateWithBasemap(long basemap) { return map("basemap", Engine.get(basemap)); }

	@Implementation protected static long nativeCreateWithBasemapStyle(int style) {
		return map("basemap", Model.of(ShadowCoreBasemap.nativeCreateWithBasemapStyle(style)));
	}

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) { return map("spatialReference", Engine.get(sr)); }

	@Implementation protected static long nativeCreateWithUri(String uri) { return map("uri", uri); }

	/** A portal item's map; it is floor-aware when ShadowCoreFloorFacility serves floors for the item. */
	@Implementation protected static long nativeCreateWithItem(long item) {
		long handle = map("item", Engine.get(item));
		Portals.Item portalItem = Engine.get(item);
		Model manager = ShadowCoreFloorFacility.managerFor(portalItem.string("id"));
		if (manager != null) {
			Model.of(handle).props.put("floorManager", manager);
		}
		return handle;
	}

	@Implementation protected static byte[] nativeGetURI(long handle) {
		Object uri = Model.of(handle).props.get("uri");
		return uri == null ? null : uri.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static double nativeGetMaxScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("maxScale", 0.0); }

	@Implementation protected static void nativeSetMaxScale(long handle, double value) { Model.of(handle).props.put("maxScale", value); }

	@Implementation protected static double nativeGetMinScale(long handle) { return (Double) Model.of(handle).props.getOrDefault("minScale", 0.0); }

	@Implementation protected static void nativeSetMinScale(long handle, double value) { Model.of(handle).props.put("minScale", value); }
}
