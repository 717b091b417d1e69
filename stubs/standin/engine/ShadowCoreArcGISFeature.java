/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISFeature: the loading of an ArcGIS feature (it loads at once) and
 * the attachments added to it, numbered from 1 per feature; a feature read from a feature service fetches its attachments there.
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
		Model feature = Model.of(handle);
		Model table = (Model) feature.props.get("table");
		if (table != null && table.props.containsKey("uri") && !feature.props.containsKey("attachments")) {
			java.util.List<Model> fetched = new java.util.ArrayList<>();
			String oidField = new String(ShadowCoreArcGISFeatureTable.nativeGetObjectIdField(Engine.put(table)), java.nio.charset.StandardCharsets.UTF_8);
			String base = table.props.get("uri") + "/" + ShadowCoreFeature.attribute(feature, oidField) + "/attachments";
			org.json.JSONObject list;
			try {
				list = ShadowCoreServiceFeatureTable.request(base + "?f=json", null);
			} catch (java.net.UnknownHostException e) {
				return Engine.task(0, Engine.failure(e));
			}
			org.json.JSONArray infos = list == null ? new org.json.JSONArray() : list.optJSONArray("attachmentInfos");
			for (int i = 0; i < infos.length(); i++) {
				org.json.JSONObject info = infos.optJSONObject(i);
				Model attachment = new Model("attachment");
				attachment.props.put("id", info.optLong("id"));
				attachment.props.put("name", info.optString("name"));
				attachment.props.put("contentType", info.optString("contentType"));
				try {
					attachment.props.put("data", ShadowCoreRequestSender.send(base + "/" + info.optLong("id"), null));
				} catch (java.io.IOException e) {
					attachment.props.put("data", new byte[0]);
				}
				attachment.props.put("posted", true);
				fetched.add(attachment);
			}
			feature.props.put("attachments", fetched);
		}
		Engine.Elements attachments = new Engine.Elements(Engine.code("CoreElementType", "ATTACHMENT"));
		for (Object attachment : (java.util.List<?>) Model.of(handle).props.getOrDefault("attachments", java.util.List.of())) {
			attachments.elements.add(new Engine.Element(attachments.valueType, attachment));
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", attachments), 0);
	}
}
