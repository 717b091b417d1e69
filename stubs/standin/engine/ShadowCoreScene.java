/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreScene: a scene Model (loads at once, as every
 * geo model of the stand-in).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreScene", isInAndroidSdk = false)
public class ShadowCoreScene {

	@Implementation protected static long nativeCreate() { return Model.create("scene"); }
}
