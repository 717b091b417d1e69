/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreServiceGeodatabase: a service geodatabase Model at its URL; its tables are service tables at URL/layerId, and applying edits succeeds.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow that keeps a service geodatabase as a Model holding only its URL (the version
 * name and session type are dropped), builds and caches one feature table per layer id at
 * URL/layerId, reports loads through Model.load and no load error, no local edits, and answers
 * applying edits with a task over a feature-table-edit-result array.
 */
@Implements(className = "com.sytenix.internal.jni.CoreServiceGeodatabase", isInAndroidSdk = false)
public class ShadowCoreServiceGeodatabase {

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyServiceGeodatabaseDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyServiceGeodatabaseLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyServiceGeodatabaseRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithUrlSessionType(String url, int sessionType) {
		long handle = Model.create("serviceGeodatabase");
		Model.of(handle).props.put("url", url);
		return handle;
	}

	@Implementation protected static long nativeCreateWithUrlVersionNameSessionType(String url, String versionName, int sessionType) {
		return nativeCreateWithUrlSessionType(url, sessionType);
	}

	@Implementation protected static long nativeGetTable(long handle, long layerId) {
		Model geodatabase = Model.of(handle);
		Object table = geodatabase.props.computeIfAbsent("table" + layerId,
				k -> Model.of(ShadowCoreServiceFeatureTable.nativeCreateWithUri(geodatabase.props.get("url") + "/" + layerId)));
		return Engine.put(table);
	}

	@Implementation protected static byte[] nativeGetUrl(long handle) {
		return ((String) Model.of(handle).props.get("url")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static long nativeApplyEditsAsync(long handle) {
		return Engine.task(ShadowCoreElement.element("ARRAY", new Engine.Elements(Engine.code("CoreElementType", "FEATURETABLEEDITRESULT"))), 0);
	}

	@Implementation protected static boolean nativeHasLocalEdits(long handle) { return false; }
}
