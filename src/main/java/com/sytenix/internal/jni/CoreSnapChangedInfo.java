/*
 * Wraps a native snap-change record held by a long handle, which reaches Java only through
 * createCoreSnapChangedInfoFromHandle and is read through getState. The wrapper owns the handle:
 * close, dispose and finalization all go through disposeInner.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSnapChangedInfo implements Closeable {
    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISEnvironment.initialize();
    }

    // Static method for creation from a handle
    public static CoreSnapChangedInfo createCoreSnapChangedInfoFromHandle(long handle) {
        CoreSnapChangedInfo object = null;
        // A zero handle yields null rather than an empty wrapper.
        if (handle != 0) {
            object = new CoreSnapChangedInfo();
            // The implicit constructor never sets mHandle, so this finds 0 and nothing is freed
            // before the given handle is adopted.
            if (object.mHandle != 0) {
                nativeDestroy(object.mHandle);
            }
            object.mHandle = handle;
        }
        return object;
    }

    private void disposeInner() {
        // compareAndSet lets only the first caller free the handle, so it is never destroyed
        // twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    public static native void nativeDestroy(long handle);
    private static native int nativeGetState(long handle);
    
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
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSnapChangedInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }
    
    /**
     * The type of snap target for the current snap state.
     *
     * @return The type of snap target.
     */
    public CoreSnapState getState() {
        // fromValue throws UnsupportedOperationException for a native code matching no
        // CoreSnapState, such as 3.
        return CoreSnapState.fromValue(nativeGetState(getHandle()));
    }

}
