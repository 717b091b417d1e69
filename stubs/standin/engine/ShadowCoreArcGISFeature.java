/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISFeature: the loading of an ArcGIS feature (it loads at once) and
 * the attachments added to it, numbered from 1 per feature.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreArcGISFeature", isInAndroidSdk = false)
public class ShadowCoreArcGISFeature {

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyArcGISFeatureDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyArcGISFeatureLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyArcGISFeatureRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }


	@Implementation protected static long nativeAddAttachment(long handle, String name, String contentType, byte[] data) {
		@SuppressWarnings("unchecked")
		java.util.List<Model> attachments = (java.util.List<Model>) Model.of(handle).props.computeIfAbsent("attachments", k -> new java.util.ArrayList<Model>());
		Model attachment = new Model("attachment");
		attachment.props.put("id", (long) attachments.size() + 1);
		attachment.props.put("name", name);
		attachment.props.put("contentType", contentType);
		attachment.props.put("data", data);
		attachments.add(attachment);
		return Engine.task(ShadowCoreElement.element("ATTACHMENT", attachment), 0);
	}

	@Implementation protected static long nativeFetchAttachments(long handle) {
		Engine.Elements attachments = new Engine.Elements(Engine.code("CoreElementType", "ATTACHMENT"));
		for (Object attachment : (java.util.List<?>) Model.of(handle).props.getOrDefault("attachments", java.util.List.of())) {
			attachments.elements.add(new Engine.Element(attachments.valueType, attachment));
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", attachments), 0);
	}
}
