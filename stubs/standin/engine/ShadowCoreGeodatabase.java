/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreGeodatabase: a mobile geodatabase is a file at its path.
 * Creating one writes that file (an existing file is refused) and gives it loaded; a geodatabase opened at a path loads
 * when the file is there and fails to load otherwise. It has no tables (none can be made here) and keeps its transaction state.
 */
package standin.engine;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeodatabase", isInAndroidSdk = false)
public class ShadowCoreGeodatabase {

	@Implementation protected static long nativeCreateWithPath(String path) {
		long handle = Model.create("geodatabase");
		Model.of(handle).props.put("path", path);
		return handle;
	}

	@Implementation protected static long nativeCreateAsync(String path) {
		try {
			Files.write(Paths.get(path), "{\"tables\":[]}".getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.CREATE_NEW);
		} catch (IOException e) {
			return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Unable to create the geodatabase.", path + ": " + e));
		}
		long handle = nativeCreateWithPath(path);
		Model.of(handle).loadStatus = Model.LOADED;
		return Engine.task(ShadowCoreElement.element("GEODATABASE", Model.of(handle)), 0);
	}

	@Implementation protected static void nativeLoad(long handle) {
		Model geodatabase = Model.of(handle);
		if (!Files.isRegularFile(Paths.get((String) geodatabase.props.get("path")))) {
			geodatabase.loadStatus = Engine.code("CoreLoadStatus", "FAILEDTOLOAD");
			geodatabase.props.put("loadError", Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONNOTFOUND"), "File not found.", (String) geodatabase.props.get("path"))));
			Model.call(geodatabase, "LoadStatusChanged", "onLoadStatusChanged", int.class, geodatabase.loadStatus);
			Model.call(geodatabase, "DoneLoading", "onDoneLoading", long.class, Engine.put(geodatabase.props.get("loadError")));
			return;
		}
		geodatabase.props.remove("loadError");
		Model.load(handle);
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyGeodatabaseDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyGeodatabaseLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyGeodatabaseRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetTransactionStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "TransactionStatusChanged", helper); }

	@Implementation protected static void nativeDestroyGeodatabaseTransactionStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static byte[] nativeGetPath(long handle) { return ((String) Model.of(handle).props.get("path")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static long nativeGetGeodatabaseFeatureTables(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "GEODATABASEFEATURETABLE"))); }

	@Implementation protected static long nativeGetGeodatabaseFeatureTable(long handle, String tableName) { return 0; }

	@Implementation protected static boolean nativeHasLocalEdits(long handle) { return false; }

	@Implementation protected static boolean nativeGetInTransaction(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("inTransaction", false); }

	private static void transaction(long handle, boolean in) {
		Model.of(handle).props.put("inTransaction", in);
		Model.call(Model.of(handle), "TransactionStatusChanged", "onTransactionStatusChanged", boolean.class, in);
	}

	@Implementation protected static void nativeBeginTransaction(long handle) { transaction(handle, true); }

	@Implementation protected static void nativeCommitTransaction(long handle) { transaction(handle, false); }

	@Implementation protected static void nativeRollbackTransaction(long handle) { transaction(handle, false); }
}
