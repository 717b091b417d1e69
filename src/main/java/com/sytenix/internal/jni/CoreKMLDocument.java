/*
 * Wraps a native KML document handle and exposes read-only queries about schema data in its
 * hierarchy and its list of schemas. Each getter forwards the current handle to a static native
 * call and wraps any returned handle in a Java object.
 */
package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML Document handle.
 */
public class CoreKMLDocument extends CoreKMLContainer {
    public static CoreKMLDocument createCoreKMLDocumentFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLDocument instance = new CoreKMLDocument();
        // The public constructor has already allocated a fresh native document through
        // nativeCreate. That object is released here before the given handle replaces it, so the
        // throwaway allocation is not leaked.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreKMLDocument() {
        mHandle = nativeCreate();
    }

    public boolean getContainsNonSchemaDataInHierarchy() {
        return nativeGetContainsNonSchemaDataInHierarchy(getHandle());
    }

    public boolean getContainsSchemaDataInHierarchy() {
        return nativeGetContainsSchemaDataInHierarchy(getHandle());
    }

    public CoreArray getSchemas() {
        return CoreArray.createFromHandle(nativeGetSchemas(getHandle()));
    }

    private static native long nativeCreate();
    private static native boolean nativeGetContainsNonSchemaDataInHierarchy(long handle);
    private static native boolean nativeGetContainsSchemaDataInHierarchy(long handle);
    private static native long nativeGetSchemas(long handle);
}
