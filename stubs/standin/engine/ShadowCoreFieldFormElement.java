/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFieldFormElement: the field name,
 * field type, value (formatted: as text, a code by its name) and domain of a field element Model,
 * no hint; its input is a combo box of the coded values of its domain, else a text box
 * (CoreFormInput, CoreComboBoxFormInput and CoreCodedValue: ShadowInput, ShadowComboBoxInput,
 * ShadowCodedValue). An updated value is reported to the value callback and validated: a value
 * that is not a code of the field's coded value domain, or not a number (a whole one for an
 * integer field) for a numeric field, is a validation error, reported to the element's and the
 * form's validation error callbacks.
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

	@Implementation protected static int nativeGetFieldType(long handle) { return Engine.code("CoreFieldType", (String) Model.of(handle).props.get("fieldType")); }

	@Implementation protected static byte[] nativeGetHint(long handle) { return new byte[0]; }

	@Implementation protected static byte[] nativeGetFormattedValue(long handle) {
		Model field = Model.of(handle);
		Engine.Element element = (Engine.Element) field.props.get("value");
		Object value = element == null ? null : element.value;
		Model domain = (Model) field.props.get("domain");
		Object name = domain == null || value == null ? null : ((Map<?, ?>) domain.props.get("codes")).get(String.valueOf(value));
		String text = value == null ? "" : String.valueOf(name != null ? name : value);
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** A combo box of the domain's coded values, else a text box. */
	@Implementation protected static long nativeGetInput(long handle) {
		Model input = new Model("forminput");
		Model domain = (Model) Model.of(handle).props.get("domain");
		input.props.put("type", domain != null ? "COMBOBOXFORMINPUT" : "TEXTBOXFORMINPUT");
		input.props.put("domain", domain);
		return Engine.put(input);
	}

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

	/** Whether the value fits a field of the type: a number (or text of one) for a numeric field, a whole one for an integer field. */
	static boolean ofType(Object value, String fieldType) {
		boolean integer = fieldType.matches("INT16|INT32|BIGINT|OID");
		if (!integer && !fieldType.matches("FLOAT32|FLOAT64")) {
			return true;
		}
		try {
			double number = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
			return !integer || number == Math.rint(number);
		} catch (NumberFormatException e) {
			return false;
		}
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
		} else if (value != null && !ofType(value, (String) field.props.get("fieldType"))) {
			errors.elements.add(new Engine.Element(errors.valueType, new Engine.Error(Engine.code("CoreErrorType", "FEATUREFORMINCORRECTVALUETYPEERROR"),
				"Value must be of the field's type", (String) field.props.get("fieldName"), 0, null)));
		}
		field.props.put("validationErrors", errors);
		Model.call(field, "ValidationErrorsChanged", "onValidationErrorsChanged", long.class, Engine.put(errors));
		Model form = (Model) field.props.get("form");
		Model.call(form, "ValidationErrorsChanged", "onValidationErrorsChanged", long.class, Engine.put(ShadowCoreFeatureForm.validationErrors(form)));
	}

	@Implements(className = "com.sytenix.internal.jni.CoreFormInput", isInAndroidSdk = false)
	public static class ShadowInput {
		@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreFormInputType", (String) Model.of(handle).props.get("type")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreComboBoxFormInput", isInAndroidSdk = false)
	public static class ShadowComboBoxInput {
		/** The domain's coded values, each a Model of its code and name. */
		@Implementation protected static long nativeGetCodedValues(long handle) {
			Engine.Elements values = new Engine.Elements(Engine.code("CoreElementType", "CODEDVALUE"));
			for (Map.Entry<?, ?> code : ((Map<?, ?>) ((Model) Model.of(handle).props.get("domain")).props.get("codes")).entrySet()) {
				Model value = new Model("codedvalue");
				value.props.put("code", code.getKey());
				value.props.put("name", code.getValue());
				values.elements.add(new Engine.Element(values.valueType, value));
			}
			return Engine.put(values);
		}
		@Implementation protected static byte[] nativeGetNoValueLabel(long handle) { return new byte[0]; }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreCodedValue", isInAndroidSdk = false)
	public static class ShadowCodedValue {
		@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
