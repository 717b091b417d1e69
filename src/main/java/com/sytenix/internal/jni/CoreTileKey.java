/*
 * Identifies one tile by level, column and row in a native key object. The key is either created
 * from the three ints or adopted from a handle. Each coordinate and the hash are read back through
 * native calls on the handle, and dispose releases the key once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;
import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileKey implements Closeable {
    static { ArcGISEnvironment.initialize(); }

    protected long mHandle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    protected CoreTileKey() {
    }

    public static CoreTileKey createCoreTileKeyFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTileKey instance = new CoreTileKey();
        instance.mHandle = handle;
        return instance;
    }

    /**
     * Passes level, column and row to native code in that order, which is also the order of the
     * parameters here.
     */
    public CoreTileKey(int level, int column, int row) {
        mHandle = nativeCreate(level, column, row);
    }

    public int getColumn() {
        return nativeGetColumn(getHandle());
    }

    public int getLevel() {
        return nativeGetLevel(getHandle());
    }

    public int getRow() {
        return nativeGetRow(getHandle());
    }

    /**
     * Returns the native key's hash. This class overrides neither equals nor hashCode, so Java
     * collections do not use this value and compare keys by identity.
     */
    public long hash() {
        return nativeHash(getHandle());
    }

    public long getHandle() {
        return mHandle;
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        if (mDisposed.compareAndSet(false, true) && mHandle != 0) {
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
    private static native long nativeCreate(int level, int column, int row);
    private static native int nativeGetColumn(long handle);
    private static native int nativeGetLevel(long handle);
    private static native int nativeGetRow(long handle);
    private static native long nativeHash(long handle);
}
