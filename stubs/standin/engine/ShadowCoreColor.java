/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreColor and CoreRGBColor: every color
 * is an RGB color, kept as its packed value (alpha, blue, green, red from the high byte down).
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreColor", isInAndroidSdk = false)
public class ShadowCoreColor {

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreColorType", "RGBCOLOR"); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreRGBColor", isInAndroidSdk = false)
	public static class Rgb {

		private static long rgba(long handle) { return Engine.<Long>get(handle); }

		@Implementation protected static long nativeCreateFromRGBA(long rgba) { return Engine.put(rgba & 0xffffffffL); }

		@Implementation protected static long nativeCreateFromValues(short red, short green, short blue, short alpha) {
			return Engine.put((long) alpha << 24 | blue << 16 | green << 8 | red);
		}

		@Implementation protected static long nativeGetRGBA(long handle) { return rgba(handle); }

		@Implementation protected static short nativeGetRed(long handle) { return (short) (rgba(handle) & 0xff); }

		@Implementation protected static short nativeGetGreen(long handle) { return (short) (rgba(handle) >> 8 & 0xff); }

		@Implementation protected static short nativeGetBlue(long handle) { return (short) (rgba(handle) >> 16 & 0xff); }

		@Implementation protected static short nativeGetAlpha(long handle) { return (short) (rgba(handle) >> 24 & 0xff); }
	}
}
