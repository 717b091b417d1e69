/*
 * Owns a native provider handle and at most one string callback: setGetResourceStringCallback
 * registers it through a lazily created weak global reference helper, and onGetResourceString
 * decodes the name and domain and forwards them, with the wrapped arguments and element reference,
 * to a weakly held listener. disposeInner releases the registration, the helper and the native
 * handle in that order, once, whether reached through close, dispose or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The client side of localized resource strings for the core (e.g. direction texts): the core
 * calls the callback and reads the string from the element reference it passes.
 */
public class CoreResourceProvider implements Closeable {

	static {
		// Runs during class initialization, before any native method of this class can be called.
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate();
	private static native long nativeSetGetResourceStringCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyResourceProviderGetResourceStringCallback(long handle, long callbackHandle);

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreResourceProvider createCoreResourceProviderFromHandle(long handle) {
		CoreResourceProvider ret = null;
		if (handle != 0) {
			ret = new CoreResourceProvider();
			// The public constructor has already created a native provider, so it is destroyed
			// here before the adopted handle replaces it; otherwise that object would stay
			// allocated with nothing referring to it.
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
	 * Nonzero while a native callback registration is live; disposeGetResourceStringCallback uses
	 * it to remove that registration.
	 */
	private long mGetResourceStringCallbackHandle;
	/**
	 * Held weakly, so the caller must keep its own strong reference or callbacks stop once the
	 * listener is collected.
	 */
	private WeakReference<CoreGetResourceStringCallbackListener> mGetResourceStringCallbackListener;

	public CoreResourceProvider() {
		mHandle = nativeCreate();
	}

	public void setGetResourceStringCallback(CoreGetResourceStringCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeGetResourceStringCallback();
		if (listener != null) {
			mGetResourceStringCallbackListener = new WeakReference<CoreGetResourceStringCallbackListener>(listener);
			// Created once from this object and kept for later registrations until disposeInner
			// destroys it.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mGetResourceStringCallbackHandle = nativeSetGetResourceStringCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeGetResourceStringCallback() {
		if (mGetResourceStringCallbackHandle != 0) {
			nativeDestroyResourceProviderGetResourceStringCallback(getHandle(), mGetResourceStringCallbackHandle);
			mGetResourceStringCallbackHandle = 0;
			mGetResourceStringCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onGetResourceString(byte[] name, byte[] domain, long arguments, long elementReference) {
		// The arguments and element reference are wrapped before the listener check, so that
		// happens even when the listener is unset or collected and nothing is forwarded.
		CoreGetResourceStringCallbackListener listener = mGetResourceStringCallbackListener != null ? mGetResourceStringCallbackListener.get() : null;
		CoreArray argumentsLocal = CoreArray.createFromHandle(arguments);
		CoreElementReference referenceLocal = CoreElementReference.createCoreElementReferenceFromHandle(elementReference);
		if (listener != null) {
			// name and domain arrive as UTF-8 bytes and become Strings here.
			listener.getResourceString(new String(name, StandardCharsets.UTF_8), new String(domain, StandardCharsets.UTF_8), argumentsLocal, referenceLocal);
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// The callback is removed first because its removal still needs the live handle from
			// getHandle.
			disposeGetResourceStringCallback();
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
			// Exceptions are reported to standard error rather than propagated, and super.finalize
			// still runs.
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreResourceProvider.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
