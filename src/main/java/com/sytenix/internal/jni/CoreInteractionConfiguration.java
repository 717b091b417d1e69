/*
 * Holds a native set of boolean switches plus a scale mode, read and written through getter and
 * setter pairs. Each accessor forwards mHandle to a matching static native method, so the state
 * lives only on the native side. The wrapper owns that handle and frees it at most once, through
 * dispose, close or finalize. After that mHandle is 0, and every later accessor passes 0 to native
 * code.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreInteractionConfiguration implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    /**
     * Native object owned by this wrapper. 0 means none, or already disposed.
     */
    protected long mHandle;

    /**
     * Weak global reference helper handle. dispose destroys it and resets it to 0 before the
     * native object is freed.
     */
    protected long mWeakGlobalReferenceHelper;

    /**
     * Lets the release in dispose run at most once, even when close, dispose and finalize are
     * called from different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Returns null for handle 0. The public constructor used here allocates a fresh native object
     * through nativeCreate, so that object is destroyed first and the given handle takes its
     * place; the result owns the given handle.
     */
    public static CoreInteractionConfiguration createCoreInteractionConfigurationFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreInteractionConfiguration instance = new CoreInteractionConfiguration();
        if (instance.mHandle != 0) {
            nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Allocates a new native configuration. The wrapper owns the returned handle.
     */
    public CoreInteractionConfiguration() {
        mHandle = nativeCreate();
    }

    public boolean getAllowDeletingSelectedElement() {
        return nativeGetAllowDeletingSelectedElement(getHandle());
    }

    public void setAllowDeletingSelectedElement(boolean value) {
        nativeSetAllowDeletingSelectedElement(getHandle(), value);
    }

    public boolean getAllowGeometrySelection() {
        return nativeGetAllowGeometrySelection(getHandle());
    }

    public void setAllowGeometrySelection(boolean value) {
        nativeSetAllowGeometrySelection(getHandle(), value);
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

    public boolean getAllowPartSelection() {
        return nativeGetAllowPartSelection(getHandle());
    }

    public void setAllowPartSelection(boolean value) {
        nativeSetAllowPartSelection(getHandle(), value);
    }

    public boolean getAllowRotatingSelectedElement() {
        return nativeGetAllowRotatingSelectedElement(getHandle());
    }

    public void setAllowRotatingSelectedElement(boolean value) {
        nativeSetAllowRotatingSelectedElement(getHandle(), value);
    }

    public boolean getAllowScalingSelectedElement() {
        return nativeGetAllowScalingSelectedElement(getHandle());
    }

    public void setAllowScalingSelectedElement(boolean value) {
        nativeSetAllowScalingSelectedElement(getHandle(), value);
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

    public boolean getRequireSelectionBeforeMove() {
        return nativeGetRequireSelectionBeforeMove(getHandle());
    }

    public void setRequireSelectionBeforeMove(boolean value) {
        nativeSetRequireSelectionBeforeMove(getHandle(), value);
    }

    public CoreGeometryEditorScaleMode getScaleMode() {
        return CoreGeometryEditorScaleMode.fromValue(nativeGetScaleMode(getHandle()));
    }

    /**
     * A null value throws NullPointerException from value.getValue() before native code is
     * reached.
     */
    public void setScaleMode(CoreGeometryEditorScaleMode value) {
        nativeSetScaleMode(getHandle(), value.getValue());
    }

    /**
     * This and the three setters below are write-only; no getter in this class reads these values
     * back.
     */
    public void setAllowCreation(boolean allowCreation) {
        nativeSetAllowCreation(getHandle(), allowCreation);
    }

    public void setAllowDeletion(boolean allowDeletion) {
        nativeSetAllowDeletion(getHandle(), allowDeletion);
    }

    public void setAllowSelection(boolean allowSelection) {
        nativeSetAllowSelection(getHandle(), allowSelection);
    }

    public void setAllowTransformation(boolean allowTransformation) {
        nativeSetAllowTransformation(getHandle(), allowTransformation);
    }

    /**
     * Empty hook that dispose calls while mHandle still names a live object. Subclasses can
     * override it to remove their callbacks.
     */
    protected void disposeCallbacks() {
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        // Lets try-with-resources release the native object; it does the same as dispose.
        dispose();
    }

    public void dispose() {
        // The first caller flips the flag, and a 0 handle skips the cleanup. The flag stays set
        // even when the handle was 0, so every later call does nothing.
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
            // Callbacks go first and the helper next, both before nativeDestroy, so each step
            // still sees a valid handle.
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            nativeDestroy(mHandle);
            // Reset so that getHandle and the accessors see 0 afterwards.
            mHandle = 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Last-chance release if the owner never closed the wrapper. If dispose throws, the
            // finally block still runs super.finalize, and then the exception propagates.
            dispose();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public, unlike the other natives, so a raw handle of this type can be freed without a
     * wrapper.
     */
    public static native void nativeDestroy(long handle);
    private static native long nativeCreate();
    private static native boolean nativeGetAllowDeletingSelectedElement(long handle);
    private static native void nativeSetAllowDeletingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowGeometrySelection(long handle);
    private static native void nativeSetAllowGeometrySelection(long handle, boolean value);
    private static native boolean nativeGetAllowMidVertexSelection(long handle);
    private static native void nativeSetAllowMidVertexSelection(long handle, boolean value);
    private static native boolean nativeGetAllowMovingSelectedElement(long handle);
    private static native void nativeSetAllowMovingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowPartCreation(long handle);
    private static native void nativeSetAllowPartCreation(long handle, boolean value);
    private static native boolean nativeGetAllowPartSelection(long handle);
    private static native void nativeSetAllowPartSelection(long handle, boolean value);
    private static native boolean nativeGetAllowRotatingSelectedElement(long handle);
    private static native void nativeSetAllowRotatingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowScalingSelectedElement(long handle);
    private static native void nativeSetAllowScalingSelectedElement(long handle, boolean value);
    private static native boolean nativeGetAllowVertexCreation(long handle);
    private static native void nativeSetAllowVertexCreation(long handle, boolean value);
    private static native boolean nativeGetAllowVertexSelection(long handle);
    private static native void nativeSetAllowVertexSelection(long handle, boolean value);
    private static native boolean nativeGetRequireSelectionBeforeMove(long handle);
    private static native void nativeSetRequireSelectionBeforeMove(long handle, boolean value);
    private static native int nativeGetScaleMode(long handle);
    private static native void nativeSetScaleMode(long handle, int value);
    private static native void nativeSetAllowCreation(long handle, boolean allowCreation);
    private static native void nativeSetAllowDeletion(long handle, boolean allowDeletion);
    private static native void nativeSetAllowSelection(long handle, boolean allowSelection);
    private static native void nativeSetAllowTransformation(long handle, boolean allowTransformation);
}
