/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLPlacemark: creates a KML node Model of its type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLPlacemark", isInAndroidSdk = false)
public class ShadowCoreKMLPlacemark {

	@Implementation protected static long nativeCreate() { return ShadowCoreKMLNode.create("KMLPLACEMARK"); }
}
