package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Wraps a native request whose response body the client writes to a file.
 */
public class CoreFileRequest extends CoreRequest {

	private static native byte[] nativeGetFilePath(long handle);
	private static native void nativeSetTotalBytesToReceive(long handle, long bytes);
	private static native void nativeSetCurrentBytesReceived(long handle, long bytes);

	/**
	 * Leaves the handle at 0. createCoreFileRequestFromHandle fills it in afterwards.
	 */
	public CoreFileRequest() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreFileRequest createCoreFileRequestFromHandle(long handle) {
		CoreFileRequest ret = null;
		if (handle != 0) {
			ret = new CoreFileRequest();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public String getFilePath() {
		byte[] bytes = nativeGetFilePath(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public void setTotalBytesToReceive(long bytes) {
		nativeSetTotalBytesToReceive(getHandle(), bytes);
	}

	public void setCurrentBytesReceived(long bytes) {
		nativeSetCurrentBytesReceived(getHandle(), bytes);
	}

}
