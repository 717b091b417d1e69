/*
 * Wraps a native form element handle and reads its label, description, visibility, JSON
 * dictionaries and hash through static native methods. createFromHandle checks the native object
 * type and builds the matching subclass wrapper, while createCoreFormElementFromHandle wraps the
 * handle as this base type. One visibility-changed listener can be registered; it is held weakly,
 * and native code reaches it through a weak global reference helper created on first registration.
 * Disposal runs once and removes the callback, then the helper, then the native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFormElement implements Closeable, CoreInstanceId
{
	static
	{
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private volatile Long mInstanceId;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mWeakGlobalReferenceHelper;
	/**
	 * Native registration handle for the visibility callback; it is nonzero only while a callback
	 * is registered.
	 */
	private long mIsVisibleChangedCallbackHandle;
	private WeakReference<CoreIsVisibleChangedCallbackListener> mIsVisibleChangedCallbackListener;

	/**
	 * Returns null for a zero handle, and otherwise adopts the handle without checking the native
	 * object type.
	 */
	static public CoreFormElement createCoreFormElementFromHandle(long handle)
	{
		CoreFormElement wrapper = null;
		if (handle != 0)
		{
			wrapper = new CoreFormElement();
			if (wrapper.mHandle != 0)
			{
				nativeDestroy(wrapper.mHandle);
			}
			wrapper.mHandle = handle;
		}

		return wrapper;
	}

	/**
	 * The code from nativeGetObjectType chooses the factory; for example, a handle of type
	 * FIELDFORMELEMENT becomes a CoreFieldFormElement. A type with no case throws
	 * UnsupportedOperationException, and a zero handle returns null without any native call.
	 */
	static public CoreFormElement createFromHandle(long handle)
	{
		CoreFormElement wrapper = null;
		if (handle != 0)
		{
			CoreFormElementType objectIndex = CoreFormElementType.fromValue(nativeGetObjectType(handle));
			switch(objectIndex)
			{
				case ATTACHMENTSFORMELEMENT:
					wrapper = CoreAttachmentsFormElement.createCoreAttachmentsFormElementFromHandle(handle);
					break;
				case FIELDFORMELEMENT:
					wrapper = CoreFieldFormElement.createCoreFieldFormElementFromHandle(handle);
					break;
				case GROUPFORMELEMENT:
					wrapper = CoreGroupFormElement.createCoreGroupFormElementFromHandle(handle);
					break;
				case TEXTFORMELEMENT:
					wrapper = CoreTextFormElement.createCoreTextFormElementFromHandle(handle);
					break;
				case UNSUPPORTEDFORMELEMENT:
					wrapper = CoreUnsupportedFormElement.createCoreUnsupportedFormElementFromHandle(handle);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectIndex.toString());
			}
		}

		return wrapper;
	}

	public static native void nativeDestroy(long handle);

	private static native void nativeDestroyFormElementIsVisibleChangedCallback(long self, long handle);

	private static native boolean nativeEquals(long self, long other);

	private static native byte[] nativeGetDescription(long self);

	private static native long nativeGetInstanceId(long self);

	private static native boolean nativeGetIsVisible(long self);

	private static native byte[] nativeGetLabel(long self);

	private static native int nativeGetObjectType(long self);

	private static native long nativeGetUnknownJSON(long self);

	private static native long nativeGetUnsupportedJSON(long self);

	private static native long nativeHash(long self);

	private static native long nativeSetIsVisibleChangedCallback(long self, long weakGlobalReferenceHelper);

	private void disposeCallbacks()
	{
		disposeIsVisibleChangedCallback();
	}

	private void disposeInner()
	{
		// Ensure that double-disposing is harmless
		if (this.mDisposed.compareAndSet(false, true))
		{
			// Remove any callbacks set on the C++ object
			this.disposeCallbacks();

			// Destroy weak global reference helper
			if (this.mWeakGlobalReferenceHelper != 0)
			{
				JniHelper.destroyWeakGlobalReferenceHelper(this.mWeakGlobalReferenceHelper);
				this.mWeakGlobalReferenceHelper = 0;
			}

			// Dispose of C++ object
			if (this.getHandle() != 0)
			{
				nativeDestroy(this.getHandle());
			}

			this.mHandle = 0;
		}
	}

	/**
	 * Passes mHandle to native code, so this must run before the native object is destroyed; it
	 * does nothing when no callback is registered.
	 */
	private void disposeIsVisibleChangedCallback()
	{
		if (this.mIsVisibleChangedCallbackHandle != 0)
		{
			nativeDestroyFormElementIsVisibleChangedCallback(this.mHandle, this.mIsVisibleChangedCallbackHandle);
			this.mIsVisibleChangedCallbackHandle = 0;
			this.mIsVisibleChangedCallbackListener = null;
		}
	}

	@Override
	public void close()
	{
		this.dispose();
	}

	public void dispose()
	{
		this.disposeInner();
	}

	public boolean equals(CoreFormElement other)
	{
		// A null argument is sent as handle 0, and the comparison is done in native code rather
		// than by Java identity.
		return nativeEquals(this.getHandle(), (other != null ? other.getHandle() : 0));
	}

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			// Calls the overridable dispose, so a subclass override also runs during finalization.
			// Exceptions are printed, and super.finalize runs in every case.
			this.dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreFormElement.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public String getDescription()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetDescription(this.getHandle());
		if (cReturn != null)
		{
			javaReturn = new String(cReturn, StandardCharsets.UTF_8);
		}

		return javaReturn;
	}

	public long getHandle()
	{
		return this.mHandle;
	}

	/**
	 * The first call fetches the id from native code and caches it. Later calls, even after
	 * dispose, return the cached value.
	 */
	public Long getInstanceId()
	{
		if (this.mInstanceId == null)
		{
			this.mInstanceId = nativeGetInstanceId(getHandle());
		}
		return this.mInstanceId;
	}

	public boolean getIsVisible()
	{
		return nativeGetIsVisible(this.getHandle());
	}

	public String getLabel()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetLabel(this.getHandle());
		if (cReturn != null)
		{
			javaReturn = new String(cReturn, StandardCharsets.UTF_8);
		}

		return javaReturn;
	}

	/**
	 * Queries native code on every call rather than caching the type.
	 */
	public CoreFormElementType getObjectType()
	{
		return CoreFormElementType.fromValue(nativeGetObjectType(this.getHandle()));
	}

	public CoreDictionary getUnknownJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(this.getHandle()));
	}

	public CoreDictionary getUnsupportedJSON()
	{
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(this.getHandle()));
	}

	public long hash()
	{
		return nativeHash(this.getHandle());
	}

	/**
	 * Called from native code; if no listener was set or it has been collected, the visibility
	 * change is ignored.
	 */
	public void onIsVisibleChanged(boolean isVisible)
	{
		CoreIsVisibleChangedCallbackListener listener = null;
		if (this.mIsVisibleChangedCallbackListener != null)
		{
			listener = this.mIsVisibleChangedCallbackListener.get();
		}
		if (listener != null)
		{
			listener.isVisibleChanged(isVisible);
		}
	}

	/**
	 * Removes any earlier registration first, so a second call replaces it and passing null only
	 * unregisters. The listener is held weakly, so the caller must keep it reachable.
	 */
	public void setIsVisibleChangedCallback(CoreIsVisibleChangedCallbackListener c)
	{
		this.disposeIsVisibleChangedCallback();
		if (c != null)
		{
			this.mIsVisibleChangedCallbackListener = new WeakReference<>(c);
			if (this.mWeakGlobalReferenceHelper == 0)
			{
				// The helper is created once per instance and kept until disposal.
				this.mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			this.mIsVisibleChangedCallbackHandle = nativeSetIsVisibleChangedCallback(this.mHandle, this.mWeakGlobalReferenceHelper);
		}
	}
}
