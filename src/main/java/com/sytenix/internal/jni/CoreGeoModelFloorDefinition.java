/*
 * Wraps a native floor definition that groups facility, level and site layer definitions and
 * converts to and from JSON. Instances come from the handle factory, from fromJSON, or from the
 * public constructor, which asks native to build a new object. Getters wrap the handle of each
 * part, and dispose frees the native object once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of the native floor definition of a map or scene.
 */
public class CoreGeoModelFloorDefinition implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address; it is 0 before assignment and after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreGeoModelFloorDefinition() {
    }

    /**
     * Handle 0 gives null, which is also what fromJSON returns when native produces no object.
     */
    public static CoreGeoModelFloorDefinition createCoreGeoModelFloorDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreGeoModelFloorDefinition instance = new CoreGeoModelFloorDefinition();
        instance.mHandle = handle;
        return instance;
    }

    public CoreGeoModelFloorDefinition(CoreFacilityLayerDefinition facilityLayerDefinition, CoreLevelLayerDefinition levelLayerDefinition, CoreSiteLayerDefinition siteLayerDefinition) {
        // Each null part is sent as handle 0, and unlike the factory this constructor stores the
        // resulting handle without a zero check.
        mHandle = nativeCreateWithFacilityLayerDefinitionLevelLayerDefinitionSiteLayerDefinition((facilityLayerDefinition != null ? facilityLayerDefinition.getHandle() : 0), (levelLayerDefinition != null ? levelLayerDefinition.getHandle() : 0), (siteLayerDefinition != null ? siteLayerDefinition.getHandle() : 0));
    }

    public CoreFacilityLayerDefinition getFacilityLayerDefinition() {
        return CoreFacilityLayerDefinition.createCoreFacilityLayerDefinitionFromHandle(nativeGetFacilityLayerDefinition(getHandle()));
    }

    public CoreLevelLayerDefinition getLevelLayerDefinition() {
        return CoreLevelLayerDefinition.createCoreLevelLayerDefinitionFromHandle(nativeGetLevelLayerDefinition(getHandle()));
    }

    public CoreSiteLayerDefinition getSiteLayerDefinition() {
        return CoreSiteLayerDefinition.createCoreSiteLayerDefinitionFromHandle(nativeGetSiteLayerDefinition(getHandle()));
    }

    /**
     * Static, so it needs no existing instance; the string goes to native unchanged and a zero
     * result becomes null.
     */
    public static CoreGeoModelFloorDefinition fromJSON(String json) {
        return CoreGeoModelFloorDefinition.createCoreGeoModelFloorDefinitionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Null bytes yield null; otherwise the text native serialized is decoded as UTF-8.
        byte[] bytes = nativeToJSON(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        // getUnknownJSON and getUnsupportedJSON each wrap a native dictionary handle through
        // CoreDictionary's factory.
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
        // compareAndSet admits only the first call; the helper, if one was created, is freed
        // before the native object, and mHandle is zeroed last.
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
        // Catches wrappers that were never closed; super.finalize runs in finally even when
        // dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreateWithFacilityLayerDefinitionLevelLayerDefinitionSiteLayerDefinition(long facilityLayerDefinition, long levelLayerDefinition, long siteLayerDefinition);
    private static native long nativeGetFacilityLayerDefinition(long handle);
    private static native long nativeGetLevelLayerDefinition(long handle);
    private static native long nativeGetSiteLayerDefinition(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
