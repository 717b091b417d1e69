package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native read-only array of elements, all of one element type. Arrays are built through
 * CoreArrayBuilder and read by index.
 */
public class CoreArray implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeGetSize(long handle);
	private static native int nativeGetValueType(long handle);
	private static native long nativeAt(long handle, long index);

	/**
	 * Leaves the handle at 0. createFromHandle fills it in afterwards.
	 */
	public CoreArray() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArray createFromHandle(long handle) {
		CoreArray ret = null;
		if (handle != 0) {
			ret = new CoreArray();
			ret.mHandle = handle;
		}
		return ret;
	}

	public long getHandle() {
		return mHandle;
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CoreElementType getValueType() {
		return CoreElementType.fromValue(nativeGetValueType(getHandle()));
	}

	/**
	 * Returns the element at the given index, as a new element owned by the caller.
	 */
	public CoreElement at(long index) {
		return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), index));
	}

	public static CoreArrayBuilder createBuilder(CoreElementType valueType) {
		return new CoreArrayBuilder(valueType);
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
			System.err.println("Error - exception thrown in finalizer of CoreArray.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
