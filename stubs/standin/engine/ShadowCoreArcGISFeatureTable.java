/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArcGISFeatureTable: its global id and object id fields are the
 * served fields of those types.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreArcGISFeatureTable", isInAndroidSdk = false)
public class ShadowCoreArcGISFeatureTable {

	private static byte[] field(long handle, String type) {
		return ShadowCoreFeatureTable.fields(handle).stream().filter(field -> type.equals(field.props.get("type")))
				.map(field -> ((String) field.props.get("name")).getBytes(java.nio.charset.StandardCharsets.UTF_8)).findFirst().orElse(new byte[0]);
	}

	@Implementation protected static byte[] nativeGetGlobalIdField(long handle) { return field(handle, "GLOBALID"); }

	@Implementation protected static byte[] nativeGetObjectIdField(long handle) { return field(handle, "OID"); }
}
