/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreMultipart: its parts as a
 * read-only part collection.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreMultipart", isInAndroidSdk = false)
public class ShadowCoreMultipart {

	@Implementation protected static long nativeGetParts(long handle) {
		Shape shape = ShadowCoreGeometry.shape(handle);
		return Engine.put(new Shape.PartList(shape.parts, shape.sr));
	}
}
