/*
 * Describes a native locator: its name, description, version, spatial reference and property
 * dictionary, the attribute arrays it searches and returns, and flags for which kinds of search it
 * supports. Every getter passes mHandle to a static native method. Strings arrive as UTF-8 bytes,
 * and object results are wrapped by the factory of their Java type. The handle is set only by the
 * from-handle factory and is released once through close, dispose or finalize, which all end in
 * disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorInfo implements Closeable {

    static {
        ArcGISEnvironment.initialize();
    }
    // holds a reference to the native c++ object using native optr
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native byte[] nativeGetDescription(long handle);

    private static native long nativeGetIntersectionResultAttributes(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetProperties(long handle);

    private static native long nativeGetResultAttributes(long handle);

    private static native long nativeGetSearchAttributes(long handle);

    private static native long nativeGetSpatialReference(long handle);

    private static native boolean nativeGetSupportsAddresses(long handle);

    private static native boolean nativeGetSupportsIntersections(long handle);

    private static native boolean nativeGetSupportsPOI(long handle);

    private static native boolean nativeGetSupportsSuggestions(long handle);

    private static native byte[] nativeGetVersion(long handle);

    /**
     * A non-zero handle is adopted by a fresh instance, which then owns it and destroys it on
     * disposal. A handle of 0 yields null.
     */
    public static CoreLocatorInfo createCoreLocatorInfoFromHandle(long handle) {
        if (handle != 0) {
            CoreLocatorInfo result = new CoreLocatorInfo();
            if (result.getHandle() != 0) {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }

        return null;
    }

    private void disposeInner() {
        // The flag is set first and the destroy comes after, so a second call, or a finalizer
        // racing close, sees the flag already set and does nothing. Resetting mHandle makes later
        // getters pass 0 to native code.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    // Overridden close method to implement Closeable.  The CoreLocatorInfo can now be used in a try-with-resources statement
    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // Exceptions here are printed rather than rethrown, and super.finalize runs in every case.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocatorInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public String getDescription() {
        byte[] bytes = nativeGetDescription(getHandle());
        String result = null;
        // Decodes the bytes as UTF-8, and a null array stays null. getName and getVersion use the
        // same conversion.
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Each call asks native code again and wraps the returned handle with
     * CoreArray.createFromHandle. The result attributes and search attributes are fetched the same
     * way.
     */
    public CoreArray getIntersectionResultAttributes() {
        return CoreArray.createFromHandle(nativeGetIntersectionResultAttributes(getHandle()));
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    /**
     * The property dictionary is fetched again and rewrapped by the CoreDictionary factory on each
     * call.
     */
    public CoreDictionary getProperties() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetProperties(getHandle()));
    }

    public CoreArray getResultAttributes() {
        return CoreArray.createFromHandle(nativeGetResultAttributes(getHandle()));
    }

    public CoreArray getSearchAttributes() {
        return CoreArray.createFromHandle(nativeGetSearchAttributes(getHandle()));
    }

    /**
     * Wrapped by the CoreSpatialReference factory from whatever handle native code returns.
     */
    public CoreSpatialReference getSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
    }

    /**
     * The support flags are read straight from native code on each call, with no caching on the
     * Java side.
     */
    public boolean getSupportsAddresses() {
        return nativeGetSupportsAddresses(getHandle());
    }

    public boolean getSupportsIntersections() {
        return nativeGetSupportsIntersections(getHandle());
    }

    public boolean getSupportsPOI() {
        return nativeGetSupportsPOI(getHandle());
    }

    public boolean getSupportsSuggestions() {
        return nativeGetSupportsSuggestions(getHandle());
    }

    public String getVersion() {
        byte[] bytes = nativeGetVersion(getHandle());
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }


}
