/*
 * Exposes a native shape tool through its inherited handle. create turns a CoreShapeToolType into
 * its int code for nativeCreate, and the getters and setters pass that handle to static native
 * functions, mapping enums and wrapped objects to ints and handles.
 */
package com.sytenix.internal.jni;

public class CoreShapeTool extends CoreGeometryEditorTool {
    protected CoreShapeTool() {
    }

    public static CoreShapeTool createCoreShapeToolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreShapeTool instance = new CoreShapeTool();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreShapeTool create(CoreShapeToolType shapeType) {
        // shapeType must not be null, since getValue is called on it. A 0 handle from nativeCreate
        // makes create return null.
        return CoreShapeTool.createCoreShapeToolFromHandle(nativeCreate(shapeType.getValue()));
    }

    public CoreInteractionConfiguration getConfiguration() {
        return CoreInteractionConfiguration.createCoreInteractionConfigurationFromHandle(nativeGetConfiguration(getHandle()));
    }

    public void setConfiguration(CoreInteractionConfiguration value) {
        // A null configuration is sent as handle 0.
        nativeSetConfiguration(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreShapeToolType getShapeType() {
        return CoreShapeToolType.fromValue(nativeGetShapeType(getHandle()));
    }

    private static native long nativeCreate(int shapeType);
    private static native long nativeGetConfiguration(long handle);
    private static native void nativeSetConfiguration(long handle, long value);
    private static native int nativeGetShapeType(long handle);
}
