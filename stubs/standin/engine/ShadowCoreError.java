/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreError: the errors that the
 * stand-in reports (see Engine.error).
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreError", isInAndroidSdk = false)
public class ShadowCoreError {

	@Implementation protected static int nativeGetCode(long handle) { return error(handle).code; }

	@Implementation protected static byte[] nativeGetMessage(long handle) { return bytes(error(handle).message); }

	@Implementation protected static byte[] nativeGetAdditionalMessage(long handle) { return bytes(error(handle).additionalMessage); }

	@Implementation protected static long nativeGetNestedError(long handle) { return Engine.put(Engine.get(error(handle).nestedError)); }

	@Implementation protected static Object nativeGetUserDefinedFailure(long handle) { return error(handle).userDefinedFailure; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static Engine.Error error(long handle) {
		return Engine.get(handle);
	}

	private static byte[] bytes(String text) {
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}
}
