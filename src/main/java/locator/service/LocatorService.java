/*
 * Builds and tears down the locator engine's native components. initialize starts the handler
 * thread, creates the cache and recording folders, and sets up networking with the server base URL
 * and the device's instance id. It then builds the input manager, on which the routing manager,
 * information hub and both recorder factories are constructed. stop ends the handler thread, then
 * deletes those components and clears their fields. The sensor provider is handled separately
 * because only some OS releases create it.
 */
package locator.service;

import app.wifi.source.WifiMetatracker;
import app.wifi.source.WifiPacketHandler;
import app.wifi.source.AndroidWifiSource;
import app.wifi.source.RadioProvider2;

import app.http.HttpNetworkProvider;
import app.http.RuntimeInit;

import app.sensor3.SensorProvider;

import location.LocationListenerDispatcher;

import app.protocol.DeviceInfo;
import app.protocol.InstanceId;

import android.content.Context;
import android.os.Build;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.ISensorProvider;
import com.norlavik.locator.InformationHub;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.LocatorParams;
import com.norlavik.locator.NetworkManager;
import com.norlavik.locator.RecorderFactory;
import com.norlavik.locator.RoutingManager;
import com.norlavik.locator.ToolkitRecorderFactory;

import java.io.File;

public final class LocatorService extends HandlerService {
    public CacheManager cacheManager;
    public RecorderFactory recorderFactory;
    public Context context;
    public RadioProvider2 dataProvider;
    public LocationListenerDispatcher storage;
    public SensorProvider sensorProvider;
    public InputManager inputManager;
    public RoutingManager routingManager;
    public NetworkManager networkManager;
    public HttpNetworkProvider settings;
    public InformationHub informationHub;
    public ToolkitRecorderFactory toolkitRecorderFactory;

    @Override // locator.service.HandlerService
    public final void stop() {
        // The handler thread is joined before any component is deleted.
        super.stop();
        this.recorderFactory.delete();
        this.recorderFactory = null;
        this.toolkitRecorderFactory.delete();
        this.toolkitRecorderFactory = null;
        this.informationHub.delete();
        this.informationHub = null;
        this.networkManager.delete();
        this.networkManager = null;
        this.inputManager.delete();
        this.inputManager = null;
        this.settings.delete();
        this.settings = null;
        // Storage and the data provider are each deleted first and then released.
        this.storage.delete();
        this.storage.release();
        this.storage = null;
        this.dataProvider.delete();
        this.dataProvider.release();
        this.dataProvider = null;
        ISensorProvider sensorProvider = this.sensorProvider;
        // The sensor provider is set only on releases that take the sensor path in initialize,
        // hence the null check.
        if (sensorProvider != null) {
            sensorProvider.delete();
            this.sensorProvider.shutdown();
            this.sensorProvider = null;
        }
        this.routingManager.delete();
        this.routingManager = null;
    }

    public final void initialize(Context context, File cacheDirectory, WifiPacketHandler wifiPacketHandler, AndroidWifiSource wifiSource, boolean offlineCallProhibiting) {
        // The handler thread and cacheDirectory must be set before getSubdirectory is used below.
        start(cacheDirectory);
        RuntimeInit.init();
        this.context = context;
        File androidCacheDirectory = getSubdirectory("cache");
        File file_mmtFolder = getSubdirectory("mmt");
        this.settings = new HttpNetworkProvider(context);
        this.networkManager = new NetworkManager(file_mmtFolder.getAbsolutePath());
        // The network manager is initialised with the HTTP provider before its base URL and UID
        // are set.
        this.networkManager.init(this.settings);
        String serverBaseUrl = LocatorParams.getKCustomApiServerUrl();
        // A non-empty custom API URL takes priority; otherwise the URL is built from the server
        // instance name.
        String indoorsUrl = !serverBaseUrl.isEmpty() ? serverBaseUrl : "https://" + LocatorParams.getKServerInstance() + ".locator.example:443/indoors/rest/";
        this.networkManager.setDefaultBaseUrl(indoorsUrl);
        // The instance id, as a string, serves as the UID both for network calls and for the
        // recorder factories.
        String uid = InstanceId.getInstance(context).id + "";
        this.networkManager.setDefaultUID(uid);
        this.dataProvider = new RadioProvider2(context, WifiMetatracker.INSTANCE, wifiPacketHandler, wifiSource);
        this.storage = new LocationListenerDispatcher(context);
        // The cache manager shares the network manager and keeps its data in the cache subfolder.
        this.cacheManager = new CacheManager(this.networkManager, androidCacheDirectory.getAbsolutePath());
        String version = Build.VERSION.RELEASE;
        // Releases equal to 6.0.0 or containing 4.4, such as 4.4.2, create a SensorProvider and
        // pass it to the input manager. Any other release, including 6.0.1, uses the constructor
        // without one and leaves sensorProvider null.
        if (!version.equals("6.0.0") && !version.contains("4.4")) {
            this.inputManager = new InputManager(this.dataProvider, this.storage, this.cacheManager, this.networkManager);
        } else {
            this.sensorProvider = new SensorProvider(context);
            this.inputManager = new InputManager(this.dataProvider, this.sensorProvider, this.storage, this.cacheManager, this.networkManager);
        }
        String recordingUrl = LocatorParams.getKCustomRecordingsServerUrl();
        String recordingsUrl = !recordingUrl.isEmpty() ? recordingUrl : "https://" + LocatorParams.getKServerInstance() + ".locator.example:443/recordings-api/";
        // The recordings URL follows the same rule as the API URL: the custom value if it is
        // non-empty, otherwise one built from the server instance. It is stored as an input
        // manager setting.
        this.inputManager.writeSetting(LocatorParams.getKRecordingServerBaseUrl(), recordingsUrl);
        this.inputManager.writeSetting(LocatorParams.getKSlamServerUrl(), "https://slam-diy-test.locator.example:443/");
        // Routing, the information hub and both recorder factories are all constructed on the
        // input manager, so it must be created first.
        this.routingManager = new RoutingManager(this.inputManager);
        this.informationHub = new InformationHub(this.inputManager);
        this.recorderFactory = new RecorderFactory(this.inputManager, this.networkManager, file_mmtFolder.getAbsolutePath());
        String deviceName = DeviceInfo.description;
        // Both recorder factories receive the same device name, SDK version, OS release and UID.
        this.recorderFactory.setDeviceName(deviceName);
        this.recorderFactory.setSDKVersion("4.17.0");
        this.recorderFactory.setOSVersion("android-" + version);
        this.recorderFactory.setMobileUID(uid);
        this.toolkitRecorderFactory = new ToolkitRecorderFactory(this.inputManager, this.networkManager, file_mmtFolder.getAbsolutePath());
        this.toolkitRecorderFactory.setDeviceName(deviceName);
        this.toolkitRecorderFactory.setSDKVersion("4.17.0");
        this.toolkitRecorderFactory.setOSVersion("android-" + version);
        this.toolkitRecorderFactory.setMobileUID(uid);
        // The offline flag is applied last, after every component that takes the HTTP provider has
        // been built.
        this.settings.offline = offlineCallProhibiting;
    }
}
