/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcadeExpression: an expression Model: its text, title, name and return type (it is never evaluated).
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
}
