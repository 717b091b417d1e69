/*
 * Builds and starts the localization service's locator for the building the service's state holds.
 * It first checks the location permission and the location providers, but only logs when they are
 * missing. It returns early if a locator is already running, localization is off for the building,
 * or no database is set. Otherwise it creates a Locator over the SDK service's input manager and
 * the cache service's cache manager and copies each optional parameter into it; a null or zero
 * value keeps the locator's own setting. It then picks the strategies and may start a location
 * recorder. Next it registers the orientation and context listeners and starts the locator. Route
 * snapping and debug recording are set up last. The cache service must already have a current
 * building id, which a finished building load sets.
 */
package locator.service;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.io.Closer;
import app.protocol.DatabaseReader;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.InformationHub;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.Locator;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.SQLiteDataProvider;
import com.norlavik.locator.StrategyFactory;
import com.norlavik.locator.Time;
import com.norlavik.locator.ToolkitRecorderFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;

/**
 * Starts the locator of the localization service for the building its state holds.
 */
public final class LocatorStartTask implements Runnable {
    /**
     * target is the LocalizationService and payload the Context; run() casts both, so callers must
     * pass those types.
     */
    public final Object target;
    public Object payload;

    public LocatorStartTask(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        LocalizationService localizationService = (LocalizationService) this.target;
        Context context = (Context) this.payload;
        // Calling getClass() on the service throws a NullPointerException at once if the target is
        // null, before any check runs.
        localizationService.getClass();
        int res = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        Logger logger = HandlerService.logger;
        // -1 is the denied result of checkCallingOrSelfPermission; the run still goes on after the
        // error is logged.
        if (res == -1) {
            logger.error("You need to allow at least COARSE Location on android 6 or above ");
        }
        LocationManager service = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkCheck = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // The message is logged only when both the GPS and the network provider are off; either
        // one on is enough.
        if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (!networkCheck) {
                logger.error("You need to have location services turned on if you are using android 6 or above");
            }
        }
        // This guard keeps a second locator from replacing one that is already running.
        if (localizationService.isLocatorRunning()) {
            logger.debug("locating task already running");
            return;
        }

        LocationBroadcaster locationBroadcaster = localizationService.state;
        if (!locationBroadcaster.keepInDoors) {
            logger.debug("Localization not enabled for this building.");
            return;
        }
        IndoorDatabase database = locationBroadcaster.database;
        if (database == null) {
            logger.debug("no building set yet");
            return;
        }
        SQLiteDataProvider dataProvider;
        // The provider is read under the database's own lock, the same monitor other code can hold
        // while changing it.
        synchronized (database) {
            dataProvider = database.dataProvider;
        }

        boolean haveProximityMap;
        // Without a provider there is no proximity map, so unless the service is paused the buffer
        // combiner strategies are chosen.
        if (dataProvider == null) {
            DatabaseReader.logger.error("Failed to get proximity map info from database: dataProvider is null!");
            haveProximityMap = false;
        } else {
            Logger logger2 = DatabaseReader.logger;
            String value2 = dataProvider.fetchMetadata("proximity_map");
            // Boolean.parseBoolean gives true only for "true" in any letter case; a missing value,
            // turned to null, and any other text give false.
            haveProximityMap = Boolean.parseBoolean(DatabaseReader.emptyToNull(value2));
        }

        // A fresh listener is made on each start and added to the new locator below.
        localizationService.locationListener = new LocationListener(localizationService);
        InputManager inputManager = localizationService.sdkService.inputManager;
        // checkNotNull throws a NullPointerException with this message if the SDK service has no
        // input manager yet.
        Preconditions.checkNotNull(inputManager, "InputManager is null");
        CacheManager cacheManager = localizationService.cacheService.cacheManager;
        Preconditions.checkNotNull(cacheManager, "CacheManager is null");
        localizationService.locator = new Locator(inputManager, cacheManager);
        localizationService.locator.addListener(localizationService.locationListener);
        localizationService.locator.setDutyCycle(localizationService.mode);
        int snapToBeaconThreshold = localizationService.parameters.getSnapToBeaconThreshold();
        // Zero means the threshold is not set; any other value goes in as decimal text, so 5
        // becomes "5".
        if (snapToBeaconThreshold != 0) {
            localizationService.locator.setParameter(LocatorParams.getKSnapToBeaconThreshold(),
                    Integer.toString(snapToBeaconThreshold));
        }
        int positionUpdateInterval = localizationService.parameters.getPositionUpdateInterval();
        // A zero interval leaves the input manager's emulated scan rate as it is; otherwise the
        // interval is passed to Time.inMilliseconds.
        if (positionUpdateInterval != 0) {
            inputManager.setEmulatedScanRate(Time.inMilliseconds(positionUpdateInterval));
        }
        Boolean portalCheckEnabled = localizationService.parameters.isPortalCheckEnabled();
        // The Boolean parameters below are tri-state: null keeps the locator default, and true or
        // false is written as "true" or "false".
        if (portalCheckEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKPortalCheckEnabled(),
                    String.valueOf(portalCheckEnabled));
        }
        Boolean pressureCheckEnabled = localizationService.parameters.isPressureCheckEnabled();
        if (pressureCheckEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKPressureCheckEnabled(),
                    String.valueOf(pressureCheckEnabled));
        }
        long buildingId = localizationService.cacheService.currentBuildingId;
        // checkState throws an IllegalStateException when currentBuildingId is still 0, that is,
        // when no building load has succeeded yet.
        Preconditions.checkState(buildingId != 0L, "no building loaded");
        localizationService.locator.forceBuilding(buildingId);
        // Position output goes to the service's "locations" subdirectory.
        File locationsDir = localizationService.getSubdirectory("locations");
        localizationService.locator.setParameter(LocatorParams.getKLocationWriterPath(),
                locationsDir.getAbsolutePath());
        Boolean kalmanUsed = localizationService.parameters.isKalmanUsed();
        // Only an explicit false writes "0"; null or true leaves the Kalman filter at its default.
        if (kalmanUsed != null && !kalmanUsed) {
            localizationService.locator.setParameter(LocatorParams.getKKalmanFilter(), "0");
        }
        Boolean stabilizationFilterUsed = localizationService.parameters.isStabilizationFilterUsed();
        if (stabilizationFilterUsed != null) {
            localizationService.locator.setParameter(LocatorParams.getKUseStabilizationFilter(),
                    String.valueOf(stabilizationFilterUsed));
        }
        Long stabilizationFilterTime = localizationService.parameters.getStabilizationFilterTime();
        if (stabilizationFilterTime != null) {
            // The stabilization filter time is written as the movement search range of context
            // detection, so 3000L is written as "3000".
            localizationService.locator.setParameter(
                    LocatorParams.getKContextDetectionFilterMovementSearchRange(),
                    Long.toString(stabilizationFilterTime.longValue()));
        }
        Boolean backjumpFilterEnabled = localizationService.parameters.isBackjumpFilterEnabled();
        if (backjumpFilterEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKBackjumpFilterEnabled(),
                    String.valueOf(backjumpFilterEnabled));
        }
        Boolean verboseLoggingEnabled = localizationService.parameters.isVerboseLoggingEnabled();
        if (verboseLoggingEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKVerboseLoggingEnabled(),
                    String.valueOf(verboseLoggingEnabled));
        }
        Boolean deadzoneFilterEnabled = localizationService.parameters.isDeadzoneFilterEnabled();
        if (deadzoneFilterEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKEnableDeadZoneFilter(),
                    String.valueOf(deadzoneFilterEnabled));
        }
        Boolean gpsFallbackFilterEnabled = localizationService.parameters.isGPSFallbackFilterEnabled();
        if (gpsFallbackFilterEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKEnableGPSFallback(),
                    String.valueOf(gpsFallbackFilterEnabled));
        }
        Boolean batteryReportsEnabled = localizationService.parameters.isBatteryReportsEnabled();
        if (batteryReportsEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKBatteryReportsEnabled(),
                    String.valueOf(batteryReportsEnabled));
        }
        Boolean accuracyCalculationEnabled = localizationService.parameters.isAccuracyCalculationEnabled();
        if (accuracyCalculationEnabled != null) {
            localizationService.locator.setParameter(LocatorParams.getKAccuracyCalculationEnabled(),
                    String.valueOf(accuracyCalculationEnabled));
        }
        Double defaultAccuracy = localizationService.parameters.getDefaultAccuracy();
        if (defaultAccuracy != null) {
            double accuracy = defaultAccuracy;
            // the locator takes the variance, i.e. the squared accuracy
            double variance = defaultAccuracy * accuracy;
            // For a default accuracy of 3.0 the locator gets "9.0".
            localizationService.locator.setParameter(LocatorParams.getKDefaultRadioPositionVar(),
                    String.valueOf(variance));
        }

        // When paused is set, the evaluation strategy runs over a simulation file named after the
        // database's building id, for example "simulation_42.json" for id 42.
        if (localizationService.paused) {
            Context appContext = localizationService.sdkService.context;
            long simulationBuildingId = database.getBuilding().id;
            File simulationDir = localizationService.cacheService.getSubdirectory("simulation");
            String fileName = "simulation_" + simulationBuildingId + ".json";
            File simulationFile = new File(simulationDir, fileName);
            // The old copy is removed first, so a failed copy never leaves a previous run's file
            // to be used.
            if (simulationFile.exists()) {
                simulationFile.delete();
            }
            // copy the simulation file from the assets into the simulation directory
            Closer closer = Closer.create();
            try {
                InputStream input = appContext.getAssets().open(fileName);
                // Each stream is registered right after it opens, so the closer closes whichever
                // ones were opened, even if a later step throws.
                closer.register(input);
                OutputStream output = new FileOutputStream(simulationFile.getAbsolutePath());
                closer.register(output);
                // The asset is copied in 8192-byte chunks until read returns -1 at the end of the
                // stream.
                byte[] buffer = new byte[8192];
                while (true) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            } catch (FileNotFoundException e) {
                Log.w("e", "Put a simulation file in your assets folder into assets/simulation_"
                        + simulationBuildingId + ".json");
                simulationFile = null;
            } catch (IOException e) {
                Log.e("e", "Could not load simulation file for building.");
                simulationFile = null;
            } finally {
                try {
                    // A failure while closing is only printed and does not clear simulationFile.
                    closer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The evaluation strategy is set even when no file could be copied; only the file path
            // parameter is skipped.
            if (simulationFile == null) {
                Log.e("e", "Evaluation mode enabled but no file provided.");
            } else {
                localizationService.locator.setParameter(LocatorParams.getKSimulationFilePath(),
                        simulationFile.getAbsolutePath());
            }
            localizationService.locator.setStrategies(StrategyFactory.getEvaluationStrategy(inputManager));
        } else if (haveProximityMap) {
            localizationService.locator.setStrategies(StrategyFactory.getProximityStrategies(inputManager));
        } else {
            localizationService.locator.setStrategies(StrategyFactory.getBufferCombinerStrategies(inputManager));
        }

        // The location recorder runs only when routing is off; it is tagged with the building id
        // and started at once.
        if (!localizationService.routing) {
            localizationService.locationRecorder = localizationService.sdkService.recorderFactory.getLocationRecorder();
            localizationService.locationRecorder.setBuildingID(buildingId);
            int batchingInterval = localizationService.parameters.getBatchPushInterval();
            // A batch interval of 0 or less keeps the recorder's default upload interval.
            if (batchingInterval > 0) {
                localizationService.locationRecorder.setUploadInterval(Time.inMilliseconds(batchingInterval));
            }

            localizationService.locationRecorder.start();
        }

        // The recorder factory is handed to the locator whether or not a location recorder was
        // started.
        localizationService.locator.setRecorderFactory(localizationService.sdkService.recorderFactory);

        localizationService.orientationListener = new OrientationListener(localizationService);
        localizationService.contextListener = new ContextListener(localizationService);

        {
            InformationHub informationHub = localizationService.sdkService.informationHub;
            // The hub must exist before the listeners are registered; a null hub throws here,
            // before the locator starts.
            Preconditions.checkNotNull(informationHub, "InformationHub is null");
            informationHub.registerOrientationListener
                    (localizationService.orientationListener);
            informationHub.registerContextListener(localizationService.contextListener);
        }
        // Every parameter, strategy and listener above is set before this start call.
        localizationService.locator.start();
        HandlerService.logger.debug("locating task started");

        // When started is set, predefined route snapping is on, and headingOffset, if not null,
        // becomes the snapping threshold; otherwise snapping is turned off.
        if (localizationService.started) {
            localizationService.locator.enablePredefinedRouteSnapping();
            Double snappingThreshold = localizationService.headingOffset;
            if (snappingThreshold != null)
                localizationService.locator.setRouteSnappingThreshold
                        (snappingThreshold);
        } else {
            localizationService.locator.disablePredefinedRouteSnapping();
        }
        // With debug recordings on, an on-demand recorder is started and then tagged with the API
        // key and with device, SDK, OS and phone details from the toolkit recorder factory.
        if (LocatorParams.getKDebugRecordings()) {
            final ToolkitRecorderFactory factory = localizationService.sdkService.toolkitRecorderFactory;
            localizationService.onDemandRecorder =
                    factory.getOnDemandRecorder();
            localizationService.onDemandRecorder.start();
            localizationService.onDemandRecorder
                    .addMetadata("debug_recording", Boolean.TRUE.toString());
            localizationService.onDemandRecorder
                    .addMetadata("api_key", factory.getAPIKey());
            localizationService.onDemandRecorder
                    .addMetadata("device_name", factory.getDeviceName());
            localizationService.onDemandRecorder
                    .addMetadata("app_version", factory.getSDKVersion());
            localizationService.onDemandRecorder
                    .addMetadata("os_version", factory.getOSVersion());
            localizationService.onDemandRecorder
                    .addMetadata("phone_id", factory.getMobileUID());
        }
    }
}
