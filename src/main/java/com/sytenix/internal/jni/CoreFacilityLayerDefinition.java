/*
 * Wraps a native facility layer definition that names a layer and three of its fields: facility
 * id, name and site id. It is built from those four strings or parsed from JSON. Each getter reads
 * a string back from the native object as UTF-8 bytes. toJSON and the two JSON dictionary getters
 * serve the JSON serializable contract, and dispose releases the handle at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native facility layer definition.
 */
public class CoreFacilityLayerDefinition implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreFacilityLayerDefinition() {
    }

    /**
     * Returns null for 0. A nonzero handle is taken over as the wrapper's own.
     */
    public static CoreFacilityLayerDefinition createCoreFacilityLayerDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreFacilityLayerDefinition instance = new CoreFacilityLayerDefinition();
        instance.mHandle = handle;
        return instance;
    }

    public CoreFacilityLayerDefinition(String layerId, String facilityIdField, String nameField, String siteIdField) {
        // Passes the four strings to native code in this order: layer id, facility id field, name
        // field, site id field.
        mHandle = nativeCreateWithLayerIdFacilityIdFieldNameFieldSiteIdField(layerId, facilityIdField, nameField, siteIdField);
    }

    public String getFacilityIdField() {
        // Every getter in this class converts UTF-8 bytes the same way: null bytes give null, not
        // an empty string.
        byte[] bytes = nativeGetFacilityIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getLayerId() {
        byte[] bytes = nativeGetLayerId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getNameField() {
        byte[] bytes = nativeGetNameField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getSiteIdField() {
        byte[] bytes = nativeGetSiteIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Static parse through the handle factory. Whenever native parsing yields handle 0, the result
     * is null, so callers must check it.
     */
    public static CoreFacilityLayerDefinition fromJSON(String json) {
        return CoreFacilityLayerDefinition.createCoreFacilityLayerDefinitionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Serializes the native object's current state; null bytes give null.
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        // Returns a CoreDictionary wrapper over the handle from native code; getUnsupportedJSON
        // below does the same through its own native call.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    /**
     * Runs at most once under the atomic flag. This class has no callbacks, so only the helper, if
     * any, and the native object are released.
     */
    public void dispose() {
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
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithLayerIdFacilityIdFieldNameFieldSiteIdField(String layerId, String facilityIdField, String nameField, String siteIdField);
    private static native byte[] nativeGetFacilityIdField(long handle);
    private static native byte[] nativeGetLayerId(long handle);
    private static native byte[] nativeGetNameField(long handle);
    private static native byte[] nativeGetSiteIdField(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
