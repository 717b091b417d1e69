/*
 * Wraps a native floor-site object reached through a long handle, and exposes its name, site id,
 * geometry and facilities by passing the handle to a static native method in each getter.
 * Instances come from createCoreFloorSiteFromHandle, which adopts an existing native handle rather
 * than creating a new native object. The wrapper owns that handle until dispose, close or
 * finalization destroys it once and sets it to zero.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFloorSite implements Closeable, CoreInstanceId
{
	/**
	 * Runs environment initialization when the class loads, before any native method of this class
	 * can be called.
	 */
	static
	{
		ArcGISEnvironment.initialize();
	}

	protected long mHandle;
	private volatile Long mInstanceId;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mWeakGlobalReferenceHelper;

	/**
	 * Returns null for a zero handle. Any other handle is taken over by a fresh wrapper that
	 * destroys it on disposal, so the caller must not destroy it separately.
	 */
	static public CoreFloorSite createCoreFloorSiteFromHandle(long handle)
	{
		CoreFloorSite wrapper = null;
		if (handle != 0)
		{
			wrapper = new CoreFloorSite();
			if (wrapper.mHandle != 0)
			{
				nativeDestroy(wrapper.mHandle);
			}
			wrapper.mHandle = handle;
		}

		return wrapper;
	}

	public static native void nativeDestroy(long handle);

	private static native long nativeGetFacilities(long self);

	private static native long nativeGetGeometry(long self);

	private static native long nativeGetInstanceId(long self);

	private static native byte[] nativeGetName(long self);

	private static native byte[] nativeGetSiteId(long self);

	private void disposeInner()
	{
		// Ensure that double-disposing is harmless
		if (this.mDisposed.compareAndSet(false, true))
		{
			// Dispose of C++ object
			if (this.getHandle() != 0)
			{
				nativeDestroy(this.getHandle());
			}

			this.mHandle = 0;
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

	@Override
	public void finalize() throws Throwable
	{
		try
		{
			this.disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreFloorSite.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	public CoreArray getFacilities()
	{
		return CoreArray.createFromHandle(nativeGetFacilities(this.getHandle()));
	}

	public CoreGeometry getGeometry()
	{
		return CoreGeometry.createFromHandle(nativeGetGeometry(this.getHandle()));
	}

	public long getHandle()
	{
		return this.mHandle;
	}

	/**
	 * The first call fetches the id from native code and caches it in the volatile field. Later
	 * calls, including calls after dispose, return the cached value.
	 */
	public Long getInstanceId()
	{
		if (this.mInstanceId == null)
		{
			this.mInstanceId = nativeGetInstanceId(getHandle());
		}
		return this.mInstanceId;
	}

	/**
	 * Native code returns UTF-8 bytes, and a null array becomes a null String rather than an empty
	 * one.
	 */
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

	public String getSiteId()
	{
		String javaReturn = null;
		byte[] cReturn = nativeGetSiteId(this.getHandle());
		if (cReturn != null)
		{
			javaReturn = new String(cReturn, StandardCharsets.UTF_8);
		}

		return javaReturn;
	}
}
