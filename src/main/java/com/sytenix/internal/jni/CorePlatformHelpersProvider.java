/*
 * Owns a native helpers-provider handle, made by the public constructor or adopted through the
 * factory, and routes three native-to-Java callbacks (application locale, date-time conversion,
 * number conversion) to weakly held listeners. Each setter clears its old registration, creates
 * the shared weak global reference helper on first need and stores the callback handle native code
 * returns. Each on… method wraps its raw arguments in Core objects before passing them on. close,
 * dispose and the finalizer all end in disposeInner, which an atomic flag runs at most once:
 * callbacks, then the helper, then the native handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client side of locale, date and number formatting for the core: the core calls these
 * callbacks and reads the answer from the element reference it passes.
 */
public class CorePlatformHelpersProvider implements Closeable {

	static {
		// Runs environment initialization when the class loads, before any of its native methods
		// can be called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Makes disposeInner run its body once even if dispose, close and the finalizer are all
	 * reached, possibly on different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate();
	private static native long nativeSetApplicationLocaleCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPlatformHelpersProviderApplicationLocaleCallback(long handle, long callbackHandle);
	private static native long nativeSetConvertDateTimeCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPlatformHelpersProviderConvertDateTimeCallback(long handle, long callbackHandle);
	private static native long nativeSetConvertNumberCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPlatformHelpersProviderConvertNumberCallback(long handle, long callbackHandle);

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CorePlatformHelpersProvider createCorePlatformHelpersProviderFromHandle(long handle) {
		CorePlatformHelpersProvider ret = null;
		if (handle != 0) {
			ret = new CorePlatformHelpersProvider();
			// The no-arg constructor has already made its own native object through nativeCreate;
			// it is destroyed here so that swapping in the supplied handle does not leak it.
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Each callback keeps a native registration handle (0 when none is registered) and a weak
	 * reference to its listener; the pair is set and cleared together.
	 */
	private long mApplicationLocaleCallbackHandle;
	private WeakReference<CoreApplicationLocaleCallbackListener> mApplicationLocaleCallbackListener;
	private long mConvertDateTimeCallbackHandle;
	private WeakReference<CoreConvertDateTimeCallbackListener> mConvertDateTimeCallbackListener;
	private long mConvertNumberCallbackHandle;
	private WeakReference<CoreConvertNumberCallbackListener> mConvertNumberCallbackListener;

	public CorePlatformHelpersProvider() {
		mHandle = nativeCreate();
	}

	public void setApplicationLocaleCallback(CoreApplicationLocaleCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeApplicationLocaleCallback();
		if (listener != null) {
			mApplicationLocaleCallbackListener = new WeakReference<CoreApplicationLocaleCallbackListener>(listener);
			// Created once per object and shared by all three callbacks; later registrations reuse
			// it.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// Kept so disposeApplicationLocaleCallback can remove this registration on the native
			// side.
			mApplicationLocaleCallbackHandle = nativeSetApplicationLocaleCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeApplicationLocaleCallback() {
		// Handle 0 means nothing is registered, so repeated calls do nothing.
		if (mApplicationLocaleCallbackHandle != 0) {
			nativeDestroyPlatformHelpersProviderApplicationLocaleCallback(getHandle(), mApplicationLocaleCallbackHandle);
			mApplicationLocaleCallbackHandle = 0;
			mApplicationLocaleCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onApplicationLocale(long elementReference) {
		CoreApplicationLocaleCallbackListener listener = mApplicationLocaleCallbackListener != null ? mApplicationLocaleCallbackListener.get() : null;
		// The element reference is wrapped even when no listener is set; it is then simply not
		// used.
		CoreElementReference referenceLocal = CoreElementReference.createCoreElementReferenceFromHandle(elementReference);
		if (listener != null) {
			listener.applicationLocale(referenceLocal);
		}
	}

	public void setConvertDateTimeCallback(CoreConvertDateTimeCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeConvertDateTimeCallback();
		if (listener != null) {
			mConvertDateTimeCallbackListener = new WeakReference<CoreConvertDateTimeCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mConvertDateTimeCallbackHandle = nativeSetConvertDateTimeCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeConvertDateTimeCallback() {
		if (mConvertDateTimeCallbackHandle != 0) {
			nativeDestroyPlatformHelpersProviderConvertDateTimeCallback(getHandle(), mConvertDateTimeCallbackHandle);
			mConvertDateTimeCallbackHandle = 0;
			mConvertDateTimeCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onConvertDateTime(long dateTime, int format, long elementReference) {
		CoreConvertDateTimeCallbackListener listener = mConvertDateTimeCallbackListener != null ? mConvertDateTimeCallbackListener.get() : null;
		// The date-time handle is wrapped and the format int mapped to CoreDateTimeFormat before
		// the listener gets them.
		CoreDateTime dateTimeLocal = CoreDateTime.createCoreDateTimeFromHandle(dateTime);
		CoreElementReference referenceLocal = CoreElementReference.createCoreElementReferenceFromHandle(elementReference);
		if (listener != null) {
			listener.convertDateTime(dateTimeLocal, CoreDateTimeFormat.fromValue(format), referenceLocal);
		}
	}

	public void setConvertNumberCallback(CoreConvertNumberCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeConvertNumberCallback();
		if (listener != null) {
			mConvertNumberCallbackListener = new WeakReference<CoreConvertNumberCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// Same pattern as the other two setters: the returned handle is the key for the later
			// native removal.
			mConvertNumberCallbackHandle = nativeSetConvertNumberCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeConvertNumberCallback() {
		if (mConvertNumberCallbackHandle != 0) {
			nativeDestroyPlatformHelpersProviderConvertNumberCallback(getHandle(), mConvertNumberCallbackHandle);
			mConvertNumberCallbackHandle = 0;
			mConvertNumberCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onConvertNumber(double number, int decimals, boolean grouping, boolean padding, long elementReference) {
		CoreConvertNumberCallbackListener listener = mConvertNumberCallbackListener != null ? mConvertNumberCallbackListener.get() : null;
		// Number, decimals and the grouping and padding flags pass through unchanged; only the
		// element reference is wrapped.
		CoreElementReference referenceLocal = CoreElementReference.createCoreElementReferenceFromHandle(elementReference);
		if (listener != null) {
			listener.convertNumber(number, decimals, grouping, padding, referenceLocal);
		}
	}

	private void disposeInner() {
		// compareAndSet lets only the first caller through; later calls, including the one from
		// the finalizer, do nothing.
		if (mDisposed.compareAndSet(false, true)) {
			// Registrations are removed before nativeDestroy, since each removal passes
			// getHandle() to native code.
			disposeApplicationLocaleCallback();
			disposeConvertDateTimeCallback();
			disposeConvertNumberCallback();
			// The helper is released only after every registration that was given it has been
			// removed.
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// Zeroed even if it was already 0, so getHandle() returns 0 after disposal.
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		// Any exception during disposal is printed to standard error, and super.finalize() still
		// runs through the finally block.
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CorePlatformHelpersProvider.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
