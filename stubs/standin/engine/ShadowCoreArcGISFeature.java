/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISFeature: the loading of an ArcGIS feature (it loads at once) and
 * its attachments, editable where its table has attachments: a feature read from a feature service fetches them there; those added are numbered on from the highest id, and
 * adding or deleting one of a feature in a table is an update of the feature there.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Loading ends at once and never reports an error, and cancelling does nothing. Attachments live
 * in the feature's props. For a feature of a served table that is not a pending addition, the
 * first access fetches the list and each attachment's bytes from the service. A failed byte
 * download leaves empty data, and an unknown host fails the task. A new attachment gets the
 * highest id plus one: ids 3 and 7 give 8, and an empty list gives 1. A deleted served attachment
 * is kept in deletedAttachments.
 */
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

	@Implementation protected static boolean nativeGetCanEditAttachments(long handle) {
		Model table = (Model) Model.of(handle).props.getOrDefault("table", Model.of(handle).props.get("creator"));
		return table != null && ShadowCoreArcGISFeatureTable.nativeGetHasAttachments(Engine.put(table));
	}

	@Implementation protected static long nativeAddAttachment(long handle, String name, String contentType, byte[] data) {
		java.util.List<Model> attachments;
		try {
			attachments = attachments(Model.of(handle));
		} catch (java.net.UnknownHostException e) {
			return Engine.task(0, Engine.failure(e));
		}
		Model attachment = new Model("attachment");
		attachment.props.put("id", attachments.stream().mapToLong(each -> (Long) each.props.get("id")).max().orElse(0) + 1);
		attachment.props.put("name", name);
		attachment.props.put("contentType", contentType);
		attachment.props.put("data", data);
		attachments.add(attachment);
		edited(handle);
		return Engine.task(ShadowCoreElement.element("ATTACHMENT", attachment), 0);
	}

	/** Removes an attachment; one that the service holds is deleted there when the edits are applied. */
	@Implementation protected static long nativeDeleteAttachment(long handle, long attachment) {
		Model feature = Model.of(handle);
		Model removed = Model.of(attachment);
		try {
			attachments(feature).remove(removed);
		} catch (java.net.UnknownHostException e) {
			return Engine.task(0, Engine.failure(e));
		}
		if (removed.props.containsKey("posted")) {
			@SuppressWarnings("unchecked")
			java.util.List<Model> deleted = (java.util.List<Model>) feature.props.computeIfAbsent("deletedAttachments", k -> new java.util.ArrayList<Model>());
			deleted.add(removed);
		}
		edited(handle);
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeDeleteAttachments(long handle, long attachments) {
		for (Engine.Element attachment : Engine.<Engine.Elements>get(attachments).elements) {
			Engine.Task deleted = Engine.get(nativeDeleteAttachment(handle, Engine.put(attachment.value)));
			if (deleted.error != null) {
				return Engine.put(deleted);
			}
		}
		return Engine.task(0, 0);
	}

	/** An attachment edit of a feature in a table is an update of the feature there (a local edit until applied). */
	private static void edited(long handle) {
		Model table = (Model) Model.of(handle).props.get("table");
		if (table != null) {
			ShadowCoreFeatureTable.nativeUpdateFeature(Engine.put(table), handle);
		}
	}

	@Implementation protected static long nativeFetchAttachments(long handle) {
		Engine.Elements attachments = new Engine.Elements(Engine.code("CoreElementType", "ATTACHMENT"));
		try {
			for (Model attachment : attachments(Model.of(handle))) {
				attachments.elements.add(new Engine.Element(attachments.valueType, attachment));
			}
		} catch (java.net.UnknownHostException e) {
			return Engine.task(0, Engine.failure(e));
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", attachments), 0);
	}

	/** The feature's attachments: at first use, those that the service holds for a feature read from it. */
	static java.util.List<Model> attachments(Model feature) throws java.net.UnknownHostException {
		Model table = (Model) feature.props.get("table");
		if (table != null && table.props.containsKey("uri") && !feature.props.containsKey("attachments")
				&& !ShadowCoreFeatureTable.pending(Engine.put(table)).contains(feature)) {
			java.util.List<Model> fetched = new java.util.ArrayList<>();
			String oidField = new String(ShadowCoreArcGISFeatureTable.nativeGetObjectIdField(Engine.put(table)), java.nio.charset.StandardCharsets.UTF_8);
			String base = table.props.get("uri") + "/" + ShadowCoreFeature.attribute(feature, oidField) + "/attachments";
			org.json.JSONObject list = ShadowCoreServiceFeatureTable.request(base + "?f=json", null);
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
		@SuppressWarnings("unchecked")
		java.util.List<Model> attachments = (java.util.List<Model>) feature.props.computeIfAbsent("attachments", k -> new java.util.ArrayList<Model>());
		return attachments;
	}
}
