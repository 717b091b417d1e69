/*
 * Wraps one native portal info object, made from a JSON string or adopted from an existing handle,
 * and reads it back as JSON text or as dictionaries of unknown and unsupported JSON. Each read
 * passes the current handle to a native call and wraps the result, so every call returns a new
 * wrapper. Disposal releases the weak global reference helper, if one is set, and then the native
 * object, once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the native copy of a portal's self description (portals/self).
 */
public class CorePortalInfo implements Closeable, CoreJSONSerializable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(String json);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);

	/**
	 * Leaves the handle at 0. createCorePortalInfoFromHandle fills it in afterwards.
	 */
	public CorePortalInfo() {
	}

	public CorePortalInfo(String json) {
		// The JSON text goes straight to native code; this class does no parsing or checking of
		// it.
		mHandle = nativeCreate(json);
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CorePortalInfo createCorePortalInfoFromHandle(long handle) {
		CorePortalInfo ret = null;
		if (handle != 0) {
			ret = new CorePortalInfo();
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

	public String toJSON() {
		// The native side returns UTF-8 bytes, which are decoded here, and a null array stays
		// null.
		byte[] bytes = nativeToJSON(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	private void disposeInner() {
		// This guard makes dispose, close and the finalizer together release the native object
		// only once.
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
			// Called directly instead of through dispose, and any exception is logged rather than
			// thrown out of the finalizer.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CorePortalInfo.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
