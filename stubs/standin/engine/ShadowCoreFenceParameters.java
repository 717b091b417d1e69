/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreFenceParameters: fence parameters Models of a fence parameters type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreFenceParameters", isInAndroidSdk = false)
public class ShadowCoreFenceParameters {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreFenceParametersType", (String) Model.of(handle).props.get("type")); }
}
