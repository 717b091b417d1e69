/*
 * Wraps a native item handle and exposes its text fields, tags, dates, thumbnail, extent and type
 * keywords through static native calls keyed by mHandle. Strings arrive from native code as UTF-8
 * byte arrays and are decoded here. Object-valued properties come back as handles and are wrapped
 * by their own factory methods. The wrapper owns its handle and frees it at most once, through
 * dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native item (portal item or local item): its id, title, description, tags, dates and thumbnail. createFromHandle picks the subclass from the item type.
 */
public class CoreItem implements Closeable {

	static {
		// Runs the environment initializer before any native method of this class can be used.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Makes disposal happen at most once across close, dispose and finalize, even when they are
	 * called from different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	/**
	 * Helper handle, 0 until it is set. disposeInner frees it before the native item.
	 */
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native byte[] nativeGetItemId(long handle);
	private static native void nativeSetItemId(long handle, String itemId);
	private static native byte[] nativeGetTitle(long handle);
	private static native void nativeSetTitle(long handle, String title);
	private static native byte[] nativeGetSnippet(long handle);
	private static native void nativeSetSnippet(long handle, String snippet);
	private static native byte[] nativeGetDescription(long handle);
	private static native void nativeSetDescription(long handle, String description);
	private static native byte[] nativeGetName(long handle);
	private static native long nativeGetTags(long handle);
	private static native long nativeGetCreated(long handle);
	private static native long nativeGetModified(long handle);
	private static native long nativeGetThumbnail(long handle);
	private static native void nativeSetThumbnail(long handle, long thumbnail);
	private static native long nativeGetExtent(long handle);
	private static native void nativeSetExtent(long handle, long extent);
	private static native long nativeGetTypeKeywords(long handle);

	/**
	 * Leaves the handle at 0. createCoreItemFromHandle fills it in afterwards.
	 */
	public CoreItem() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreItem createCoreItemFromHandle(long handle) {
		CoreItem ret = null;
		// For handle 0 nothing is allocated and null is returned.
		if (handle != 0) {
			ret = new CoreItem();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Asks native code for the item type and wraps the handle in the matching subclass.
	 */
	public static CoreItem createFromHandle(long handle) {
		CoreItem result = null;
		if (handle != 0) {
			// fromValue throws UnsupportedOperationException for a code that CoreItemType does not
			// list, before the switch picks a branch.
			switch (CoreItemType.fromValue(nativeGetObjectType(handle))) {
				case PORTALITEM:
					// The subclass factory takes over the same handle; it is not wrapped a second
					// time here.
					result = CorePortalItem.createCorePortalItemFromHandle(handle);
					break;
				case LOCALITEM:
					result = CoreLocalItem.createCoreLocalItemFromHandle(handle);
					break;
				default:
					result = CoreItem.createCoreItemFromHandle(handle);
					break;
			}
		}
		return result;
	}


	public long getHandle() {
		return mHandle;
	}

	public CoreItemType getObjectType() {
		return CoreItemType.fromValue(nativeGetObjectType(getHandle()));
	}

	public String getItemId() {
		byte[] bytes = nativeGetItemId(getHandle());
		// A null byte array from native code maps to null, not to an empty string. The other
		// string getters below follow the same rule.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setItemId(String itemId) {
		// The Java String goes straight to native code; only the getters decode bytes.
		nativeSetItemId(getHandle(), itemId);
	}

	public String getTitle() {
		byte[] bytes = nativeGetTitle(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setTitle(String title) {
		nativeSetTitle(getHandle(), title);
	}

	public String getSnippet() {
		byte[] bytes = nativeGetSnippet(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setSnippet(String snippet) {
		nativeSetSnippet(getHandle(), snippet);
	}

	public String getDescription() {
		byte[] bytes = nativeGetDescription(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setDescription(String description) {
		nativeSetDescription(getHandle(), description);
	}

	/**
	 * Read-only here, because no setter for the name exists.
	 */
	public String getName() {
		byte[] bytes = nativeGetName(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreVector getTags() {
		return CoreVector.createCoreVectorFromHandle(nativeGetTags(getHandle()));
	}

	public CoreDateTime getCreated() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetCreated(getHandle()));
	}

	public CoreDateTime getModified() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetModified(getHandle()));
	}

	public CoreLoadableImage getThumbnail() {
		return CoreLoadableImage.createCoreLoadableImageFromHandle(nativeGetThumbnail(getHandle()));
	}

	public void setThumbnail(CoreLoadableImage thumbnail) {
		// A null thumbnail is sent as handle 0; setExtent treats a null extent the same way.
		nativeSetThumbnail(getHandle(), thumbnail != null ? thumbnail.getHandle() : 0);
	}

	public CoreEnvelope getExtent() {
		return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
	}

	public void setExtent(CoreEnvelope extent) {
		nativeSetExtent(getHandle(), extent != null ? extent.getHandle() : 0);
	}

	public CoreVector getTypeKeywords() {
		return CoreVector.createCoreVectorFromHandle(nativeGetTypeKeywords(getHandle()));
	}

	private void disposeInner() {
		// Only the thread that flips mDisposed does the work. The helper is freed before the item,
		// and mHandle ends at 0 even if it already was 0, so later getters pass 0 to native code.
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
		// Makes the item usable in try-with-resources.
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Runs when the collector finds the wrapper unreachable. An exception from dispose is
			// printed to standard error instead of being thrown, and super.finalize always runs.
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreItem.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
