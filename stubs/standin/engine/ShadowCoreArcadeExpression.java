/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcadeExpression: an expression Model: its text, title, name and return type,
 * also as JSON ({"expression", "title", "name", "returnType"}) and read from it.
 * CoreArcadeLabelExpression and CoreLabelAngle (ShadowLabelExpression, ShadowLabelAngle): a label expression of an Arcade
 * expression (or its text), and a label angle of an Arcade expression and rotation type (JSON {"angleExpressionInfo",
 * "rotationType"}); a clone copies the expression.
 * CoreArcadeEvaluator (ShadowEvaluator): an evaluator of an expression in a profile loads at once; the profile variables it uses
 * are the $names in the expression's text; it does not run the expression: an evaluation gives a result that keeps the
 * expression and the variables it was given.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Expressions, label expressions, label angles and evaluators are all Models reached through
 * Engine handles. A clone copies the expression's property map into a new Model, so setting
 * properties on the clone leaves the original as it was. JSON that fails to parse, or that names
 * an unknown enum value, gives handle 0.
 */
@Implements(className = "com.sytenix.internal.jni.CoreArcadeExpression", isInAndroidSdk = false)
public class ShadowCoreArcadeExpression {

	static byte[] bytes(Model model, String name) {
		Object text = model.props.get(name);
		return text == null ? null : text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateWithExpressionTitleNameReturnType(String expression, String title, String name, int returnType) {
		long handle = Model.create("arcadeExpression");
		Model model = Model.of(handle);
		model.props.put("expression", expression);
		model.props.put("title", title);
		model.props.put("name", name);
		model.props.put("returnType", returnType);
		return handle;
	}

	@Implementation protected static byte[] nativeGetExpression(long handle) { return bytes(Model.of(handle), "expression"); }

	@Implementation protected static byte[] nativeGetTitle(long handle) { return bytes(Model.of(handle), "title"); }

	@Implementation protected static byte[] nativeGetName(long handle) { return bytes(Model.of(handle), "name"); }

	@Implementation protected static int nativeGetReturnType(long handle) { return (Integer) Model.of(handle).props.get("returnType"); }

	/** An enum constant's name, lower case, as its JSON value. */
	static String jsonName(String enumName, int code) { return Engine.name(enumName, code).toLowerCase(java.util.Locale.ROOT); }

	static org.json.JSONObject json(Model expression) throws org.json.JSONException {
		return new org.json.JSONObject().put("expression", expression.props.get("expression")).put("title", expression.props.get("title"))
			.put("name", expression.props.get("name")).put("returnType", jsonName("CoreArcadeExpressionReturnType", (Integer) expression.props.get("returnType")));
	}

	static long fromJson(org.json.JSONObject json) {
		// A missing returnType defaults to automatic, and the name is upper-cased to find its
		// code, so "string" looks up STRING.
		return nativeCreateWithExpressionTitleNameReturnType(json.optString("expression"), json.optString("title"), json.optString("name"),
			Engine.code("CoreArcadeExpressionReturnType", json.optString("returnType", "automatic").toUpperCase(java.util.Locale.ROOT)));
	}

	@Implementation protected static byte[] nativeToJSON(long handle) {
		try {
			return json(Model.of(handle)).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An expression read from its JSON; other text gives none. */
	@Implementation protected static long nativeFromJSON(String json) {
		try {
			return fromJson(new org.json.JSONObject(json));
		} catch (RuntimeException | org.json.JSONException e) {
			return 0;
		}
	}

	/** A new expression Model with the same properties. */
	static Model copy(Model expression) {
		Model copy = new Model(expression.kind);
		copy.props.putAll(expression.props);
		return copy;
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcadeLabelExpression", isInAndroidSdk = false)
	public static class ShadowLabelExpression {
		@Implementation protected static long nativeCreateWithArcadeExpression(long arcadeExpression) {
			long handle = Model.create("arcadeLabelExpression");
			Model.of(handle).props.put("expression", Engine.get(arcadeExpression));
			return handle;
		}
		@Implementation protected static long nativeCreateWithExpression(String expression) {
			return nativeCreateWithArcadeExpression(nativeCreateWithExpressionTitleNameReturnType(expression, "", "", Engine.code("CoreArcadeExpressionReturnType", "AUTOMATIC")));
		}
		@Implementation protected static long nativeClone(long handle) { return nativeCreateWithArcadeExpression(Engine.put(copy((Model) Model.of(handle).props.get("expression")))); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreLabelAngle", isInAndroidSdk = false)
	public static class ShadowLabelAngle {
		@Implementation protected static long nativeCreateWithAngleExpressionRotationType(long angleExpression, int rotationType) {
			long handle = Model.create("labelAngle");
			Model.of(handle).props.put("expression", Engine.get(angleExpression));
			Model.of(handle).props.put("rotationType", rotationType);
			return handle;
		}
		@Implementation protected static long nativeGetAngleExpression(long handle) { return Engine.put(Model.of(handle).props.get("expression")); }
		@Implementation protected static void nativeSetAngleExpression(long handle, long value) { Model.of(handle).props.put("expression", Engine.get(value)); }
		@Implementation protected static int nativeGetRotationType(long handle) { return (Integer) Model.of(handle).props.get("rotationType"); }
		@Implementation protected static void nativeSetRotationType(long handle, int value) { Model.of(handle).props.put("rotationType", value); }
		@Implementation protected static long nativeClone(long handle) {
			return nativeCreateWithAngleExpressionRotationType(Engine.put(copy((Model) Model.of(handle).props.get("expression"))), nativeGetRotationType(handle));
		}
		@Implementation protected static byte[] nativeToJSON(long handle) {
			try {
				return new org.json.JSONObject().put("angleExpressionInfo", json((Model) Model.of(handle).props.get("expression")))
					.put("rotationType", jsonName("CoreLabelAngleRotationType", nativeGetRotationType(handle))).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
			} catch (org.json.JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		@Implementation protected static long nativeFromJSON(String text) {
			try {
				org.json.JSONObject json = new org.json.JSONObject(text);
				return nativeCreateWithAngleExpressionRotationType(fromJson(json.getJSONObject("angleExpressionInfo")),
					Engine.code("CoreLabelAngleRotationType", json.optString("rotationType", "automatic").toUpperCase(java.util.Locale.ROOT)));
			} catch (RuntimeException | org.json.JSONException e) {
				return 0;
			}
		}
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcadeEvaluator", isInAndroidSdk = false)
	public static class ShadowEvaluator {
		@Implementation protected static long nativeCreateWithExpressionProfile(long expression, int profile) {
			long handle = Model.create("arcadeEvaluator");
			Model.of(handle).props.put("expression", Engine.get(expression));
			Model.of(handle).props.put("profile", profile);
			return handle;
		}

		@Implementation protected static long nativeGetExpression(long handle) { return Engine.put(Model.of(handle).props.get("expression")); }
		@Implementation protected static int nativeGetProfile(long handle) { return (Integer) Model.of(handle).props.get("profile"); }

		/**
		 * Each $ followed by word characters counts as a variable, so "$feature.a + $map" yields
		 * $feature and $map, because the dot ends a match.
		 */
		@Implementation protected static long nativeGetProfileVariablesUsed(long handle) {
			Engine.Elements names = new Engine.Elements(Engine.code("CoreElementType", "STRING"));
			String text = (String) ((Model) Model.of(handle).props.get("expression")).props.get("expression");
			java.util.regex.Matcher variable = java.util.regex.Pattern.compile("\\$\\w+").matcher(text);
			while (variable.find()) {
				Engine.Element name = new Engine.Element(names.valueType, variable.group());
				if (!names.elements.contains(name)) {
					names.elements.add(name);
				}
			}
			return Engine.put(names);
		}

		/**
		 * The expression is never run here. The result only holds the expression Model and the
		 * variables element, whereas a real Arcade evaluation computes a value.
		 */
		@Implementation protected static long nativeEvaluateAsync(long handle, long profileVariables) {
			Model result = new Model("arcadeEvaluationResult");
			result.props.put("expression", Model.of(handle).props.get("expression"));
			result.props.put("variables", Engine.get(profileVariables));
			return Engine.task(ShadowCoreElement.element("ARCADEEVALUATIONRESULT", result), 0);
		}

		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArcadeEvaluationResult", isInAndroidSdk = false)
	public static class ShadowEvaluationResult {
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
