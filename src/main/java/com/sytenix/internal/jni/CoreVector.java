/*
 * Keeps one native vector handle plus two optional callback registrations that share a single weak
 * global reference helper, created on the first registration. Element access and edits forward the
 * handle to native methods and wrap returned element handles as new CoreElement objects.
 * onElementAdded and onElementRemoved look up their listener through a WeakReference, so the
 * caller must keep its own strong reference or events are dropped. Disposal unregisters both
 * callbacks, then frees the helper and finally the vector handle.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native mutable vector of elements, all of one element type. Additions and removals,
 * made here or by the core, are reported to the element added and removed callbacks.
 */
public class CoreVector implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Set by the first disposeInner call so later dispose or finalize calls do nothing.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate(int valueType);
	private static native long nativeGetSize(long handle);
	private static native int nativeGetValueType(long handle);
	private static native long nativeAt(long handle, long index);
	private static native long nativeAdd(long handle, long element);
	private static native void nativeInsert(long handle, long index, long element);
	private static native void nativeRemove(long handle, long index);
	private static native void nativeRemoveAll(long handle);
	private static native long nativeSetElementAddedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyVectorElementAddedCallback(long handle, long callbackHandle);
	private static native long nativeSetElementRemovedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyVectorElementRemovedCallback(long handle, long callbackHandle);

	/**
	 * Leaves the handle at 0. createCoreVectorFromHandle fills it in afterwards.
	 */
	public CoreVector() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreVector createCoreVectorFromHandle(long handle) {
		CoreVector ret = null;
		if (handle != 0) {
			ret = new CoreVector();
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

	/**
	 * Nonzero while an added-callback is registered natively; the listener beside it is held
	 * weakly, so this vector never keeps it alive.
	 */
	private long mElementAddedCallbackHandle;
	private WeakReference<CoreElementAddedCallbackListener> mElementAddedCallbackListener;
	private long mElementRemovedCallbackHandle;
	private WeakReference<CoreElementRemovedCallbackListener> mElementRemovedCallbackListener;

	/**
	 * Creates a native vector for valueType's code; a null valueType throws NullPointerException.
	 */
	public CoreVector(CoreElementType valueType) {
		mHandle = nativeCreate(valueType.getValue());
	}

	/**
	 * Size and index are longs on both sides, so no int narrowing happens here.
	 */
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

	/**
	 * Appends a copy of the element and returns its index.
	 */
	public long add(CoreElement element) {
		return nativeAdd(getHandle(), (element != null) ? element.getHandle() : 0);
	}

	/**
	 * A null element is sent as handle 0, as in add; no index check happens on the Java side.
	 */
	public void insert(long index, CoreElement element) {
		nativeInsert(getHandle(), index, (element != null) ? element.getHandle() : 0);
	}

	public void remove(long index) {
		nativeRemove(getHandle(), index);
	}

	public void removeAll() {
		nativeRemoveAll(getHandle());
	}

	public void setElementAddedCallback(CoreElementAddedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeElementAddedCallback();
		if (listener != null) {
			mElementAddedCallbackListener = new WeakReference<CoreElementAddedCallbackListener>(listener);
			// The helper is shared with the removed-callback, so it is created only if neither
			// registration made one yet.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mElementAddedCallbackHandle = nativeSetElementAddedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	/**
	 * Unregisters through the still-valid vector handle, which is why disposeInner calls this
	 * before nativeDestroy.
	 */
	private void disposeElementAddedCallback() {
		if (mElementAddedCallbackHandle != 0) {
			nativeDestroyVectorElementAddedCallback(getHandle(), mElementAddedCallbackHandle);
			mElementAddedCallbackHandle = 0;
			mElementAddedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onElementAdded(long index, long element) {
		CoreElementAddedCallbackListener listener = mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null;
		// The element is wrapped before the listener check so that, when the listener is gone or
		// was never set, the wrapper can be disposed at once; otherwise the listener receives the
		// wrapper and the vector does not dispose it.
		CoreElement elementLocal = CoreElement.createCoreElementFromHandle(element);
		if (listener != null) {
			listener.elementAdded(index, elementLocal);
		} else if (elementLocal != null) {
			elementLocal.dispose();
		}
	}

	public void setElementRemovedCallback(CoreElementRemovedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeElementRemovedCallback();
		if (listener != null) {
			mElementRemovedCallbackListener = new WeakReference<CoreElementRemovedCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mElementRemovedCallbackHandle = nativeSetElementRemovedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeElementRemovedCallback() {
		if (mElementRemovedCallbackHandle != 0) {
			nativeDestroyVectorElementRemovedCallback(getHandle(), mElementRemovedCallbackHandle);
			mElementRemovedCallbackHandle = 0;
			mElementRemovedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onElementRemoved(long index, long element) {
		CoreElementRemovedCallbackListener listener = mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null;
		// Same ownership rule as onElementAdded: an unclaimed element wrapper is disposed at once.
		CoreElement elementLocal = CoreElement.createCoreElementFromHandle(element);
		if (listener != null) {
			listener.elementRemoved(index, elementLocal);
		} else if (elementLocal != null) {
			elementLocal.dispose();
		}
	}

	private void disposeInner() {
		// The callbacks and helper are released even if mHandle is already 0; order matters
		// because both unregister calls still pass getHandle().
		if (mDisposed.compareAndSet(false, true)) {
			disposeElementAddedCallback();
			disposeElementRemovedCallback();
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

	/**
	 * Exceptions from disposal are printed to standard error instead of propagating, and
	 * super.finalize still runs.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreVector.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
