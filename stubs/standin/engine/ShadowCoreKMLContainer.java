/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLContainer: the child nodes of a
 * KML document or folder, a vector kept on its Model.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLContainer", isInAndroidSdk = false)
public class ShadowCoreKMLContainer {

	@Implementation protected static long nativeGetChildNodes(long handle) { return Engine.put(Model.vector(Model.of(handle), "childNodes", "KMLNODE")); }
}
