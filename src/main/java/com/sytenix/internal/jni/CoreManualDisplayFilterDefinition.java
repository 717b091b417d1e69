/*
 * Wraps a native handle for a display filter definition: one active filter plus a vector of
 * available filters. Each accessor passes the stored handle to a static native method. Any handle
 * that comes back is wrapped in a new Java object, so repeated calls give separate wrappers.
 */
package com.sytenix.internal.jni;

public class CoreManualDisplayFilterDefinition extends CoreDisplayFilterDefinition {
    protected CoreManualDisplayFilterDefinition() {
    }

    /**
     * Wraps a handle the caller already holds, with no native call; a zero handle returns null
     * rather than an object.
     */
    public static CoreManualDisplayFilterDefinition createCoreManualDisplayFilterDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreManualDisplayFilterDefinition instance = new CoreManualDisplayFilterDefinition();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null active filter or a null vector reaches native as handle 0.
     */
    public CoreManualDisplayFilterDefinition(CoreDisplayFilter activeFilter, CoreVector availableFilters) {
        mHandle = nativeCreate((activeFilter != null ? activeFilter.getHandle() : 0), (availableFilters != null ? availableFilters.getHandle() : 0));
    }

    public CoreDisplayFilter getActiveFilter() {
        return CoreDisplayFilter.createFromHandle(nativeGetActiveFilter(getHandle()));
    }

    /**
     * Passing null clears nothing on the Java side; it sends handle 0 to native, which decides
     * what that means.
     */
    public void setActiveFilter(CoreDisplayFilter value) {
        nativeSetActiveFilter(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreVector getAvailableFilters() {
        return CoreVector.createCoreVectorFromHandle(nativeGetAvailableFilters(getHandle()));
    }

    private static native long nativeCreate(long activeFilter, long availableFilters);
    private static native long nativeGetActiveFilter(long handle);
    private static native void nativeSetActiveFilter(long handle, long value);
    private static native long nativeGetAvailableFilters(long handle);
}
