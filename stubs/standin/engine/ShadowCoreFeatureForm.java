/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureForm: a form Model on a
 * feature with one field element per attribute of the feature (with the type, alias as label and
 * domain of the table's field of that name, else the type of the value); finishing writes the
 * elements' values to the feature's attributes, unless an element has a validation error, with
 * which finishing fails. A form made without a definition has an empty one (CoreFeatureFormDefinition: ShadowDefinition):
 * no elements, no expressions (evaluating them gives no errors), and the form's empty title and description.
 */
package standin.engine;

import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureForm", isInAndroidSdk = false)
public class ShadowCoreFeatureForm {

	@Implementation protected static long nativeCreateWithoutDefinition(long feature) {
		long handle = Model.create("featureform");
		Model form = Model.of(handle);
		form.props.put("feature", Model.of(feature));
		Engine.Elements elements = Model.vector(form, "elements", "FORMELEMENT");
		for (Map.Entry<Engine.Element, Engine.Element> attribute : attributes(form).entries.entrySet()) {
			Model element = new Model("fieldformelement");
			element.props.put("fieldName", attribute.getKey().value);
			element.props.put("value", attribute.getValue());
			element.props.put("form", form);
			Model field = field((Model) form.props.get("feature"), (String) attribute.getKey().value);
			element.props.put("domain", field == null ? null : field.props.get("domain"));
			element.props.put("fieldType", field != null ? field.props.get("type") : fieldType(attribute.getValue().type));
			element.props.put("label", field == null ? attribute.getKey().value : field.props.getOrDefault("alias", attribute.getKey().value));
			elements.elements.add(new Engine.Element(elements.valueType, element));
		}
		return handle;
	}

	/** The field type of a value of the element type (text for no value). */
	static String fieldType(int elementType) {
		String type = Engine.name("CoreElementType", elementType);
		return switch (type) {
			case "INT16", "INT32", "FLOAT32", "FLOAT64", "GUID" -> type;
			case "INT64" -> "BIGINT";
			case "DATETIME" -> "DATE";
			default -> "TEXT";
		};
	}

	/** The field [name] of the feature's table, if any. */
	static Model field(Model feature, String name) {
		Model table = (Model) feature.props.getOrDefault("table", feature.props.get("creator"));
		for (Object field : table == null ? java.util.List.of() : (java.util.List<?>) table.props.getOrDefault("fields", java.util.List.of())) {
			if (name.equalsIgnoreCase((String) ((Model) field).props.get("name"))) {
				return (Model) field;
			}
		}
		return null;
	}

	@Implementation protected static long nativeEvaluateExpressionsAsync(long handle) {
		return Engine.task(Model.element("ARRAY", new Engine.Elements(Engine.code("CoreElementType", "FORMELEMENT"))), 0);
	}

	static Engine.Dictionary attributes(Model form) { return (Engine.Dictionary) ((Model) form.props.get("feature")).props.get("attributes"); }

	/** The form's definition: the empty one of a form made without one, with the form's title and description. */
	@Implementation protected static long nativeGetDefinition(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("definition", k -> new Model("featureformdefinition")));
	}

	@Implementation protected static byte[] nativeGetTitle(long handle) { return new byte[0]; }

	@Implementation protected static byte[] nativeGetDescription(long handle) { return new byte[0]; }

	@Implementation protected static long nativeGetElements(long handle) { return Engine.put(Model.vector(Model.of(handle), "elements", "FORMELEMENT")); }

	@Implementation protected static long nativeGetFeature(long handle) { return Engine.put(Model.of(handle).props.get("feature")); }

	@Implementation protected static long nativeGetValidationErrors(long handle) { return Engine.put(validationErrors(Model.of(handle))); }

	@Implementation protected static long nativeSetValidationErrorsChangedCallback(long handle, long helper) { return Model.callback(handle, "ValidationErrorsChanged", helper); }

	/** The validation errors of the form's elements that have any, by field name. */
	static Engine.Dictionary validationErrors(Model form) {
		Engine.Dictionary errors = new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "ARRAY"));
		for (Engine.Element element : Model.vector(form, "elements", "FORMELEMENT").elements) {
			Engine.Elements fieldErrors = ShadowCoreFieldFormElement.errors((Model) element.value);
			if (!fieldErrors.elements.isEmpty()) {
				errors.entries.put(new Engine.Element(errors.keyType, ((Model) element.value).props.get("fieldName")), new Engine.Element(errors.valueType, fieldErrors));
			}
		}
		return errors;
	}

	@Implementation protected static long nativeFinishEditingAsync(long handle) {
		Model form = Model.of(handle);
		for (Engine.Element element : Model.vector(form, "elements", "FORMELEMENT").elements) {
			Engine.Elements errors = ShadowCoreFieldFormElement.errors((Model) element.value);
			if (!errors.elements.isEmpty()) {
				return Engine.task(0, Engine.put(errors.elements.get(0).value));
			}
		}
		for (Engine.Element element : Model.vector(form, "elements", "FORMELEMENT").elements) {
			Model field = (Model) element.value;
			attributes(form).entries.put(new Engine.Element(Engine.code("CoreElementType", "STRING"), field.props.get("fieldName")), (Engine.Element) field.props.get("value"));
		}
		Model.call((Model) form.props.get("feature"), "GeometryOrAttributesChanged", "onGeometryOrAttributesChanged", int.class, Engine.code("CoreFeatureChangeType", "ATTRIBUTES"));
		return Engine.task(0, 0);
	}

	/** The elements take the feature's values again, reported to their value callbacks. */
	@Implementation protected static void nativeDiscardEdits(long handle) {
		Model form = Model.of(handle);
		for (Engine.Element element : Model.vector(form, "elements", "FORMELEMENT").elements) {
			Model field = (Model) element.value;
			for (java.util.Map.Entry<Engine.Element, Engine.Element> attribute : attributes(form).entries.entrySet()) {
				if (attribute.getKey().value.equals(field.props.get("fieldName"))) {
					field.props.put("value", attribute.getValue());
					Model.call(field, "ValueChanged", "onValueChanged", long.class, Engine.put(attribute.getValue()));
					ShadowCoreFieldFormElement.validate(field);
				}
			}
		}
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreFeatureFormDefinition", isInAndroidSdk = false)
	public static class ShadowDefinition {
		@Implementation protected static byte[] nativeGetTitle(long handle) { return new byte[0]; }
		@Implementation protected static byte[] nativeGetDescription(long handle) { return new byte[0]; }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
