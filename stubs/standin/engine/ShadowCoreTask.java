/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreTask: most tasks complete at once (see
 * Engine.task), so registering the completed callback calls it back right away; a pending task
 * (Engine.pending) calls it back when it completes.
 */
package standin.engine;

import java.lang.ref.WeakReference;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreTask", isInAndroidSdk = false)
public class ShadowCoreTask {

	@Implementation protected static long nativeGetResult(long handle) { return Engine.put(task(handle).result); }

	@Implementation protected static long nativeGetError(long handle) { return Engine.put(task(handle).error); }

	@Implementation protected static boolean nativeIsDone(long handle) { return task(handle).done; }

	@Implementation protected static void nativeCancel(long handle) {
		Runnable onCancel = task(handle).onCancel;
		if (onCancel != null && !task(handle).done) {
			onCancel.run();
		}
	}

	@Implementation protected static long nativeSetCompletedCallback(long handle, long helper) {
		Object wrapper = Engine.<WeakReference<?>>get(helper).get();
		Runnable completed = () -> {
			try {
				wrapper.getClass().getMethod("onCompleted").invoke(wrapper);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		};
		Engine.Task task = task(handle);
		synchronized (task) {
			if (!task.done) {
				task.whenDone.add(completed);
				return Engine.put(helper);
			}
		}
		completed.run();
		return Engine.put(helper);
	}

	@Implementation protected static void nativeDestroyTaskCompletedCallback(long handle, long callbackHandle) { Engine.free(callbackHandle); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	private static Engine.Task task(long handle) {
		return Engine.get(handle);
	}
}
