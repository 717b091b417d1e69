/*
 * Holds fence parameters tied to a feature table and a buffer distance, stored in a native object
 * whose handle lives in the inherited mHandle. The getters and setters for area of interest and
 * where clause forward to native calls, and a null object argument is sent as handle 0.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * Java wrapper of one native FeatureFenceParameters handle.
 */
public class CoreFeatureFenceParameters extends CoreFenceParameters {
    protected CoreFeatureFenceParameters() {
    }

    public static CoreFeatureFenceParameters createCoreFeatureFenceParametersFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFeatureFenceParameters instance = new CoreFeatureFenceParameters();
        // The base no-arg constructor may already hold a handle; it is destroyed before the
        // adopted handle overwrites it, so that native object is not left unreferenced.
        if (instance.mHandle != 0) {
            CoreFenceParameters.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreFeatureFenceParameters(CoreFeatureTable featureTable, double bufferDistance) {
        mHandle = nativeCreate((featureTable != null ? featureTable.getHandle() : 0), bufferDistance);
    }

    public CoreGeometry getAreaOfInterest() {
        return CoreGeometry.createFromHandle(nativeGetAreaOfInterest(getHandle()));
    }

    public void setAreaOfInterest(CoreGeometry value) {
        nativeSetAreaOfInterest(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFeatureTable getFeatureTable() {
        return CoreFeatureTable.createFromHandle(nativeGetFeatureTable(getHandle()));
    }

    public String getWhereClause() {
        // Decoded from UTF-8 bytes; null bytes give null.
        byte[] bytes = nativeGetWhereClause(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setWhereClause(String value) {
        // The Java string is passed as is, with no UTF-8 encoding step on this side.
        nativeSetWhereClause(getHandle(), value);
    }

    private static native long nativeCreate(long featureTable, double bufferDistance);
    private static native long nativeGetAreaOfInterest(long handle);
    private static native void nativeSetAreaOfInterest(long handle, long value);
    private static native long nativeGetFeatureTable(long handle);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetWhereClause(long handle, String value);
}
