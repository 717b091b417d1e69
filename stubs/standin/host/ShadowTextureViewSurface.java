/*
 * Stand-in for the device's hardware renderer behind a TextureView, which Robolectric lacks: once the view is laid out
 * (its first draw on a device), its listener gets a SurfaceTexture of the laid-out size; later size changes go the
 * platform's way. With it: the GL driver's version string (GlDriver) and the display's vsync for a thread of the
 * app's own, such as a map view's rendering thread (RenderVsync): Robolectric hands a vsync over at once and moves the
 * clock a frame on, so a thread drawing every frame ran the clock on endlessly; here it comes when the clock reaches
 * the next frame, as a display's does. The main thread's vsync stays Robolectric's.
 */
package standin.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.DisplayEventReceiver;
import android.view.TextureView;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.res.android.NativeObjRegistry;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplayEventReceiver;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowTextureViewSurface extends ShadowTextureView {

	@Implementation protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		TextureView view = (TextureView) realView;
		reflector(TextureViewReflector.class, view).onSizeChanged(width, height, oldWidth, oldHeight);
		if (!view.isAvailable() && view.isAttachedToWindow() && width > 0 && height > 0) {
			SurfaceTexture surface = new SurfaceTexture(false);
			surface.setDefaultBufferSize(width, height);
			reflector(TextureViewReflector.class, view).setSurface(surface);
			if (view.getSurfaceTextureListener() != null) {
				view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, width, height);
			}
		}
	}

	@ForType(TextureView.class)
	interface TextureViewReflector {
		@Direct void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

		@Accessor("mSurface") void setSurface(SurfaceTexture surface);
	}

	@Implements(GLES20.class)
	public static class GlDriver extends ShadowGLES20 {
		@Implementation protected static String glGetString(int name) { return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : ""; }
	}

	@Implements(value = DisplayEventReceiver.class, isInAndroidSdk = false)
	public static class RenderVsync extends ShadowDisplayEventReceiver {
		/** The receivers of threads other than the main one, and those of them waiting for a vsync. */
		private static final Set<Long> others = ConcurrentHashMap.newKeySet(), waiting = ConcurrentHashMap.newKeySet();

		@Implementation(minSdk = 34)
		protected static long nativeInit(WeakReference<DisplayEventReceiver> receiver, WeakReference<Object> vsyncEventData, MessageQueue queue,
				int vsyncSource, int eventRegistration, long layerHandle) {
			long ptr = ShadowDisplayEventReceiver.nativeInit(receiver, vsyncEventData, queue, vsyncSource, eventRegistration, layerHandle);
			if (queue != Looper.getMainLooper().getQueue()) {
				others.add(ptr);
			} else {
				others.remove(ptr);
			}
			return ptr;
		}

		/** Called on the receiver's own thread (the choreographer schedules there). */
		@Implementation protected static void nativeScheduleVsync(long ptr) {
			if (!others.contains(ptr)) {
				ShadowDisplayEventReceiver.nativeScheduleVsync(ptr);
			} else if (waiting.add(ptr)) {
				new Handler(Looper.myLooper()).postAtTime(() -> {
					waiting.remove(ptr);
					if (others.contains(ptr)) {
						NativeObjRegistry<?> receivers = ReflectionHelpers.getStaticField(ShadowDisplayEventReceiver.class, "nativeObjRegistry");
						ReflectionHelpers.callInstanceMethod(receivers.getNativeObject(ptr), "doVsync");
					}
				}, SystemClock.uptimeMillis() + ShadowChoreographer.getFrameDelay().toMillis());
			}
		}
	}
}
