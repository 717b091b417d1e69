/*
 * Builds a native array. The constructor creates a native builder for one element type, add passes
 * each element handle to it, and moveToArray wraps the handle that native code returns in a
 * CoreArray. dispose, close and the finalizer all go through disposeInner, whose atomic flag makes
 * the release run at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects elements for a new native array. moveToArray hands the collected elements to a new
 * CoreArray and leaves the builder empty.
 */
public class CoreArrayBuilder implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(int valueType);
	private static native void nativeAdd(long handle, long element);
	private static native long nativeMoveToArray(long handle);

	public long getHandle() {
		return mHandle;
	}

	public CoreArrayBuilder(CoreElementType valueType) {
		mHandle = nativeCreate(valueType.getValue());
	}

	/**
	 * A null element is sent as handle 0, and native code decides what happens with it.
	 */
	public void add(CoreElement element) {
		nativeAdd(getHandle(), (element != null) ? element.getHandle() : 0);
	}

	public CoreArray moveToArray() {
		// Returns null when native code returns handle 0. Otherwise the CoreArray owns the
		// returned handle and must be disposed separately from this builder.
		return CoreArray.createFromHandle(nativeMoveToArray(getHandle()));
	}

	private void disposeInner() {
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
			System.err.println("Error - exception thrown in finalizer of CoreArrayBuilder.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
