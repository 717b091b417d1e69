/*
 * Android service that hosts the locator toolkit. onCreate sets up the runtime and picks the
 * network provider: the static mock if one is set, otherwise HTTP. It then configures a
 * NetworkManager with the API base URL and device id, starts a background HandlerThread and sets
 * the static running flag. Binding promotes the service to a foreground location service and
 * returns a binder for it. initRecorder creates the recorder on demand; destroyRecorder or
 * onDestroy releases it, and onDestroy also quits the thread and deletes the network objects.
 */
package com.norlavik.library;

import app.http.HttpNetworkProvider;
import app.http.RuntimeInit;

import app.protocol.InstanceId;

import app.util3.ForegroundNotificationFactory;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.locator.CacheManager;
import com.norlavik.locator.INetworkProvider;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.NetworkManager;
import com.norlavik.locator.Toolkit;

import java.io.File;

import androidx.core.app.ServiceCompat;

public class ToolkitService extends Service {

    /**
     * The flag is static, so it shows whether any instance is between onCreate and onDestroy.
     */
    @SuppressWarnings("FieldMayBeFinal")
    public static boolean running = false;
    /**
     * Set this before the service is created to replace the HTTP provider; only onCreate reads it.
     */
    public static INetworkProvider mockNetworkProvider = null;
    public INetworkProvider networkProvider;

    public NetworkManager networkManager;
    public HandlerThread backgroundThread;

    public ToolkitRecorder recorder;

    public static boolean startService(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, ToolkitService.class);
        // BIND_AUTO_CREATE starts the service if needed; the result is bindService's return value,
        // not whether the service is running.
        return context.bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    public static boolean isRunning() {
        return running;
    }

    public void initRecorder() {
        // TODO hardcoded directory
        File recordingDir = DirectoryUtil.createDirectory(this, "mmt");
        // This replaces any existing recorder without destroying it, so call destroyRecorder first
        // to release the old one.
        recorder = new ToolkitRecorder(this, networkManager, recordingDir);
    }

    public void destroyRecorder() {
        // Does nothing when no recorder exists, so repeated calls and the call in onDestroy are
        // harmless.
        if (recorder == null) return;
        recorder.destroy();
        recorder = null;
    }

    public ToolkitRecorder getRecorder() {
        return recorder;
    }

    public File getBuildingDatabasePath(long buildingId) {
        throw null;
    }

    public CacheManager getCacheManager() {
        return null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The foreground start uses notification id 5000 and the location service type, and it
            // happens on bind, before the binder is returned.
            ServiceCompat.startForeground(
                    this,
                    5000,
                    ForegroundNotificationFactory.create(getApplicationContext(), ToolkitService.class),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            ServiceCompat.startForeground(
                    this,
                    5000,
                    ForegroundNotificationFactory.create(getApplicationContext(), ToolkitService.class),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        }
        return new ServiceBinder<>(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RuntimeInit.initialize();

        // TODO hardcoded directory
        File recordingDir = DirectoryUtil.createDirectory(this, "mmt");

        if (mockNetworkProvider != null) {
            networkProvider = mockNetworkProvider;
        } else {
            networkProvider = new HttpNetworkProvider(getApplicationContext());
        }
        // The manager uses the recording directory path and receives the provider before the base
        // URL and UID are set.
        networkManager = new NetworkManager(recordingDir.getAbsolutePath());
        networkManager.init(networkProvider);

        String customApiServerUrl = LocatorParams.getKCustomApiServerUrl();
        if (customApiServerUrl.isEmpty()) {
            customApiServerUrl = "https://" + LocatorParams.getKServerInstance() + ".locator.example:443/api/rest/";
        }
        networkManager.setDefaultBaseUrl(customApiServerUrl);
        networkManager.setDefaultUID("" + InstanceId.getInstance(this).id);

        new Toolkit(networkManager);

        backgroundThread = new HandlerThread("ToolkitService-background");
        backgroundThread.start();
        new Handler(backgroundThread.getLooper());
        new Handler(Looper.getMainLooper());

        running = true;
    }

    @Override
    public void onDestroy() {
        Log.d("ToolkitService", "Destroying ToolkitService");
        // quitSafely lets messages that are already due finish, and join waits for the thread to
        // end before the recorder and network objects are deleted.
        backgroundThread.quitSafely();
        try {
            backgroundThread.join();
        } catch (InterruptedException e) {
            Log.e("ToolkitService", "failed to wait for backgroundThread", e);
        }
        destroyRecorder();
        networkManager.delete();
        networkManager = null;
        networkProvider.delete();
        networkProvider = null;
        running = false;

        Log.d("ToolkitService", "ToolkitService destroyed");
        super.onDestroy();
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public void loadBuildingSync(long buildingId, LoadingBuildingCallback callback) {
        throw null;
    }
}
