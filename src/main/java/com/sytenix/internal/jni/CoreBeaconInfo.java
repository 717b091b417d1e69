package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents data about reception information for iBeacons.
 *
 */
public class CoreBeaconInfo implements Closeable {


    /**
     * this method creates a CoreBeaconInfo object
     * by passing a reference to the underlying native object
     */
    public static CoreBeaconInfo createCoreBeaconInfoFromHandle(long handle)
    {
        // A zero handle yields null.
        if (handle == 0) {
            return null;
        }

        // No constructor is declared, so mHandle is 0 and nothing is destroyed here.
        CoreBeaconInfo result = new CoreBeaconInfo();
        if (result.mHandle != 0) {
            CoreBeaconInfo.nativeDestroy(result.mHandle);
        }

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

    private static native byte nativeGetBatteryLevel(long handle);

    private static native long nativeGetIBeaconIdentifier(long handle);

    private static native byte nativeGetLastRSSI(long handle);

    private static native long nativeGetLastSeen(long handle);

    private static native long nativeGetPosition(long handle);

    private static native byte nativeGetTxPower(long handle);

    private static native byte[] nativeGetUniqueBeaconId(long handle);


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
        // The native object is destroyed at most once, and the handle is then zeroed for later
        // calls.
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
            System.err.println("Error - exception thrown in finalizer of CoreBeaconInfo.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**

     * The estimated charge remaining in the battery.
     */
    public byte getBatteryLevel() {
        // A Java byte is signed, with range -128 to 127, so a native value above 127 reads
        // negative. For example, 200 arrives as -56, and -56 & 0xFF gives 200 back.
        return nativeGetBatteryLevel(getHandle());
    }

    /**

     * The unique identifier for the iBeacon device.
     */
    public CoreBeaconIdentifier getIBeaconIdentifier() {
        long result = nativeGetIBeaconIdentifier(getHandle());
        return CoreBeaconIdentifier.createCoreBeaconIdentifierFromHandle(result);
    }

    /**

     * The last received signal strength indicator value.
     */
    public byte getLastRSSI() {
        // This is a signed byte, so negative readings keep their sign.
        return nativeGetLastRSSI(getHandle());
    }

    /**

     * When the iBeacon was last seen.
     */
    public CoreDateTime getLastSeen() {
        long result = nativeGetLastSeen(getHandle());
        return CoreDateTime.createCoreDateTimeFromHandle(result);
    }

    /**

     * The position of the iBeacon device.
     */
    public CorePoint getPosition() {
        long result = nativeGetPosition(getHandle());
        return CorePoint.createCorePointFromHandle(result);
    }

    /**

     * The transmission power of the iBeacon device.
     */
    public byte getTxPower() {
        // This is a signed byte like the other byte getters, and no conversion is done here.
        return nativeGetTxPower(getHandle());
    }

    /**

     * A unique identifier for the beacon.
     */
    public String getUniqueBeaconId() {
        byte[] result = nativeGetUniqueBeaconId(getHandle());
        // Native text arrives as UTF-8 bytes, and a null array is returned as null.
        return result != null ? new String(result, StandardCharsets.UTF_8) : null;
    }

    static {
        ArcGISEnvironment.initialize();
    }
}
