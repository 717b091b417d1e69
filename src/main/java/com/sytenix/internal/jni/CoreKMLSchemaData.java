/*
 * Wraps native KML schema data, which ties an attribute dictionary to a schema. The dictionary and
 * schema are handed over at construction and fetched back as new wrapper objects.
 * setAttributeValue writes a single element under an attribute name. The handle is freed once by
 * dispose, close or finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML SchemaData handle.
 */
public class CoreKMLSchemaData implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLSchemaData() {
    }

    /**
     * The protected constructor allocates nothing, so the wrapper adopts the handle directly. A
     * zero handle gives null.
     */
    public static CoreKMLSchemaData createCoreKMLSchemaDataFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLSchemaData instance = new CoreKMLSchemaData();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLSchemaData(CoreDictionary attributes, CoreKMLSchema schema) {
        // Either argument may be null and is then passed as handle zero.
        mHandle = nativeCreateWithAttributesSchema((attributes != null ? attributes.getHandle() : 0), (schema != null ? schema.getHandle() : 0));
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreKMLSchema getSchema() {
        // Each call builds a new CoreKMLSchema around the returned handle, and that wrapper
        // destroys its handle when disposed or finalized. A zero handle yields null.
        return CoreKMLSchema.createCoreKMLSchemaFromHandle(nativeGetSchema(getHandle()));
    }

    public void setAttributeValue(String attributeName, CoreElement attributeValue) {
        // A null value is passed as handle zero; the attribute name goes through unchanged.
        nativeSetAttributeValue(getHandle(), attributeName, (attributeValue != null ? attributeValue.getHandle() : 0));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // The helper is released before the native object, and the handle is zeroed, so later
        // getters pass zero.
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
    private static native long nativeCreateWithAttributesSchema(long attributes, long schema);
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetSchema(long handle);
    private static native void nativeSetAttributeValue(long handle, String attributeName, long attributeValue);
}
