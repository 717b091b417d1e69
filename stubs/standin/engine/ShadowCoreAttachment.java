/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreAttachment: an attachment Model: its id, name, content type and data.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreAttachment", isInAndroidSdk = false)
public class ShadowCoreAttachment {

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetId(long handle) { return (Long) Model.of(handle).props.get("id"); }

	@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static byte[] nativeGetContentType(long handle) { return ((String) Model.of(handle).props.get("contentType")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }

	@Implementation protected static long nativeGetSize(long handle) { return ((byte[]) Model.of(handle).props.get("data")).length; }
}
