/*
 * Owns a native credential store and offers adding, lookup and removal by URL. Returned
 * credentials are wrapped through CoreArcGISCredential.createFromHandle and lists through
 * CoreArray. Four optional listeners can be attached: each setter drops the previous native
 * registration, stores the new listener and registers this object with native code through one
 * weak-reference helper that all four share. Native code then calls the matching public on*
 * method, which forwards to the current listener. Disposal runs once: it deregisters every
 * callback while the handle is still alive, then frees the helper and finally the native store.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the native store of ArcGIS credentials, looked up by URL. It reports additions, removals and updates through callbacks.
 */
public class CoreArcGISCredentialStore implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	/**
	 * Ensures the teardown in disposeInner runs once, even if both dispose and finalize reach it.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	/**
	 * Created lazily by the first setter that registers a listener and reused by the others; only
	 * disposeInner destroys it.
	 */
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeCreate();
	private static native void nativeAdd(long handle, long credential);
	private static native void nativeAddForURL(long handle, long credential, String url);
	private static native long nativeGetCredential(long handle, String url);
	private static native long nativeGetCredentials(long handle);
	private static native boolean nativeRemove(long handle, long credential);
	private static native void nativeRemoveAll(long handle);
	private static native long nativeRemoveCredentials(long handle, String url);
	private static native long nativeSetCredentialAddedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArcGISCredentialStoreCredentialAddedCallback(long handle, long callbackHandle);
	private static native long nativeSetCredentialRemovedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArcGISCredentialStoreCredentialRemovedCallback(long handle, long callbackHandle);
	private static native long nativeSetCredentialUpdatedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArcGISCredentialStoreCredentialUpdatedCallback(long handle, long callbackHandle);
	private static native long nativeSetAllCredentialsRemovedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyArcGISCredentialStoreAllCredentialsRemovedCallback(long handle, long callbackHandle);

	/**
	 * Each callback keeps a native registration handle, 0 when none exists, and the listener it
	 * forwards to; the dispose helpers clear both together.
	 */
	private long mCredentialAddedCallbackHandle;
	private CoreCredentialAddedCallbackListener mCredentialAddedCallbackListener;
	private long mCredentialRemovedCallbackHandle;
	private CoreCredentialRemovedCallbackListener mCredentialRemovedCallbackListener;
	private long mCredentialUpdatedCallbackHandle;
	private CoreCredentialUpdatedCallbackListener mCredentialUpdatedCallbackListener;
	private long mAllCredentialsRemovedCallbackHandle;
	private CoreAllCredentialsRemovedCallbackListener mAllCredentialsRemovedCallbackListener;

	public CoreArcGISCredentialStore() {
		// Allocates a fresh native store, which the handle factory below must free before it
		// adopts another handle.
		mHandle = nativeCreate();
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArcGISCredentialStore createCoreArcGISCredentialStoreFromHandle(long handle) {
		CoreArcGISCredentialStore ret = null;
		if (handle != 0) {
			ret = new CoreArcGISCredentialStore();
			// The constructor has just allocated a native store; it is destroyed here so that only
			// the adopted handle remains owned.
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

	public void add(CoreArcGISCredential credential) {
		// A null credential is passed to native code as handle 0.
		nativeAdd(getHandle(), credential != null ? credential.getHandle() : 0);
	}

	public void addForURL(CoreArcGISCredential credential, String url) {
		nativeAddForURL(getHandle(), credential != null ? credential.getHandle() : 0, url);
	}

	public CoreArcGISCredential getCredential(String url) {
		// Returns the matching credential subclass for the stored credential, or null when native
		// code returns 0.
		return CoreArcGISCredential.createFromHandle(nativeGetCredential(getHandle(), url));
	}

	public CoreArray getCredentials() {
		return CoreArray.createFromHandle(nativeGetCredentials(getHandle()));
	}

	public boolean remove(CoreArcGISCredential credential) {
		return nativeRemove(getHandle(), credential != null ? credential.getHandle() : 0);
	}

	public void removeAll() {
		nativeRemoveAll(getHandle());
	}

	public CoreArray removeCredentials(String url) {
		// Unlike removeAll, this returns a CoreArray built from the handle that native code
		// returns.
		return CoreArray.createFromHandle(nativeRemoveCredentials(getHandle(), url));
	}

	public void setCredentialAddedCallback(CoreCredentialAddedCallbackListener listener) {
		// Any earlier registration is torn down first, so calling this twice leaves a single
		// native callback, and passing null only clears it.
		disposeCredentialAddedCallback();
		if (listener != null) {
			mCredentialAddedCallbackListener = listener;
			// The helper is created once and shared, so a later setter such as
			// setCredentialRemovedCallback reuses the same helper value.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// The listener is stored before registration, so a callback fired right after
			// registering already finds it set.
			mCredentialAddedCallbackHandle = nativeSetCredentialAddedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeCredentialAddedCallback() {
		// Nothing happens when no registration exists; the listener is cleared only together with
		// a non-zero handle.
		if (mCredentialAddedCallbackHandle != 0) {
			nativeDestroyArcGISCredentialStoreCredentialAddedCallback(getHandle(), mCredentialAddedCallbackHandle);
			mCredentialAddedCallbackHandle = 0;
			mCredentialAddedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onCredentialAdded(long credential, String url) {
		// The field is copied to a local, so a concurrent dispose that nulls it between the check
		// and the call cannot cause a NullPointerException.
		CoreCredentialAddedCallbackListener listener = mCredentialAddedCallbackListener;
		if (listener != null) {
			// The raw native handle becomes a typed credential wrapper, or null for 0, before the
			// listener sees it.
			listener.credentialAdded(CoreArcGISCredential.createFromHandle(credential), url);
		}
	}

	public void setCredentialRemovedCallback(CoreCredentialRemovedCallbackListener listener) {
		// Same replace-then-register sequence as setCredentialAddedCallback, with its own native
		// registration handle.
		disposeCredentialRemovedCallback();
		if (listener != null) {
			mCredentialRemovedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mCredentialRemovedCallbackHandle = nativeSetCredentialRemovedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeCredentialRemovedCallback() {
		if (mCredentialRemovedCallbackHandle != 0) {
			nativeDestroyArcGISCredentialStoreCredentialRemovedCallback(getHandle(), mCredentialRemovedCallbackHandle);
			mCredentialRemovedCallbackHandle = 0;
			mCredentialRemovedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onCredentialRemoved(long credential, String url) {
		CoreCredentialRemovedCallbackListener listener = mCredentialRemovedCallbackListener;
		if (listener != null) {
			listener.credentialRemoved(CoreArcGISCredential.createFromHandle(credential), url);
		}
	}

	public void setCredentialUpdatedCallback(CoreCredentialUpdatedCallbackListener listener) {
		// Same sequence again; because the helper is shared, all four callbacks target this one
		// object.
		disposeCredentialUpdatedCallback();
		if (listener != null) {
			mCredentialUpdatedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mCredentialUpdatedCallbackHandle = nativeSetCredentialUpdatedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeCredentialUpdatedCallback() {
		if (mCredentialUpdatedCallbackHandle != 0) {
			nativeDestroyArcGISCredentialStoreCredentialUpdatedCallback(getHandle(), mCredentialUpdatedCallbackHandle);
			mCredentialUpdatedCallbackHandle = 0;
			mCredentialUpdatedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onCredentialUpdated(long credential, String url) {
		CoreCredentialUpdatedCallbackListener listener = mCredentialUpdatedCallbackListener;
		if (listener != null) {
			listener.credentialUpdated(CoreArcGISCredential.createFromHandle(credential), url);
		}
	}

	public void setAllCredentialsRemovedCallback(CoreAllCredentialsRemovedCallbackListener listener) {
		// Same sequence for the callback that takes no arguments.
		disposeAllCredentialsRemovedCallback();
		if (listener != null) {
			mAllCredentialsRemovedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mAllCredentialsRemovedCallbackHandle = nativeSetAllCredentialsRemovedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeAllCredentialsRemovedCallback() {
		if (mAllCredentialsRemovedCallbackHandle != 0) {
			nativeDestroyArcGISCredentialStoreAllCredentialsRemovedCallback(getHandle(), mAllCredentialsRemovedCallbackHandle);
			mAllCredentialsRemovedCallbackHandle = 0;
			mAllCredentialsRemovedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onAllCredentialsRemoved() {
		// Local copy, for the same reason as in onCredentialAdded.
		CoreAllCredentialsRemovedCallbackListener listener = mAllCredentialsRemovedCallbackListener;
		if (listener != null) {
			listener.allCredentialsRemoved();
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are deregistered first because each destroy call passes getHandle(), which
			// must still be the live store handle.
			disposeCredentialAddedCallback();
			disposeCredentialRemovedCallback();
			disposeCredentialUpdatedCallback();
			disposeAllCredentialsRemovedCallback();
			// The helper is released only after every registration that used it has been destroyed
			// above.
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			// Skips nativeDestroy for a 0 handle, but mHandle is set to 0 in either case.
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
			// Disposal errors go to standard error instead of escaping finalize.
			System.err.println("Error - exception thrown in finalizer of CoreArcGISCredentialStore.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
