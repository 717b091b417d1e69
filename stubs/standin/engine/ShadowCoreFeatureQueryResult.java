/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureQueryResult: the features a query found.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureQueryResult", isInAndroidSdk = false)
public class ShadowCoreFeatureQueryResult {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeIterator(long handle) {
		return Engine.put(new java.util.ArrayList<>(Engine.<java.util.List<Model>>get(handle)).iterator());
	}

	@Implementation protected static long nativeGetFields(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "FIELD"))); }
}
