/*
 * Wraps a native set of inputs and settings for one geoprocessing run. The execution type is fixed
 * at creation, while the spatial reference and M and Z settings stay settable. The constructor
 * allocates a native object, whereas the factory adopts an existing handle. Getters and setters
 * pass straight through to the handle, and the wrapper frees it once on close, dispose or
 * finalization.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native geoprocessing parameters handle.
 */
public class CoreGeoprocessingParameters implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Owned native handle; it is set by the constructor or the factory and zeroed by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoprocessingParameters() {
    }

    public static CoreGeoprocessingParameters createCoreGeoprocessingParametersFromHandle(long handle) {
        // Zero means there is no native object, so null is returned.
        if (handle == 0) {
            return null;
        }
        CoreGeoprocessingParameters instance = new CoreGeoprocessingParameters();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeoprocessingParameters(CoreGeoprocessingExecutionType executionType) {
        // executionType must not be null, since its code is read directly. There is no setter, so
        // the type stays as it was created.
        mHandle = nativeCreate(executionType.getValue());
    }

    public CoreGeoprocessingExecutionType getExecutionType() {
        // Throws UnsupportedOperationException for a native code outside 0 to 2.
        return CoreGeoprocessingExecutionType.fromValue(nativeGetExecutionType(getHandle()));
    }

    public CoreDictionary getInputs() {
        // Returns a dictionary wrapper over the native inputs handle; this class has no setter for
        // inputs.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetInputs(getHandle()));
    }

    public CoreSpatialReference getOutputSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutputSpatialReference(getHandle()));
    }

    public void setOutputSpatialReference(CoreSpatialReference value) {
        // A null spatial reference is passed to native code as handle 0.
        nativeSetOutputSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreSpatialReference getProcessSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetProcessSpatialReference(getHandle()));
    }

    public void setProcessSpatialReference(CoreSpatialReference value) {
        nativeSetProcessSpatialReference(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public boolean getReturnM() {
        return nativeGetReturnM(getHandle());
    }

    public void setReturnM(boolean value) {
        // Passed to native code as a plain boolean; the Z flag follows the same pattern.
        nativeSetReturnM(getHandle(), value);
    }

    public boolean getReturnZ() {
        return nativeGetReturnZ(getHandle());
    }

    public void setReturnZ(boolean value) {
        nativeSetReturnZ(getHandle(), value);
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // compareAndSet lets only the first caller release the helper and then destroy the native
        // object; the handle is zeroed last.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Reaches the same guarded dispose, so an explicit close followed by finalization
            // destroys the native object only once.
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate(int executionType);
    private static native int nativeGetExecutionType(long handle);
    private static native long nativeGetInputs(long handle);
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native void nativeSetOutputSpatialReference(long handle, long value);
    private static native long nativeGetProcessSpatialReference(long handle);
    private static native void nativeSetProcessSpatialReference(long handle, long value);
    private static native boolean nativeGetReturnM(long handle);
    private static native void nativeSetReturnM(long handle, boolean value);
    private static native boolean nativeGetReturnZ(long handle);
    private static native void nativeSetReturnZ(long handle, boolean value);
}
