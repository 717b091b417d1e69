/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureTable: a table Model holding the features added to it; a query selects them by a where clause of
 * the form 1 = 1 or field = value (joined by or), and a field that no feature has fails the query.
 * Its fields, name and display name are those of the service it was made from; a feature added to
 * it gets a new GUID in its global id field.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureTable", isInAndroidSdk = false)
public class ShadowCoreFeatureTable {

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyFeatureTableDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyFeatureTableLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyFeatureTableRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static java.util.List<Model> features(long handle) {
		@SuppressWarnings("unchecked")
		java.util.List<Model> features = (java.util.List<Model>) Model.of(handle).props.computeIfAbsent("features", k -> new java.util.ArrayList<Model>());
		return features;
	}

	/** The features added since edits were last applied. */
	static java.util.List<Model> pending(long handle) {
		@SuppressWarnings("unchecked")
		java.util.List<Model> pending = (java.util.List<Model>) Model.of(handle).props.computeIfAbsent("pending", k -> new java.util.ArrayList<Model>());
		return pending;
	}

	@Implementation protected static int nativeGetObjectType(long handle) {
		return Engine.code("CoreFeatureTableType", (String) Model.of(handle).props.getOrDefault("type", "FEATURETABLE"));
	}

	@Implementation protected static long nativeCreateFeature(long handle) { return ShadowCoreFeature.create(Model.of(handle), null, null); }

	@Implementation protected static long nativeCreateFeatureWithAttributes(long handle, long attributes, long geometry) {
		return ShadowCoreFeature.create(Model.of(handle), Engine.get(attributes), Engine.get(geometry));
	}

	@Implementation protected static long nativeAddFeature(long handle, long feature) {
		Model model = Model.of(feature);
		model.props.put("table", Model.of(handle));
		features(handle).remove(model);
		features(handle).add(model);
		pending(handle).add(model);
		for (Model field : fields(handle)) {
			if (field.props.get("type").equals("GLOBALID") && ShadowCoreFeature.attribute(model, (String) field.props.get("name")) == ShadowCoreFeature.ABSENT) {
				ShadowCoreFeature.set(model, (String) field.props.get("name"), "GUID", "{" + java.util.UUID.randomUUID() + "}");
			}
		}
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeUpdateFeature(long handle, long feature) { return Engine.task(0, 0); }

	@Implementation protected static long nativeDeleteFeature(long handle, long feature) {
		features(handle).remove(Model.of(feature));
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeGetNumberOfFeatures(long handle) { return features(handle).size(); }

	@Implementation protected static boolean nativeCanAdd(long handle) { return true; }

	@Implementation protected static boolean nativeIsEditable(long handle) { return true; }

	@Implementation protected static long nativeQueryFeatures(long handle, long parameters) {
		String where = ((String) Model.of(parameters).props.getOrDefault("where", "")).trim();
		int max = (Integer) Model.of(parameters).props.getOrDefault("max", 0);
		java.util.List<String[]> clauses = new java.util.ArrayList<>();
		java.util.regex.Pattern equality = java.util.regex.Pattern.compile("(\\w+)\\s*=\\s*'?([^']*?)'?");
		for (String clause : where.isEmpty() ? new String[0] : where.split("(?i)\\s+or\\s+")) {
			java.util.regex.Matcher matcher = equality.matcher(clause.trim());
			if (!matcher.matches()) {
				return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Unsupported where clause.", where));
			}
			String field = matcher.group(1);
			if (!field.equals(matcher.group(2)) && features(handle).stream().noneMatch(f -> ShadowCoreFeature.attribute(f, field) != ShadowCoreFeature.ABSENT)) {
				return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Invalid field.", field));
			}
			clauses.add(new String[] {field, matcher.group(2)});
		}
		java.util.List<Model> found = new java.util.ArrayList<>();
		for (Model feature : features(handle)) {
			boolean match = clauses.isEmpty();
			for (String[] clause : clauses) {
				match |= clause[0].equals(clause[1]) || String.valueOf(ShadowCoreFeature.attribute(feature, clause[0])).equals(clause[1]);
			}
			if (match && (max == 0 || found.size() < max)) {
				found.add(feature);
			}
		}
		Model result = new Model("queryResult");
		result.props.put("features", found);
		result.props.put("fields", fields(handle));
		return Engine.task(ShadowCoreElement.element("FEATUREQUERYRESULT", result), 0);
	}

	@Implementation protected static long nativeQueryFeatureCount(long handle, long parameters) {
		Engine.Task found = Engine.get(nativeQueryFeatures(handle, parameters));
		return found.error != null ? Engine.put(found) : Engine.task(ShadowCoreElement.element("INT64",
				(long) ((java.util.List<?>) ((Model) ((Engine.Element) found.result).value).props.get("features")).size()), 0);
	}

	@SuppressWarnings("unchecked")
	static java.util.List<Model> fields(long handle) { return (java.util.List<Model>) Model.of(handle).props.getOrDefault("fields", java.util.List.of()); }

	@Implementation protected static long nativeGetFields(long handle) {
		Engine.Elements fields = new Engine.Elements(Engine.code("CoreElementType", "FIELD"));
		fields(handle).forEach(field -> fields.elements.add(new Engine.Element(fields.valueType, field)));
		return Engine.put(fields);
	}

	@Implementation protected static long nativeGetField(long handle, String name) {
		return Engine.put(fields(handle).stream().filter(field -> name.equalsIgnoreCase((String) field.props.get("name"))).findFirst().orElse(null));
	}

	@Implementation protected static byte[] nativeGetTableName(long handle) { return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetDisplayName(long handle) {
		return ((String) Model.of(handle).props.getOrDefault("displayName", Model.of(handle).props.getOrDefault("name", ""))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetDisplayName(long handle, String value) { Model.of(handle).props.put("displayName", value); }
}
