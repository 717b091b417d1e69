/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreArrayBuilder: collects elements for
 * a new array.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreArrayBuilder", isInAndroidSdk = false)
public class ShadowCoreArrayBuilder {

	@Implementation protected static long nativeCreate(int valueType) { return Engine.put(new Engine.Elements(valueType)); }

	@Implementation protected static void nativeAdd(long handle, long element) {
		ShadowCoreArray.elements(handle).elements.add(Engine.get(element));
	}

	/** The collected elements move to a new array; the builder is left empty. */
	@Implementation protected static long nativeMoveToArray(long handle) {
		Engine.Elements builder = ShadowCoreArray.elements(handle);
		Engine.Elements array = new Engine.Elements(builder.valueType);
		array.elements.addAll(builder.elements);
		builder.elements.clear();
		return Engine.put(array);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
