/*
 * Wraps a native job handle that produces a local geodatabase. Because the constructor is private,
 * instances come only from the handle factory. getResult wraps the native result handle as a
 * CoreGeodatabase.
 */
package com.sytenix.internal.jni;

/**
 * A job used for generating a local geodatabase. Once the job is successfully executed, the
 * created local geodatabase is returned.
 */
public class CoreGenerateGeodatabaseJob extends CoreJob {
	/**
	 * Returns null for a zero handle. Otherwise the new proxy takes over the given handle.
	 */
	public static CoreGenerateGeodatabaseJob createCoreGenerateGeodatabaseJobFromHandle(long handle) {
		CoreGenerateGeodatabaseJob proxy = null;
		if (handle != 0) {
			proxy = new CoreGenerateGeodatabaseJob();
			if (proxy.mHandle != 0) {
				CoreJob.nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	private static native long nativeGetResult(long thisHandle);

	/**
	 * Gets the result of {@link com.sytenix.internal.jni.CoreGenerateGeodatabaseJob}
	 */
	public CoreGeodatabase getResult() {
		return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetResult(getHandle()));
	}

	/**
	 * Private and allocates nothing itself, so outside code cannot create a job without a native
	 * handle.
	 */
	private CoreGenerateGeodatabaseJob() {
	}
}
