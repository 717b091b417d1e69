/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMutablePartCollection: a
 * Shape.PartList.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMutablePartCollection", isInAndroidSdk = false)
public class ShadowCoreMutablePartCollection {

	static Shape.PartList list(long handle) { return Engine.get(handle); }

	@Implementation protected static long nativeCreateWithSpatialReference(long sr) {
		return Engine.put(new Shape.PartList(new java.util.ArrayList<>(), Engine.get(sr)));
	}

	@Implementation protected static void nativeInsertPart(long handle, int index, long part) {
		list(handle).parts.add(index, Engine.<Shape.PartPoints>get(part).points);
	}

	@Implementation protected static void nativeSetPart(long handle, int index, long part) {
		list(handle).parts.set(index, Engine.<Shape.PartPoints>get(part).points);
	}

	@Implementation protected static void nativeRemovePart(long handle, int index) { list(handle).parts.remove(index); }

	@Implementation protected static void nativeRemoveAll(long handle) { list(handle).parts.clear(); }

	@Implementation protected static long nativeGetPart(long handle, int index) {
		return Engine.put(new Shape.PartPoints(list(handle).parts.get(index), list(handle).sr));
	}

	@Implementation protected static long nativeIndexOf(long handle, long part) {
		return list(handle).parts.indexOf(Engine.<Shape.PartPoints>get(part).points);
	}

	@Implementation protected static long nativeGetSize(long handle) { return list(handle).parts.size(); }

	@Implementation protected static boolean nativeIsEmpty(long handle) { return list(handle).parts.isEmpty(); }

	@Implementation protected static long nativeGetSpatialReference(long handle) { return Engine.put(list(handle).sr); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
