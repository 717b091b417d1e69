/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreKMLDocument: creates a KML node Model of its type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreKMLDocument", isInAndroidSdk = false)
public class ShadowCoreKMLDocument {

	@Implementation protected static long nativeCreate() { return ShadowCoreKMLNode.create("KMLDOCUMENT"); }
}
