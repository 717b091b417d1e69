/*
 * Wraps a native geometry editor tool for freehand sketching. Its one settable property is its
 * interaction configuration, read and written through static native methods keyed by the handle
 * inherited from CoreGeometryEditorTool.
 */
package com.sytenix.internal.jni;

/**
 * A {@link com.sytenix.internal.jni.CoreGeometryEditorTool} for sketching geometries freehand.
 */
public class CoreFreehandTool extends CoreGeometryEditorTool {
	public CoreFreehandTool() {
		mHandle = nativeCreate();
	}

	
	public static CoreFreehandTool createCoreFreehandToolFromHandle(long handle) {
		CoreFreehandTool proxy = null;
		if (handle != 0) {
			// Constructing the proxy allocates a fresh native tool, which is destroyed through the
			// base class before the supplied handle is adopted.
			proxy = new CoreFreehandTool();
			if (proxy.mHandle != 0) {
				CoreGeometryEditorTool.nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	
	private static native long nativeCreate();

	
	private static native long nativeGetConfiguration(long thisHandle);

	
	/**
	 * The configuration of this tool.
	 *
	 * @see com.sytenix.internal.jni.CoreInteractionConfiguration
	 */
	public CoreInteractionConfiguration getConfiguration() {
		return CoreInteractionConfiguration.createCoreInteractionConfigurationFromHandle(nativeGetConfiguration(getHandle()));
	}

	
	private static native void nativeSetConfiguration(long thisHandle, long configurationHandle);

	
	/**
	 * Sets the value for {@link com.sytenix.internal.jni.CoreFreehandTool#getConfiguration()}.
	 *
	 * @see com.sytenix.internal.jni.CoreInteractionConfiguration
	 */
	public void setConfiguration(CoreInteractionConfiguration configuration) {
		// A null configuration is sent to native code as handle 0.
		nativeSetConfiguration(getHandle(), (configuration != null) ? configuration.getHandle() : 0);
	}

	
}
