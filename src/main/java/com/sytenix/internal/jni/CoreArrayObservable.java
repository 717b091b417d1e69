/*
 * Wraps a native observable array, reads its size and its elements by index, and relays native
 * element-added and element-removed events to Java listeners. Each set method drops the earlier
 * native registration, stores the listener weakly, creates one weak global reference helper on
 * first use that both callbacks share, and registers with native code, which then calls
 * onElementAdded or onElementRemoved. Disposal removes both registrations before it frees the
 * helper and the handle, and an atomic flag makes it run only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native array that only the core changes; additions and removals are reported to the
 * element added and removed callbacks.
 */
public class CoreArrayObservable implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeGetSize(long handle);
	private static native long nativeAt(long handle, long index);
	private static native long nativeSetElementAddedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArrayObservableElementAddedCallback(long handle, long callbackHandle);
	private static native long nativeSetElementRemovedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArrayObservableElementRemovedCallback(long handle, long callbackHandle);

	/**
	 * Leaves the handle at 0. createCoreArrayObservableFromHandle fills it in afterwards.
	 */
	public CoreArrayObservable() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArrayObservable createCoreArrayObservableFromHandle(long handle) {
		CoreArrayObservable ret = null;
		if (handle != 0) {
			ret = new CoreArrayObservable();
			// The no-argument constructor sets no handle, so this check finds 0 here. Any handle
			// set during construction would be released before the given one replaces it.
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
	 * A callback handle of 0 means no native registration exists. Each dispose method checks it,
	 * so unregistering twice does nothing.
	 */
	private long mElementAddedCallbackHandle;
	/**
	 * Held through a WeakReference, so this object does not keep the listener reachable. Once the
	 * listener is collected, events still arrive but find no listener.
	 */
	private WeakReference<CoreElementAddedCallbackListener> mElementAddedCallbackListener;
	private long mElementRemovedCallbackHandle;
	private WeakReference<CoreElementRemovedCallbackListener> mElementRemovedCallbackListener;

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	/**
	 * Returns the element at the given index, as a new element owned by the caller.
	 */
	public CoreElement at(long index) {
		return CoreElement.createCoreElementFromHandle(nativeAt(getHandle(), index));
	}

	public void setElementAddedCallback(CoreElementAddedCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeElementAddedCallback();
		if (listener != null) {
			mElementAddedCallbackListener = new WeakReference<CoreElementAddedCallbackListener>(listener);
			// The helper wraps this object for native callbacks. It is created once and then
			// reused by the removed-callback registration as well.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mElementAddedCallbackHandle = nativeSetElementAddedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeElementAddedCallback() {
		if (mElementAddedCallbackHandle != 0) {
			// Unregistration needs the array handle, so it must run before disposeInner frees that
			// handle.
			nativeDestroyArrayObservableElementAddedCallback(getHandle(), mElementAddedCallbackHandle);
			mElementAddedCallbackHandle = 0;
			mElementAddedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onElementAdded(long index, long element) {
		CoreElementAddedCallbackListener listener = mElementAddedCallbackListener != null ? mElementAddedCallbackListener.get() : null;
		// The element is wrapped before the listener check. With no live listener, the wrapper is
		// disposed so its native handle is still released. With a listener, the wrapper is passed
		// on undisposed.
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
			nativeDestroyArrayObservableElementRemovedCallback(getHandle(), mElementRemovedCallbackHandle);
			mElementRemovedCallbackHandle = 0;
			mElementRemovedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onElementRemoved(long index, long element) {
		CoreElementRemovedCallbackListener listener = mElementRemovedCallbackListener != null ? mElementRemovedCallbackListener.get() : null;
		// Uses the same ownership rule as onElementAdded: the listener receives the wrapper,
		// otherwise it is disposed here. An element handle of 0 gives a null wrapper.
		CoreElement elementLocal = CoreElement.createCoreElementFromHandle(element);
		if (listener != null) {
			listener.elementRemoved(index, elementLocal);
		} else if (elementLocal != null) {
			elementLocal.dispose();
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// Both registrations are removed first, while the helper they were registered with and
			// the array handle still exist.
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

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreArrayObservable.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
