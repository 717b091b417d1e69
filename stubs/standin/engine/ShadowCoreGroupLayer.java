/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGroupLayer, CoreArcGISMapImageLayer and
 * CoreOpenStreetMapLayer: layer Models of their kind (see ShadowCoreLayer) that load at once. A group layer keeps
 * its layers; a map image layer keeps its URI, reads its service's info when it loads (a failed read fails the
 * load with its failure) and has no sublayers or tables; the OpenStreetMap layer draws nothing.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGroupLayer", isInAndroidSdk = false)
public class ShadowCoreGroupLayer {

	static long layer(String type) {
		long handle = Model.create("layer");
		Model.of(handle).props.put("type", type);
		return handle;
	}

	@Implementation protected static long nativeCreate() { return layer("GROUPLAYER"); }

	@Implementation protected static long nativeGetLayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "layers", "LAYER")); }

	@Implements(className = "com.sytenix.internal.jni.CoreArcGISMapImageLayer", isInAndroidSdk = false)
	public static class MapImage {
		@Implementation protected static long nativeCreateWithUrl(String url) {
			long handle = layer("ARCGISMAPIMAGELAYER");
			Model.of(handle).props.put("uri", url);
			Model.of(handle).props.put("loadFirst", ShadowCoreServiceFeatureTable.info(url));
			return handle;
		}
		@Implementation protected static long nativeCreateWithItem(long item) {
			long handle = layer("ARCGISMAPIMAGELAYER");
			Model.of(handle).props.put("item", Engine.get(item));
			return handle;
		}
		@Implementation protected static byte[] nativeGetURI(long handle) { return ShadowCoreSymbol.text(handle, "uri"); }
		@Implementation protected static long nativeGetMapImageSublayers(long handle) { return Engine.put(Model.vector(Model.of(handle), "sublayers", "ARCGISSUBLAYER")); }
		@Implementation protected static long nativeGetTables(long handle) { return Engine.put(Model.vector(Model.of(handle), "tables", "FEATURETABLE")); }
		@Implementation protected static long nativeLoadTablesAndLayers(long handle) { return Engine.task(0, 0); }
		@Implementation protected static byte[] nativeGetGeodatabaseVersion(long handle) { return ShadowCoreSymbol.text(handle, "geodatabaseVersion"); }
		@Implementation protected static void nativeSetGeodatabaseVersion(long handle, String value) { Model.of(handle).props.put("geodatabaseVersion", value); }
		@Implementation protected static int nativeGetImageFormat(long handle) { return (Integer) Model.of(handle).props.getOrDefault("imageFormat", 0); }
		@Implementation protected static void nativeSetImageFormat(long handle, int value) { Model.of(handle).props.put("imageFormat", value); }
		@Implementation protected static long nativeSetFullTimeExtentChangedCallback(long handle, long helper) { return Model.callback(handle, "FullTimeExtentChanged", helper); }
		@Implementation protected static void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long handle, long callback) { Engine.free(callback); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreOpenStreetMapLayer", isInAndroidSdk = false)
	public static class OpenStreetMap {
		@Implementation protected static long nativeCreate() { return layer("OPENSTREETMAPLAYER"); }
	}
}
