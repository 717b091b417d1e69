/*
 * Reads a native domain's type, field type, name and hash, and converts domains to and from JSON.
 * Type codes 0, 1 and 2 decide whether createFromHandle returns a coded-value, inherited or range
 * domain wrapper, and fromJSON goes through the same dispatch. createCoreDomainFromHandle wraps a
 * handle in the base class without checking its type. Strings come back from native code as UTF-8
 * bytes, and unknown or unsupported JSON comes back as dictionary handles wrapped by
 * CoreDictionary.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper of one native domain handle; createFromHandle wraps it in the class of its domain type.
 */
public class CoreDomain implements Closeable, CoreJSONSerializable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreDomain() {
    }

    public static CoreDomain createCoreDomainFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreDomain instance = new CoreDomain();
        instance.mHandle = handle;
        return instance;
    }

    public static CoreDomain createFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        // fromValue runs before the switch, so a code outside 0 to 2 throws
        // UnsupportedOperationException instead of falling through to the base class.
        switch (CoreDomainType.fromValue(CoreDomain.nativeGetObjectType(handle))) {
            case CODEDVALUEDOMAIN:
                return CoreCodedValueDomain.createCoreCodedValueDomainFromHandle(handle);
            case INHERITEDDOMAIN:
                return CoreInheritedDomain.createCoreInheritedDomainFromHandle(handle);
            case RANGEDOMAIN:
                return CoreRangeDomain.createCoreRangeDomainFromHandle(handle);
            default:
                return createCoreDomainFromHandle(handle);
        }
    }

    public CoreDomainType getObjectType() {
        return CoreDomainType.fromValue(nativeGetObjectType(getHandle()));
    }

    public CoreFieldType getFieldType() {
        return CoreFieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public long hash() {
        return nativeHash(getHandle());
    }

    /**
     * If native parsing yields a zero handle, the result is null. Otherwise the handle is
     * dispatched by its type code, so a handle of type 2 comes back as a CoreRangeDomain.
     */
    public static CoreDomain fromJSON(String json) {
        return CoreDomain.createFromHandle(nativeFromJSON(json));
    }

    @Override
    public String toJSON() {
        // Serialised by native code and decoded as UTF-8. A null byte array gives null.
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
        // Only the first call passes compareAndSet. It frees the helper before the native object
        // and zeroes the handle last.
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
        // Frees the native object when the wrapper is collected without close. The finally block
        // still runs the superclass finalizer if dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    /**
     * Static and based on a raw handle, so createFromHandle can read the type before building any
     * wrapper.
     */
    static native int nativeGetObjectType(long handle);
    private static native int nativeGetFieldType(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native long nativeHash(long handle);
    private static native long nativeFromJSON(String json);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
}
