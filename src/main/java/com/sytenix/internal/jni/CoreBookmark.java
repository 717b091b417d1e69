/*
 * Wraps a native bookmark, pairing a name with a viewpoint, behind a long handle that every
 * accessor passes to a static native method. The handle comes from a constructor, from clone, or
 * from createCoreBookmarkFromHandle. close, dispose and the finalizer all end in disposeInner,
 * which hands the handle to nativeDestroy at most once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBookmark implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;
    protected long mWeakGlobalReferenceHelper;

    /**
     * Guards disposeInner so the handle reaches nativeDestroy at most once, even if close, dispose
     * and the finalizer race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private static native long nativeClone(long handle);

    private static native long nativeCreate();

    private static native long nativeCreateWith(String name, long viewpoint);

    public static native void nativeDestroy(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetViewpoint(long handle);

    private static native void nativeSetName(long handle, String value);

    private static native void nativeSetViewpoint(long handle, long value);

    @Override
    public CoreBookmark clone() {
        // Wraps the native copy in a new object with its own handle; a zero handle from the native
        // side gives null.
        return createCoreBookmarkFromHandle(nativeClone(getHandle()));
    }

    public CoreBookmark() {
        mHandle = nativeCreate();
    }

    public CoreBookmark(String name, CoreViewpoint viewpoint) {
        // A null viewpoint is passed to native code as handle 0.
        mHandle = nativeCreateWith(name, ((viewpoint) != null ? viewpoint.getHandle() : 0));
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBookmark.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public long getHandle() {
        return mHandle;
    }

    public String getName() {
        // The name arrives as raw bytes and is decoded here as UTF-8; null bytes yield a null name
        // rather than an empty string.
        byte[] bytes = nativeGetName(getHandle());
        if (bytes != null) {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        return null;
    }

    public CoreViewpoint getViewpoint() {
        return CoreViewpoint.createCoreViewpointFromHandle(nativeGetViewpoint(getHandle()));
    }

    public void setName(String value) {
        nativeSetName(getHandle(), value);
    }

    public void setViewpoint(CoreViewpoint value) {
        nativeSetViewpoint(getHandle(), ((value) != null ? value.getHandle() : 0));
    }

    public static CoreBookmark createCoreBookmarkFromHandle(long handle) {
        CoreBookmark object = null;

        // Handle 0 returns null, so callers must check the result.
        if (handle != 0) {
            // The no-argument constructor creates a native bookmark of its own. That handle is
            // destroyed just below before the given one replaces it, so the wrapper ends up
            // holding only the caller's handle.
            object = new CoreBookmark();

            if (object.mHandle != 0)
                nativeDestroy(object.mHandle);

            object.mHandle = handle;
        }

        return object;
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }

            // Zeroing the handle makes later calls pass 0 to native code instead of a destroyed
            // handle.
            mHandle = 0;
        }
    }
}
