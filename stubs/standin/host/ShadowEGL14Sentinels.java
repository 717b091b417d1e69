/*
 * Stand-in for the EGL14 sentinels (EGL_NO_DISPLAY, EGL_NO_CONTEXT, EGL_NO_SURFACE), which the
 * device's native class init sets and which stay null under Robolectric: Robolectric's EGL14 shadow
 * with that init, so that a view's rendering thread can be built (it gets no surface and draws nothing).
 */
package standin.host;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import java.lang.reflect.Constructor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

@Implements(EGL14.class)
public class ShadowEGL14Sentinels extends ShadowEGL14 {

	@Implementation protected static void _nativeClassInit() {
		EGL14.EGL_NO_DISPLAY = sentinel(EGLDisplay.class);
		EGL14.EGL_NO_CONTEXT = sentinel(EGLContext.class);
		EGL14.EGL_NO_SURFACE = sentinel(EGLSurface.class);
	}

	private static <T> T sentinel(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor(long.class);
			constructor.setAccessible(true);
			return constructor.newInstance(0L);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
