/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISFeatureTable: its global id and object id fields are the
 * served fields of those types; it has attachments if its service says so; its local edits (added, updated, deleted features not yet applied) are counted and listed.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A field name comes from the first field whose type is GLOBALID or OID, or is empty bytes if
 * there is none. The local edit count adds pending additions to updated and deleted edits, so 2
 * added, 1 updated and 0 deleted give 3. Each count comes back as a task that has already
 * completed.
 */
@Implements(className = "com.sytenix.internal.jni.CoreArcGISFeatureTable", isInAndroidSdk = false)
public class ShadowCoreArcGISFeatureTable {

	private static byte[] field(long handle, String type) {
		return ShadowCoreFeatureTable.fields(handle).stream().filter(field -> type.equals(field.props.get("type")))
				.map(field -> ((String) field.props.get("name")).getBytes(java.nio.charset.StandardCharsets.UTF_8)).findFirst().orElse(new byte[0]);
	}

	@Implementation protected static byte[] nativeGetGlobalIdField(long handle) { return field(handle, "GLOBALID"); }

	@Implementation protected static byte[] nativeGetObjectIdField(long handle) { return field(handle, "OID"); }

	@Implementation protected static boolean nativeGetHasAttachments(long handle) {
		ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		return Boolean.TRUE.equals(Model.of(handle).props.get("hasAttachments"));
	}

	@Implementation protected static boolean nativeHasLocalEdits(long handle) { return count(handle) > 0; }

	private static long count(long handle) {
		return ShadowCoreFeatureTable.pending(handle).size() + ShadowCoreFeatureTable.edits(handle, "updated").size() + ShadowCoreFeatureTable.edits(handle, "deleted").size();
	}

	private static long task(long count) { return Engine.task(ShadowCoreElement.element("INT64", count), 0); }

	@Implementation protected static long nativeGetAddedFeaturesCount(long handle) { return task(ShadowCoreFeatureTable.pending(handle).size()); }

	@Implementation protected static long nativeGetUpdatedFeaturesCount(long handle) { return task(ShadowCoreFeatureTable.edits(handle, "updated").size()); }

	@Implementation protected static long nativeGetDeletedFeaturesCount(long handle) { return task(ShadowCoreFeatureTable.edits(handle, "deleted").size()); }

	@Implementation protected static long nativeGetLocalEditsCount(long handle) { return task(count(handle)); }

	@Implementation protected static long nativeGetAddedFeatures(long handle) { return result(handle, ShadowCoreFeatureTable.pending(handle)); }

	@Implementation protected static long nativeGetUpdatedFeatures(long handle) { return result(handle, ShadowCoreFeatureTable.edits(handle, "updated")); }

	@Implementation protected static long nativeGetDeletedFeatures(long handle) { return result(handle, ShadowCoreFeatureTable.edits(handle, "deleted")); }

	/** The features of a kind of local edit, as a query result. */
	private static long result(long handle, java.util.List<Model> features) {
		Model result = new Model("queryResult");
		result.props.put("features", new java.util.ArrayList<>(features));
		result.props.put("fields", ShadowCoreFeatureTable.fields(handle));
		return Engine.task(ShadowCoreElement.element("FEATUREQUERYRESULT", result), 0);
	}
}
