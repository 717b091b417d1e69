/*
 * Android bound service that builds the whole localisation pipeline when a client binds and hands
 * back a Messenger for its requests. onBind does all setup under LOCK: a worker thread pool, a
 * HandlerThread whose looper drives a MessageDispatcher, optional Wi-Fi and Bluetooth sources, and
 * a chain of configuration, engine and cache objects that reference each other. The listeners map
 * is shared by reference with the LocationBroadcaster and the ServiceContext, so clients added or
 * dropped here are seen by both. Replies go back through each client's own Messenger, and
 * onDestroy restarts the sources and launches a BackgroundTask.
 */
package com.norlavik.service;

import app.http.RuntimeInit;
import app.messaging.MessageDispatcher;
import app.protocol.BackgroundTask;
import app.protocol.ClientSession;
import app.protocol.LocationBroadcaster;
import app.util3.AppFileDirectory;
import app.wifi.source.AndroidWifiSource;
import app.wifi.source.BluetoothSource;
import app.wifi.source.LegacyBluetoothSource;
import app.wifi.source.WifiPacketHandler;

import concurrent.NamedThreadFactory;

import locator.service.CacheService;
import locator.service.LocalizationService;
import locator.service.LocatorService;
import locator.service.ServiceContext;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import orientation.OrientationMapper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.WindowManager;

import com.norlavik.library.IndoorsException;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Worker extends Service {

    public static final Logger LOG = LoggerFactory.getLogger( "Worker" );

    /**
     * Static monitor held for the whole of onBind, so the fields it fills are set as one step even
     * across separate Worker instances.
     */
    public static final Object LOCK = new Object();

    public Messenger messenger;
    /**
     * Maps each client's reply Messenger to its session; notifyClient removes an entry when
     * sending to that Messenger fails.
     */
    public final ConcurrentHashMap<Messenger, ClientSession> listeners = new ConcurrentHashMap<>();
    public LocationBroadcaster clientRegistry;
    public LocalizationService localisationConfig;
    public locator.service.ClientSession sessionState;
    public ServiceContext processingContext;
    public LocatorService engine;
    public CacheService cacheService;
    public WifiPacketHandler locationProvider;
    public AndroidWifiSource wifiScanner;
    public HandlerThread handlerThread;
    public ListeningExecutorService executor;

    /**
     * Sends message code 27 with the exception stored under "error"; a RemoteException from a dead
     * client is only printed, so the caller never sees the failure.
     */
    public static void sendError(Messenger backMessenger, IndoorsException e) {
        Message message = Message.obtain(null, 27);

        Bundle extras = new Bundle();

        extras.putSerializable("error", e);

        message.setData(extras);

        try {
            backMessenger.send(message);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Looks up the session by the Messenger the client placed under "mainListener"; returns null
     * when that key is missing or the client is not registered.
     */
    public final ClientSession getListener(Message msg) {
        Messenger tmp = msg.getData().getParcelable("mainListener");
        return listeners.get(tmp);
    }

    /**
     * Sends an empty message with code 23; a null listener does nothing.
     */
    public final void notifyClient(Messenger listener) {
        if (listener != null) {
            try {
                Message notification = Message.obtain(null, 23);
                notification.setData (null);
                listener.send(notification);
            } catch (RemoteException e) {
                // A RemoteException means the client's process is gone, so its entry is dropped to
                // stop later sends to it.
                String msg = "client dead " + listener;
                LOG.warn(msg);
                if (listeners.containsKey(listener)) {
                    listeners.remove(listener);
                    }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {

        LOG.debug("bound");

        // Missing extras fall back to their defaults: localisation runs unless "runLocalisation"
        // is false, while offline and evaluation modes stay off unless set.
        final boolean debugForce = intent.getBooleanExtra("debug", false);

        final boolean posMode = intent.getBooleanExtra("runLocalisation", true);
        final boolean offlineMode = intent.getBooleanExtra("offline_mode", false);
        final boolean repositionMode = intent.getBooleanExtra("evaluation_mode", false);

        synchronized (LOCK) {

            RuntimeInit.ensureInitialized();

            // The cached pool is built first because the Wi-Fi source below takes it as a
            // constructor argument.
            executor = MoreExecutors.listeningDecorator(
                    Executors.newCachedThreadPool(
                            new NamedThreadFactory(Executors.defaultThreadFactory(), "WorkerExecutor", new AtomicLong(), Boolean.TRUE)
                    )
            );

            // The thread must be started before getLooper, which waits for the looper to exist;
            // every incoming client message is then handled on this one thread.
            handlerThread = new HandlerThread("Worker-HandlerThread");
            handlerThread.start();

            Looper p = handlerThread.getLooper();
            MessageDispatcher handler = new MessageDispatcher(this, p);
            // The Messenger wraps the dispatcher, and its binder is what onBind returns, so all
            // client requests reach MessageDispatcher.
            this.messenger = new Messenger(handler);

            PackageManager manager = getPackageManager();

            // Sources are created only when the device reports the feature and localisation is on;
            // otherwise the field stays null and is passed on as null to the engine.
            if (manager.hasSystemFeature("android.hardware.wifi") && posMode) {
                wifiScanner = new AndroidWifiSource(this.executor, this);

                wifiScanner.stopTracking();
            }

            if( posMode ){
                if (manager.hasSystemFeature("android.hardware.bluetooth_le"))
                    locationProvider = new BluetoothSource(this);
                else if(manager.hasSystemFeature("android.hardware.bluetooth_le"))
                    locationProvider = new LegacyBluetoothSource(this);

                if( this.locationProvider != null )
                    this.locationProvider.stopTracking();
            }

            // The same map instance is given to the broadcaster and, below, to the ServiceContext,
            // so there is one shared registry of clients.
            ConcurrentHashMap listenerRegistry = this.listeners;

            LocationBroadcaster registry1 = new LocationBroadcaster();
            registry1.keepInDoors = false;
            registry1.clients = listenerRegistry;

            this.clientRegistry = registry1;

            LocalizationService config = new LocalizationService();
            config.routing = false;
            config.mode = 500;
            this.localisationConfig = config;
            // Evaluation mode starts the localisation config paused.
            localisationConfig.paused = repositionMode;

            WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
            // getOrientation gives the display rotation, used as the index into the table from
            // OrientationMapper; onConfigurationChanged repeats this lookup.
            int orientation = wm.getDefaultDisplay().getOrientation();

            this.localisationConfig.orientationMode =
                    OrientationMapper.forRotation(4)[orientation];

            this.clientRegistry.engine = this.localisationConfig;

            LocalizationService cfg = this.localisationConfig;
            LocationBroadcaster clientsRegistry = this.clientRegistry;
            ConcurrentHashMap clientRegistry = this.listeners;

            Context c = getBaseContext();
            ServiceContext ctx1 = new ServiceContext(cfg, clientsRegistry, clientRegistry, c);
            this.processingContext = ctx1;

            LocatorService locatorService = new LocatorService();
            this.engine = locatorService;

            if (offlineMode) {
                LOG.info("Force offline mode for indoo.rs SDK");
                }

            // The static AppFileDirectory.filesDir is assigned before the engine is initialised
            // and again before each later start call.
            File fileDir = AppFileDirectory.filesDir = this.getFilesDir();
            locatorService.initialize(this, fileDir, this.locationProvider, this.wifiScanner, offlineMode);

            CacheService cacheService = new CacheService();
            cacheService.forceReload = false;
            this.cacheService = cacheService;

            // The cache is started before its cacheManager is taken from the engine, so initialize
            // on the engine must already have run.
            this.cacheService.start(AppFileDirectory.filesDir = this.getFilesDir());
            this.cacheService.cacheManager = locatorService.cacheManager;
            this.cacheService.tileIds = new long[1];

            File directory = AppFileDirectory.filesDir = this.getFilesDir();
            LocalizationService conf = this.localisationConfig;
            LocationBroadcaster state = this.clientRegistry;
            LocatorService inputManager = locatorService;
            CacheService cacheService1 = this.cacheService;

            // Starts the config from the files directory, then links it to the broadcaster, engine
            // and cache built above.
            conf.start(directory);
            conf.state = state;
            conf.sdkService = inputManager;
            conf.cacheService = cacheService1;

            // Overwrites the routing value of false set when the config was created, so routing
            // ends up on exactly when offline mode was requested.
            this.localisationConfig.routing = offlineMode;

            locator.service.ClientSession session = new locator.service.ClientSession();
            session.active = false;
            this.sessionState = session;
        }

        return messenger.getBinder();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Assumes onBind has already run; localisationConfig would otherwise be null here.
        super.onConfigurationChanged(newConfig);

        WindowManager wm = (WindowManager)getSystemService(WINDOW_SERVICE);
        int orientation = wm.getDefaultDisplay().getOrientation();

        this.localisationConfig.orientationMode =
                OrientationMapper.forRotation(4)[orientation];
    }

    @Override
    public final void onDestroy() {
        String msg = "destroying " + this;
        LOG.debug(msg);
        // Each source is touched only if onBind created it, since either may be null.
        if (this.wifiScanner != null) {
            this.wifiScanner.startTracking();
            }

        if (this.locationProvider != null) {
            this.locationProvider.startTracking();
            }

        new BackgroundTask(this).start();
    }

}
