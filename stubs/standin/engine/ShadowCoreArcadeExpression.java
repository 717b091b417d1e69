/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcadeExpression: an expression Model: its text, title, name and return type.
 * CoreArcadeEvaluator (ShadowEvaluator): an evaluator of an expression in a profile loads at once; the profile variables it uses
 * are the $names in the expression's text; it does not run the expression: an evaluation gives a result that keeps the
 * expression and the variables it was given.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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
