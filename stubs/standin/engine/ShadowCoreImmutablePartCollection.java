/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreImmutablePartCollection: a
 * Shape.PartList.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreImmutablePartCollection", isInAndroidSdk = false)
public class ShadowCoreImmutablePartCollection {

	static Shape.PartList list(long handle) { return Engine.get(handle); }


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
