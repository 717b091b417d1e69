package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native mutable dictionary of key and value elements, each side of one element type.
 * Keys are compared by value.
 */
public class CoreDictionary implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(int keyType, int valueType);
	private static native long nativeGetSize(long handle);
	private static native int nativeGetKeyType(long handle);
	private static native int nativeGetValueType(long handle);
	private static native long nativeAt(long handle, long key);
	private static native boolean nativeContains(long handle, long key);
	private static native void nativeInsert(long handle, long key, long value);
	private static native boolean nativeRemove(long handle, long key);
	private static native void nativeRemoveAll(long handle);
	private static native long nativeGetKeys(long handle);

	/**
	 * Leaves the handle at 0. createCoreDictionaryFromHandle fills it in afterwards.
	 */
	public CoreDictionary() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreDictionary createCoreDictionaryFromHandle(long handle) {
		CoreDictionary ret = null;
		if (handle != 0) {
			ret = new CoreDictionary();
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

	public CoreDictionary(CoreElementType keyType, CoreElementType valueType) {
		mHandle = nativeCreate(keyType.getValue(), valueType.getValue());
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CoreElementType getKeyType() {
		return CoreElementType.fromValue(nativeGetKeyType(getHandle()));
	}

	public CoreElementType getValueType() {
		return CoreElementType.fromValue(nativeGetValueType(getHandle()));
	}

	/**
	 * Returns the value stored under the key, or null if there is none.
	 */
	public CoreElement at(CoreElement key) {
		return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), (key != null) ? key.getHandle() : 0));
	}

	public boolean contains(CoreElement key) {
		return nativeContains(getHandle(), (key != null) ? key.getHandle() : 0);
	}

	/**
	 * Stores a copy of the value under a copy of the key, replacing any value stored there.
	 */
	public void insert(CoreElement key, CoreElement value) {
		nativeInsert(getHandle(), (key != null) ? key.getHandle() : 0, (value != null) ? value.getHandle() : 0);
	}

	/**
	 * Removes the entry of the key; returns false if there was none.
	 */
	public boolean remove(CoreElement key) {
		return nativeRemove(getHandle(), (key != null) ? key.getHandle() : 0);
	}

	public void removeAll() {
		nativeRemoveAll(getHandle());
	}

	/**
	 * Returns the keys as an array, in the dictionary's order.
	 */
	public CoreArray getKeys() {
		return CoreArray.createFromHandle(nativeGetKeys(getHandle()));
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
			System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
