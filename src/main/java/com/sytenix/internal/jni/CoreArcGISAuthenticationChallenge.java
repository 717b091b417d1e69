/*
 * Exposes a pending native challenge. getRequestURL decodes the UTF-8 bytes that native code
 * returns, and continueWithCredential, continueAndFailWithError, continueAndFail and cancel each
 * forward the handle together with their argument. An atomic flag guards disposal, so whichever of
 * dispose, close or finalize runs first frees the weak-reference helper and the native handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native request for an ArcGIS credential; one of the continue calls answers it.
 */
public class CoreArcGISAuthenticationChallenge implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Guards disposeInner so native memory is released at most once, even if dispose and finalize
	 * race.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetRequestURL(long handle);
	private static native void nativeContinueWithCredential(long handle, long credential);
	private static native void nativeContinueAndFailWithError(long handle, Throwable error);
	private static native void nativeContinueAndFail(long handle);
	private static native void nativeCancel(long handle);

	/**
	 * Leaves the handle at 0. createCoreArcGISAuthenticationChallengeFromHandle fills it in afterwards.
	 */
	public CoreArcGISAuthenticationChallenge() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArcGISAuthenticationChallenge createCoreArcGISAuthenticationChallengeFromHandle(long handle) {
		CoreArcGISAuthenticationChallenge ret = null;
		if (handle != 0) {
			ret = new CoreArcGISAuthenticationChallenge();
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

	public String getRequestURL() {
		byte[] bytes = nativeGetRequestURL(getHandle());
		// A null byte array maps to a null String rather than an empty one.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void continueWithCredential(CoreArcGISCredential credential) {
		// A null credential is sent to native code as handle 0.
		nativeContinueWithCredential(getHandle(), credential != null ? credential.getHandle() : 0);
	}

	public void continueAndFailWithError(Throwable error) {
		// The Throwable object itself is handed to native code, not its message or a handle.
		nativeContinueAndFailWithError(getHandle(), error);
	}

	public void continueAndFail() {
		nativeContinueAndFail(getHandle());
	}

	public void cancel() {
		nativeCancel(getHandle());
	}

	private void disposeInner() {
		// mHandle is reset to 0 even when it was already 0, so getHandle reads 0 after disposal.
		if (mDisposed.compareAndSet(false, true)) {
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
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
			disposeInner();
		} catch (Exception ex) {
			// Disposal errors are written to standard error instead of propagating out of
			// finalize; super.finalize runs either way.
			System.err.println("Error - exception thrown in finalizer of CoreArcGISAuthenticationChallenge.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
