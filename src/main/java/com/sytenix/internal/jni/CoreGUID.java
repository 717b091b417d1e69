/*
 * Wraps a native GUID object. Each operation goes through a static native method that takes the
 * stored handle: creating a new GUID, parsing one from text, comparing, hashing and formatting.
 * Text comes back as UTF-8 bytes that are decoded to a String. close, dispose and the finalizer
 * share one compare-and-set guarded release, so the native GUID is destroyed at most once and the
 * handle reads 0 afterwards.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class representing a GUID.
 */
public class CoreGUID implements Closeable {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;
	public static CoreGUID createCoreGUIDFromHandle(long handle) {
		CoreGUID proxy = null;
		if (handle != 0) {
			proxy = new CoreGUID();
			// The no-arg constructor allocates a new native GUID through nativeCreate, so this
			// branch destroys it before adopting the given handle.
			if (proxy.mHandle != 0) {
				nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
	public static native void nativeDestroy(
			long handle);

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void close() {
		dispose();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreGUID.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}


	private static native long nativeCreate();

	public CoreGUID() {
		mHandle = nativeCreate();
	}

	private static native long nativeCreateFromString(String id);

	/**
	 * Constructs a GUID from its text representation
	 *
	 * @param id The GUID value in text form.
	 */
	public CoreGUID(String id) {
		// The text is handed to native code unchanged, and the resulting handle becomes owned by
		// this wrapper.
		mHandle = nativeCreateFromString(id);
	}

	private static native boolean nativeEquals(long thisHandle, long guid);

	/**
	 * Returns true if the two instances represent the same GUID value, otherwise false.
	 */
	public boolean equals(CoreGUID guid) {
		// A null argument is sent as handle 0. This method overloads equals with a CoreGUID
		// parameter and does not override Object.equals, so a call made through an Object
		// reference uses identity instead.
		return nativeEquals(getHandle(), (guid != null) ? guid.getHandle() : 0);
	}

	private static native long nativeHash(long thisHandle);

	/**
	 * Returns a hash value for this GUID.
	 */
	public long hash() {
		// Returns a long from native code and is separate from hashCode, which this class does not
		// override.
		return nativeHash(getHandle());
	}

	public long getHandle() {
		return mHandle;
	}

	private static native byte[] nativeToString(long thisHandle);

	/**
	 * Returns the text representation of this GUID.
	 */
	@Override
	public String toString() {
		byte[] bytes;
		bytes = nativeToString(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	static {
		ArcGISEnvironment.initialize();
	}
}
