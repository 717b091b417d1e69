/*
 * Wraps a native heatmap renderer handle; the factory returns null for 0 and otherwise stores the
 * handle as given.
 */
package com.sytenix.internal.jni;

public class CoreHeatmapRenderer extends CoreRenderer {
    protected CoreHeatmapRenderer() {
    }

    public static CoreHeatmapRenderer createCoreHeatmapRendererFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreHeatmapRenderer instance = new CoreHeatmapRenderer();
        instance.mHandle = handle;
        return instance;
    }

}
