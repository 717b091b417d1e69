/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDevice: a drawing device; nothing is drawn.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreDevice", isInAndroidSdk = false)
public class ShadowCoreDevice {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeCreateOGL() { return Model.create("device"); }

}
