/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUtilityTraceParameters: a trace
 * parameters Model that keeps its trace type.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUtilityTraceParameters", isInAndroidSdk = false)
public class ShadowCoreUtilityTraceParameters {

	@Implementation protected static long nativeCreate(int traceType) {
		long handle = Model.create("utilitytraceparameters");
		Model.of(handle).props.put("traceType", traceType);
		return handle;
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
