/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFieldFormElement: the field name,
 * value and domain of a field element Model; an updated value is reported to the value callback
 * and validated: a value that is not a code of the field's coded value domain is a validation
 * error, reported to the element's and the form's validation error callbacks.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFieldFormElement", isInAndroidSdk = false)
public class ShadowCoreFieldFormElement {

	@Implementation protected static byte[] nativeGetFieldName(long handle) { return ((String) Model.of(handle).props.get("fieldName")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static boolean nativeGetIsEditable(long handle) { return true; }

	@Implementation protected static long nativeGetValue(long handle) { return Engine.put(Model.of(handle).props.get("value")); }

	@Implementation protected static long nativeGetDomain(long handle) { return Engine.put(Model.of(handle).props.get("domain")); }

	/** No value (0) clears the value: an element of type NULL. */
	@Implementation protected static void nativeUpdateValue(long handle, long value) {
		value = value != 0 ? value : ShadowCoreElement.element("NULL", null);
		Model.of(handle).props.put("value", Engine.get(value));
		Model.call(Model.of(handle), "ValueChanged", "onValueChanged", long.class, Engine.put(Engine.get(value)));
		validate(Model.of(handle));
	}

	@Implementation protected static long nativeGetValidationErrors(long handle) { return Engine.put(errors(Model.of(handle))); }

	@Implementation protected static long nativeSetValueChangedCallback(long handle, long helper) { return Model.callback(handle, "ValueChanged", helper); }

	@Implementation protected static long nativeSetValidationErrorsChangedCallback(long handle, long helper) { return Model.callback(handle, "ValidationErrorsChanged", helper); }

	static Engine.Elements errors(Model field) {
		return (Engine.Elements) field.props.getOrDefault("validationErrors", new Engine.Elements(Engine.code("CoreElementType", "ERROR")));
	}

	/** Checks the element's value against its coded value domain and reports the errors to the element and its form. */
	static void validate(Model field) {
		Engine.Elements errors = new Engine.Elements(Engine.code("CoreElementType", "ERROR"));
		Model domain = (Model) field.props.get("domain");
		Engine.Element element = (Engine.Element) field.props.get("value");
		Object value = element == null ? null : element.value;
		if (domain != null && value != null && !((Map<?, ?>) domain.props.get("codes")).containsKey(String.valueOf(value))) {
			errors.elements.add(new Engine.Element(errors.valueType, new Engine.Error(Engine.code("CoreErrorType", "FEATUREFORMNOTINCODEDVALUEDOMAINERROR"),
				"Value must belong to the code and value domain", (String) field.props.get("fieldName"), 0, null)));
		}
		field.props.put("validationErrors", errors);
		Model.call(field, "ValidationErrorsChanged", "onValidationErrorsChanged", long.class, Engine.put(errors));
		Model form = (Model) field.props.get("form");
		Model.call(form, "ValidationErrorsChanged", "onValidationErrorsChanged", long.class, Engine.put(ShadowCoreFeatureForm.validationErrors(form)));
	}
}
