/*
 * Represents one locator attribute held in native memory, exposing its name, display name,
 * required flag and element type. The default constructor leaves the handle at 0, so a usable
 * instance comes from the from-handle factory. Strings come back from native code as UTF-8 bytes
 * and are decoded here, while the type code is mapped through CoreElementType.fromValue. Release
 * happens once, through close, dispose or finalize, all of which are routed to disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorAttribute implements Closeable {

    static {
        ArcGISEnvironment.initialize();
    }
    // holds a reference to the native c++ object using native optr
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native byte[] nativeGetDisplayName(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native boolean nativeGetRequired(long handle);

    private static native int nativeGetType(long handle);

    /**
     * A non-zero handle is adopted by a fresh instance, which then owns it and destroys it on
     * disposal. A handle of 0 yields null.
     */
    public static CoreLocatorAttribute createCoreLocatorAttributeFromHandle(long handle) {
        if (handle != 0) {
            CoreLocatorAttribute result = new CoreLocatorAttribute();
            if (result.getHandle() != 0) {
                nativeDestroy(result.getHandle());
            }
            result.mHandle = handle;
            return result;
        }

        return null;
    }

    private void disposeInner() {
        // The atomic flag guarantees a single nativeDestroy per instance even if both close and
        // the finalizer run. Getters called after disposal pass handle 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);

    // Overridden close method to implement Closeable.  The CoreLocatorAttribute can now be used in a try-with-resources statement
    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        // Disposal errors are logged to standard error and do not stop super.finalize from
        // running.
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocatorAttribute.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public String getDisplayName() {
        byte[] bytes = nativeGetDisplayName(getHandle());
        String result = null;
        // Null bytes give a null name rather than an empty string, and getName follows the same
        // rule.
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public long getHandle() {
        return mHandle;
    }

    public String getName() {
        byte[] bytes = nativeGetName(getHandle());
        String result = null;
        if (bytes != null) {
            result = new String(bytes, StandardCharsets.UTF_8);
        }

        return result;
    }

    public boolean getRequired() {
        return nativeGetRequired(getHandle());
    }

    public CoreElementType getType() {
        return CoreElementType.fromValue(nativeGetType(getHandle()));
    }


}
