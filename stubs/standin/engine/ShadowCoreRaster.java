/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreRaster: a raster Model of a file path; it loads
 * at once if the file is there (the stand-in reads no file), and fails with "file not found" if it is not.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreRaster", isInAndroidSdk = false)
public class ShadowCoreRaster {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithPath(String path) {
		long handle = Model.create("raster");
		Model.of(handle).props.put("path", path);
		Model.of(handle).props.put("loadFirst", file(path));
		return handle;
	}

	/** What a model of the file at [path] loads first: null for a file, else a "File not found." error. */
	static java.util.function.Supplier<Object> file(String path) {
		return () -> java.nio.file.Files.isRegularFile(java.nio.file.Paths.get(path)) ? null
			: Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONFILENOTFOUND"), "File not found.", path));
	}

	@Implementation protected static byte[] nativeGetPath(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "path"); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreRasterType", "RASTER"); }

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
}
