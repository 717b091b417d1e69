/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFieldFormElement: the field name,
 * field type, value (formatted: as text, a code by its name) and domain of a field element Model,
 * no hint; its input is a combo box of the coded values of its domain, else a text box
 * (CoreFormInput, CoreComboBoxFormInput and CoreCodedValue: ShadowInput, ShadowComboBoxInput,
 * ShadowCodedValue). An updated value is reported to the value callback and validated: a value
 * that is not a code of the field's coded value domain, not a number (a whole one for an
 * integer field) for a numeric field, or a number outside the field's range domain, is a validation
 * error, reported to the element's and the form's validation error callbacks.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import java.util.List;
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
		Object name = codes(field) == null || value == null ? null : codes(field).get(String.valueOf(value));
		String text = value == null ? "" : String.valueOf(name != null ? name : value);
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/** A combo box of the domain's coded values, else a text box. */
	@Implementation protected static long nativeGetInput(long handle) {
		Model input = new Model("forminput");
		input.props.put("type", codes(Model.of(handle)) != null ? "COMBOBOXFORMINPUT" : "TEXTBOXFORMINPUT");
		input.props.put("domain", Model.of(handle).props.get("domain"));
		return Engine.put(input);
	}

	/** The codes of the element's coded value domain (code to name), or null. */
	static Map<?, ?> codes(Model field) { return field.props.get("domain") instanceof Model domain ? (Map<?, ?>) domain.props.get("codes") : null; }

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
		double number = number(value);
		return !Double.isNaN(number) && (!integer || number == Math.rint(number));
	}

	/** A number, or text of one, as a double, else NaN. */
	static double number(Object value) {
		try {
			return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Checks the element's value against its coded value or range domain and its type, and reports the errors to the element and its form. */
	static void validate(Model field) {
		Engine.Elements errors = new Engine.Elements(Engine.code("CoreElementType", "ERROR"));
		Engine.Element element = (Engine.Element) field.props.get("value");
		Object value = element == null ? null : element.value;
		List<?> range = field.props.get("domain") instanceof Model domain ? (List<?>) domain.props.get("range") : null;
		String error = null, message = null;
		if (codes(field) != null && value != null && !codes(field).containsKey(String.valueOf(value))) {
			error = "FEATUREFORMNOTINCODEDVALUEDOMAINERROR";
			message = "Value must belong to the code and value domain";
		} else if (value != null && !ofType(value, (String) field.props.get("fieldType"))) {
			error = "FEATUREFORMINCORRECTVALUETYPEERROR";
			message = "Value must be of the field's type";
		} else if (range != null && value != null && number(value) < ((Number) range.get(0)).doubleValue()) {
			error = "FEATUREFORMLESSTHANNUMERICMINIMUMERROR";
			message = "Value must not be less than " + range.get(0);
		} else if (range != null && value != null && number(value) > ((Number) range.get(1)).doubleValue()) {
			error = "FEATUREFORMEXCEEDSNUMERICMAXIMUMERROR";
			message = "Value must not exceed " + range.get(1);
		}
		if (error != null) {
			errors.elements.add(new Engine.Element(errors.valueType, new Engine.Error(Engine.code("CoreErrorType", error), message, (String) field.props.get("fieldName"), 0, null)));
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
