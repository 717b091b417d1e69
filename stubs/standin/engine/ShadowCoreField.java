/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreField: a field Model of a service table (read from the
 * service's layer info, see ShadowCoreServiceFeatureTable) or made by the caller: its name, alias, type,
 * domain (coded value or range), length and whether it is editable and nullable.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreField", isInAndroidSdk = false)
public class ShadowCoreField {

	@Implementation protected static long nativeCreateWithFieldTypeNameAliasLengthDomainEditableNullable(int fieldType, String name, String alias, int length,
			long domain, boolean editable, boolean nullable) {
		long handle = Model.create("field");
		Model field = Model.of(handle);
		field.props.put("type", Engine.name("CoreFieldType", fieldType));
		field.props.put("name", name);
		field.props.put("alias", alias);
		field.props.put("length", length);
		field.props.put("domain", Engine.get(domain));
		field.props.put("editable", editable);
		field.props.put("nullable", nullable);
		return handle;
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetAlias(long handle) { return ((String) Model.of(handle).props.get("alias")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static int nativeGetFieldType(long handle) { return Engine.code("CoreFieldType", (String) Model.of(handle).props.get("type")); }

	@Implementation protected static long nativeGetDomain(long handle) { return Engine.put(Model.of(handle).props.get("domain")); }

	@Implementation protected static int nativeGetLength(long handle) { return (Integer) Model.of(handle).props.getOrDefault("length", 0); }

	@Implementation protected static boolean nativeGetEditable(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("editable", true); }

	@Implementation protected static boolean nativeGetNullable(long handle) { return (Boolean) Model.of(handle).props.getOrDefault("nullable", true); }
}
