/*
 * Wraps a native image handle, made either by the byte-array constructor or by
 * createCoreImageFromHandle, and read through getData. Close, dispose and the finalizer all end in
 * disposeInner, which frees the weak-reference helper first and then the native image.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native image, created from and read back as encoded bytes (e.g. PNG).
 */
public class CoreImage implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(byte[] data);
	private static native byte[] nativeGetData(long handle);

	/**
	 * Leaves the handle at 0. createCoreImageFromHandle fills it in afterwards.
	 */
	public CoreImage() {
	}

	public static CoreImage createCoreImageFromHandle(long handle) {
		CoreImage ret = null;
		// A zero handle yields null rather than a wrapper around nothing.
		if (handle != 0) {
			ret = new CoreImage();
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

	public CoreImage(byte[] data) {
		mHandle = nativeCreate(data);
	}

	/**
	 * Returns the image encoded as PNG.
	 */
	public byte[] getData() {
		return nativeGetData(getHandle());
	}

	private void disposeInner() {
		// Only the first caller flips the flag, so a close followed by finalization destroys the
		// native image just once.
		if (mDisposed.compareAndSet(false, true)) {
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// From here getHandle returns 0 for every later native call on this object.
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
			System.err.println("Error - exception thrown in finalizer of CoreImage.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
