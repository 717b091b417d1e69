/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreVector: a mutable list of elements
 * of one type. Changes made through the wrapper are not reported back to it (the engine reports
 * only its own changes, see replace and add, to the wrappers that registered element callbacks).
 * CoreArrayObservable (ShadowArrayObservable): the same list, read only.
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

	@Implementation protected static long nativeSetElementAddedCallback(long handle, long helper) { return observe(handle, helper); }

	@Implementation protected static void nativeDestroyVectorElementAddedCallback(long handle, long callbackHandle) { Engine.free(callbackHandle); }

	@Implementation protected static long nativeSetElementRemovedCallback(long handle, long helper) { return observe(handle, helper); }

	@Implementation protected static void nativeDestroyVectorElementRemovedCallback(long handle, long callbackHandle) { Engine.free(callbackHandle); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	/** Keeps the wrapper behind the helper as one to tell of the engine's changes. */
	static long observe(long handle, long helper) {
		java.lang.ref.WeakReference<?> owner = Engine.get(helper);
		java.util.List<java.lang.ref.WeakReference<?>> observers = ShadowCoreArray.elements(handle).observers;
		synchronized (observers) {
			if (observers.stream().noneMatch(o -> o.get() == owner.get())) {
				observers.add(owner);
			}
		}
		return Engine.put(helper);
	}

	private static void tell(Engine.Elements vector, String method, int index, Engine.Element element) {
		java.util.List<java.lang.ref.WeakReference<?>> observers;
		synchronized (vector.observers) {
			observers = new java.util.ArrayList<>(vector.observers);
		}
		for (java.lang.ref.WeakReference<?> observer : observers) {
			Object owner = observer.get();
			if (owner != null) {
				try {
					owner.getClass().getMethod(method, long.class, long.class).invoke(owner, (long) index, Engine.put(element));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** The engine adds an element, told to the wrappers. */
	static void add(Engine.Elements vector, Engine.Element element) {
		vector.elements.add(element);
		tell(vector, "onElementAdded", vector.elements.size() - 1, element);
	}

	/** The engine replaces the elements, each removal and addition told to the wrappers. */
	static void replace(Engine.Elements vector, java.util.List<Engine.Element> elements) {
		for (int i = vector.elements.size() - 1; i >= 0; i--) {
			tell(vector, "onElementRemoved", i, vector.elements.remove(i));
		}
		elements.forEach(element -> add(vector, element));
	}

	@Implements(className = "com.sytenix.internal.jni.CoreArrayObservable", isInAndroidSdk = false)
	public static class ShadowArrayObservable {
		@Implementation protected static long nativeGetSize(long handle) { return ShadowCoreArray.elements(handle).elements.size(); }
		@Implementation protected static long nativeAt(long handle, long index) { return Engine.put(ShadowCoreArray.elements(handle).elements.get((int) index)); }
		@Implementation protected static long nativeSetElementAddedCallback(long handle, long helper) { return observe(handle, helper); }
		@Implementation protected static long nativeSetElementRemovedCallback(long handle, long helper) { return observe(handle, helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
