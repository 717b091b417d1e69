package com.sytenix.internal.jni;


/**
 * Wraps a native request for a map tile; a tile with no data is answered with handleResponseNoDataTile.
 */
public class CoreTileRequest extends CoreRequest {

	private static native boolean nativeIsNoDataTile(long handle);
	private static native void nativeHandleResponseNoDataTile(long handle);

	/**
	 * Leaves the handle at 0. createCoreTileRequestFromHandle fills it in afterwards.
	 */
	public CoreTileRequest() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreTileRequest createCoreTileRequestFromHandle(long handle) {
		CoreTileRequest ret = null;
		if (handle != 0) {
			ret = new CoreTileRequest();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public boolean isNoDataTile() {
		return nativeIsNoDataTile(getHandle());
	}

	public void handleResponseNoDataTile() {
		nativeHandleResponseNoDataTile(getHandle());
	}

}
