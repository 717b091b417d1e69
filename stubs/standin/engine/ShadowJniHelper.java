/*
 * Stand-in for the native side of com.sytenix.internal.jni.JniHelper: a weak reference helper is
 * a weak reference to the wrapper that registers callbacks.
 */
package standin.engine;

import java.lang.ref.WeakReference;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.JniHelper", isInAndroidSdk = false)
public class ShadowJniHelper {

	@Implementation protected static long nativeCreateWeakGlobalReferenceHelper(Object owner) {
		return Engine.put(new WeakReference<>(owner));
	}

	@Implementation protected static void nativeDestroyWeakGlobalReferenceHelper(long helper) { Engine.free(helper); }
}
