package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents the unique identifier of an iBeacon.
 *
 */
public class CoreBeaconIdentifier implements Closeable {

    /**
     * this method creates a CoreBeaconIdentifier object
     * by passing a reference to the underlying native object
     */
    public static CoreBeaconIdentifier createCoreBeaconIdentifierFromHandle(long handle)
    {
        // A zero handle yields null rather than an empty wrapper.
        if (handle == 0) {
            return null;
        }

        CoreBeaconIdentifier result = new CoreBeaconIdentifier();
        // No constructor is declared, so mHandle is 0 and this check never fires for this class.
        if (result.mHandle != 0) {
            CoreBeaconIdentifier.nativeDestroy(result.mHandle);
        }

        // From here on the wrapper owns the native identifier and destroys it when disposed.
        result.mHandle = handle;

        return result;
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mWeakGlobalReferenceHelper;

    /**
     * Gets the handle to the underlying native object.
     */
    public long getHandle() {
        return mHandle;
    }

    public static native void nativeDestroy(long handle);

    private static native int nativeGetMajor(long handle);

    private static native int nativeGetMinor(long handle);

    private static native long nativeGetUUID(long handle);

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Disposes the handle, if not already disposed, and nullifies it.
     */
    private void disposeInner() {
        // This guard destroys the native object at most once across close, dispose and the
        // finalizer.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0L) {
                nativeDestroy(getHandle());
            }
            mHandle = 0L;
        }
    }

    /**
     * Finalizes the object by invoking dispose on the handle.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBeaconIdentifier.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**

     * The major portion of the beacon identifier.
     */
    public int getMajor() {
        // The native value is returned as a Java int unchanged, and no range check is done here.
        return nativeGetMajor(getHandle());
    }

    /**

     * The minor portion of the beacon identifier.
     */
    public int getMinor() {
        return nativeGetMinor(getHandle());
    }

    /**

     * The UUID of the beacon.
     */
    public CoreGUID getUUID() {
        long result = nativeGetUUID(getHandle());
        return CoreGUID.createCoreGUIDFromHandle(result);
    }

    static {
        ArcGISEnvironment.initialize();
    }
}
