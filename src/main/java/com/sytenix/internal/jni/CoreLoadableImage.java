/*
 * Wraps a native image that is created from a URI string or a CoreImage, or adopted from a handle.
 * It implements CoreLoadable by forwarding load, retry, cancel and status queries to native code.
 * Each of the three callbacks follows one pattern: the setter unregisters any previous native
 * callback, stores the listener, creates the shared helper on first need and registers, and native
 * code later calls the matching on method. disposeInner tears down all three callbacks, then the
 * helper, then the handle, once only.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native image that loads from a URI, such as a thumbnail.
 */
public class CoreLoadableImage implements Closeable, CoreLoadable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreateUri(String uri);
	private static native long nativeCreateImage(long image);
	private static native long nativeGetImage(long handle);
	private static native byte[] nativeGetURI(long handle);
	private static native void nativeCancelLoad(long handle);
	private static native long nativeGetLoadError(long handle);
	private static native int nativeGetLoadStatus(long handle);
	private static native void nativeLoad(long handle);
	private static native void nativeRetryLoad(long handle);
	private static native long nativeSetDoneLoadingCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyLoadableImageDoneLoadingCallback(long handle, long callbackHandle);
	private static native long nativeSetLoadStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyLoadableImageLoadStatusChangedCallback(long handle, long callbackHandle);
	private static native long nativeSetRequestRequiredCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyLoadableImageRequestRequiredCallback(long handle, long callbackHandle);

	/**
	 * Each callback handle is nonzero only while a native callback is registered. The dispose
	 * methods test the handle, not the listener, to decide whether to unregister.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Listeners are held strongly, so a registered one stays alive until it is replaced, cleared
	 * with null or the image is disposed.
	 */
	private CoreDoneLoadingCallbackListener mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private CoreLoadStatusChangedCallbackListener mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private CoreRequestRequiredCallbackListener mRequestRequiredCallbackListener;

	/**
	 * Leaves the handle at 0. createCoreLoadableImageFromHandle fills it in afterwards.
	 */
	public CoreLoadableImage() {
	}

	/**
	 * The native object is created at once from the string; this constructor does no checking of
	 * the URI.
	 */
	public CoreLoadableImage(String uri) {
		mHandle = nativeCreateUri(uri);
	}

	public CoreLoadableImage(CoreImage image) {
		// A null image is passed to native code as handle 0.
		mHandle = nativeCreateImage(image != null ? image.getHandle() : 0);
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreLoadableImage createCoreLoadableImageFromHandle(long handle) {
		CoreLoadableImage ret = null;
		if (handle != 0) {
			ret = new CoreLoadableImage();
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

	public CoreImage getImage() {
		return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
	}

	public String getURI() {
		byte[] bytes = nativeGetURI(getHandle());
		// The URI comes back as UTF-8 bytes; null bytes give a null String.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
	}

	public CoreLoadStatus getLoadStatus() {
		// Throws UnsupportedOperationException if native code reports a code outside -1 to 3.
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public void load() {
		nativeLoad(getHandle());
	}

	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
		// Clearing first means a second call replaces the native callback rather than adding one,
		// and passing null only unregisters.
		disposeDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = listener;
			// One helper is shared by all three callbacks and created by whichever setter runs
			// first.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeDoneLoadingCallback() {
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyLoadableImageDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onDoneLoading(long error) {
		// Reads the field once into a local, so a clear between the null check and the call cannot
		// cause a null dereference.
		CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener;
		if (listener != null) {
			listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
		}
	}

	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
		disposeLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeLoadStatusChangedCallback() {
		// Unregisters using both the image handle and the callback handle, then clears both fields
		// so the listener can be collected.
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyLoadableImageLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onLoadStatusChanged(int status) {
		CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener;
		if (listener != null) {
			// A status code outside -1 to 3 throws UnsupportedOperationException here, inside the
			// native callback.
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
		}
	}

	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
		disposeRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyLoadableImageRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onRequestRequired(long request) {
		CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener;
		if (listener != null) {
			listener.requestRequired(CoreRequest.createFromHandle(request));
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are unregistered first, while mHandle is still set, because each destroy
			// call needs the image handle; the shared helper goes next, and the handle last.
			disposeDoneLoadingCallback();
			disposeLoadStatusChangedCallback();
			disposeRequestRequiredCallback();
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// Zeroed even when already 0, so getHandle reports 0 after disposal.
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
		try {
			// Exceptions from teardown are printed and swallowed so nothing escapes the finalizer.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLoadableImage.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
