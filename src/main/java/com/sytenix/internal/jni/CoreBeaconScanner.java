/*
 * Wraps a native beacon scanner that is held as a long handle. Construction either creates a new
 * scanner or adopts an existing handle. Getters, reading pushes and start/stop calls go to static
 * native functions, and start/stop return CoreTask wrappers. Each of the four listener slots pairs
 * a weak reference with a native registration token, and all four slots share one lazily created
 * weak global reference helper. The on* methods look up the weakly held listener and forward the
 * event to it. An atomic flag makes close, dispose and finalize release the callbacks, the helper
 * and the handle only once.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBeaconScanner implements Closeable {
    /**
     * Stays 0 until the first listener is registered. After that, all four registrations pass this
     * same value, and disposeInner releases it once.
     */
    protected long mWeakGlobalReferenceHelper;
    /**
     * The listener is held weakly, so the scanner does not keep it alive. Once it is collected,
     * onStatusChanged silently does nothing.
     */
    private WeakReference<CoreBeaconScannerStatusChangedCallbackListener> mStatusChangedCallbackListener;
    /**
     * A nonzero value means a native registration exists, and disposeStatusChangedCallback must
     * destroy it. The other callback handle fields follow the same rule.
     */
    private long mStatusChangedCallbackHandle;
    private WeakReference<CoreDisableBluetoothRequestCallbackListener> mRequestDisableBluetoothCallbackListener;
    private long mRequestDisableBluetoothCallbackHandle;
    private WeakReference<CoreEnableBluetoothRequestCallbackListener> mRequestEnableBluetoothCallbackListener;
    private long mRequestEnableBluetoothCallbackHandle;
    private WeakReference<CoreBeaconsDiscoveredCallbackListener> mBeaconsDiscoveredCallbackListener;
    private long mBeaconsDiscoveredCallbackHandle;

    static {
        // Runs once when the class is loaded, before any native method of this class can be
        // called.
        ArcGISEnvironment.initialize();
    }

    /**
     * A value of 0 means there is no native scanner, either because none has been assigned yet or
     * because disposeInner has released it.
     */
    protected long mHandle;
    /**
     * compareAndSet flips this only once, so repeated or concurrent close, dispose and finalize
     * calls release native resources only the first time.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Leaves mHandle at 0. The factory uses this and then assigns an existing handle.
     */
    public CoreBeaconScanner() {
    }

    /**
     * Adopts an existing native handle without creating a new one. A handle of 0 returns null
     * instead of an empty wrapper, and the returned object destroys the adopted handle when
     * disposed.
     */
    public static CoreBeaconScanner createCoreBeaconScannerFromHandle(long handle) {
        if (handle != 0) {
            CoreBeaconScanner instance = new CoreBeaconScanner();
            if (instance.mHandle != 0) {
                instance.nativeDestroy(instance.mHandle);
            }
            instance.mHandle = handle;
            return instance;
        }
        return null;
    }

    /**
     * A null definition is sent to native code as handle 0.
     */
    public CoreBeaconScanner(CoreIndoorPositioningDefinition deployedPositioningDefinition) {
        mHandle = nativeCreate(deployedPositioningDefinition != null ? deployedPositioningDefinition.getHandle() : 0);
    }

    private static native long nativeCreate(long varDeployedPositioningDefinition);

    public CoreArrayObservable getAllDiscoveredBeacons() {
        return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetAllDiscoveredBeacons(getHandle()));
    }

    private static native long nativeGetAllDiscoveredBeacons(long handle);

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    private static native long nativeGetError(long handle);

    /**
     * The native int goes through CoreBeaconScannerStatus.fromValue, which throws
     * UnsupportedOperationException for an unlisted code such as 7.
     */
    public CoreBeaconScannerStatus getStatus() {
        return CoreBeaconScannerStatus.fromValue(nativeGetStatus(getHandle()));
    }

    private static native int nativeGetStatus(long handle);

    public void handleDisableBluetoothRequest(Object source) {
        nativeHandleDisableBluetoothRequest(getHandle(), source);
    }

    private static native void nativeHandleDisableBluetoothRequest(long instance, Object source);

    public void handleEnableBluetoothRequest(Object source) {
        nativeHandleEnableBluetoothRequest(getHandle(), source);
    }

    private static native void nativeHandleEnableBluetoothRequest(long instance, Object source);

    /**
     * A null timestamp or service id is sent as handle 0. The byte array and rssi are passed as
     * given.
     */
    public void pushServiceData(CoreDateTime timestamp, CoreGUID serviceId, byte[] serviceData, byte rssi) {
        nativePushServiceData(
            getHandle(),
            timestamp != null ? timestamp.getHandle() : 0,
            serviceId != null ? serviceId.getHandle() : 0,
            serviceData,
            rssi);
    }

    private static native void nativePushServiceData(long handle, long varTimestamp, long varServiceId, byte[] varServiceData, byte varRssi);

    public void pushiBeaconReading(CoreDateTime timestamp, String uuid, byte rssi, byte txPower) {
        nativePushiBeaconReading(
            getHandle(),
            timestamp != null ? timestamp.getHandle() : 0,
            uuid,
            rssi,
            txPower);
    }

    private static native void nativePushiBeaconReading(long handle, long varTimestamp, String varUuid, byte varRssi, byte varTxPower);

    /**
     * Destroys any earlier native registration first, so at most one is active. Passing null only
     * clears it. The helper is created on first use and reused afterwards.
     */
    public void setBeaconsDiscoveredCallback(CoreBeaconsDiscoveredCallbackListener callback) {
        disposeBeaconsDiscoveredCallback();
        if (callback == null) {
            return;
        }
        mBeaconsDiscoveredCallbackListener = new WeakReference<>(callback);
        if (mWeakGlobalReferenceHelper == 0) {
            mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
        }
        // disposeBeaconsDiscoveredCallback later hands the returned token back to native code.
        mBeaconsDiscoveredCallbackHandle = nativeSetBeaconsDiscoveredCallback(mHandle, mWeakGlobalReferenceHelper);
    }

    /**
     * Follows the same sequence as setBeaconsDiscoveredCallback (destroy the old registration,
     * then register) for the disable-Bluetooth request listener.
     */
    public void setRequestDisableBluetoothCallback(CoreDisableBluetoothRequestCallbackListener callback) {
        disposeRequestDisableBluetoothCallback();
        if (callback == null) {
            return;
        }
        mRequestDisableBluetoothCallbackListener = new WeakReference<>(callback);
        if (mWeakGlobalReferenceHelper == 0) {
            mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
        }
        mRequestDisableBluetoothCallbackHandle = nativeSetRequestDisableBluetoothCallback(mHandle, mWeakGlobalReferenceHelper);
    }

    private static native long nativeSetRequestDisableBluetoothCallback(long instance, long later);

    /**
     * Follows the same sequence as setBeaconsDiscoveredCallback (destroy the old registration,
     * then register) for the enable-Bluetooth request listener.
     */
    public void setRequestEnableBluetoothCallback(CoreEnableBluetoothRequestCallbackListener callback) {
        disposeRequestEnableBluetoothCallback();
        if (callback == null) {
            return;
        }
        mRequestEnableBluetoothCallbackListener = new WeakReference<>(callback);
        if (mWeakGlobalReferenceHelper == 0) {
            mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
        }
        mRequestEnableBluetoothCallbackHandle = nativeSetRequestEnableBluetoothCallback(mHandle, mWeakGlobalReferenceHelper);
    }

    private static native long nativeSetRequestEnableBluetoothCallback(long instance, long later);

    /**
     * Follows the same sequence as setBeaconsDiscoveredCallback (destroy the old registration,
     * then register) for the status listener.
     */
    public void setStatusChangedCallback(CoreBeaconScannerStatusChangedCallbackListener callback) {
        disposeStatusChangedCallback();
        if (callback == null) {
            return;
        }
        mStatusChangedCallbackListener = new WeakReference<>(callback);
        if (mWeakGlobalReferenceHelper == 0) {
            mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
        }
        mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(mHandle, mWeakGlobalReferenceHelper);
    }

    private static native long nativeSetStatusChangedCallback(long instance, long later);

    /**
     * Start and stop are asynchronous, and their result is wrapped from the native task handle.
     */
    public CoreTask startAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeStartAsync(getHandle()));
    }

    private static native long nativeStartAsync(long handle);

    public CoreTask stopAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeStopAsync(getHandle()));
    }

    private static native long nativeStopAsync(long handle);

    /**
     * The error is passed to native code as an arbitrary object.
     */
    public CoreTask stopAsyncWithError(Object error) {
        return CoreTask.createCoreTaskFromHandle(nativeStopAsyncWithError(getHandle(), error));
    }

    private static native long nativeStopAsyncWithError(long handle, Object error);

    /**
     * Order matters. Each callback destroy call takes the scanner handle, so the callbacks go
     * first while mHandle is still valid, then the shared helper, then the scanner. mHandle is
     * zeroed afterwards, so the scanner is not destroyed twice.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
            if (mWeakGlobalReferenceHelper != 0) {
                JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
                mWeakGlobalReferenceHelper = 0;
            }
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /**
     * Does nothing when no registration exists. That lets it run before every set call and again
     * during disposal.
     */
    private void disposeBeaconsDiscoveredCallback() {
        if (mBeaconsDiscoveredCallbackHandle != 0) {
            nativeDestroyBeaconScannerBeaconsDiscoveredCallback(mHandle, mBeaconsDiscoveredCallbackHandle);
            mBeaconsDiscoveredCallbackHandle = 0;
            mBeaconsDiscoveredCallbackListener = null;
        }
    }

    private void disposeCallbacks() {
        disposeBeaconsDiscoveredCallback();
        disposeRequestDisableBluetoothCallback();
        disposeRequestEnableBluetoothCallback();
        disposeStatusChangedCallback();
    }

    private void disposeRequestDisableBluetoothCallback() {
        if (mRequestDisableBluetoothCallbackHandle != 0) {
            nativeDestroyBeaconScannerRequestDisableBluetoothCallback(mHandle, mRequestDisableBluetoothCallbackHandle);
            mRequestDisableBluetoothCallbackHandle = 0;
            mRequestDisableBluetoothCallbackListener = null;
        }
    }

    private void disposeRequestEnableBluetoothCallback() {
        if (mRequestEnableBluetoothCallbackHandle != 0) {
            nativeDestroyBeaconScannerRequestEnableBluetoothCallback(mHandle, mRequestEnableBluetoothCallbackHandle);
            mRequestEnableBluetoothCallbackHandle = 0;
            mRequestEnableBluetoothCallbackListener = null;
        }
    }

    private void disposeStatusChangedCallback() {
        if (mStatusChangedCallbackHandle != 0) {
            nativeDestroyBeaconScannerStatusChangedCallback(mHandle, mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    /**
     * Allows use in try-with-resources and has the same effect as dispose.
     */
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
            System.err.println("Error - exception thrown in finalizer of CoreBeaconScanner.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Public and static, so it needs only a handle and no instance.
     */
    public static native void nativeDestroy(long handle);

    private static native void nativeDestroyBeaconScannerBeaconsDiscoveredCallback(long nativeHandle, long callbackHandle);

    private static native void nativeDestroyBeaconScannerRequestDisableBluetoothCallback(long nativeHandle, long callbackHandle);

    private static native void nativeDestroyBeaconScannerRequestEnableBluetoothCallback(long nativeHandle, long callbackHandle);

    private static native void nativeDestroyBeaconScannerStatusChangedCallback(long nativeHandle, long callbackHandle);

    public long getHandle() {
        return mHandle;
    }

    /**
     * Wraps the native array handle. If no live listener exists, the array is disposed here.
     * Otherwise the listener receives it undisposed.
     */
    public void onBeaconsDiscovered(long handle) {
        CoreArray ret = CoreArray.createFromHandle(handle);
        CoreBeaconsDiscoveredCallbackListener javaCallback = mBeaconsDiscoveredCallbackListener != null ? mBeaconsDiscoveredCallbackListener.get() : null;
        if (javaCallback != null) {
            javaCallback.beaconsDiscovered(ret);
        } else {
            if (ret != null) {
                ret.dispose();
            }
        }
    }

    /**
     * The event has no payload and is dropped if the listener was cleared or collected.
     */
    public void onRequestDisableBluetooth() {
        CoreDisableBluetoothRequestCallbackListener javaCallback = mRequestDisableBluetoothCallbackListener != null ? mRequestDisableBluetoothCallbackListener.get() : null;
        if (javaCallback != null) {
            javaCallback.disableBluetoothRequest();
        }
    }

    public void onRequestEnableBluetooth() {
        CoreEnableBluetoothRequestCallbackListener javaCallback = mRequestEnableBluetoothCallbackListener != null ? mRequestEnableBluetoothCallbackListener.get() : null;
        if (javaCallback != null) {
            javaCallback.enableBluetoothRequest();
        }
    }

    /**
     * The code is converted with fromValue, so an unlisted code throws before the listener is
     * called.
     */
    public void onStatusChanged(int type) {
        CoreBeaconScannerStatusChangedCallbackListener javaCallback = mStatusChangedCallbackListener != null ? mStatusChangedCallbackListener.get() : null;
        if (javaCallback != null) {
            javaCallback.statusChanged(CoreBeaconScannerStatus.fromValue(type));
        }
    }

    private static native long nativeSetBeaconsDiscoveredCallback(long instance, long later);
}
