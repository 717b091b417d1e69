/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureQueryResult: the features a query found and the fields of the table queried.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureQueryResult", isInAndroidSdk = false)
public class ShadowCoreFeatureQueryResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeIterator(long handle) {
		return Engine.put(new java.util.ArrayList<>((java.util.List<?>) Model.of(handle).props.get("features")).iterator());
	}

	/** The fields of the table queried. */
	@Implementation protected static long nativeGetFields(long handle) {
		Engine.Elements fields = new Engine.Elements(Engine.code("CoreElementType", "FIELD"));
		((java.util.List<?>) Model.of(handle).props.get("fields")).forEach(field -> fields.elements.add(new Engine.Element(fields.valueType, field)));
		return Engine.put(fields);
	}
}
