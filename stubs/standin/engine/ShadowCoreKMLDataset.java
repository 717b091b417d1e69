/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLDataset: a dataset Model made
 * from a root node, whose root nodes are that node; it loads at once.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLDataset", isInAndroidSdk = false)
public class ShadowCoreKMLDataset {

	@Implementation protected static long nativeCreateWithRootNode(long rootNode) {
		long handle = Model.create("kmldataset");
		Model.vector(Model.of(handle), "rootNodes", "KMLNODE").elements.add(new Engine.Element(Engine.code("CoreElementType", "KMLNODE"), Model.of(rootNode)));
		return handle;
	}

	@Implementation protected static long nativeGetRootNodes(long handle) { return Engine.put(Model.vector(Model.of(handle), "rootNodes", "KMLNODE")); }

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
