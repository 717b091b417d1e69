/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDictionary: entries in insertion
 * order, keys compared by value.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreDictionary", isInAndroidSdk = false)
public class ShadowCoreDictionary {

	@Implementation protected static long nativeCreate(int keyType, int valueType) {
		return Engine.put(new Engine.Dictionary(keyType, valueType));
	}

	@Implementation protected static long nativeGetSize(long handle) { return dictionary(handle).entries.size(); }

	@Implementation protected static int nativeGetKeyType(long handle) { return dictionary(handle).keyType; }

	@Implementation protected static int nativeGetValueType(long handle) { return dictionary(handle).valueType; }

	@Implementation protected static long nativeAt(long handle, long key) {
		return Engine.put(dictionary(handle).entries.get(Engine.<Engine.Element>get(key)));
	}

	@Implementation protected static boolean nativeContains(long handle, long key) {
		return dictionary(handle).entries.containsKey(Engine.<Engine.Element>get(key));
	}

	@Implementation protected static void nativeInsert(long handle, long key, long value) {
		// Handle 0 is the empty element (CoreElement() of a null value): it is kept as a NULL element.
		dictionary(handle).entries.put(Engine.get(key), value != 0 ? Engine.get(value) : new Engine.Element(ShadowCoreElement.type("NULL"), null));
	}

	@Implementation protected static boolean nativeRemove(long handle, long key) {
		return dictionary(handle).entries.remove(Engine.<Engine.Element>get(key)) != null;
	}

	@Implementation protected static void nativeRemoveAll(long handle) { dictionary(handle).entries.clear(); }

	@Implementation protected static long nativeGetKeys(long handle) {
		Engine.Dictionary dictionary = dictionary(handle);
		Engine.Elements keys = new Engine.Elements(dictionary.keyType);
		keys.elements.addAll(dictionary.entries.keySet());
		return Engine.put(keys);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static Engine.Dictionary dictionary(long handle) {
		return Engine.get(handle);
	}
}
