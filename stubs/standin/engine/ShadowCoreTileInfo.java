/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreTileInfo and CoreLevelOfDetail: a tiling scheme keeps
 * its dpi, image format, levels, origin, spatial reference and tile size; a level of detail its level, resolution and
 * scale.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreTileInfo", isInAndroidSdk = false)
public class ShadowCoreTileInfo {

	@Implementation protected static long nativeCreate(int dpi, int imageFormat, long levelsOfDetail, long origin, long spatialReference, int tileHeight, int tileWidth) {
		return ShadowCoreSymbol.create("tileInfo", "dpi", dpi, "imageFormat", imageFormat, "levelsOfDetail", levelsOfDetail, "origin", origin,
				"spatialReference", spatialReference, "tileHeight", tileHeight, "tileWidth", tileWidth);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreLevelOfDetail", isInAndroidSdk = false)
	public static class LevelOfDetail {
		@Implementation protected static long nativeCreate(int level, double resolution, double scale) {
			return ShadowCoreSymbol.create("levelOfDetail", "level", level, "resolution", resolution, "scale", scale);
		}
		@Implementation protected static int nativeGetLevel(long handle) { return ShadowCoreSymbol.value(handle, "level", 0); }
		@Implementation protected static double nativeGetResolution(long handle) { return ShadowCoreSymbol.value(handle, "resolution", 0.0); }
		@Implementation protected static double nativeGetScale(long handle) { return ShadowCoreSymbol.value(handle, "scale", 0.0); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
