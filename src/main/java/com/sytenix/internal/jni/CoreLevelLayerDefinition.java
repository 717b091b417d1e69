/*
 * Wraps a native level layer definition: the id of a layer plus the names of six of its fields,
 * which hold level id, level number, short and long names, vertical order and facility id.
 * Instances are built from those seven strings, parsed from JSON or taken from a handle, and can
 * be written back to JSON; the unknown and unsupported JSON dictionaries are also exposed. Every
 * getter passes the handle to a static native method and decodes UTF-8 bytes, and dispose frees
 * the native object at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native level layer definition.
 */
public class CoreLevelLayerDefinition implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native handle; it is zero for a disposed wrapper, and getters then pass that zero to native
     * code unchanged.
     */
    protected long mHandle;

    /**
     * When nonzero, dispose releases it before the native object.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Set by the first dispose call, so repeated or concurrent calls skip cleanup.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLevelLayerDefinition() {
    }

    /**
     * Returns null for zero; otherwise wraps the handle without creating a new native object.
     */
    public static CoreLevelLayerDefinition createCoreLevelLayerDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLevelLayerDefinition instance = new CoreLevelLayerDefinition();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * The seven strings go to native code in exactly this parameter order, so callers must pass
     * shortNameField before longNameField and facilityIdField last.
     */
    public CoreLevelLayerDefinition(String layerId, String levelIdField, String levelNumberField, String shortNameField, String longNameField, String verticalOrderField, String facilityIdField) {
        mHandle = nativeCreateWithLayerIdLevelIdFieldLevelNumberFieldShortNameFieldLongNameFieldVerticalOrderFieldFacilityIdField(layerId, levelIdField, levelNumberField, shortNameField, longNameField, verticalOrderField, facilityIdField);
    }

    public String getFacilityIdField() {
        byte[] bytes = nativeGetFacilityIdField(getHandle());
        // Null bytes from native code give null rather than an empty string; the same holds for
        // every string getter below.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getLayerId() {
        byte[] bytes = nativeGetLayerId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getLevelIdField() {
        byte[] bytes = nativeGetLevelIdField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getLevelNumberField() {
        byte[] bytes = nativeGetLevelNumberField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getLongNameField() {
        byte[] bytes = nativeGetLongNameField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getShortNameField() {
        byte[] bytes = nativeGetShortNameField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getVerticalOrderField() {
        byte[] bytes = nativeGetVerticalOrderField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gives null instead of a wrapper when the native parser returns a zero handle.
     */
    public static CoreLevelLayerDefinition fromJSON(String json) {
        return CoreLevelLayerDefinition.createCoreLevelLayerDefinitionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Serializes natively and decodes the UTF-8 result, returning null when no bytes come
        // back.
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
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

    public void dispose() {
        // Cleanup order is reference helper, then native object, then the handle is zeroed, all
        // behind the one-time flag.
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
    private static native long nativeCreateWithLayerIdLevelIdFieldLevelNumberFieldShortNameFieldLongNameFieldVerticalOrderFieldFacilityIdField(String layerId, String levelIdField, String levelNumberField, String shortNameField, String longNameField, String verticalOrderField, String facilityIdField);
    private static native byte[] nativeGetFacilityIdField(long handle);
    private static native byte[] nativeGetLayerId(long handle);
    private static native byte[] nativeGetLevelIdField(long handle);
    private static native byte[] nativeGetLevelNumberField(long handle);
    private static native byte[] nativeGetLongNameField(long handle);
    private static native byte[] nativeGetShortNameField(long handle);
    private static native byte[] nativeGetVerticalOrderField(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
