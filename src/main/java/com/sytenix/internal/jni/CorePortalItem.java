/*
 * Extends CoreItem, whose handle and weak global reference helper it uses, with the fields of a
 * native portal item: owning portal, access, ratings and comment counts, owner, folder, type,
 * URLs, size and views. Four constructors build the native item from a portal and type, a portal
 * and item id, JSON plus a portal, or a URL alone; the factory adopts an existing handle. Load
 * calls and three callbacks work as in CorePortal: registering a listener lazily creates one
 * shared helper, and native code calls the on methods, which forward to the current listener.
 * dispose removes the three registrations before handing over to CoreItem.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a native portal item: its portal, owner, folder, type, access, ratings and thumbnail.
 */
public class CorePortalItem extends CoreItem implements CoreLoadable, CoreInstanceId, CoreJSONSerializable {

	/**
	 * Portal arguments are raw handles, and the constructors send 0 when no portal is given.
	 */
	private static native long nativeCreatePortalType(long portal, int type);
	private static native long nativeCreatePortalItemId(long portal, String itemId);
	private static native long nativeCreateJsonPortal(String json, long portal);
	private static native long nativeCreateUrl(String url);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native long nativeGetPortal(long handle);
	private static native int nativeGetAccess(long handle);
	private static native void nativeSetAccess(long handle, int access);
	private static native float nativeGetAverageRating(long handle);
	private static native void nativeSetAverageRating(long handle, float averageRating);
	private static native int nativeGetCommentCount(long handle);
	private static native void nativeSetCommentCount(long handle, int commentCount);
	private static native int nativeGetRatingCount(long handle);
	private static native void nativeSetRatingCount(long handle, int ratingCount);
	private static native boolean nativeGetCommentsEnabled(long handle);
	private static native byte[] nativeGetCulture(long handle);
	private static native byte[] nativeGetFolderId(long handle);
	private static native void nativeSetFolderId(long handle, String folderId);
	private static native byte[] nativeGetOwner(long handle);
	private static native void nativeSetOwner(long handle, String owner);
	private static native byte[] nativeGetServiceURL(long handle);
	private static native long nativeGetSize(long handle);
	private static native int nativeGetType(long handle);
	private static native void nativeSetType(long handle, int type);
	private static native byte[] nativeGetTypeName(long handle);
	private static native byte[] nativeGetURL(long handle);
	private static native int nativeGetViewCount(long handle);
	private static native void nativeCancelLoad(long handle);
	private static native long nativeGetLoadError(long handle);
	private static native int nativeGetLoadStatus(long handle);
	private static native void nativeLoad(long handle);
	private static native void nativeRetryLoad(long handle);
	private static native long nativeSetDoneLoadingCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPortalItemDoneLoadingCallback(long handle, long callbackHandle);
	private static native long nativeSetLoadStatusChangedCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPortalItemLoadStatusChangedCallback(long handle, long callbackHandle);
	private static native long nativeSetRequestRequiredCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyPortalItemRequestRequiredCallback(long handle, long callbackHandle);

	/**
	 * Each callback handle is 0 while unregistered, and it is cleared together with its listener
	 * field.
	 */
	private long mDoneLoadingCallbackHandle;
	private CoreDoneLoadingCallbackListener mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private CoreLoadStatusChangedCallbackListener mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private CoreRequestRequiredCallbackListener mRequestRequiredCallbackListener;

	/**
	 * Leaves the handle at 0. createCorePortalItemFromHandle fills it in afterwards.
	 */
	public CorePortalItem() {
	}

	public CorePortalItem(CorePortal portal, CorePortalItemType type) {
		// A null portal becomes handle 0, but type must not be null, because getValue() is called
		// on it directly.
		mHandle = nativeCreatePortalType(portal != null ? portal.getHandle() : 0, type.getValue());
	}

	public CorePortalItem(CorePortal portal, String itemId) {
		// Follows the same null-portal rule, and the item id string is passed to native code
		// unchanged.
		mHandle = nativeCreatePortalItemId(portal != null ? portal.getHandle() : 0, itemId);
	}

	public CorePortalItem(String json, CorePortal portal) {
		// The arguments go in the order JSON first, then portal handle, to match
		// nativeCreateJsonPortal.
		mHandle = nativeCreateJsonPortal(json, portal != null ? portal.getHandle() : 0);
	}

	public CorePortalItem(String url) {
		// Builds the item from a URL alone, with no portal handle.
		mHandle = nativeCreateUrl(url);
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CorePortalItem createCorePortalItemFromHandle(long handle) {
		CorePortalItem ret = null;
		if (handle != 0) {
			ret = new CorePortalItem();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	private Long mInstanceId;

	private static native long nativeGetInstanceId(long handle);

	@Override
	public Long getInstanceId() {
		// Cached after the first native call, so later calls return the same boxed Long.
		if (mInstanceId == null) {
			mInstanceId = nativeGetInstanceId(getHandle());
		}
		return mInstanceId;
	}


	public String toJSON() {
		// UTF-8 bytes from native code are decoded here, and a null array yields null.
		byte[] bytes = nativeToJSON(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDictionary getUnknownJSON() {
		// Each call wraps the native result in a new CoreDictionary.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public CorePortal getPortal() {
		// Each call wraps the returned handle in a new CorePortal that owns it, or returns null
		// for handle 0, so every wrapper obtained here needs its own close.
		return CorePortal.createCorePortalFromHandle(nativeGetPortal(getHandle()));
	}

	public CorePortalAccess getAccess() {
		// An access code not listed in CorePortalAccess makes fromValue throw
		// UnsupportedOperationException.
		return CorePortalAccess.fromValue(nativeGetAccess(getHandle()));
	}

	public void setAccess(CorePortalAccess access) {
		// A null access throws NullPointerException before any native call is made.
		nativeSetAccess(getHandle(), access.getValue());
	}

	public float getAverageRating() {
		return nativeGetAverageRating(getHandle());
	}

	public void setAverageRating(float averageRating) {
		nativeSetAverageRating(getHandle(), averageRating);
	}

	public int getCommentCount() {
		return nativeGetCommentCount(getHandle());
	}

	public void setCommentCount(int commentCount) {
		nativeSetCommentCount(getHandle(), commentCount);
	}

	public int getRatingCount() {
		return nativeGetRatingCount(getHandle());
	}

	public void setRatingCount(int ratingCount) {
		nativeSetRatingCount(getHandle(), ratingCount);
	}

	public boolean getCommentsEnabled() {
		return nativeGetCommentsEnabled(getHandle());
	}

	public String getCulture() {
		byte[] bytes = nativeGetCulture(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getFolderId() {
		// Decoded from UTF-8 like the other string getters, with null passing through as null.
		byte[] bytes = nativeGetFolderId(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setFolderId(String folderId) {
		nativeSetFolderId(getHandle(), folderId);
	}

	public String getOwner() {
		byte[] bytes = nativeGetOwner(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setOwner(String owner) {
		nativeSetOwner(getHandle(), owner);
	}

	public String getServiceURL() {
		byte[] bytes = nativeGetServiceURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public long getSize() {
		return nativeGetSize(getHandle());
	}

	public CorePortalItemType getType() {
		// A type code missing from CorePortalItemType makes fromValue throw
		// UnsupportedOperationException.
		return CorePortalItemType.fromValue(nativeGetType(getHandle()));
	}

	public void setType(CorePortalItemType type) {
		// A null type throws NullPointerException at getValue().
		nativeSetType(getHandle(), type.getValue());
	}

	public String getTypeName() {
		byte[] bytes = nativeGetTypeName(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getURL() {
		byte[] bytes = nativeGetURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public int getViewCount() {
		return nativeGetViewCount(getHandle());
	}

	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public CoreError getLoadError() {
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
	}

	public CoreLoadStatus getLoadStatus() {
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public void load() {
		nativeLoad(getHandle());
	}

	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener listener) {
		// Any earlier registration is removed first, so a new listener replaces the old one and
		// null only unregisters.
		disposeDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = listener;
			// The helper is made once and shared by all three callback registrations.
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			// The returned registration handle is kept so that disposeDoneLoadingCallback can pass
			// it back to native code.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeDoneLoadingCallback() {
		// The listener is cleared along with the handle, so a late native call to onDoneLoading
		// finds null and does nothing.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyPortalItemDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onDoneLoading(long error) {
		// Reading the field into a local avoids a NullPointerException if the listener is cleared
		// between the check and the call.
		CoreDoneLoadingCallbackListener listener = mDoneLoadingCallbackListener;
		if (listener != null) {
			listener.doneLoading(CoreError.createCoreErrorFromHandle(error));
		}
	}

	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener listener) {
		// Follows the same replace-then-register steps as the done-loading callback.
		disposeLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyPortalItemLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onLoadStatusChanged(int status) {
		CoreLoadStatusChangedCallbackListener listener = mLoadStatusChangedCallbackListener;
		if (listener != null) {
			listener.loadStatusChanged(CoreLoadStatus.fromValue(status));
		}
	}

	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
		// Follows the same replace-then-register steps as the done-loading callback.
		disposeRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = listener;
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyPortalItemRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onRequestRequired(long request) {
		CoreRequestRequiredCallbackListener listener = mRequestRequiredCallbackListener;
		if (listener != null) {
			// The raw request handle is wrapped through CoreRequest.createFromHandle before it
			// reaches the listener.
			listener.requestRequired(CoreRequest.createFromHandle(request));
		}
	}

	@Override
	public void dispose() {
		// Registrations are removed first, while getHandle() still returns the handle they were
		// registered with, and only then does super.dispose run.
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
		super.dispose();
	}

}
