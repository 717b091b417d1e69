/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFieldFormElement: the field name
 * and value of a field element Model; an updated value is reported to the value callback.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFieldFormElement", isInAndroidSdk = false)
public class ShadowCoreFieldFormElement {

	@Implementation protected static byte[] nativeGetFieldName(long handle) { return ((String) Model.of(handle).props.get("fieldName")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static boolean nativeGetIsEditable(long handle) { return true; }

	@Implementation protected static long nativeGetValue(long handle) { return Engine.put(Model.of(handle).props.get("value")); }

	/** No value (0) clears the value: an element of type NULL. */
	@Implementation protected static void nativeUpdateValue(long handle, long value) {
		value = value != 0 ? value : ShadowCoreElement.element("NULL", null);
		Model.of(handle).props.put("value", Engine.get(value));
		Model.call(Model.of(handle), "ValueChanged", "onValueChanged", long.class, Engine.put(Engine.get(value)));
	}

	@Implementation protected static long nativeGetValidationErrors(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "ERROR"))); }

	@Implementation protected static long nativeSetValueChangedCallback(long handle, long helper) { return Model.callback(handle, "ValueChanged", helper); }
}
