package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * No constructor here allocates anything, so a plain new instance holds handle 0. Populated
 * instances come from createCoreSnapSourceSettingsFromHandle.
 */
public class CoreSnapSourceSettings implements Closeable {
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    // Static method for creation from a handle
    public static CoreSnapSourceSettings createCoreSnapSourceSettingsFromHandle(long handle) {
        CoreSnapSourceSettings object = null;
        if (handle != 0) {
            object = new CoreSnapSourceSettings();
            if (object.mHandle != 0) {
                // The handle is 0 after the implicit constructor, so this destroy is skipped and
                // the given handle is adopted.
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private void disposeInner() {
        // The first of close, dispose or finalize destroys the native object. The others then do
        // nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);
    private static native boolean nativeGetIsEnabled(long handle);
    private static native long nativeGetSource(long handle);
    private static native void nativeSetIsEnabled(long handle, boolean isEnabled);
    
    @Override
    public void close()
    {
        this.dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Errors here are printed, not rethrown, and super.finalize still runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSnapSourceSettings.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }
    
    /**
     * Whether this snap source is used during snapping when snapping is enabled.
     *
     * @return Whether this snap source is used during snapping when snapping is enabled.
     */
    public boolean getIsEnabled() {
        return nativeGetIsEnabled(getHandle());
    }
    
    /**
     * The snap source.
     *
     * @return The snap source.
     */
    public CoreElement getSource() {
        // Wraps whatever handle native code returns as a CoreElement. This object keeps no
        // reference to it.
        return CoreElement.createCoreElementFromHandle(nativeGetSource(getHandle()));
    }
    
    /**
     * Sets whether this snap source is used during snapping when snapping is enabled.
     *
     * @param isEnabled Whether this snap source is used during snapping when snapping is enabled.
     */
    public void setIsEnabled(boolean isEnabled) {
        nativeSetIsEnabled(getHandle(), isEnabled);
    }

}
