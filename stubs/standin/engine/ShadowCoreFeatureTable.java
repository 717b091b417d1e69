/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureTable: a table Model holding its features (for a service
 * table, those read from the service, see ShadowCoreServiceFeatureTable) and those added to it; a query selects them by a where
 * clause of comparisons field op value (op one of = <> != > >= < <=, the value a number or quoted text; 1 = 1 for all) joined
 * by and / or, and a field that neither the table nor a feature has fails the query; a service table's definition expression
 * limits what queries see; the found features are ordered by the query's order-by fields. Its fields, name and display name are
 * those of the service it was made from; a feature added to it gets a new GUID in its global id field; updates and deletes
 * are kept as local edits until applied.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureTable", isInAndroidSdk = false)
public class ShadowCoreFeatureTable {

	/** A service table reads its layer when it loads; a failed read (offline, the service's error) fails the load. */
	@Implementation protected static void nativeLoad(long handle) {
		Exception failure = ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		if (failure != null) {
			Model.fail(Model.of(handle), failure);
			return;
		}
		Model.load(handle);
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static void nativeDestroyFeatureTableDoneLoadingCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static void nativeDestroyFeatureTableLoadStatusChangedCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Model.callback(handle, "RequestRequired", helper); }

	@Implementation protected static void nativeDestroyFeatureTableRequestRequiredCallback(long handle, long callback) { Engine.free(callback); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static java.util.List<Model> features(long handle) {
		ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		return features(Model.of(handle));
	}

	static java.util.List<Model> features(Model table) {
		@SuppressWarnings("unchecked")
		java.util.List<Model> features = (java.util.List<Model>) table.props.computeIfAbsent("features", k -> new java.util.ArrayList<Model>());
		return features;
	}

	/** The features updated or deleted ([name]) since edits were last applied. */
	static java.util.List<Model> edits(long handle, String name) {
		@SuppressWarnings("unchecked")
		java.util.List<Model> edits = (java.util.List<Model>) Model.of(handle).props.computeIfAbsent(name, k -> new java.util.ArrayList<Model>());
		return edits;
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

	@Implementation protected static long nativeUpdateFeature(long handle, long feature) {
		if (!pending(handle).contains(Model.of(feature)) && !edits(handle, "updated").contains(Model.of(feature))) {
			edits(handle, "updated").add(Model.of(feature));
		}
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeDeleteFeature(long handle, long feature) {
		features(handle).remove(Model.of(feature));
		edits(handle, "updated").remove(Model.of(feature));
		if (!pending(handle).remove(Model.of(feature))) {
			edits(handle, "deleted").add(Model.of(feature));
		}
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeGetNumberOfFeatures(long handle) { return features(handle).size(); }

	@Implementation protected static boolean nativeCanAdd(long handle) { return true; }

	@Implementation protected static boolean nativeIsEditable(long handle) { return true; }

	@Implementation protected static long nativeQueryFeatures(long handle, long parameters) {
		Exception failure = ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		if (failure != null) {
			return Engine.task(0, Engine.failure(failure));
		}
		String where = ((String) Model.of(parameters).props.getOrDefault("where", "")).trim();
		int max = (Integer) Model.of(parameters).props.getOrDefault("max", 0);
		long[] error = new long[1];
		// A service table's definition expression limits the features that any query sees.
		String definition = ((String) Model.of(handle).props.getOrDefault("definitionExpression", "")).trim();
		java.util.List<Model> all = definition.isEmpty() ? features(handle) : select(handle, features(handle), definition, error);
		java.util.List<Model> found = all == null ? null : select(handle, all, where, error);
		if (found == null) {
			return Engine.task(0, error[0]);
		}
		// Ordered by the order-by fields, the first one first (numbers as numbers, a missing value first).
		java.util.List<Engine.Element> orderBy = Model.vector(Model.of(parameters), "orderBy", "ORDERBY").elements;
		for (int i = orderBy.size() - 1; i >= 0; i--) {
			Model order = (Model) orderBy.get(i).value;
			String field = (String) order.props.get("field");
			java.util.Comparator<Model> comparator = (a, b) -> order(ShadowCoreFeature.attribute(a, field), ShadowCoreFeature.attribute(b, field));
			found = new java.util.ArrayList<>(found);
			found.sort((Integer) order.props.get("order") == 1 ? comparator.reversed() : comparator);
		}
		Model result = new Model("queryResult");
		result.props.put("features", max == 0 || found.size() <= max ? found : found.subList(0, max));
		result.props.put("fields", fields(handle));
		return Engine.task(ShadowCoreElement.element("FEATUREQUERYRESULT", result), 0);
	}

	private static int order(Object a, Object b) {
		boolean noA = a == null || a == ShadowCoreFeature.ABSENT, noB = b == null || b == ShadowCoreFeature.ABSENT;
		if (noA || noB) {
			return Boolean.compare(!noA, !noB);
		}
		return a instanceof Number && b instanceof Number ? Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue()) : a.toString().compareTo(b.toString());
	}

	/** The features of [from] that match [where]; null (with the error's handle in error[0]) for a clause it can't read. */
	private static java.util.List<Model> select(long handle, java.util.List<Model> from, String where, long[] error) {
		java.util.List<java.util.List<String[]>> groups = new java.util.ArrayList<>();
		java.util.regex.Pattern comparison = java.util.regex.Pattern.compile("(\\w+)\\s*(=|<>|!=|>=|<=|>|<)\\s*('([^']*)'|-?[\\d.]+)");
		for (String group : where.isEmpty() ? new String[0] : where.split("(?i)\\s+or\\s+")) {
			java.util.List<String[]> clauses = new java.util.ArrayList<>();
			for (String clause : group.trim().split("(?i)\\s+and\\s+")) {
				java.util.regex.Matcher matcher = comparison.matcher(clause.trim());
				if (!matcher.matches()) {
					error[0] = Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Unsupported where clause.", where);
					return null;
				}
				String field = matcher.group(1);
				boolean constant = field.equals(matcher.group(3));
				if (!constant && fields(handle).stream().noneMatch(f -> field.equalsIgnoreCase((String) f.props.get("name")))
						&& from.stream().noneMatch(f -> ShadowCoreFeature.attribute(f, field) != ShadowCoreFeature.ABSENT)) {
					error[0] = Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Invalid field.", field);
					return null;
				}
				clauses.add(new String[] {field, matcher.group(2), matcher.group(4) != null ? matcher.group(4) : matcher.group(3), constant ? "" : null});
			}
			groups.add(clauses);
		}
		java.util.List<Model> found = new java.util.ArrayList<>();
		for (Model feature : from) {
			boolean match = groups.isEmpty();
			for (java.util.List<String[]> clauses : groups) {
				match |= clauses.stream().allMatch(clause -> compare(clause[3] != null ? clause[0] : ShadowCoreFeature.attribute(feature, clause[0]), clause[1], clause[2]));
			}
			if (match) {
				found.add(feature);
			}
		}
		return found;
	}

	/** Compares a value with a where clause's literal: as numbers when both are, else as text in any case (= and <> only). */
	private static boolean compare(Object value, String op, String literal) {
		int order;
		if (value == null || value == ShadowCoreFeature.ABSENT) {
			return false;
		} else if (literal.matches("-?[\\d.]+") && (value instanceof Number || String.valueOf(value).matches("-?[\\d.]+"))) {
			order = Double.compare(Double.parseDouble(String.valueOf(value)), Double.parseDouble(literal));
		} else if (op.equals("=") || op.equals("<>") || op.equals("!=")) {
			order = String.valueOf(value).equalsIgnoreCase(literal) ? 0 : 1;
		} else {
			return false;
		}
		switch (op) {
			case "=": return order == 0;
			case ">": return order > 0;
			case ">=": return order >= 0;
			case "<": return order < 0;
			case "<=": return order <= 0;
			default: return order != 0;
		}
	}

	@Implementation protected static long nativeQueryFeatureCount(long handle, long parameters) {
		Engine.Task found = Engine.get(nativeQueryFeatures(handle, parameters));
		return found.error != null ? Engine.put(found) : Engine.task(ShadowCoreElement.element("INT64",
				(long) ((java.util.List<?>) ((Model) ((Engine.Element) found.result).value).props.get("features")).size()), 0);
	}

	@SuppressWarnings("unchecked")
	static java.util.List<Model> fields(long handle) {
		ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		return (java.util.List<Model>) Model.of(handle).props.getOrDefault("fields", java.util.List.of());
	}

	@Implementation protected static long nativeGetFields(long handle) {
		Engine.Elements fields = new Engine.Elements(Engine.code("CoreElementType", "FIELD"));
		fields(handle).forEach(field -> fields.elements.add(new Engine.Element(fields.valueType, field)));
		return Engine.put(fields);
	}

	@Implementation protected static long nativeGetField(long handle, String name) {
		return Engine.put(fields(handle).stream().filter(field -> name.equalsIgnoreCase((String) field.props.get("name"))).findFirst().orElse(null));
	}

	@Implementation protected static byte[] nativeGetTableName(long handle) {
		ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		return ((String) Model.of(handle).props.getOrDefault("name", "")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static byte[] nativeGetDisplayName(long handle) {
		ShadowCoreServiceFeatureTable.fetch(Model.of(handle));
		return ((String) Model.of(handle).props.getOrDefault("displayName", Model.of(handle).props.getOrDefault("name", ""))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeSetDisplayName(long handle, String value) { Model.of(handle).props.put("displayName", value); }
}
