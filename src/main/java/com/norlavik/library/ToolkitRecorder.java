/*
 * Wires up the locator's recording pipeline for a service. The constructor picks Wi‑Fi and
 * Bluetooth sources by device feature and pauses them. It builds a radio hub, a location
 * dispatcher and an InputManager, with either a SensorProvider or a file cache depending on the
 * Android release. It then stores the server settings and creates a ToolkitRecorderFactory and its
 * on-demand recorder. Recording objects collect ground truth and final positions in memory and
 * push them to the dispatcher's listeners in stopRecorder. destroy tears these pieces down and
 * restarts the paused sources.
 */
package com.norlavik.library;

import app.protocol.DeviceInfo;
import app.protocol.InstanceId;

import app.sensor3.SensorProvider;

import app.wifi.source.AndroidWifiSource;
import app.wifi.source.BluetoothSource;
import app.wifi.source.LegacyBluetoothSource;
import app.wifi.source.RadioProvider2;
import app.wifi.source.WifiMetatracker;
import app.wifi.source.WifiPacketHandler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.ILocationProviderListener;
import com.norlavik.locator.IOnDemandRecorderListener;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.NetworkManager;
import com.norlavik.locator.OnDemandRecorder;
import com.norlavik.locator.Position;
import com.norlavik.locator.RadioType;
import com.norlavik.locator.Time;
import com.norlavik.locator.ToolkitRecorderFactory;
import com.norlavik.shared.Coordinate;

import location.LocationListenerDispatcher;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import concurrent.NamedThreadFactory;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import app.util3.AppFileDirectory;

public class ToolkitRecorder {

    /**
     * Instance id of the service as decimal text; it is sent to the recorder factory and as
     * phone_id metadata.
     */
    public final String mobileUid;
    public final InputManager inputManager;
    public final ToolkitRecorderFactory recorderFactory;

    public RadioProvider2 sensorHub;
    public LocationListenerDispatcher locationDispatcher;
    /**
     * destroy clears this to null, and startRecorder fetches a new one from the factory if it
     * finds null.
     */
    public OnDemandRecorder onDemandRecorder;
    public SensorProvider sensorDataSource;
    public AndroidWifiSource wifiProvider;
    /**
     * This is set only when the device reports FEATURE_BLUETOOTH_LE; otherwise it stays null, and
     * RadioProvider2 receives null.
     */
    public WifiPacketHandler sensorProvider;

    public ToolkitRecorder(ToolkitService toolkitService, NetworkManager networkManager, File recordingDir) {
        mobileUid = InstanceId.getInstance(toolkitService).id + "";
        PackageManager packageManager = toolkitService.getPackageManager();
        boolean wifi = packageManager.hasSystemFeature(PackageManager.FEATURE_WIFI);
        // A cached thread pool whose threads come from a NamedThreadFactory with the
        // WorkerExecutor name and a counter starting at zero; only the Wi‑Fi source receives it.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(
                new NamedThreadFactory(Executors.defaultThreadFactory(), "WorkerExecutor", new AtomicLong(0L), Boolean.TRUE)
        ));

        if (wifi) {
            AndroidWifiSource collector = new AndroidWifiSource(executor, toolkitService);
            wifiProvider = collector;
            // Tracking is stopped while the recorder owns the source; destroy restarts it.
            collector.stopTracking();
        }

        if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            sensorProvider = new BluetoothSource(toolkitService);
        } else if (packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            sensorProvider = new LegacyBluetoothSource(toolkitService);
        }

        // The Bluetooth source is paused too; destroy calls startTracking on it again.
        if (sensorProvider != null) {
            sensorProvider.stopTracking();
        }

        //Setup radio and hardware sensors
        sensorHub = new RadioProvider2(toolkitService, WifiMetatracker.INSTANCE, sensorProvider, wifiProvider);

        //Delivers positions to the registered location listeners
        locationDispatcher = new LocationListenerDispatcher(toolkitService);

        //These Android releases use the separate sensor provider instead of the cache manager
        String systemVersion = Build.VERSION.RELEASE;
        // The first test is an exact match, so "6.0" does not match, while contains("4.4") matches
        // a release such as "4.4.2".
        if (systemVersion.equals("6.0.0") || systemVersion.contains("4.4")) {
            sensorDataSource = new SensorProvider(toolkitService);
            inputManager = new InputManager(sensorHub, sensorDataSource, locationDispatcher, null, networkManager);
        } else {
            // createCacheDirectory returns null if mkdirs fails, and getAbsolutePath would then
            // throw a NullPointerException.
            File cacheDir = createCacheDirectory("cache", toolkitService);
            CacheManager cacheManager = new CacheManager(networkManager, cacheDir.getAbsolutePath());
            inputManager = new InputManager(sensorHub, locationDispatcher, cacheManager, networkManager);
        }

        String customRecordingsServerUrl = LocatorParams.getKCustomRecordingsServerUrl();
        // An empty custom URL falls back to a default URL built from the configured server
        // instance name.
        if (customRecordingsServerUrl.isEmpty()) {
            customRecordingsServerUrl = "https://" + LocatorParams.getKServerInstance() + ".locator.example:443/recordings-api/";
        }
        // Both URLs are written before the factory is created, so the InputManager already holds
        // them when the factory is built from it.
        inputManager.writeSetting(LocatorParams.getKRecordingServerBaseUrl(), customRecordingsServerUrl);
        inputManager.writeSetting(LocatorParams.getKSlamServerUrl(), "https://slam-diy-test.locator.example:443/");
        recorderFactory = new ToolkitRecorderFactory(inputManager, networkManager, recordingDir.getAbsolutePath());
        recorderFactory.setDeviceName(DeviceInfo.description);
        recorderFactory.setSDKVersion("4.17.0");
        recorderFactory.setOSVersion("android-" + systemVersion);
        recorderFactory.setMobileUID(mobileUid);

        // The recorder is fetched once here; startRecorder fetches a new one only if this field
        // has been nulled.
        onDemandRecorder = recorderFactory.getOnDemandRecorder();
    }

    /**
     * Scales by 0.001; for example, 2500 becomes 2.5.
     */
    public static double toM(int value) {
        return value * 0.001;
    }

    /**
     * Recording is an inner class, so each one reads this instance's onDemandRecorder,
     * locationDispatcher and mobileUid.
     */
    public Recording createRecording() {
        return new Recording();
    }

    public File createCacheDirectory(String path, Context context) {
        // As a side effect, this stores the app files directory in the shared
        // AppFileDirectory.filesDir. It returns null only when the directory is missing and mkdirs
        // fails.
        File file = new File(AppFileDirectory.filesDir = context.getFilesDir(), path);
        return file.exists() || file.mkdirs() ? file : null;
    }

    /**
     * The factory and InputManager are deleted first and the paused sources resumed. Then the
     * recorder, dispatcher, hub and optional sensor provider are released and nulled. Call this
     * only once, since a second call dereferences the nulled recorder.
     */
    public void destroy() {
        recorderFactory.delete();
        inputManager.delete();

        // Enable Collectors and Providers back
        if (wifiProvider != null) {
            wifiProvider.startTracking();
        }

        if (sensorProvider != null) {
            sensorProvider.startTracking();
        }

        onDemandRecorder.delete();
        onDemandRecorder = null;
        locationDispatcher.delete();
        locationDispatcher.release();
        locationDispatcher = null;

        sensorHub.delete();
        sensorHub.release();
        sensorHub = null;

        if (sensorDataSource != null) {
            sensorDataSource.delete();
            sensorDataSource.shutdown();
            sensorDataSource = null;
        }
    }

    public void setOnDemandRecorderListener(IOnDemandRecorderListener listener) {
        onDemandRecorder.setListener(listener);
    }

    /**
     * Source tags for final positions; stopRecorder maps GNSS to Position.Source.GPS and the
     * others by name.
     */
    public enum IDSPositionSource {
        UNKNOWN,
        GNSS,
        BLE,
        WIFI
    }

    @SuppressWarnings("WeakerAccess")
    public class Recording {

        /**
         * stopRecorder consumes both lists and clears them.
         */
        public final LinkedList<GroundTruth> groundTruths = new LinkedList<>();
        public final LinkedList<FinalPosition> finalPositions = new LinkedList<>();
        /**
         * The value stays -1 until setBasicMetadata runs; saveRecording passes it to finish as it
         * stands.
         */
        public long startTime = -1;

        public String getRandomId() {
            return onDemandRecorder.getRandomId();
        }

        public void setBasicMetadata(String apiKey, long startTime) {
            this.startTime = startTime;

            onDemandRecorder.addMetadata("api_key", apiKey);
            onDemandRecorder.addMetadata("device_name", DeviceInfo.description);
            onDemandRecorder.addMetadata("app_version", "4.17.0");
            // This uses the numeric API level, whereas the factory's OS version uses the release
            // string.
            onDemandRecorder.addMetadata("os_version", "android-" + android.os.Build.VERSION.SDK_INT);
            onDemandRecorder.addMetadata("phone_id", mobileUid);
        }

        public void addMetadata(String key, String value) {
            onDemandRecorder.addMetadata(key, value);
        }

        public void addComment(String comment) {
            onDemandRecorder.addMetadata("comment", comment);
        }

        public void addUsername(String username) {
            onDemandRecorder.addMetadata("username", username);
        }

        /**
         * Delete entire recording
         */
        public void discard() {
            onDemandRecorder.cancel();
        }

        public void saveRecording(String key) {
            onDemandRecorder.finish(startTime, key);
        }

        // ************** Ground truth methods *****************************/

        public void removeLastGroundTruth() {
            // Does nothing on an empty list, instead of throwing NoSuchElementException.
            if (groundTruths.isEmpty()) return;
            groundTruths.removeLast();
        }

        public List<Coordinate> getAllGroundTruth() {
            LinkedList<Coordinate> result = new LinkedList<>();
            for (GroundTruth groundTruth : groundTruths) {
                result.add(groundTruth.coordinate);
            }
            return result;
        }

        public Coordinate getCoordinateAtIndex(int index) {
            // The index must lie within 0..size-1, or LinkedList.get throws
            // IndexOutOfBoundsException.
            return groundTruths.get(index).coordinate;
        }

        /**
         * Adds a ground truth coordinate with the current time as timestamp.
         *
         * @param coordinate Coordinate of the ground truth point
         */
        public void addGroundTruth(Coordinate coordinate) {
            GroundTruth groundTruth = new GroundTruth();
            groundTruth.coordinate = coordinate;
            groundTruth.timestamp = System.currentTimeMillis();
            groundTruths.add(groundTruth);
        }

        /**
         * Adds a ground truth coordinate without a timestamp.
         * @param coordinate Coordinate of the ground truth point
         */
        public void addGroundTruthWithoutTimeStamp(Coordinate coordinate) {
            GroundTruth groundTruth = new GroundTruth();
            groundTruth.coordinate = coordinate;
            // The timestamp stays 0, and stopRecorder passes it on as the position time unless
            // setTimeStampForDrawingMode replaces it.
            groundTruths.add(groundTruth);
        }

        public void addFinalPosition(Coordinate coordinate, IDSPositionSource source) {
            FinalPosition finalPosition = new FinalPosition();
            finalPosition.coordinate = coordinate;
            finalPosition.timestamp = System.currentTimeMillis();
            finalPosition.source = source;
            finalPositions.add(finalPosition);
        }

        /**
         * Replaces the entry at the index with a copy carrying the current time rather than
         * changing it in place. Indices past the end are ignored, but a negative index throws
         * IndexOutOfBoundsException.
         */
        public void setTimeStampForDrawingMode(int coordinateIndex) {
            if (groundTruths == null || groundTruths.isEmpty()) return;
            if (coordinateIndex >= groundTruths.size()) return;
            GroundTruth currentGroundTruth = groundTruths.get(coordinateIndex);
            GroundTruth groundTruth = new GroundTruth();
            groundTruth.coordinate = currentGroundTruth.coordinate;
            groundTruth.timestamp = System.currentTimeMillis();
            groundTruths.set(coordinateIndex, groundTruth);
        }

        public void startRecorder(final List<RadioType> enabledProviders) {
            // If the factory still returns null, the message is logged and the loop below throws a
            // NullPointerException.
            if (onDemandRecorder == null) {
                onDemandRecorder = recorderFactory.getOnDemandRecorder();
                if (onDemandRecorder == null) {
                    Log.d("ToolkitRecorder", "onDemandRecorder is still null!");
                }
            }
            // Every RadioType is set explicitly, so types missing from the list are disabled
            // rather than left at an earlier setting.
            for (RadioType type : RadioType.values()) {
                onDemandRecorder.setRadioTypeEnabled(type, enabledProviders.contains(type));
            }

            onDemandRecorder.start();
        }

        public OnDemandRecorder.AvailableData stopRecorder() {
            // Ground truths are replayed in insertion order to each dispatcher listener as
            // positions, with estimate time and creation time both set to the stored timestamp.
            for (GroundTruth groundTruth : groundTruths) {
                LocationListenerDispatcher dispatcher = locationDispatcher;
                Coordinate coordinate = groundTruth.coordinate;
                long timestamp = groundTruth.timestamp;
                Position position = new Position();
                position.setLatpos(coordinate.latpos);
                position.setLongpos(coordinate.longpos);
                position.setFloor(coordinate.z);
                position.setTEst(Time.inMilliseconds(timestamp));
                position.setTCreated(Time.inMilliseconds(timestamp));
                // Holding the listeners lock while notifying keeps the set from changing during
                // iteration.
                synchronized (dispatcher.listeners) {
                    for (ILocationProviderListener listener : (HashSet<ILocationProviderListener>) dispatcher.listeners) {
                        listener.updateLocation(position);
                    }
                }
            }
            groundTruths.clear();

            for (FinalPosition finalPosition : finalPositions) {
                Position.Source currentSource;
                switch (finalPosition.source) {
                    case BLE:
                        currentSource = Position.Source.BLE;
                        break;
                    case GNSS:
                        currentSource = Position.Source.GPS;
                        break;
                    case WIFI:
                        currentSource = Position.Source.WIFI;
                        break;
                    case UNKNOWN:
                    // Any unlisted value maps to UNKNOWN; a null source throws a
                    // NullPointerException at the switch.
                    default:
                        currentSource = Position.Source.UNKNOWN;
                        break;
                }
                LocationListenerDispatcher dispatcher = locationDispatcher;
                Coordinate coordinate = finalPosition.coordinate;
                long timestamp = finalPosition.timestamp;
                Position position = new Position();
                position.setLatpos(coordinate.latpos);
                position.setLongpos(coordinate.longpos);
                position.setFloor(coordinate.z);
                position.setTEst(Time.inMilliseconds(timestamp));
                position.setTCreated(Time.inMilliseconds(timestamp));
                position.setSource(currentSource);
                synchronized (dispatcher.listeners) {
                    for (ILocationProviderListener listener : (HashSet<ILocationProviderListener>) dispatcher.listeners) {
                        listener.updateFinalPosition(position);
                    }
                }
            }
            finalPositions.clear();

            // Positions are delivered before stop is called, so listeners receive them while the
            // recorder is still started.
            onDemandRecorder.stop();
            return onDemandRecorder.getAvailableData();
        }

    }

    /**
     * A plain holder; the no-argument form leaves coordinate null and timestamp at 0.
     */
    public static class GroundTruth {
        public Coordinate coordinate;
        public long timestamp;

        public GroundTruth() {
            this(null, 0);
        }

        public GroundTruth(Coordinate coordinate, long timestamp) {
            this.coordinate = coordinate;
            this.timestamp = timestamp;
        }
    }

    /**
     * The no-argument form sets source to UNKNOWN.
     */
    public static class FinalPosition {
        public Coordinate coordinate;
        public long timestamp;
        public IDSPositionSource source;

        public FinalPosition() {
            this(null, 0, IDSPositionSource.UNKNOWN);
        }

        public FinalPosition(Coordinate coordinate, long timestamp, IDSPositionSource source) {
            this.coordinate = coordinate;
            this.timestamp = timestamp;
            this.source = source;
        }
    }
}
