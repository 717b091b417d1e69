/*
 * Wraps a native license-information handle and implements CoreJSONSerializable on top of it.
 * toJSON decodes the native bytes as a UTF-8 String, and the two JSON getters wrap returned native
 * handles as CoreDictionary objects. A handle is adopted through the factory and released once by
 * disposeInner, reached from close, dispose or the finalizer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps native license information, as saved to and restored from JSON.
 */
public class CoreLicenseInfo implements Closeable, CoreJSONSerializable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);

	/**
	 * Leaves the handle at 0. createCoreLicenseInfoFromHandle fills it in afterwards.
	 */
	public CoreLicenseInfo() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreLicenseInfo createCoreLicenseInfoFromHandle(long handle) {
		CoreLicenseInfo ret = null;
		if (handle != 0) {
			ret = new CoreLicenseInfo();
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

	@Override
	public String toJSON() {
		byte[] bytes = nativeToJSON(getHandle());
		// A null byte array from native code gives a null String, not an empty one.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	@Override
	public CoreDictionary getUnknownJSON() {
		// Each call asks native code for a handle and wraps it in a new CoreDictionary;
		// getUnsupportedJSON works the same way.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	@Override
	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	private void disposeInner() {
		// compareAndSet lets only the first caller tear down; the helper goes before the handle,
		// and mHandle is zeroed so getHandle returns 0 afterwards.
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
			System.err.println("Error - exception thrown in finalizer of CoreLicenseInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
