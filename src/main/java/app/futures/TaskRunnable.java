package app.futures;

import android.Manifest;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import app.apimanager.ApiKey;
import app.apimanager.ApiManager;
import app.apimanager.ClientRecord;
import app.apimanager.SignInCallback;

import app.callbacks.Callback;

import app.cleanup.BackgroundExecutor;
import app.cleanup.CleanupReference;

import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.BinderRequest;
import app.common.Checks;
import app.common.SignInCodes;

import app.components.PendingHandler;
import app.components.PendingValues;
import app.components.ProviderHolder;
import app.components.ProviderState;

import app.connection.ConnectionHolder;

import app.core.TaggedCallback;

import app.coroutines.CoroutineBuilders;
import app.coroutines.PendingContinuation;
import app.coroutines.TaskDispatcher;
import app.coroutines.context.CoroutineContexts;

import app.detector.DetectorHolder;
import app.detector.OptionConverter;

import app.diff.PendingUpdate;

import app.errors.ValidationException;

import app.executor.Executor2;

import app.gmsapi.ApiClient;

import app.handlers.CallbackTask;

import app.image.ImageOptions;

import app.inject.ValueSupplier;

import app.io.ResourceCloser;

import app.sync.ResultListener;

import app.nullability.NonNullValue;

import app.picker.PickerStateHolder;

import app.proto.ProtoCache;
import app.proto.ReflectionCache;

import app.protocol.DatabaseReader;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;

import app.signin.SignInCoordinator;

import app.status.ResolutionInfo;

import app.tasks.CanceledListener;
import app.tasks.CompleteListener;
import app.tasks.FailureListener;
import app.tasks.PendingTask;
import app.tasks.SuccessListener;
import app.tasks.TaskCompleter;
import app.tasks.TaskDefaults;
import app.tasks.TaskException;
import app.tasks.TaskHolder;

import app.text.TypefaceTarget;

import app.threads.ThreadGuard;

import app.touch.TouchTracker;

import app.ui3.ListState;
import app.ui3.ResultCallback;

import app.util3.BuildingType;
import app.util3.ClientSession;
import app.util3.CollectionWrapper;
import app.util3.Conditions;
import app.util3.EventCode;

import app.view.ActionTask;
import app.view.ErrorResult;

import app.widget.TableResolveState;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.InformationHub;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.Locator;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.SQLiteDataProvider;
import com.norlavik.locator.StrategyFactory;
import com.norlavik.locator.Time;
import com.norlavik.locator.ToolkitRecorderFactory;
import com.norlavik.surface.library.IndoorsSurfaceQuickAction;
import com.norlavik.surface.library.QuickActionPositionListener;
import com.norlavik.surface.library.SurfaceState;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import coroutines.dispatch.DispatchQueue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import jvm.mapping.MultiAdapter;

import locator.service.ContextListener;
import locator.service.HandlerService;
import locator.service.LocalizationService;
import locator.service.LocationListener;
import locator.service.OrientationListener;

import org.slf4j.Logger;

/**
 * Runs one of many unrelated jobs, chosen by type. The target and payload are cast per case, so a
 * constructor caller must pass objects of the types that case expects, or run() fails with a
 * ClassCastException. The boolean token argument is never stored.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    public Object payload;

    public TaskRunnable(int type, Object target, Object payload, boolean token) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public TaskRunnable(Object payload, int type, Object target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Always builds a type 1 runnable: the behavior is the target and the view is the payload.
     */
    public TaskRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean token) {
        type = 1;
        target = swipeDismissBehavior;
        payload = view;
    }

    /**
     * The listener is read and invoked while holding the holder's subject lock. Code that clears
     * the listener under the same lock cannot overlap with this call.
     */
    private final void dispatchComplete() {
        synchronized (((TaskHolder) target).subject) {
            CompleteListener listener = (CompleteListener) ((TaskHolder) target).listener;
            if (listener != null) {
                listener.onComplete((PendingTask) payload);
            }
        }
    }

    /**
     * A failure is only dispatched for a task that holds an exception; a null one fails the
     * non-null check instead of reaching the listener.
     */
    private final void dispatchFailure() {
        synchronized (((TaskHolder) target).subject) {
            FailureListener listener = (FailureListener) ((TaskHolder) target).listener;
            if (listener != null) {
                Exception exception = ((PendingTask) payload).getException();
                Checks.ensureNonNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    private final void dispatchResult() {
        synchronized (((TaskHolder) target).subject) {
            SuccessListener listener = (SuccessListener) ((TaskHolder) target).listener;
            if (listener != null) {
                listener.onSuccess(((PendingTask) payload).getResult());
            }
        }
    }

    @Override
    public final void run() {
        switch (type) {
            // onSuccess is called outside the try block. An exception thrown by the callback
            // itself is therefore not reported back to it as onFailure.
            case 0: {
                FutureCallback2 futureCallback2 = (FutureCallback2) this.target;
                Object value;
                try {
                    value = FutureResults.getDone((Future) this.payload);
                } catch (ExecutionException exception) {
                    // The ExecutionException wrapper is unwrapped so the callback sees the real
                    // failure. The wrapper itself is passed only when it has no cause.
                    Throwable cause = exception.getCause();
                    if (cause == null) {
                        futureCallback2.onFailure(exception);
                    } else {
                        futureCallback2.onFailure(cause);
                    }
                    return;
                } catch (Error | RuntimeException exception) {
                    futureCallback2.onFailure(exception);
                    return;
                }
                futureCallback2.onSuccess(value);
                return;
            }
            case 1: {
                // The runnable reposts itself on every animation frame while the state is active.
                // It stops once the state is null or inactive.
                TableResolveState state = ((SwipeDismissBehavior) this.target).a;
                if ((state != null) && (state.isActive())) {
                    WeakHashMap tags = ErrorResult.viewTags;
                    ((View) this.payload).postOnAnimation(this);
                }
                return;
            }
            case 2:
                try {
                    AsyncTransformFuture transformFuture = (AsyncTransformFuture) this.target;
                    // Blocks without reacting to interrupts. Cancellation of the source is
                    // mirrored as cancel(false) on the transform future, and a failure passes only
                    // its cause to the callback.
                    Object value3 = FutureResults.getUninterruptibly((ListenableFuture) this.payload);
                    Callback peekCallback = transformFuture.callback;
                    if (peekCallback != null) {
                        peekCallback.onSuccess(value3);
                    }
                } catch (CancellationException e) {
                    ((AsyncTransformFuture) this.target).cancel(false);
                } catch (ExecutionException e) {
                    AsyncTransformFuture transformFuture = (AsyncTransformFuture) this.target;
                    Throwable cause = e.getCause();
                    Callback peekCallback = transformFuture.callback;
                    if (peekCallback != null) {
                        peekCallback.onFailure(cause);
                    }
                } finally {
                    ((AsyncTransformFuture) this.target).derivedFuture = null;
                }
                // derivedFuture is cleared in the finally block, so it is dropped on success,
                // cancellation and failure alike.
                break;
            case 3: {
                LocalizationService localizationService = (LocalizationService) this.target;
                Context context = (Context) this.payload;
                localizationService.getClass();
                int res = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                Logger logger = HandlerService.logger;
                // -1 is the denied result of checkCallingOrSelfPermission. A missing permission or
                // disabled providers are only logged; setup continues either way.
                if (res == -1) {
                    logger.error("You need to allow at least COARSE Location on android 6 or above ");
                }
                LocationManager service = (LocationManager)
                        context.getSystemService(Context.LOCATION_SERVICE);
                boolean networkCheck = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (!service.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (!networkCheck) {
                        logger.error("You need to have location services turned on if you are using android 6 or above");
                    }
                }
                // Three early exits leave no partial state behind: a locator already running,
                // indoor localization off, or no building database yet.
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
                // dataProvider is read under the database lock; the lock is not held while the
                // metadata is fetched.
                synchronized (database) {
                    dataProvider = database.dataProvider;
                }

                boolean haveProximityMap;
                if (dataProvider == null) {
                    DatabaseReader.logger.error("Failed to get proximity map info from database: dataProvider is null!");
                    haveProximityMap = false;
                } else {
                    Logger logger2 = DatabaseReader.logger;
                    String value2 = dataProvider.fetchMetadata("proximity_map");
                    // Missing or empty metadata becomes null, and Boolean.parseBoolean(null) is
                    // false. Such a building uses the buffer-combiner strategies unless evaluation
                    // mode is on.
                    haveProximityMap = Boolean.parseBoolean(DatabaseReader.emptyToNull(value2));
                }

                // The listener must exist before the locator is built, because it is registered
                // right after construction.
                localizationService.locationListener = new LocationListener(localizationService);
                InputManager inputManager = localizationService.sdkService.inputManager;
                Conditions.checkNotNull(inputManager, "InputManager is null");
                CacheManager cacheManager = localizationService.cacheService.cacheManager;
                Conditions.checkNotNull(cacheManager, "CacheManager is null");
                localizationService.locator = new Locator(inputManager, cacheManager);
                localizationService.locator.addListener(localizationService.locationListener);
                localizationService.locator.setDutyCycle(localizationService.mode);
                // For the int settings, zero means leave the locator default. For the Boolean and
                // Long settings, null means the same.
                int snapToBeaconThreshold = localizationService.parameters.getSnapToBeaconThreshold();
                if (snapToBeaconThreshold != 0) {
                    localizationService.locator.setParameter(LocatorParams.getKSnapToBeaconThreshold(),
                            Integer.toString(snapToBeaconThreshold));
                }
                int positionUpdateInterval = localizationService.parameters.getPositionUpdateInterval();
                if (positionUpdateInterval != 0) {
                    inputManager.setEmulatedScanRate(Time.inMilliseconds(positionUpdateInterval));
                }
                Boolean portalCheckEnabled = localizationService.parameters.isPortalCheckEnabled();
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
                // Fails before the locator is bound if the cache holder has no building loaded,
                // that is, if buildingId is 0.
                Conditions.checkState("no building loaded", buildingId != 0L);
                localizationService.locator.forceBuilding(buildingId);
                File locationsDir = localizationService.getSubdirectory("locations");
                localizationService.locator.setParameter(LocatorParams.getKLocationWriterPath(),
                        locationsDir.getAbsolutePath());
                Boolean kalmanUsed = localizationService.parameters.isKalmanUsed();
                // The Kalman filter is only ever switched off here. A true or null setting leaves
                // the locator default untouched.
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
                    // For example, a default accuracy of 2.5 is passed as "6.25".
                    localizationService.locator.setParameter(LocatorParams.getKDefaultRadioPositionVar(),
                            String.valueOf(variance));
                }

                if (localizationService.paused) {
                    Context appContext = localizationService.sdkService.context;
                    long simulationBuildingId = database.getBuilding().id;
                    File simulationDir = localizationService.cacheService.getSubdirectory("simulation");
                    String fileName = "simulation_" + simulationBuildingId + ".json";
                    File simulationFile = new File(simulationDir, fileName);
                    // Any old copy is deleted first so the file matches the current asset.
                    if (simulationFile.exists()) {
                        simulationFile.delete();
                    }
                    // copy the simulation file from the assets into the simulation directory
                    ResourceCloser closer = new ResourceCloser();
                    try {
                        // The asset must be named simulation_<buildingId>.json. Both streams are
                        // registered with the closer right after opening, so the finally block
                        // closes whichever ones were opened.
                        InputStream input = appContext.getAssets().open(fileName);
                        closer.register(input);
                        OutputStream output = new FileOutputStream(simulationFile.getAbsolutePath());
                        closer.register(output);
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
                            closer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (simulationFile == null) {
                        Log.e("e", "Evaluation mode enabled but no file provided.");
                    } else {
                        localizationService.locator.setParameter(LocatorParams.getKSimulationFilePath(),
                                simulationFile.getAbsolutePath());
                    }
                    // Strategy precedence is evaluation mode, then proximity map, then buffer
                    // combiner.
                    localizationService.locator.setStrategies(StrategyFactory.getEvaluationStrategy(inputManager));
                } else if (haveProximityMap) {
                    localizationService.locator.setStrategies(StrategyFactory.getProximityStrategies(inputManager));
                } else {
                    localizationService.locator.setStrategies(StrategyFactory.getBufferCombinerStrategies(inputManager));
                }

                // The upload interval is only set for a positive value; zero or negative keeps the
                // recorder default.
                if (!localizationService.routing) {
                    localizationService.locationRecorder = localizationService.sdkService.recorderFactory.getLocationRecorder();
                    localizationService.locationRecorder.setBuildingID(buildingId);
                    int batchingInterval = localizationService.parameters.getBatchPushInterval();
                    if (batchingInterval > 0) {
                        localizationService.locationRecorder.setUploadInterval(Time.inMilliseconds(batchingInterval));
                    }

                    localizationService.locationRecorder.start();
                }

                localizationService.locator.setRecorderFactory(localizationService.sdkService.recorderFactory);

                localizationService.orientationListener = new OrientationListener(localizationService);
                localizationService.contextListener = new ContextListener(localizationService);

                {
                    // Both listeners are registered before locator.start(), so the hub has its
                    // receivers when locating begins.
                    InformationHub informationHub = localizationService.sdkService.informationHub;
                    Conditions.checkNotNull(informationHub, "InformationHub is null");
                    informationHub.registerOrientationListener
                            (localizationService.orientationListener);
                    informationHub.registerContextListener(localizationService.contextListener);
                }
                localizationService.locator.start();
                HandlerService.logger.debug("locating task started");

                // Route snapping is configured after start. The threshold is only set when
                // headingOffset is non-null.
                if (localizationService.started) {
                    localizationService.locator.enablePredefinedRouteSnapping();
                    Double snappingThreshold = localizationService.headingOffset;
                    if (snappingThreshold != null)
                        localizationService.locator.setRouteSnappingThreshold
                                (snappingThreshold);
                } else {
                    localizationService.locator.disablePredefinedRouteSnapping();
                }
                // The on-demand recorder is started before its metadata entries are added.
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
                break;
            }
            case 4:
                IndoorsSurfaceQuickAction.updatePosition(((QuickActionPositionListener) this.target).quickAction,
                        (SurfaceState) this.payload);
                break;
            case 5: {
                ReferenceQueue referenceQueue = (ReferenceQueue) this.payload;
                // This loop runs until every tracked reference has been cleaned up. remove()
                // blocks until the garbage collector enqueues one, and interrupts are swallowed so
                // they cannot end the loop early.
                while (!((Set) this.target).isEmpty()) {
                    try {
                        final CleanupReference cleanupReference = (CleanupReference) referenceQueue.remove();
                        Set<?> set = cleanupReference.references;
                        // Only a reference still present in its set is cleaned. This way each
                        // cleanup action runs at most once, even if the reference was already
                        // removed elsewhere.
                        if (set.remove(cleanupReference)) {
                            cleanupReference.clear();

                            cleanupReference.cleanup.run();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                break;
            }
            case 6: {
                Callable callable = (Callable) this.payload;
                TaskCompleter taskCompleter = (TaskCompleter) this.target;
                Object result;
                try {
                    // complete() is outside the try block. ValidationExceptions fail the task
                    // unchanged, other Exceptions are wrapped, and Errors are not caught.
                    result = callable.call();
                } catch (ValidationException e) {
                    taskCompleter.task.fail(e);
                    return;
                } catch (Exception e) {
                    ValidationException e2 = new ValidationException("Internal error has occurred when executing ML Kit tasks", e);
                    taskCompleter.task.fail(e2);
                    return;
                }
                taskCompleter.complete(result);
                break;
            }
            case 7: {
                DetectorHolder holder = (DetectorHolder) payload;
                TaskCompleter taskCompleter7 = (TaskCompleter) target;
                // Each call releases one reference. A count below zero means more releases than
                // acquisitions and throws IllegalStateException.
                int count = holder.refCount.decrementAndGet();
                if (count < 0) {
                    throw new IllegalStateException();
                }
                // The detector is only closed, and the close event logged in the background, when
                // the last reference goes. The caches below are cleared and the completer is
                // completed on every call.
                if (count == 0) {
                    synchronized (holder) {
                        holder.closer.release();
                        DetectorHolder.released = true;
                        final PickerStateHolder holder1 = new PickerStateHolder();
                        final BuildingType buildingType = holder.thick ? BuildingType.TYPE_THICK : BuildingType.TYPE_THIN;
                        final ClientSession clientSession = holder.session;
                        holder1.type = buildingType;
                        final ImageOptions options = new ImageOptions(10);
                        options.options = OptionConverter.convert(holder.options);
                        holder1.settings = new CollectionWrapper(options);
                        BackgroundExecutor.INSTANCE.execute(new ActionTask(clientSession, new TouchTracker(holder1, 0),
                                EventCode.ON_DEVICE_BARCODE_CLOSE, clientSession.getSessionKey(), 3));
                    }
                    holder.initialized.set(false);
                }
                ProtoCache.entries.clear();
                ReflectionCache.entries.clear();
                taskCompleter7.complete(null);
                break;
            }
            case 8: {
                ThreadGuard threadGuard = (ThreadGuard) this.payload;
                AtomicReference atomicReference = (AtomicReference) threadGuard.owner;
                AtomicReference owner = (AtomicReference) threadGuard.owner;
                // Claims the guard for the current thread. A previous owner that was still set
                // means a concurrent or nested run, which is rejected with IllegalStateException.
                if ((Thread) atomicReference.getAndSet(Thread.currentThread()) != null) {
                    throw new IllegalStateException();
                }

                Runnable runnable = (Runnable) this.target;
                try {
                    runnable.run();
                } catch (Throwable e) {
                    try {
                        owner.set(null);
                        threadGuard.release();
                    } catch (Throwable suppressed) {
                        e.addSuppressed(suppressed);
                    }
                    throw e;
                }
                owner.set(null);
                threadGuard.release();
                break;
            }
            case 9:
                ((PendingContinuation) this.payload).resumeUndispatched((CallbackTask) this.target);
                break;
            case 10: {
                int i = JobInfoSchedulerService.e;
                ((JobInfoSchedulerService) this.payload).jobFinished((JobParameters) this.target, false);
                break;
            }
            case 11: {
                int i11 = 0;
                DispatchQueue queue;
                TaskDispatcher dispatcher;
                while (true) {
                    // Each task's throwable goes to the default handler, so one failing task does
                    // not stop the tasks queued behind it.
                    try {
                        ((Runnable) this.payload).run();
                    } catch (Throwable throwable) {
                        CoroutineBuilders.handleException(CoroutineContexts.defaultHandler, throwable);
                    }
                    queue = (DispatchQueue) this.target;
                    Runnable runnable11 = queue.poll();
                    if (runnable11 == null) {
                        return;
                    }
                    // The next task is stored before any yield check. Re-dispatching this same
                    // runnable below therefore resumes with that task rather than losing it.
                    this.payload = runnable11;
                    // after 16 tasks in a row, hand the rest back to the dispatcher if it wants it
                    if (++i11 < 16) {
                        continue;
                    }
                    dispatcher = queue.dispatcher;
                    if (dispatcher.isProcessing()) {
                        break;
                    }
                }
                dispatcher.dispatchTask(queue, this);
                return;
            }
            case 12: {
                ConnectionHolder holder2 = (ConnectionHolder) this.target;
                ApiManager apiManager = (ApiManager) holder2.manager;
                ApiKey key = (ApiKey) holder2.key;
                // Nothing happens if the client record for this key is gone. A status code of 0 is
                // success; any other code is delivered to the record as a failure.
                ClientRecord clientRecord = (ClientRecord) apiManager.clients.get(key);
                if (clientRecord != null) {
                    ResolutionInfo resolutionInfo = (ResolutionInfo) this.payload;
                    boolean success = resolutionInfo.statusCode == 0 ? true : false;
                    if (success) {
                        // connected is set before the ready check, so a sign-in result arriving
                        // later can configure the client right away.
                        holder2.connected = true;
                        ApiClient client = (ApiClient) holder2.client;
                        // A ready client is configured with the stored account accessor and
                        // scopes, once sign-in has supplied them. A client that is not ready is
                        // configured with no accessor and its own scopes.
                        if (client.isReady()) {
                            if (holder2.connected) {
                                AccountAccessor accountAccessor = holder2.accountAccessor;
                                if (accountAccessor != null) {
                                    client.configure(accountAccessor, (Set) holder2.scopes);
                                }
                            }
                        } else {
                            try {
                                client.configure(null, client.getScopes());
                            } catch (SecurityException e3) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e3);
                                client.setAccountName("Failed to get service from broker.");
                                ResolutionInfo resolutionInfo4 = new ResolutionInfo(10);
                                clientRecord.deliverFailure(resolutionInfo4, null);
                            }
                        }
                    } else {
                        clientRecord.deliverFailure(resolutionInfo, null);
                    }
                }
                break;
            }
            case 13: {
                SignInCoordinator signInCoordinator = (SignInCoordinator) this.payload;
                ResolutionInfo resolutionInfo13 = signInCoordinator.result;
                boolean success13 = true;
                // Both the sign-in status and the response's own status must be 0. Either failure
                // goes to the holder's onFailure.
                if (!(resolutionInfo13.statusCode == 0)) {
                    success13 = false;
                }
                SignInCallback signInCallback = (SignInCallback) this.target;
                if (success13) {
                    BinderRequest signInResponse = signInCoordinator.response;
                    Checks.ensureNonNull(signInResponse);
                    ResolutionInfo resolutionInfo13_1 = signInResponse.result;
                    if (resolutionInfo13_1.statusCode == 0) {
                        ConnectionHolder holder = signInCallback.holder;
                        IBinder binder22 = signInResponse.binder;
                        AccountAccessor accountAccessor22 = null;
                        if (binder22 != null) {
                            int i22 = SignInCodes.version;
                            // An in-process binder gives back its local interface directly. A
                            // remote one is wrapped in a proxy for the same descriptor.
                            IInterface queryLocalInterface = binder22.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof AccountAccessor) {
                                accountAccessor22 = (AccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor22 = new AccountAccessorProxy(binder22, "com.google.android.gms.common.internal.IAccountAccessor", 1);
                            }
                        }
                        holder.getClass();
                        Set set = signInCallback.scopes;
                        // Both an accessor and scopes are required. Otherwise the holder fails
                        // with ResolutionInfo(4).
                        if ((accountAccessor22 == null) || (set == null)) {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            holder.onFailure(new ResolutionInfo(4));
                        } else {
                            holder.accountAccessor = accountAccessor22;
                            holder.scopes = set;
                            // The client is configured now only if it has already connected.
                            // Otherwise the stored accessor and scopes are used when the
                            // connection result arrives.
                            if (holder.connected) {
                                ((ApiClient) holder.client).configure(accountAccessor22, set);
                            }
                        }
                    } else {
                        ConnectionHolder connectionHolder = signInCallback.holder;
                        String resolutionInfo20String = String.valueOf(resolutionInfo13_1);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resolutionInfo20String), exception);
                        connectionHolder.onFailure(resolutionInfo13_1);
                    }
                } else {
                    ConnectionHolder connectionHolder2 = signInCallback.holder;
                    connectionHolder2.onFailure(resolutionInfo13);
                }
                // The sign-in client is disconnected on every path, success or failure.
                signInCallback.client.disconnect();
                break;
            }
            case 14: {
                final PendingUpdate pendingUpdate = (PendingUpdate) this.target;
                int version = ((ListState) pendingUpdate.state).version;
                // An update whose version no longer matches the state is dropped, so a stale
                // result never replaces a newer list.
                if (version == pendingUpdate.version) {
                    ((ListState) pendingUpdate.state).itemList = pendingUpdate.items;
                    ((ListState) pendingUpdate.state).items = Collections.unmodifiableList(((ListState) pendingUpdate.state).itemList);
                    ResultCallback valueResultCallback = (ResultCallback) payload;
                    valueResultCallback.onResult((NonNullValue) ((ListState) pendingUpdate.state).value);
                    ((ListState) pendingUpdate.state).dispatch((Runnable) pendingUpdate.callback);
                }
                break;
            }
            case 15: {
                ProviderHolder providerHolder = (ProviderHolder) this.payload;
                ValueSupplier initializer = (ValueSupplier) this.target;
                // The provider may be set only once, while the holder is still EMPTY. The pending
                // handler is swapped out under the lock so it is taken exactly once.
                if (providerHolder.value != ProviderState.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                PendingHandler pendingHandler;
                synchronized (providerHolder) {
                    pendingHandler = providerHolder.provider;
                    providerHolder.provider = null;
                    providerHolder.value = initializer;
                }
                pendingHandler.getClass();
                break;
            }
            case 16: {
                PendingValues pendingValues = (PendingValues) this.payload;
                ValueSupplier initializer16 = (ValueSupplier) this.target;
                synchronized (pendingValues) {
                    // Null values means the collection is not resolved yet, so the initializer is
                    // queued. Otherwise it is evaluated immediately, while holding the lock.
                    if (pendingValues.values == null) {
                        pendingValues.pending.add(initializer16);
                    } else {
                        pendingValues.values.add(initializer16.get());
                    }
                }
                break;
            }
            case 17:
                dispatchComplete();
                break;
            case 18:
                dispatchFailure();
                break;
            case 19:
                dispatchResult();
                break;
            case 20: {
                TaskHolder taskHolder = (TaskHolder) this.target;
                PendingTask nextTask;
                try {
                    nextTask = ((MultiAdapter) taskHolder.subject).createResult(((PendingTask) payload).getResult());
                } catch (TaskException e) {
                    // A TaskException carrying an Exception fails the task with that cause. One
                    // with any other cause fails it with the TaskException itself.
                    if (e.getCause() instanceof Exception) {
                        taskHolder.setException((Exception) e.getCause());
                        return;
                    }
                    taskHolder.setException(e);
                    return;
                } catch (CancellationException e) {
                    taskHolder.setCancelled();
                    return;
                } catch (Exception e) {
                    taskHolder.setException(e);
                    return;
                }
                // The holder listens to the next task for success, failure and cancellation, all
                // on the immediate executor. The final flushIfComplete call covers a next task
                // that has already finished before these listeners were added.
                Executor2 executor = TaskDefaults.immediateExecutor;
                nextTask.addOnSuccessListener(executor, taskHolder);
                nextTask.addOnFailureListener(executor, taskHolder);
                TaskHolder canceledHolder = new TaskHolder(executor, (CanceledListener) taskHolder);
                nextTask.listenerQueue.add(canceledHolder);
                nextTask.flushIfComplete();
                break;
            }
            case 21: {
                TypefaceTarget targetReference = (TypefaceTarget) ((TaggedCallback) this.payload).payload;
                // The target reference may be null, and then the typeface is not applied.
                if (targetReference != null) {
                    targetReference.setTypeface((Typeface) this.target);
                }
                break;
            }
            // Every type not listed above is treated as a ResultListener payload that receives the
            // target.
            default:
                ((ResultListener) payload).onResult(target);
                break;
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                // Only type 0 includes its callback in the description; every other type uses the
                // default.
                return TaskRunnable.class.getSimpleName() + "," +
                        ((FutureCallback2) target);
            default:
                return super.toString();
        }
    }
}
