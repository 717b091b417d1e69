/*
 * Wraps a native feature form definition handle and exposes its UTF-8 title and description, plus
 * an instance id that is fetched once and then cached. Wrappers come from
 * createCoreFeatureFormDefinitionFromHandle, which adopts the handle, and close, dispose or
 * finalize release it exactly once through disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureFormDefinition implements Closeable, CoreInstanceId {
 
	static {
		ArcGISEnvironment.initialize();
	}
  
	protected long mHandle;
	/**
	 * Null until getInstanceId first runs; volatile so a stored id is visible to other threads.
	 */
	private volatile Long mInstanceId;
	protected long mWeakGlobalReferenceHelper;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	  
	public static native void nativeDestroy(long handleToDestroy); 
	private static native byte[] nativeGetTitle(long handle);
	private static native byte[] nativeGetDescription(long handle);
	private static native long nativeGetInstanceId(long handle);
	
	public CoreFeatureFormDefinition()
	{
		super();
	}
  
	/**
	 * Handle 0 yields null; otherwise the new wrapper takes ownership and destroys the handle on
	 * disposal.
	 */
	public static CoreFeatureFormDefinition createCoreFeatureFormDefinitionFromHandle(long handle)
	{
		CoreFeatureFormDefinition ret = null;
		if (handle != 0)
		{
			ret = new CoreFeatureFormDefinition();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}
  
	@Override
	public void close() {
		dispose();
	}
  
	public void dispose() {
		disposeInner();
	}
  
	public String getDescription(){
		byte[] result_native8 = nativeGetDescription(getHandle());
		return result_native8 != null ? new String(result_native8, StandardCharsets.UTF_8) : null;
	}

	public long getHandle() {
		return mHandle;
	} 

	public String getTitle(){
		byte[] result_native8 = nativeGetTitle(getHandle());
		return result_native8 != null ? new String(result_native8, StandardCharsets.UTF_8) : null;
	}
  
	@Override
	public Long getInstanceId() {
		if (mInstanceId == null) {
			mInstanceId = nativeGetInstanceId(getHandle());
		}
		return mInstanceId;
	}

	@Override
	public void finalize() throws Throwable {
		try  
		{
			disposeInner();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreFeatureFormDefinition.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
  
	private void disposeInner() {
		// Guarded like CoreFeatureForm: the first call destroys the handle, and every later call
		// does nothing.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			mHandle = 0;
		}
	}
}
