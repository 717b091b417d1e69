/*
 * Wraps a native KML schema built from a field array, a name and a schema id. The constructor
 * passes these to native code. The getters fetch them back, decoding the names from UTF-8 bytes
 * and wrapping handles in new Java objects. getField looks up a single field by name. Disposal
 * follows the same once-only pattern as the other standalone wrappers.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML Schema handle.
 */
public class CoreKMLSchema implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLSchema() {
    }

    /**
     * Adopts the handle without allocating, since the protected constructor leaves it zero. A zero
     * handle returns null.
     */
    public static CoreKMLSchema createCoreKMLSchemaFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLSchema instance = new CoreKMLSchema();
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLSchema(CoreArray fields, String name, String schemaId) {
        // A null field array is sent as zero. The name and id go in as Java strings, even though
        // the getters return them as UTF-8 bytes.
        mHandle = nativeCreateWithFieldsNameSchemaId((fields != null ? fields.getHandle() : 0), name, schemaId);
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        // If native code returns no bytes, the result is null rather than an empty string.
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public String getSchemaId() {
        byte[] bytes = nativeGetSchemaId(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public CoreKMLSimpleField getField(String name) {
        // The CoreKMLSimpleField factory maps a zero handle to null, so a name with no match
        // returns null.
        return CoreKMLSimpleField.createCoreKMLSimpleFieldFromHandle(nativeGetField(getHandle(), name));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call frees anything. It releases the helper, then destroys the native
        // schema and zeroes the handle.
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
    private static native long nativeCreateWithFieldsNameSchemaId(long fields, String name, String schemaId);
    private static native long nativeGetFields(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native byte[] nativeGetSchemaId(long handle);
    private static native long nativeGetField(long handle, String name);
}
