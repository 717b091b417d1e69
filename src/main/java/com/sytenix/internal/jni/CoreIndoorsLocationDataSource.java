/*
 * Wraps a native indoors location data source, built either from a positioning definition or from
 * positioning, pathways and levels tables plus a positioning ID. It exposes the source's
 * configuration, tables and warning, and forwards accelerometer, gyroscope, magnetometer, Wi-Fi,
 * iBeacon and GPS data to the native side. Four callbacks follow one pattern: a set method first
 * tears down any earlier registration, all four share one lazily created weak global reference
 * helper, and each holds its listener only weakly. dispose removes all four registrations before
 * the base class release runs.
 */
package com.sytenix.internal.jni;

import java.lang.ref.WeakReference;

/**
 * Java wrapper of one native IndoorsLocationDataSource handle.
 */
public class CoreIndoorsLocationDataSource extends CoreLocationDataSource {
    /**
     * Used only by the handle factory; it passes 0 to the base constructor, and the factory
     * assigns the handle afterward.
     */
    protected CoreIndoorsLocationDataSource() {
        super(0);
    }

    /**
     * Returns null for a zero handle. If the base constructor left a non-zero handle on the new
     * instance, that handle is destroyed before the given one replaces it, so no native object is
     * leaked.
     */
    public static CoreIndoorsLocationDataSource createCoreIndoorsLocationDataSourceFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreIndoorsLocationDataSource instance = new CoreIndoorsLocationDataSource();
        if (instance.mHandle != 0) {
            CoreLocationDataSource.nativeDestroy(instance.mHandle);
        }
        instance.mHandle = handle;
        return instance;
    }

    /**
     * A null definition is sent to the native side as handle 0, and the handle the native call
     * returns becomes this wrapper's handle.
     */
    public CoreIndoorsLocationDataSource(CoreIndoorPositioningDefinition definition) {
        super(0);
        mHandle = nativeCreateWithDefinition((definition != null ? definition.getHandle() : 0));
    }

    /**
     * Each null argument is passed to the native call as handle 0.
     */
    public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable, CoreArcGISFeatureTable pathwaysTable, CoreArcGISFeatureTable levelsTable, CoreGUID positioningId) {
        super(0);
        mHandle = nativeCreateWithPositioningTablePathwaysTableLevelsTablePositioningId((positioningTable != null ? positioningTable.getHandle() : 0), (pathwaysTable != null ? pathwaysTable.getHandle() : 0), (levelsTable != null ? levelsTable.getHandle() : 0), (positioningId != null ? positioningId.getHandle() : 0));
    }

    /**
     * Returns a fresh wrapper around the handle the native side returns, or null if that handle is
     * 0.
     */
    public CoreIndoorsLocationDataSourceConfiguration getConfiguration() {
        return CoreIndoorsLocationDataSourceConfiguration.createCoreIndoorsLocationDataSourceConfigurationFromHandle(nativeGetConfiguration(getHandle()));
    }

    public void setConfiguration(CoreIndoorsLocationDataSourceConfiguration value) {
        nativeSetConfiguration(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreArcGISFeatureTable getLevelsTable() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetLevelsTable(getHandle()));
    }

    public CoreArcGISFeatureTable getPathwaysTable() {
        return CoreArcGISFeatureTable.createFromHandle(nativeGetPathwaysTable(getHandle()));
    }

    public CoreFeatureTable getPositioningTable() {
        return CoreFeatureTable.createFromHandle(nativeGetPositioningTable(getHandle()));
    }

    /**
     * Wraps the current native warning, giving null when the native side returns handle 0.
     */
    public CoreError getWarning() {
        return CoreError.createCoreErrorFromHandle(nativeGetWarning(getHandle()));
    }

    /**
     * sensorType must not be null, because its value is read before the native call. error is
     * passed to the native call as the Java object itself.
     */
    public void handleDisableSensorRequest(CoreSensorType sensorType, Throwable error) {
        nativeHandleDisableSensorRequest(getHandle(), sensorType.getValue(), error);
    }

    public void handleEnableSensorRequest(CoreSensorType sensorType, Throwable error) {
        nativeHandleEnableSensorRequest(getHandle(), sensorType.getValue(), error);
    }

    /**
     * The three axis values go to the native side unchanged, and a null timestamp is sent as
     * handle 0; the gyroscope and magnetometer push methods below follow the same pattern.
     */
    public void pushAccelerometerReading(CoreDateTime timestamp, double x, double y, double z) {
        nativePushAccelerometerReading(getHandle(), (timestamp != null ? timestamp.getHandle() : 0), x, y, z);
    }

    public void pushGPSLocation(CoreLocation location) {
        nativePushGPSLocation(getHandle(), (location != null ? location.getHandle() : 0));
    }

    public void pushGyroscopeReading(CoreDateTime timestamp, double x, double y, double z) {
        nativePushGyroscopeReading(getHandle(), (timestamp != null ? timestamp.getHandle() : 0), x, y, z);
    }

    public void pushMagnetometerReading(CoreDateTime timestamp, double x, double y, double z) {
        nativePushMagnetometerReading(getHandle(), (timestamp != null ? timestamp.getHandle() : 0), x, y, z);
    }

    /**
     * wifiReadings is passed as the handle of the whole array, not element by element; a null for
     * either argument becomes 0.
     */
    public void pushWifiScan(CoreDateTime timestamp, CoreArray wifiReadings) {
        nativePushWifiScan(getHandle(), (timestamp != null ? timestamp.getHandle() : 0), (wifiReadings != null ? wifiReadings.getHandle() : 0));
    }

    /**
     * The beacon name is passed as a Java string and rssi as a plain int, with no range check
     * here.
     */
    public void pushiBeaconReading(CoreDateTime timestamp, String name, int rssi) {
        nativePushiBeaconReading(getHandle(), (timestamp != null ? timestamp.getHandle() : 0), name, rssi);
    }

    /**
     * Native registration handle for the warning callback; 0 means none is registered, which is
     * what the matching dispose method tests.
     */
    private long mWarningChangedCallbackHandle;
    /**
     * Held weakly so this wrapper does not keep the listener alive; the caller must keep its own
     * strong reference, or notifications stop once the listener is collected.
     */
    private WeakReference<CoreWarningChangedCallbackListener> mWarningChangedCallbackListener;

    /**
     * Removing any existing registration first makes a repeat call replace the listener instead of
     * leaving an old native registration behind, and passing null only clears it. The weak global
     * reference helper is created only if no earlier callback made one, and all four callbacks
     * reuse it.
     */
    public void setWarningChangedCallback(CoreWarningChangedCallbackListener listener) {
        disposeWarningChangedCallback();
        if (listener != null) {
            mWarningChangedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mWarningChangedCallbackHandle = nativeSetWarningChangedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    /**
     * Acts only when a registration exists. Zeroing the handle makes a second call a no-op, and
     * the listener reference is dropped at the same time.
     */
    private void disposeWarningChangedCallback() {
        if (mWarningChangedCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(getHandle(), mWarningChangedCallbackHandle);
            mWarningChangedCallbackHandle = 0;
            mWarningChangedCallbackListener = null;
        }
    }

    /**
     * Turns the raw error handle into a CoreError wrapper and forwards it; nothing happens when no
     * listener is set or its weak reference has been cleared.
     */
    public void onWarningChanged(long error) {
        CoreWarningChangedCallbackListener listener = mWarningChangedCallbackListener != null ? mWarningChangedCallbackListener.get() : null;
        if (listener != null) {
            listener.warningChanged(CoreError.createCoreErrorFromHandle(error));
        }
    }

    private long mRequestDisableSensorCallbackHandle;
    private WeakReference<CoreDisableSensorRequestCallbackListener> mRequestDisableSensorCallbackListener;

    /**
     * Same replace-then-register sequence as the warning callback, with its own registration
     * handle and the shared weak global reference helper.
     */
    public void setRequestDisableSensorCallback(CoreDisableSensorRequestCallbackListener listener) {
        disposeRequestDisableSensorCallback();
        if (listener != null) {
            mRequestDisableSensorCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRequestDisableSensorCallbackHandle = nativeSetRequestDisableSensorCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRequestDisableSensorCallback() {
        if (mRequestDisableSensorCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(getHandle(), mRequestDisableSensorCallbackHandle);
            mRequestDisableSensorCallbackHandle = 0;
            mRequestDisableSensorCallbackListener = null;
        }
    }

    /**
     * Maps the int back to a CoreSensorType through fromValue before forwarding; the event is
     * dropped silently if the listener is gone.
     */
    public void onRequestDisableSensor(int sensorType) {
        CoreDisableSensorRequestCallbackListener listener = mRequestDisableSensorCallbackListener != null ? mRequestDisableSensorCallbackListener.get() : null;
        if (listener != null) {
            listener.disableSensorRequest(CoreSensorType.fromValue(sensorType));
        }
    }

    private long mRequestEnableSensorCallbackHandle;
    private WeakReference<CoreEnableSensorRequestCallbackListener> mRequestEnableSensorCallbackListener;

    /**
     * Same sequence as the other callback setters, using its own handle and listener fields.
     */
    public void setRequestEnableSensorCallback(CoreEnableSensorRequestCallbackListener listener) {
        disposeRequestEnableSensorCallback();
        if (listener != null) {
            mRequestEnableSensorCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mRequestEnableSensorCallbackHandle = nativeSetRequestEnableSensorCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeRequestEnableSensorCallback() {
        if (mRequestEnableSensorCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(getHandle(), mRequestEnableSensorCallbackHandle);
            mRequestEnableSensorCallbackHandle = 0;
            mRequestEnableSensorCallbackListener = null;
        }
    }

    /**
     * Converts sensorType with fromValue and forwards it only if the weakly held listener is still
     * reachable.
     */
    public void onRequestEnableSensor(int sensorType) {
        CoreEnableSensorRequestCallbackListener listener = mRequestEnableSensorCallbackListener != null ? mRequestEnableSensorCallbackListener.get() : null;
        if (listener != null) {
            listener.enableSensorRequest(CoreSensorType.fromValue(sensorType));
        }
    }

    private long mMessageReceivedCallbackHandle;
    private WeakReference<CoreMessageReceivedCallbackListener> mMessageReceivedCallbackListener;

    /**
     * Same replace-then-register sequence as the other three callback setters.
     */
    public void setMessageReceivedCallback(CoreMessageReceivedCallbackListener listener) {
        disposeMessageReceivedCallback();
        if (listener != null) {
            mMessageReceivedCallbackListener = new WeakReference<>(listener);
            if (mWeakGlobalReferenceHelper == 0) {
                mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
            }
            mMessageReceivedCallbackHandle = nativeSetMessageReceivedCallback(getHandle(), mWeakGlobalReferenceHelper);
        }
    }

    private void disposeMessageReceivedCallback() {
        if (mMessageReceivedCallbackHandle != 0) {
            nativeDestroyIndoorsLocationDataSourceMessageReceivedCallback(getHandle(), mMessageReceivedCallbackHandle);
            mMessageReceivedCallbackHandle = 0;
            mMessageReceivedCallbackListener = null;
        }
    }

    /**
     * Wraps the raw message handle as a CoreIPSInfoMessage before forwarding, and does nothing
     * once the listener has been collected.
     */
    public void onMessageReceived(long message) {
        CoreMessageReceivedCallbackListener listener = mMessageReceivedCallbackListener != null ? mMessageReceivedCallbackListener.get() : null;
        if (listener != null) {
            listener.messageReceived(CoreIPSInfoMessage.createCoreIPSInfoMessageFromHandle(message));
        }
    }

    /**
     * Each teardown passes getHandle() to the native side, so all four registrations are removed
     * while the handle is still held, and only then does the base dispose run. Each teardown is a
     * no-op once its own handle has been zeroed.
     */
    @Override
    public void dispose() {
        disposeWarningChangedCallback();
        disposeRequestDisableSensorCallback();
        disposeRequestEnableSensorCallback();
        disposeMessageReceivedCallback();
        super.dispose();
    }

    private static native long nativeCreateWithPositioningTablePathwaysTableLevelsTablePositioningId(long positioningTable, long pathwaysTable, long levelsTable, long positioningId);
    private static native long nativeCreateWithDefinition(long definition);
    private static native long nativeGetConfiguration(long handle);
    private static native void nativeSetConfiguration(long handle, long value);
    private static native long nativeGetLevelsTable(long handle);
    private static native long nativeGetPathwaysTable(long handle);
    private static native long nativeGetPositioningTable(long handle);
    private static native long nativeGetWarning(long handle);
    private static native void nativeHandleDisableSensorRequest(long handle, int sensorType, Throwable error);
    private static native void nativeHandleEnableSensorRequest(long handle, int sensorType, Throwable error);
    private static native void nativePushAccelerometerReading(long handle, long timestamp, double x, double y, double z);
    private static native void nativePushGPSLocation(long handle, long location);
    private static native void nativePushGyroscopeReading(long handle, long timestamp, double x, double y, double z);
    private static native void nativePushMagnetometerReading(long handle, long timestamp, double x, double y, double z);
    private static native void nativePushWifiScan(long handle, long timestamp, long wifiReadings);
    private static native void nativePushiBeaconReading(long handle, long timestamp, String name, int rssi);
    private static native long nativeSetWarningChangedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestDisableSensorCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestEnableSensorCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(long handle, long callbackHandle);
    private static native long nativeSetMessageReceivedCallback(long handle, long weakGlobalReferenceHelper);
    private static native void nativeDestroyIndoorsLocationDataSourceMessageReceivedCallback(long handle, long callbackHandle);
}
