/*
 * Holds frame-camera settings for adding rasters in a native object: the paths of the cameras and
 * frames metadata files and the share-raster-info flag. Each getter and setter passes the handle
 * inherited from CoreAddRastersParameters to a static native method. Strings come back as UTF-8
 * bytes that are decoded to Java strings. The public constructor creates a new native object,
 * while the handle factory adopts an existing one.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Parameters for adding frame camera rasters.
 */
public class CoreFrameCameraAddRastersParameters extends CoreAddRastersParameters {
	/**
	 * Allocates a native object right away, so every instance built this way owns a handle from
	 * the start.
	 */
	public CoreFrameCameraAddRastersParameters() {
		mHandle = nativeCreate();
	}

	
	public static CoreFrameCameraAddRastersParameters createCoreFrameCameraAddRastersParametersFromHandle(long handle) {
		CoreFrameCameraAddRastersParameters proxy = null;
		// The proxy constructor has already allocated a native object. It is destroyed through the
		// base class before the given handle replaces it, or that allocation would be left without
		// an owner.
		if (handle != 0) {
			proxy = new CoreFrameCameraAddRastersParameters();
			if (proxy.mHandle != 0) {
				CoreAddRastersParameters.nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	
	private static native long nativeCreate();

	
	private static native byte[] nativeGetCamerasFile(long thisHandle);

	
	/**
	 * The file with camera metadata.
	 */
	public String getCamerasFile() {
		byte[] bytes;
		bytes = nativeGetCamerasFile(getHandle());
		// A null byte array becomes null, not an empty string.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	
	private static native byte[] nativeGetFramesFile(long thisHandle);

	
	/**
	 * The file with image frame metadata.
	 */
	public String getFramesFile() {
		byte[] bytes;
		bytes = nativeGetFramesFile(getHandle());
		// Decodes the same way as getCamerasFile: UTF-8 bytes, with null kept as null.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	
	private static native boolean nativeGetShareRasterInfo(long thisHandle);

	
	/**
	 * Whether raster information is shared.
	 */
	public boolean getShareRasterInfo() {
		return nativeGetShareRasterInfo(getHandle());
	}

	
	private static native void nativeSetCamerasFile(long thisHandle, String camerasFile);

	
	/**
	 * Sets the value for {@link com.sytenix.internal.jni.CoreFrameCameraAddRastersParameters#getCamerasFile()}.
	 */
	public void setCamerasFile(String camerasFile) {
		nativeSetCamerasFile(getHandle(), camerasFile);
	}

	
	private static native void nativeSetFramesFile(long thisHandle, String framesFile);

	
	/**
	 * Sets the value for {@link com.sytenix.internal.jni.CoreFrameCameraAddRastersParameters#getFramesFile()}.
	 */
	public void setFramesFile(String framesFile) {
		nativeSetFramesFile(getHandle(), framesFile);
	}

	
	private static native void nativeSetShareRasterInfo(long thisHandle, boolean shareRasterInfo);

	
	/**
	 * Sets the value for {@link com.sytenix.internal.jni.CoreFrameCameraAddRastersParameters#getShareRasterInfo()}.
	 */
	public void setShareRasterInfo(boolean shareRasterInfo) {
		nativeSetShareRasterInfo(getHandle(), shareRasterInfo);
	}

	
}
