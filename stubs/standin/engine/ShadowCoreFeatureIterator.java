/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFeatureIterator: an iterator over the features of a query result.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFeatureIterator", isInAndroidSdk = false)
public class ShadowCoreFeatureIterator {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static boolean nativeHasNext(long handle) { return Engine.<java.util.Iterator<?>>get(handle).hasNext(); }

	@Implementation protected static long nativeNext(long handle) { return Engine.put(Engine.<java.util.Iterator<?>>get(handle).next()); }
}
