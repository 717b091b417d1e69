/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArray: the elements that its
 * builder collected.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreArray", isInAndroidSdk = false)
public class ShadowCoreArray {

	@Implementation protected static long nativeGetSize(long handle) { return elements(handle).elements.size(); }

	@Implementation protected static int nativeGetValueType(long handle) { return elements(handle).valueType; }

	@Implementation protected static long nativeAt(long handle, long index) {
		return Engine.put(elements(handle).elements.get((int) index));
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static Engine.Elements elements(long handle) {
		return Engine.get(handle);
	}

}
