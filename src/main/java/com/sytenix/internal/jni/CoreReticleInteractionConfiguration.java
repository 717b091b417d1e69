/*
 * Holds six boolean editing permissions on a native reticle interaction configuration, each read
 * and written straight through static native calls on the handle with no Java-side copy. The
 * public constructor creates a fresh native object;
 * createCoreReticleInteractionConfigurationFromHandle instead adopts a handle, for example the one
 * CoreReticleVertexTool.getConfiguration receives. Release runs once, through dispose, close or
 * finalize, in the order callbacks, helper, native object.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreReticleInteractionConfiguration implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Passed as is to each native getter and setter; 0 after dispose.
     */
    protected long mHandle;

    protected long mWeakGlobalReferenceHelper;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public static CoreReticleInteractionConfiguration createCoreReticleInteractionConfigurationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreReticleInteractionConfiguration instance = new CoreReticleInteractionConfiguration();
        // new runs the public constructor, which already called nativeCreate, so that object is
        // destroyed before the given handle takes its place.
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    public CoreReticleInteractionConfiguration() {
        mHandle = nativeCreate();
    }

    /**
     * Reads the value from native code on every call; nothing is cached.
     */
    public boolean getAllowDeletingSelectedElement() {
        return nativeGetAllowDeletingSelectedElement(getHandle());
    }

    public void setAllowDeletingSelectedElement(boolean value) {
        nativeSetAllowDeletingSelectedElement(getHandle(), value);
    }

    public boolean getAllowMidVertexSelection() {
        return nativeGetAllowMidVertexSelection(getHandle());
    }

    public void setAllowMidVertexSelection(boolean value) {
        nativeSetAllowMidVertexSelection(getHandle(), value);
    }

    public boolean getAllowMovingSelectedElement() {
        return nativeGetAllowMovingSelectedElement(getHandle());
    }

    public void setAllowMovingSelectedElement(boolean value) {
        nativeSetAllowMovingSelectedElement(getHandle(), value);
    }

    public boolean getAllowPartCreation() {
        return nativeGetAllowPartCreation(getHandle());
    }

    public void setAllowPartCreation(boolean value) {
        nativeSetAllowPartCreation(getHandle(), value);
    }

    public boolean getAllowVertexCreation() {
        return nativeGetAllowVertexCreation(getHandle());
    }

    public void setAllowVertexCreation(boolean value) {
        nativeSetAllowVertexCreation(getHandle(), value);
    }

    public boolean getAllowVertexSelection() {
        return nativeGetAllowVertexSelection(getHandle());
    }

    public void setAllowVertexSelection(boolean value) {
        nativeSetAllowVertexSelection(getHandle(), value);
    }

    /**
     * Empty here; dispose calls it first, while the handle is still set, so an override can remove
     * callback registrations before the helper and object go.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * close delegates to dispose so try-with-resources releases the native object.
     */
    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        // Guarded by compareAndSet, so at most one caller gets past this test; a 0 handle still
        // consumes the flag.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            disposeCallbacks();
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
        // Runs the same release if the object was never closed; super.finalize runs even if
        // dispose throws.
        try {
            dispose();
        } finally {
            super.finalize();
        }
    }

    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native boolean nativeGetAllowDeletingSelectedElement(long handle);
    private static native void nativeSetAllowDeletingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowMidVertexSelection(long handle);
    private static native void nativeSetAllowMidVertexSelection(long handle, boolean value);
    private static native boolean nativeGetAllowMovingSelectedElement(long handle);
    private static native void nativeSetAllowMovingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowPartCreation(long handle);
    private static native void nativeSetAllowPartCreation(long handle, boolean value);
    private static native boolean nativeGetAllowVertexCreation(long handle);
    private static native void nativeSetAllowVertexCreation(long handle, boolean value);
    private static native boolean nativeGetAllowVertexSelection(long handle);
    private static native void nativeSetAllowVertexSelection(long handle, boolean value);
}
