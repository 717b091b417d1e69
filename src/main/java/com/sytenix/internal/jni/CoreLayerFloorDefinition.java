/*
 * Wraps a native floor definition, which holds one floor field name, behind a long handle that
 * every accessor passes to a static native method. Instances come from the public constructor,
 * from JSON parsing or from an existing handle, and strings cross the boundary as UTF-8 byte
 * arrays. close, dispose and the finalizer all lead to one dispose that frees the native object at
 * most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of the native floor definition of one layer.
 */
public class CoreLayerFloorDefinition implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object address; zero means no object, and dispose resets it to zero after
     * destruction.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that repeated or concurrent calls, including the finalizer's, destroy the
     * native object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreLayerFloorDefinition() {
    }

    /**
     * Adopts an existing handle without creating a native object; a zero handle yields null
     * instead of a wrapper.
     */
    public static CoreLayerFloorDefinition createCoreLayerFloorDefinitionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreLayerFloorDefinition instance = new CoreLayerFloorDefinition();
        instance.mHandle = handle;
        return instance;
    }

    public CoreLayerFloorDefinition(String floorField) {
        mHandle = nativeCreateWithFloorField(floorField);
    }

    public String getFloorField() {
        byte[] bytes = nativeGetFloorField(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Returns null when native parsing yields a zero handle, through the factory's zero check.
     */
    public static CoreLayerFloorDefinition fromJSON(String json) {
        return CoreLayerFloorDefinition.createCoreLayerFloorDefinitionFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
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
        // The flag is flipped before the handle is checked, so a wrapper with a zero handle is
        // marked disposed without native calls; a nonzero reference helper is released before the
        // native object is destroyed.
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
    private static native long nativeCreateWithFloorField(String floorField);
    private static native byte[] nativeGetFloorField(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
