package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native slot that holds one element. The core hands one to the client when it needs a
 * value back, e.g. the connection object for a web socket it asked for.
 */
public class CoreElementReference implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeGetValue(long handle);
	private static native void nativeSetValue(long handle, long value);

	/**
	 * Leaves the handle at 0. createCoreElementReferenceFromHandle fills it in afterwards.
	 */
	public CoreElementReference() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreElementReference createCoreElementReferenceFromHandle(long handle) {
		CoreElementReference ret = null;
		if (handle != 0) {
			ret = new CoreElementReference();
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

	public CoreElement getValue() {
		return CoreElement.createCoreElementFromHandle(nativeGetValue(getHandle()));
	}

	public void setValue(CoreElement value) {
		nativeSetValue(getHandle(), (value != null) ? value.getHandle() : 0);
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
			System.err.println("Error - exception thrown in finalizer of CoreElementReference.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
