/*
 * Wraps a native form attachment handle and passes property reads, loading control, renaming and
 * thumbnail or full-image task creation to static native methods. Three optional listeners (done
 * loading, load status changed, request required) are held only through weak references.
 * Registering any of them creates, on first use, one weak global reference helper that all three
 * share, and native code calls back into the matching on... method. Disposal runs once: it
 * unregisters the callbacks while the handle is still valid, destroys the helper, then destroys
 * the native object and sets the handle to zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFormAttachment implements Closeable, CoreInstanceId, CoreLoadable
{
	static
	{
		ArcGISEnvironment.initialize();
	}

	/**
	 * Native object handle; zero means the wrapper has none or has been disposed.
	 */
	protected long mHandle;
	private volatile Long mInstanceId;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Created from this object on the first callback registration and shared by all callback
	 * registrations; it is zero before that and after disposal.
	 */
	protected long mWeakGlobalReferenceHelper;
	/**
	 * Each callback handle is the native registration returned by its setter and is nonzero only
	 * while that callback is registered; its listener field is cleared at the same time.
	 */
	private long mDoneLoadingCallbackHandle;
	private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

	/**
	 * Returns null for a zero handle; any other handle is adopted by a fresh wrapper that destroys
	 * it later.
	 */
	static public CoreFormAttachment createCoreFormAttachmentFromHandle(long handle)
	{
		CoreFormAttachment wrapper = null;
		if (handle != 0)
		{
			wrapper = new CoreFormAttachment();
			if (wrapper.mHandle != 0)
			{
				nativeDestroy(wrapper.mHandle);
			}
			wrapper.mHandle = handle;
		}

		return wrapper;
	}

	public static native void nativeDestroy(long handle);

	private static native void nativeCancelLoad(long self);

	private static native long nativeCreateFullImageAsync(long self);

	private static native long nativeCreateThumbnailAsync(long self, int desiredWidth, int desiredHeight);

	private static native void nativeDestroyFormAttachmentDoneLoadingCallback(long self, long handle);

	private static native void nativeDestroyFormAttachmentLoadStatusChangedCallback(long self, long handle);

	private static native void nativeDestroyFormAttachmentRequestRequiredCallback(long self, long handle);

	private static native long nativeGetAttachment(long self);

	private static native byte[] nativeGetContentType(long self);

	private static native byte[] nativeGetFilePath(long self);

	private static native long nativeGetInstanceId(long self);

	private static native boolean nativeGetIsLocal(long self);

	private static native long nativeGetLoadError(long self);

	private static native int nativeGetLoadStatus(long self);

	private static native byte[] nativeGetName(long self);

	private static native long nativeGetSize(long self);

	private static native int nativeGetType(long self);

	private static native void nativeLoad(long self);

	private static native void nativeRetryLoad(long self);

	private static native long nativeSetDoneLoadingCallback(long self, long weakGlobalReferenceHelper);

	private static native long nativeSetLoadStatusChangedCallback(long self, long weakGlobalReferenceHelper);

	private static native void nativeSetName(long self, String name);

	private static native long nativeSetRequestRequiredCallback(long self, long weakGlobalReferenceHelper);

	private void disposeCallbacks()
	{
		disposeDoneLoadingCallback();
		disposeLoadStatusChangedCallback();
		disposeRequestRequiredCallback();
	}

	/**
	 * Passes mHandle to native code, so this must run before the native object is destroyed; it
	 * does nothing when no callback is registered.
	 */
	private void disposeDoneLoadingCallback()
	{
		if (this.mDoneLoadingCallbackHandle != 0)
		{
			nativeDestroyFormAttachmentDoneLoadingCallback(this.mHandle, this.mDoneLoadingCallbackHandle);
			this.mDoneLoadingCallbackHandle = 0;
			this.mDoneLoadingCallbackListener = null;
		}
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
				// The helper is destroyed only after the callbacks that were registered with it
				// have been removed.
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

	private void disposeLoadStatusChangedCallback()
	{
		if (this.mLoadStatusChangedCallbackHandle != 0)
		{
			nativeDestroyFormAttachmentLoadStatusChangedCallback(this.mHandle, this.mLoadStatusChangedCallbackHandle);
			this.mLoadStatusChangedCallbackHandle = 0;
			this.mLoadStatusChangedCallbackListener = null;
		}
	}

	private void disposeRequestRequiredCallback()
	{
		if (this.mRequestRequiredCallbackHandle != 0)
		{
			nativeDestroyFormAttachmentRequestRequiredCallback(this.mHandle, this.mRequestRequiredCallbackHandle);
			this.mRequestRequiredCallbackHandle = 0;
			this.mRequestRequiredCallbackListener = null;
		}
	}

	public void cancelLoad()
	{
		nativeCancelLoad(this.getHandle());
	}

	@Override
	public void close()
	{
		this.dispose();
	}

	public CoreTask createFullImageAsync()
	{
		return CoreTask.createCoreTaskFromHandle(nativeCreateFullImageAsync(this.getHandle()));
	}

	public CoreTask createThumbnailAsync(int desiredWidth, int desiredHeight)
	{
		// The desired width and height go to native code unchanged, and no range check happens
		// here.
		return CoreTask.createCoreTaskFromHandle(nativeCreateThumbnailAsync(this.getHandle(), desiredWidth, desiredHeight));
	}

	public void dispose()
	{
		this.disposeInner();
	}

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			this.disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreFormAttachment.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public CoreAttachment getAttachment()
	{
		return CoreAttachment.createCoreAttachmentFromHandle(nativeGetAttachment(this.getHandle()));
	}

	public String getContentType()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetContentType(this.getHandle());
		if (cReturn != null)
		{
			javaReturn = new String(cReturn, StandardCharsets.UTF_8);
		}

		return javaReturn;
	}

	public String getFilePath()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetFilePath(this.getHandle());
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

	public boolean getIsLocal()
	{
		return nativeGetIsLocal(this.getHandle());
	}

	public CoreError getLoadError()
	{
		return CoreError.createCoreErrorFromHandle(nativeGetLoadError(this.getHandle()));
	}

	/**
	 * The native integer status is converted through CoreLoadStatus.fromValue.
	 */
	public CoreLoadStatus getLoadStatus()
	{
		return CoreLoadStatus.fromValue(nativeGetLoadStatus(this.getHandle()));
	}

	public String getName()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetName(this.getHandle());
		if (cReturn != null)
		{
			javaReturn = new String(cReturn, StandardCharsets.UTF_8);
		}

		return javaReturn;
	}

	public long getSize()
	{
		return nativeGetSize(this.getHandle());
	}

	public CoreFormAttachmentType getType()
	{
		return CoreFormAttachmentType.fromValue(nativeGetType(this.getHandle()));
	}

	public void load()
	{
		nativeLoad(this.getHandle());
	}

	/**
	 * Called from native code with an error handle. If no listener was set or it has been
	 * collected, this method disposes the wrapped error. Otherwise the listener receives the error
	 * and this method does not dispose it.
	 */
	public void onDoneLoading(long weakGlobalRefError)
	{
		CoreError error = CoreError.createCoreErrorFromHandle(weakGlobalRefError);
		CoreDoneLoadingCallbackListener listener = null;
		if (this.mDoneLoadingCallbackListener != null)
		{
			listener = this.mDoneLoadingCallbackListener.get();
		}
		if (listener != null)
		{
			listener.doneLoading(error);
		}
		else
		{
			if (error != null)
			{
				error.dispose();
			}
		}
	}

	/**
	 * The int is a status code converted with CoreLoadStatus.fromValue, and nothing happens when
	 * there is no live listener.
	 */
	public void onLoadStatusChanged(int weakGlobalRefStatus)
	{
		CoreLoadStatusChangedCallbackListener listener = null;
		if (this.mLoadStatusChangedCallbackListener != null)
		{
			listener = this.mLoadStatusChangedCallbackListener.get();
		}
		if (listener != null)
		{
			listener.loadStatusChanged(CoreLoadStatus.fromValue(weakGlobalRefStatus));
		}
	}

	/**
	 * Follows the same pattern as onDoneLoading: the wrapped request goes to a live listener, and
	 * otherwise this method disposes it.
	 */
	public void onRequestRequired(long weakGlobalRefRequest)
	{
		CoreRequest request = CoreRequest.createFromHandle(weakGlobalRefRequest);
		CoreRequestRequiredCallbackListener listener = null;
		if (this.mRequestRequiredCallbackListener != null)
		{
			listener = this.mRequestRequiredCallbackListener.get();
		}
		if (listener != null)
		{
			listener.requestRequired(request);
		}
		else
		{
			if (request != null)
			{
				request.dispose();
			}
		}
	}

	public void retryLoad()
	{
		nativeRetryLoad(this.getHandle());
	}

	/**
	 * Removes any earlier done-loading registration first, so a second call replaces it and
	 * passing null only unregisters. The listener is held weakly, so the caller must keep a strong
	 * reference to it, or callbacks stop once it is collected.
	 */
	public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener c)
	{
		this.disposeDoneLoadingCallback();
		if (c != null)
		{
			this.mDoneLoadingCallbackListener = new WeakReference<>(c);
			// The helper is created once and reused by the other two callback setters.
			if (this.mWeakGlobalReferenceHelper == 0)
			{
				this.mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(this.mHandle, this.mWeakGlobalReferenceHelper);
		}
	}

	/**
	 * Replaces any earlier registration in the same way as setDoneLoadingCallback, and also holds
	 * the listener weakly.
	 */
	public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener c)
	{
		this.disposeLoadStatusChangedCallback();
		if (c != null)
		{
			this.mLoadStatusChangedCallbackListener = new WeakReference<>(c);
			if (this.mWeakGlobalReferenceHelper == 0)
			{
				this.mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(this.mHandle,
					this.mWeakGlobalReferenceHelper);
		}
	}

	/**
	 * The Java string goes to native code as it is; any conversion happens there.
	 */
	public void setName(String name)
	{
		nativeSetName(this.getHandle(), name);
	}

	/**
	 * Replaces any earlier request-required registration; passing null only unregisters, and the
	 * listener is held weakly.
	 */
	public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener c)
	{
		this.disposeRequestRequiredCallback();
		if (c != null)
		{
			this.mRequestRequiredCallbackListener = new WeakReference<>(c);
			if (this.mWeakGlobalReferenceHelper == 0)
			{
				this.mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(this.mHandle,
					this.mWeakGlobalReferenceHelper);
		}
	}
}
