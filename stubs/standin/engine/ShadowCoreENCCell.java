/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreENCCell: an ENC cell Model of a file path; it
 * loads at once when the file is there (the stand-in reads no chart) and fails with "File not found." when not.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreENCCell", isInAndroidSdk = false)
public class ShadowCoreENCCell {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithPath(String path) {
		long handle = Model.create("encCell");
		Model.of(handle).props.put("path", path);
		Model.of(handle).props.put("loadFirst", ShadowCoreRaster.file(path));
		return handle;
	}

	@Implementation protected static byte[] nativeGetPath(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "path"); }

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
}
