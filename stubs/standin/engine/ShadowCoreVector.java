/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreVector: a mutable list of elements
 * of one type. Changes made through the wrapper are not reported back to it (the engine reports
 * only its own changes).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreVector", isInAndroidSdk = false)
public class ShadowCoreVector {

	@Implementation protected static long nativeCreate(int valueType) { return Engine.put(new Engine.Elements(valueType)); }

	@Implementation protected static long nativeGetSize(long handle) { return ShadowCoreArray.elements(handle).elements.size(); }

	@Implementation protected static int nativeGetValueType(long handle) { return ShadowCoreArray.elements(handle).valueType; }

	@Implementation protected static long nativeAt(long handle, long index) {
		return Engine.put(ShadowCoreArray.elements(handle).elements.get((int) index));
	}

	@Implementation protected static long nativeAdd(long handle, long element) {
		Engine.Elements vector = ShadowCoreArray.elements(handle);
		vector.elements.add(Engine.get(element));
		return vector.elements.size() - 1;
	}

	@Implementation protected static void nativeInsert(long handle, long index, long element) {
		ShadowCoreArray.elements(handle).elements.add((int) index, Engine.get(element));
	}

	@Implementation protected static void nativeRemove(long handle, long index) {
		ShadowCoreArray.elements(handle).elements.remove((int) index);
	}

	@Implementation protected static void nativeRemoveAll(long handle) { ShadowCoreArray.elements(handle).elements.clear(); }

	@Implementation protected static long nativeSetElementAddedCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static void nativeDestroyVectorElementAddedCallback(long handle, long callbackHandle) { Engine.free(callbackHandle); }

	@Implementation protected static long nativeSetElementRemovedCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static void nativeDestroyVectorElementRemovedCallback(long handle, long callbackHandle) { Engine.free(callbackHandle); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
