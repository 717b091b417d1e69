/*
 * Wraps a native store of KML extended data fields and their attribute values. Fields are added as
 * typed (a simple field plus an element value) or untyped (a name and a string value), looked up
 * or removed by name, and read back as a dictionary of attributes or an array of fields. The
 * static creators build a native object from a dictionary and adopt its handle. dispose releases
 * that handle at most once, including when reached from finalize.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native KML NonSchemaData handle.
 */
public class CoreKMLNonSchemaData implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native pointer, set by the factory and zeroed by dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards dispose so that close, an explicit dispose and finalize together release the native
     * object only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreKMLNonSchemaData() {
    }

    /**
     * Adopts the handle without creating a native object; 0 gives null, which the static creators
     * pass on when native creation returns 0.
     */
    public static CoreKMLNonSchemaData createCoreKMLNonSchemaDataFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLNonSchemaData instance = new CoreKMLNonSchemaData();
        instance.mHandle = handle;
        return instance;
    }

    public void addTypedField(CoreKMLSimpleField field, CoreElement attributeValue) {
        // Null arguments are sent as handle 0.
        nativeAddTypedField(getHandle(), (field != null ? field.getHandle() : 0), (attributeValue != null ? attributeValue.getHandle() : 0));
    }

    public void addUntypedField(String name, String attributeValue) {
        nativeAddUntypedField(getHandle(), name, attributeValue);
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreKMLSimpleField getField(String name) {
        // Returns null when the native lookup yields handle 0.
        return CoreKMLSimpleField.createCoreKMLSimpleFieldFromHandle(nativeGetField(getHandle(), name));
    }

    public CoreArray getFields() {
        return CoreArray.createFromHandle(nativeGetFields(getHandle()));
    }

    public void removeField(String name) {
        nativeRemoveField(getHandle(), name);
    }

    public void setAttributeValue(String attributeName, CoreElement attributeValue) {
        nativeSetAttributeValue(getHandle(), attributeName, (attributeValue != null ? attributeValue.getHandle() : 0));
    }

    public static CoreKMLNonSchemaData createWithTypedAttributes(CoreDictionary typedAttributes) {
        // A null dictionary is sent as handle 0, and a 0 result handle gives null instead of a
        // wrapper.
        return CoreKMLNonSchemaData.createCoreKMLNonSchemaDataFromHandle(nativeCreateWithTypedAttributes((typedAttributes != null ? typedAttributes.getHandle() : 0)));
    }

    public static CoreKMLNonSchemaData createWithUntypedAttributes(CoreDictionary untypedAttributes) {
        return CoreKMLNonSchemaData.createCoreKMLNonSchemaDataFromHandle(nativeCreateWithUntypedAttributes((untypedAttributes != null ? untypedAttributes.getHandle() : 0)));
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Only the first call with a live handle releases anything; the helper, when set, is freed
        // before the native object itself.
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
    private static native void nativeAddTypedField(long handle, long field, long attributeValue);
    private static native void nativeAddUntypedField(long handle, String name, String attributeValue);
    private static native long nativeGetAttributes(long handle);
    private static native long nativeGetField(long handle, String name);
    private static native long nativeGetFields(long handle);
    private static native void nativeRemoveField(long handle, String name);
    private static native void nativeSetAttributeValue(long handle, String attributeName, long attributeValue);
    private static native long nativeCreateWithTypedAttributes(long typedAttributes);
    private static native long nativeCreateWithUntypedAttributes(long untypedAttributes);
}
