// A stand-in for the native positioning engine: the natives of indoorslocatorJNI that the
// positioning code calls, kept plain in PositioningEngine (handle -> Java object). A native that is
// not here does nothing and returns 0, null or false.
package standin.locator;

import static standin.locator.PositioningEngine.free;
import static standin.locator.PositioningEngine.get;
import static standin.locator.PositioningEngine.params;
import static standin.locator.PositioningEngine.put;

import com.norlavik.locator.CacheManager;
import com.norlavik.locator.CacheManagerStatus;
import com.norlavik.locator.CppFutureOfCacheManagerStatus;
import com.norlavik.locator.CppVectorOfCoordinate3D;
import com.norlavik.locator.CppVectorOfIMapPoints;
import com.norlavik.locator.GlobalLocation;
import com.norlavik.locator.IMapPoint;
import com.norlavik.locator.IZone;
import com.norlavik.locator.RoutingManager;
import com.norlavik.locator.Coordinate2D;
import com.norlavik.locator.CppIntIFloorPair;
import com.norlavik.locator.CppVectorOfIntIFloorPairs;
import com.norlavik.locator.CppVectorOfITiles;
import com.norlavik.locator.CppVectorOfIZones;
import com.norlavik.locator.IBuilding;
import com.norlavik.locator.IFloor;
import com.norlavik.locator.IMapData;
import com.norlavik.locator.ITiles;
import com.norlavik.locator.SQLiteDataProvider;
import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.Distance;
import com.norlavik.locator.FrontendPositionSmoother;
import com.norlavik.locator.IFrontendPositionReceiver;
import com.norlavik.locator.CppVectorOfStrings;
import com.norlavik.locator.ICacheManager;
import com.norlavik.locator.ILocationListener;
import com.norlavik.locator.ILocationProvider;
import com.norlavik.locator.ILocationProviderListener;
import com.norlavik.locator.IRadioProvider;
import com.norlavik.locator.IRadioProviderListener;
import com.norlavik.locator.RadioData;
import com.norlavik.locator.RadioReceiver;
import com.norlavik.locator.ISensorProvider;
import com.norlavik.locator.ISensorProviderListener;
import com.norlavik.locator.SensorData;
import com.norlavik.locator.CppVectorOfFloats;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.LocationUpdate;
import com.norlavik.locator.Locator;
import com.norlavik.locator.NetworkManager;
import com.norlavik.locator.Position;
import com.norlavik.locator.Time;
import com.norlavik.locator.indoorslocatorJNI;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.locator.PositioningEngine.Fields;
import standin.locator.PositioningEngine.Input;
import standin.locator.PositioningEngine.Loc;

@Implements(value = indoorslocatorJNI.class, isInAndroidSdk = false)
public class ShadowIndoorslocatorJNI {

  // ---- LocatorParams: the settable static values read back; unset ones are "" or false.

  @Implementation
  protected static boolean LocatorParams_kFilterGpsBoundary_get() {
    return (Boolean) params.getOrDefault("kFilterGpsBoundary", false);
  }

  @Implementation
  protected static void LocatorParams_kFilterGpsBoundary_set(boolean value) {
    params.put("kFilterGpsBoundary", value);
  }

  @Implementation
  protected static boolean LocatorParams_kLoadTiles_get() {
    return (Boolean) params.getOrDefault("kLoadTiles", false);
  }

  @Implementation
  protected static void LocatorParams_kLoadTiles_set(boolean value) {
    params.put("kLoadTiles", value);
  }

  @Implementation
  protected static boolean LocatorParams_kUploadPositions_get() {
    return (Boolean) params.getOrDefault("kUploadPositions", false);
  }

  @Implementation
  protected static void LocatorParams_kUploadPositions_set(boolean value) {
    params.put("kUploadPositions", value);
  }

  @Implementation
  protected static boolean LocatorParams_kUseDebugStream_get() {
    return (Boolean) params.getOrDefault("kUseDebugStream", false);
  }

  @Implementation
  protected static void LocatorParams_kUseDebugStream_set(boolean value) {
    params.put("kUseDebugStream", value);
  }

  @Implementation
  protected static boolean LocatorParams_kReplayMode_get() {
    return (Boolean) params.getOrDefault("kReplayMode", false);
  }

  @Implementation
  protected static void LocatorParams_kReplayMode_set(boolean value) {
    params.put("kReplayMode", value);
  }

  @Implementation
  protected static String LocatorParams_kServerInstance_get() {
    return (String) params.getOrDefault("kServerInstance", "");
  }

  @Implementation
  protected static void LocatorParams_kServerInstance_set(String value) {
    params.put("kServerInstance", value);
  }

  @Implementation
  protected static String LocatorParams_kProximityServerBeaconsUrl_get() {
    return (String) params.getOrDefault("kProximityServerBeaconsUrl", "");
  }

  @Implementation
  protected static void LocatorParams_kProximityServerBeaconsUrl_set(String value) {
    params.put("kProximityServerBeaconsUrl", value);
  }

  @Implementation
  protected static String LocatorParams_kCustomApiServerUrl_get() {
    return (String) params.getOrDefault("kCustomApiServerUrl", "");
  }

  @Implementation
  protected static void LocatorParams_kCustomApiServerUrl_set(String value) {
    params.put("kCustomApiServerUrl", value);
  }

  @Implementation
  protected static String LocatorParams_kCustomProximityHttpAuthorizationHeader_get() {
    return (String) params.getOrDefault("kCustomProximityHttpAuthorizationHeader", "");
  }

  @Implementation
  protected static void LocatorParams_kCustomProximityHttpAuthorizationHeader_set(String value) {
    params.put("kCustomProximityHttpAuthorizationHeader", value);
  }

  @Implementation
  protected static String LocatorParams_kCustomIndoorsHttpAuthorizationHeader_get() {
    return (String) params.getOrDefault("kCustomIndoorsHttpAuthorizationHeader", "");
  }

  @Implementation
  protected static void LocatorParams_kCustomIndoorsHttpAuthorizationHeader_set(String value) {
    params.put("kCustomIndoorsHttpAuthorizationHeader", value);
  }

  @Implementation
  protected static boolean LocatorParams_kDebugRecordings_get() {
    return (Boolean) params.getOrDefault("kDebugRecordings", false);
  }

  @Implementation
  protected static void LocatorParams_kDebugRecordings_set(boolean value) {
    params.put("kDebugRecordings", value);
  }

  @Implementation
  protected static String LocatorParams_kRecordingPath_get() {
    return (String) params.getOrDefault("kRecordingPath", "");
  }

  @Implementation
  protected static void LocatorParams_kRecordingPath_set(String value) {
    params.put("kRecordingPath", value);
  }

  @Implementation
  protected static String LocatorParams_kCustomRecordingsServerUrl_get() {
    return (String) params.getOrDefault("kCustomRecordingsServerUrl", "");
  }

  @Implementation
  protected static void LocatorParams_kCustomRecordingsServerUrl_set(String value) {
    params.put("kCustomRecordingsServerUrl", value);
  }

  // ---- A derived proxy shares its base's handle.

  @Implementation
  protected static long CacheManager_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long Coordinate3D_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IBuilding_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IFloor_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IMapData_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IMapPoint_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long ITiles_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IWall_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long IZone_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long LocationUpdate_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long MockClock_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  @Implementation
  protected static long Position_SWIGUpcast(long cPtr) {
    return cPtr;
  }

  // ---- CppVectorOfStrings

  @Implementation
  protected static long new_CppVectorOfStrings() {
    return put(new ArrayList<String>());
  }

  @Implementation
  protected static void delete_CppVectorOfStrings(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static long CppVectorOfStrings_size(long cPtr, CppVectorOfStrings self) {
    return PositioningEngine.<List<String>>get(cPtr).size();
  }

  @Implementation
  protected static String CppVectorOfStrings_get(long cPtr, CppVectorOfStrings self, int i) {
    return PositioningEngine.<List<String>>get(cPtr).get(i);
  }

  @Implementation
  protected static void CppVectorOfStrings_add(long cPtr, CppVectorOfStrings self, String x) {
    PositioningEngine.<List<String>>get(cPtr).add(x);
  }

  // ---- Position and Time: the fields that are set read back.

  @Implementation
  protected static long new_Position__SWIG_0() {
    return put(new Fields());
  }

  @Implementation
  protected static void delete_Position(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void Position_latpos_set(long cPtr, Position self, double value) {
    PositioningEngine.<Fields>get(cPtr).put("latpos", value);
  }

  @Implementation
  protected static double Position_latpos_get(long cPtr, Position self) {
    return PositioningEngine.<Fields>get(cPtr).value("latpos", 0.0);
  }

  @Implementation
  protected static void Position_longpos_set(long cPtr, Position self, double value) {
    PositioningEngine.<Fields>get(cPtr).put("longpos", value);
  }

  @Implementation
  protected static double Position_longpos_get(long cPtr, Position self) {
    return PositioningEngine.<Fields>get(cPtr).value("longpos", 0.0);
  }

  @Implementation
  protected static void Position_tEst_set(long cPtr, Position self, long time, Time timeObj) {
    Fields t = new Fields();
    t.put("ms", PositioningEngine.<Fields>get(time).value("ms", 0L));
    PositioningEngine.<Fields>get(cPtr).put("tEst", put(t));
  }

  @Implementation
  protected static long Position_tEst_get(long cPtr, Position self) {
    return PositioningEngine.<Fields>get(cPtr).handle("tEst");
  }

  @Implementation
  protected static void Coordinate3D_floor_set(long cPtr, Coordinate3D self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("floor", value);
  }

  @Implementation
  protected static int Coordinate3D_floor_get(long cPtr, Coordinate3D self) {
    return PositioningEngine.<Fields>get(cPtr).value("floor", 0);
  }

  @Implementation
  protected static long Time_inMilliseconds(long ms) {
    Fields t = new Fields();
    t.put("ms", ms);
    return put(t);
  }

  @Implementation
  protected static long Time_ms(long cPtr, Time self) {
    return PositioningEngine.<Fields>get(cPtr).value("ms", 0L);
  }

  @Implementation
  protected static void delete_Time(long cPtr) {
    free(cPtr);
  }

  // ---- Director bases get a handle of their own.

  @Implementation
  protected static long new_ILocationListener() {
    return put(new Object());
  }

  @Implementation
  protected static void delete_ILocationListener(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static long new_ILocationProvider() {
    return put(new Object());
  }

  @Implementation
  protected static void delete_ILocationProvider(long cPtr) {
    free(cPtr);
  }

  // ---- InputManager: registers its listener with the location provider it is given.

  @Implementation
  protected static long new_InputManager__SWIG_0(long rp, IRadioProvider rpObj, long sp, ISensorProvider spObj,
      long lp, ILocationProvider lpObj, long cm, ICacheManager cmObj, long nm, NetworkManager nmObj) {
    long handle = newInput(rpObj, lpObj);
    if (spObj != null) {
      spObj.initialize(new ISensorProviderListener(put(get(handle)), false));
    }
    return handle;
  }

  @Implementation
  protected static long new_InputManager__SWIG_1(long rp, IRadioProvider rpObj, long lp, ILocationProvider lpObj,
      long cm, ICacheManager cmObj, long nm, NetworkManager nmObj) {
    return newInput(rpObj, lpObj);
  }

  private static long newInput(IRadioProvider radio, ILocationProvider provider) {
    Input in = new Input();
    long handle = put(in);
    if (radio != null) {
      in.radio = radio;
      radio.addListener(new IRadioProviderListener(put(in), false));
      radio.initialize();
    }
    if (provider != null) {
      provider.registerListener(new ILocationProviderListener(put(in), false));
    }
    return handle;
  }

  @Implementation
  protected static void delete_InputManager(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void InputManager_writeSetting(long cPtr, InputManager self, String key, String val) {
    Input in = get(cPtr);
    synchronized (in) {
      in.settings.put(key, val);
    }
  }

  @Implementation
  protected static String InputManager_readSetting__SWIG_0(long cPtr, InputManager self, String key) {
    return InputManager_readSetting__SWIG_1(cPtr, self, key, "");
  }

  @Implementation
  protected static String InputManager_readSetting__SWIG_1(long cPtr, InputManager self, String key, String dflt) {
    Input in = get(cPtr);
    synchronized (in) {
      return in.settings.getOrDefault(key, dflt);
    }
  }

  @Implementation
  protected static void ILocationProviderListener_updateLocation__SWIG_1(long cPtr, ILocationProviderListener self,
      long position, Position positionObj) {
    PositioningEngine.feed(get(cPtr), position, "ground_truth");
  }

  @Implementation
  protected static void ILocationProviderListener_updateFinalPosition(long cPtr, ILocationProviderListener self,
      long position, Position positionObj) {
    PositioningEngine.feed(get(cPtr), position, "final_position");
  }

  // ---- Locator: once started it reports what its input gets to its listeners.

  @Implementation
  protected static long new_Locator(long input, InputManager inputObj, long cache, CacheManager cacheObj) {
    Input in = get(input);
    Loc loc = new Loc(in);
    if (in != null) in.locators.add(loc);
    return put(loc);
  }

  @Implementation
  protected static void delete_Locator(long cPtr) {
    Loc loc = get(cPtr);
    if (loc != null && loc.input != null) loc.input.locators.remove(loc);
    free(cPtr);
  }

  @Implementation
  protected static void Locator_start(long cPtr, Locator self) {
    PositioningEngine.<Loc>get(cPtr).running = true;
  }

  @Implementation
  protected static void Locator_forceBuilding(long cPtr, Locator self, long building) {
    PositioningEngine.<Loc>get(cPtr).building = building;
  }

  @Implementation
  protected static void Locator_stop__SWIG_0(long cPtr, Locator self, boolean stopNow) {
    PositioningEngine.<Loc>get(cPtr).running = false;
  }

  @Implementation
  protected static void Locator_stop__SWIG_1(long cPtr, Locator self) {
    PositioningEngine.<Loc>get(cPtr).running = false;
  }

  @Implementation
  protected static boolean Locator_isRunning(long cPtr, Locator self) {
    return PositioningEngine.<Loc>get(cPtr).running;
  }

  @Implementation
  protected static void Locator_addListener(long cPtr, Locator self, long listener, ILocationListener listenerObj) {
    PositioningEngine.<Loc>get(cPtr).listeners.add(listenerObj);
  }

  @Implementation
  protected static void Locator_removeListener(long cPtr, Locator self, long listener, ILocationListener listenerObj) {
    PositioningEngine.<Loc>get(cPtr).listeners.remove(listenerObj);
  }

  @Implementation
  protected static void delete_LocationUpdate(long cPtr) {
    free(cPtr);
  }

  /** The zones of the map file of the locator's building that the update's position lies in. */
  @Implementation
  protected static long LocationUpdate_getCurrentZones(long cPtr, LocationUpdate self) {
    Fields p = get(cPtr);
    return put(MapFile.zonesAt(p.value("building", 0L), Distance_mm(p.handle("x"), null), Distance_mm(p.handle("y"), null),
        p.value("floor", 0)));
  }

  // ---- Radio data and receivers: the fields that are set read back; got data goes to the recorders.

  @Implementation
  protected static long new_RadioData__SWIG_0() {
    return put(new Fields());
  }

  @Implementation
  protected static void delete_RadioData(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void RadioData_ssid_set(long cPtr, RadioData self, String value) {
    PositioningEngine.<Fields>get(cPtr).put("ssid", value);
  }

  @Implementation
  protected static String RadioData_ssid_get(long cPtr, RadioData self) {
    return PositioningEngine.<Fields>get(cPtr).value("ssid", "");
  }

  @Implementation
  protected static void RadioData_bssid_set(long cPtr, RadioData self, long value) {
    PositioningEngine.<Fields>get(cPtr).put("bssid", value);
  }

  @Implementation
  protected static long RadioData_bssid_get(long cPtr, RadioData self) {
    return PositioningEngine.<Fields>get(cPtr).value("bssid", 0L);
  }

  @Implementation
  protected static void RadioData_rssi_set(long cPtr, RadioData self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("rssi", value);
  }

  @Implementation
  protected static int RadioData_rssi_get(long cPtr, RadioData self) {
    return PositioningEngine.<Fields>get(cPtr).value("rssi", 0);
  }

  @Implementation
  protected static void RadioData_timestamp_set(long cPtr, RadioData self, long time, Time timeObj) {
    PositioningEngine.<Fields>get(cPtr).put("ms", PositioningEngine.<Fields>get(time).value("ms", 0L));
  }

  @Implementation
  protected static void RadioData_setRawByteArray(long cPtr, RadioData self, byte[] bytes, int length) {
    PositioningEngine.<Fields>get(cPtr).put("raw", java.util.Arrays.copyOf(bytes, length));
  }

  @Implementation
  protected static void IRadioProviderListener_gotData(long cPtr, IRadioProviderListener self, long data, RadioData dataObj,
      int receiver) {
    PositioningEngine.radio(get(cPtr), data, receiver);
  }

  @Implementation
  protected static long new_RadioReceiver() {
    return put(new Fields());
  }

  @Implementation
  protected static void delete_RadioReceiver(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void RadioReceiver_radioType_set(long cPtr, RadioReceiver self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("radioType", value);
  }

  @Implementation
  protected static int RadioReceiver_radioType_get(long cPtr, RadioReceiver self) {
    return PositioningEngine.<Fields>get(cPtr).value("radioType", 0);
  }

  @Implementation
  protected static void RadioReceiver_receiverId_set(long cPtr, RadioReceiver self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("receiverId", value);
  }

  @Implementation
  protected static int RadioReceiver_receiverId_get(long cPtr, RadioReceiver self) {
    return PositioningEngine.<Fields>get(cPtr).value("receiverId", 0);
  }

  @Implementation
  protected static void RadioReceiver_receiverName_set(long cPtr, RadioReceiver self, String value) {
    PositioningEngine.<Fields>get(cPtr).put("receiverName", value);
  }

  @Implementation
  protected static void RadioReceiver_scanType_set(long cPtr, RadioReceiver self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("scanType", value);
  }

  // ---- Sensor data: the fields that are set read back; got data goes to the recorders.

  @Implementation
  protected static long new_CppVectorOfFloats() {
    return put(new ArrayList<Float>());
  }

  @Implementation
  protected static void delete_CppVectorOfFloats(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void CppVectorOfFloats_add(long cPtr, CppVectorOfFloats self, float x) {
    PositioningEngine.<List<Float>>get(cPtr).add(x);
  }

  @Implementation
  protected static long new_SensorData__SWIG_0() {
    return put(new Fields());
  }

  @Implementation
  protected static void delete_SensorData(long cPtr) {
    free(cPtr);
  }

  @Implementation
  protected static void SensorData_type_set(long cPtr, SensorData self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("type", value);
  }

  @Implementation
  protected static int SensorData_type_get(long cPtr, SensorData self) {
    return PositioningEngine.<Fields>get(cPtr).value("type", 0);
  }

  @Implementation
  protected static void SensorData_accuracy_set(long cPtr, SensorData self, int value) {
    PositioningEngine.<Fields>get(cPtr).put("accuracy", value);
  }

  @Implementation
  protected static void SensorData_timestamp_set(long cPtr, SensorData self, long time, Time timeObj) {
    PositioningEngine.<Fields>get(cPtr).put("ms", PositioningEngine.<Fields>get(time).value("ms", 0L));
  }

  @Implementation
  protected static long SensorData_timestamp_get(long cPtr, SensorData self) {
    return Time_inMilliseconds(PositioningEngine.<Fields>get(cPtr).value("ms", 0L));
  }

  @Implementation
  protected static void SensorData_values_set(long cPtr, SensorData self, long values, CppVectorOfFloats valuesObj) {
    PositioningEngine.<Fields>get(cPtr).put("values", new ArrayList<>(PositioningEngine.<List<Float>>get(values)));
  }

  @Implementation
  protected static void ISensorProviderListener_gotData(long cPtr, ISensorProviderListener self, long data, SensorData dataObj) {
    PositioningEngine.sensor(get(cPtr), data);
  }

  // ---- CacheManager: the building cache of BuildingCache.

  @Implementation
  protected static void CacheManager_addMapDirectory(long cPtr, CacheManager self, String directory) {
    BuildingCache.mapDirectories.add(directory);
  }

  @Implementation
  protected static boolean CacheManager_isBuildingCached(long cPtr, CacheManager self, long id) {
    return BuildingCache.buildings.containsKey(id);
  }

  /** A load of a building the cache holds succeeds; any other fails. */
  @Implementation
  protected static long CacheManager_loadBuildingAndTilesAsync(long cPtr, CacheManager self, long id, long[] tileIds) {
    CacheManagerStatus status = CacheManagerStatus.FAIL_NO_SUCH_BUILDING;
    if (BuildingCache.buildings.containsKey(id)) {
      status = CacheManagerStatus.SUCCESS;
    }
    return put(status);
  }

  @Implementation
  protected static int CppFutureOfCacheManagerStatus_get(long cPtr, CppFutureOfCacheManagerStatus self) {
    return PositioningEngine.<CacheManagerStatus>get(cPtr).swigValue();
  }

  @Implementation
  protected static String CacheManager_getBuildingPath(long cPtr, CacheManager self, long id) {
    return BuildingCache.path(id, 0);
  }

  @Implementation
  protected static String CacheManager_getTilesPath(long cPtr, CacheManager self, long id) {
    return BuildingCache.path(id, 1);
  }

  // ---- Coordinate2D and Distance (millimetres, the one unit) as fields; a smoother hands each
  // position it is sent to its receiver as it is.

  @Implementation
  protected static long new_Distance__SWIG_1(double value, int unit) {
    Fields d = new Fields();
    d.put("mm", value);
    return put(d);
  }

  @Implementation
  protected static double Distance_mm(long cPtr, Distance self) {
    return PositioningEngine.<Fields>get(cPtr).value("mm", 0.0);
  }

  @Implementation
  protected static long Distance_inMeters(double m) {
    return new_Distance__SWIG_1(m * 1000, 0);
  }

  @Implementation
  protected static double Distance_m(long cPtr, Distance self) {
    return Distance_mm(cPtr, self) / 1000;
  }

  @Implementation
  protected static long new_Coordinate3D__SWIG_1(double x, double y, int floor, int unit) {
    long c = new_Coordinate2D__SWIG_1(x, y, unit);
    PositioningEngine.<Fields>get(c).put("floor", floor);
    return c;
  }

  // ---- Geo locations and conversions by a building's origin and rotation (PositioningEngine.toGeo).

  @Implementation
  protected static long new_GlobalLocation() {
    return put(new Fields());
  }

  @Implementation
  protected static void GlobalLocation_latpos_set(long cPtr, GlobalLocation self, double value) {
    PositioningEngine.<Fields>get(cPtr).put("latpos", value);
  }

  @Implementation
  protected static double GlobalLocation_latpos_get(long cPtr, GlobalLocation self) {
    return PositioningEngine.<Fields>get(cPtr).value("latpos", 0.0);
  }

  @Implementation
  protected static void GlobalLocation_longpos_set(long cPtr, GlobalLocation self, double value) {
    PositioningEngine.<Fields>get(cPtr).put("longpos", value);
  }

  @Implementation
  protected static double GlobalLocation_longpos_get(long cPtr, GlobalLocation self) {
    return PositioningEngine.<Fields>get(cPtr).value("longpos", 0.0);
  }

  @Implementation
  protected static void GlobalLocation_accuracy_set(long cPtr, GlobalLocation self, long value, Distance valueObj) {
    PositioningEngine.<Fields>get(cPtr).put("accuracy", new_Distance__SWIG_1(Distance_mm(value, valueObj), 0));
  }

  @Implementation
  protected static long GlobalLocation_accuracy_get(long cPtr, GlobalLocation self) {
    Fields g = get(cPtr);
    return g.containsKey("accuracy") ? g.handle("accuracy") : new_Distance__SWIG_1(0, 0);
  }

  @Implementation
  protected static long GeoLocationUtil_toGlobalLocation__SWIG_0(long pos, Coordinate3D posObj, long origin,
      GlobalLocation originObj, int mmLeftOffset, int mmTopOffset, float rotation) {
    Fields p = get(pos);
    Fields o = get(origin);
    return globalLocation(PositioningEngine.toGeo(Distance_mm(p.handle("x"), null) + mmLeftOffset,
        Distance_mm(p.handle("y"), null) + mmTopOffset, o.value("latpos", 0.0), o.value("longpos", 0.0), rotation));
  }

  /** By the map file of the building that the input's locator positions in: its origin, rotation and the offsets of the point's floor. */
  @Implementation
  protected static long GeoLocationUtil_toGlobalLocation__SWIG_1(long pos, Coordinate3D posObj, long input, InputManager inputObj) {
    Fields p = get(pos);
    JSONObject map = MapFile.of(PositioningEngine.located(get(input)));
    JSONObject building = map.optJSONObject("building") == null ? new JSONObject() : map.optJSONObject("building");
    JSONObject floor = MapFile.floor(map, p.value("floor", 0));
    return globalLocation(PositioningEngine.toGeo(Distance_mm(p.handle("x"), null) + floor.optInt("mmLeftOrigin"),
        Distance_mm(p.handle("y"), null) + floor.optInt("mmTopOrigin"), building.optDouble("latOrigin", 0),
        building.optDouble("lonOrigin", 0), building.optDouble("rotation", 0)));
  }

  private static long globalLocation(double[] latLon) {
    Fields g = new Fields();
    g.put("latpos", latLon[0]);
    g.put("longpos", latLon[1]);
    return put(g);
  }

  @Implementation
  protected static long GeoLocationUtil_toBuildingCoordinate(long pos, GlobalLocation posObj, long origin,
      GlobalLocation originObj, float rotation) {
    Fields p = get(pos);
    Fields o = get(origin);
    double[] xy = PositioningEngine.toBuilding(p.value("latpos", 0.0), p.value("longpos", 0.0), o.value("latpos", 0.0),
        o.value("longpos", 0.0), rotation);
    return new_Coordinate2D__SWIG_1(xy[0], xy[1], 0);
  }

  // ---- Routes (PositioningEngine.route) as vectors of Coordinate3D.

  @Implementation
  protected static long new_CppVectorOfCoordinate3D() {
    return put(new ArrayList<Long>());
  }

  @Implementation
  protected static void CppVectorOfCoordinate3D_add(long cPtr, CppVectorOfCoordinate3D self, long c, Coordinate3D cObj) {
    PositioningEngine.<List<Long>>get(cPtr).add(c);
  }

  @Implementation
  protected static long CppVectorOfCoordinate3D_size(long cPtr, CppVectorOfCoordinate3D self) {
    return PositioningEngine.<List<?>>get(cPtr).size();
  }

  @Implementation
  protected static long CppVectorOfCoordinate3D_get(long cPtr, CppVectorOfCoordinate3D self, int i) {
    return PositioningEngine.<List<Long>>get(cPtr).get(i);
  }

  /** A routing manager routes in the building that a locator of its input positions in. */
  @Implementation
  protected static long new_RoutingManager__SWIG_0(long input, InputManager inputObj) {
    return put(get(input));
  }

  @Implementation
  protected static long RoutingManager_calculatePath(long cPtr, RoutingManager self, long from, Coordinate3D fromObj,
      long to, Coordinate3D toObj) {
    List<Long> path = new ArrayList<>();
    for (double[] c : PositioningEngine.route(PositioningEngine.located(get(cPtr)), point(from), point(to))) {
      path.add(new_Coordinate3D__SWIG_1(c[0], c[1], (int) c[2], 0));
    }
    return put(path);
  }

  private static double[] point(long coordinate) {
    Fields c = get(coordinate);
    return new double[] {Distance_mm(c.handle("x"), null), Distance_mm(c.handle("y"), null), c.value("floor", 0)};
  }

  @Implementation
  protected static long new_Coordinate2D__SWIG_1(double x, double y, int unit) {
    Fields c = new Fields();
    c.put("x", new_Distance__SWIG_1(x, unit));
    c.put("y", new_Distance__SWIG_1(y, unit));
    return put(c);
  }

  @Implementation
  protected static long Coordinate2D_x_get(long cPtr, Coordinate2D self) {
    return PositioningEngine.<Fields>get(cPtr).handle("x");
  }

  @Implementation
  protected static long Coordinate2D_y_get(long cPtr, Coordinate2D self) {
    return PositioningEngine.<Fields>get(cPtr).handle("y");
  }

  @Implementation
  protected static long new_FrontendPositionSmoother(long receiver, IFrontendPositionReceiver receiverObj) {
    return put(receiverObj);
  }

  @Implementation
  protected static void FrontendPositionSmoother_animTo__SWIG_0(long cPtr, FrontendPositionSmoother self,
      long pos, Coordinate2D posObj, int floor, double accuracy) {
    PositioningEngine.<IFrontendPositionReceiver>get(cPtr).onUpdate(posObj, floor, (int) accuracy);
  }

  // ---- SQLiteDataProvider: reads the map file a test gives (JSON, see MapFile) into fields.

  @Implementation
  protected static long new_SQLiteDataProvider(String path) {
    return put(MapFile.read(path));
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchBuilding(long cPtr, SQLiteDataProvider self) {
    return PositioningEngine.<Fields>get(cPtr).handle("building");
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchFloors(long cPtr, SQLiteDataProvider self) {
    return PositioningEngine.<Fields>get(cPtr).handle("floors");
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchMapData(long cPtr, SQLiteDataProvider self, long floorId) {
    return PositioningEngine.<Fields>get(cPtr).handle("map" + floorId);
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchTiles(long cPtr, SQLiteDataProvider self, long mapId) {
    return PositioningEngine.<Fields>get(cPtr).handle("tiles" + mapId);
  }

  @Implementation
  protected static String SQLiteDataProvider_fetchMetadata(long cPtr, SQLiteDataProvider self, String key) {
    return PositioningEngine.<Fields>get(cPtr).value("metadata." + key, "");
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchZonesWithFloorLevels(long cPtr, SQLiteDataProvider self, long level) {
    long zones = PositioningEngine.<Fields>get(cPtr).handle("zones");
    return zones == 0 ? put(new ArrayList<Long>()) : zones;
  }

  @Implementation
  protected static long SQLiteDataProvider_fetchZonePoints(long cPtr, SQLiteDataProvider self, long zoneId) {
    return PositioningEngine.<Fields>get(cPtr).handle("points" + zoneId);
  }

  @Implementation
  protected static long CppVectorOfIZones_get(long cPtr, CppVectorOfIZones self, int i) {
    return PositioningEngine.<List<Long>>get(cPtr).get(i);
  }

  @Implementation
  protected static long IZone_getDBId(long cPtr, IZone self) {
    return mapNumber(cPtr, "dbId").longValue();
  }

  @Implementation
  protected static String IZone_getName(long cPtr, IZone self) {
    return PositioningEngine.<Fields>get(cPtr).value("name", "");
  }

  @Implementation
  protected static String IZone_getDescription(long cPtr, IZone self) {
    return PositioningEngine.<Fields>get(cPtr).value("description", "");
  }

  @Implementation
  protected static int IZone_getFloorLevel(long cPtr, IZone self) {
    return mapNumber(cPtr, "floorLevel").intValue();
  }

  @Implementation
  protected static long IZone_getFloorDBId(long cPtr, IZone self) {
    return mapNumber(cPtr, "floorDbId").longValue();
  }

  @Implementation
  protected static long CppVectorOfIMapPoints_size(long cPtr, CppVectorOfIMapPoints self) {
    return PositioningEngine.<List<?>>get(cPtr).size();
  }

  @Implementation
  protected static boolean CppVectorOfIMapPoints_isEmpty(long cPtr, CppVectorOfIMapPoints self) {
    return PositioningEngine.<List<?>>get(cPtr).isEmpty();
  }

  @Implementation
  protected static long CppVectorOfIMapPoints_get(long cPtr, CppVectorOfIMapPoints self, int i) {
    return PositioningEngine.<List<Long>>get(cPtr).get(i);
  }

  @Implementation
  protected static int IMapPoint_getX(long cPtr, IMapPoint self) {
    return mapNumber(cPtr, "x").intValue();
  }

  @Implementation
  protected static int IMapPoint_getY(long cPtr, IMapPoint self) {
    return mapNumber(cPtr, "y").intValue();
  }

  @Implementation
  protected static int IMapPoint_getSortOrder(long cPtr, IMapPoint self) {
    return mapNumber(cPtr, "sortOrder").intValue();
  }

  @Implementation
  protected static int CppIntIFloorPair_first_get(long cPtr, CppIntIFloorPair self) {
    return mapNumber(cPtr, "level").intValue();
  }

  @Implementation
  protected static long CppIntIFloorPair_second_get(long cPtr, CppIntIFloorPair self) {
    return cPtr;
  }

  @Implementation
  protected static long IBuilding_getDBId(long cPtr, IBuilding self) {
    return mapNumber(cPtr, "dbId").longValue();
  }

  @Implementation
  protected static String IBuilding_getName(long cPtr, IBuilding self) {
    return PositioningEngine.<Fields>get(cPtr).value("name", "");
  }

  @Implementation
  protected static String IBuilding_getDescription(long cPtr, IBuilding self) {
    return PositioningEngine.<Fields>get(cPtr).value("description", "");
  }

  @Implementation
  protected static double IBuilding_getLonOrigin(long cPtr, IBuilding self) {
    return mapNumber(cPtr, "lonOrigin").doubleValue();
  }

  @Implementation
  protected static double IBuilding_getLatOrigin(long cPtr, IBuilding self) {
    return mapNumber(cPtr, "latOrigin").doubleValue();
  }

  @Implementation
  protected static float IBuilding_getRotation(long cPtr, IBuilding self) {
    return mapNumber(cPtr, "rotation").floatValue();
  }

  @Implementation
  protected static long IFloor_getDBId(long cPtr, IFloor self) {
    return mapNumber(cPtr, "dbId").longValue();
  }

  @Implementation
  protected static String IFloor_getName(long cPtr, IFloor self) {
    return PositioningEngine.<Fields>get(cPtr).value("name", "");
  }

  @Implementation
  protected static String IFloor_getDescription(long cPtr, IFloor self) {
    return PositioningEngine.<Fields>get(cPtr).value("description", "");
  }

  @Implementation
  protected static int IFloor_getLevel(long cPtr, IFloor self) {
    return mapNumber(cPtr, "level").intValue();
  }

  @Implementation
  protected static int IFloor_getMmHeight(long cPtr, IFloor self) {
    return mapNumber(cPtr, "mmHeight").intValue();
  }

  @Implementation
  protected static int IFloor_getMmWidth(long cPtr, IFloor self) {
    return mapNumber(cPtr, "mmWidth").intValue();
  }

  @Implementation
  protected static int IFloor_getMmLeftOrigin(long cPtr, IFloor self) {
    return mapNumber(cPtr, "mmLeftOrigin").intValue();
  }

  @Implementation
  protected static int IFloor_getMmTopOrigin(long cPtr, IFloor self) {
    return mapNumber(cPtr, "mmTopOrigin").intValue();
  }

  @Implementation
  protected static long IMapData_getDBId(long cPtr, IMapData self) {
    return mapNumber(cPtr, "dbId").longValue();
  }

  @Implementation
  protected static int IMapData_getMaxTileSize(long cPtr, IMapData self) {
    return mapNumber(cPtr, "maxTileSize").intValue();
  }

  @Implementation
  protected static double IMapData_getMmPerPixelBase(long cPtr, IMapData self) {
    return mapNumber(cPtr, "mmPerPixelBase").doubleValue();
  }

  @Implementation
  protected static long ITiles_getDBId(long cPtr, ITiles self) {
    return mapNumber(cPtr, "dbId").longValue();
  }

  @Implementation
  protected static int ITiles_getTileSize(long cPtr, ITiles self) {
    return mapNumber(cPtr, "tileSize").intValue();
  }

  @Implementation
  protected static int ITiles_getCountHorizontalTiles(long cPtr, ITiles self) {
    return mapNumber(cPtr, "countHorizontalTiles").intValue();
  }

  @Implementation
  protected static int ITiles_getCountVerticalTiles(long cPtr, ITiles self) {
    return mapNumber(cPtr, "countVerticalTiles").intValue();
  }

  @Implementation
  protected static int ITiles_getSumPixWidth(long cPtr, ITiles self) {
    return mapNumber(cPtr, "sumPixWidth").intValue();
  }

  @Implementation
  protected static int ITiles_getSumPixHeight(long cPtr, ITiles self) {
    return mapNumber(cPtr, "sumPixHeight").intValue();
  }

  @Implementation
  protected static long CppVectorOfIntIFloorPairs_size(long cPtr, CppVectorOfIntIFloorPairs self) {
    return PositioningEngine.<List<?>>get(cPtr).size();
  }

  @Implementation
  protected static boolean CppVectorOfIntIFloorPairs_isEmpty(long cPtr, CppVectorOfIntIFloorPairs self) {
    return PositioningEngine.<List<?>>get(cPtr).isEmpty();
  }

  @Implementation
  protected static long CppVectorOfIntIFloorPairs_get(long cPtr, CppVectorOfIntIFloorPairs self, int i) {
    return PositioningEngine.<List<Long>>get(cPtr).get(i);
  }

  @Implementation
  protected static long CppVectorOfITiles_size(long cPtr, CppVectorOfITiles self) {
    return PositioningEngine.<List<?>>get(cPtr).size();
  }

  @Implementation
  protected static boolean CppVectorOfITiles_isEmpty(long cPtr, CppVectorOfITiles self) {
    return PositioningEngine.<List<?>>get(cPtr).isEmpty();
  }

  @Implementation
  protected static long CppVectorOfITiles_get(long cPtr, CppVectorOfITiles self, int i) {
    return PositioningEngine.<List<Long>>get(cPtr).get(i);
  }

  @Implementation
  protected static long CppVectorOfIZones_size(long cPtr, CppVectorOfIZones self) {
    return PositioningEngine.<List<?>>get(cPtr).size();
  }

  @Implementation
  protected static boolean CppVectorOfIZones_isEmpty(long cPtr, CppVectorOfIZones self) {
    return PositioningEngine.<List<?>>get(cPtr).isEmpty();
  }

  private static Number mapNumber(long cPtr, String key) {
    return PositioningEngine.<Fields>get(cPtr).value(key, 0);
  }

  // The id of the building without positioning: 0, the id the service keeps for no building.
  @Implementation
  protected static java.math.BigInteger BuildingId_getNoIPSBuildingId() {
    return java.math.BigInteger.ZERO;
  }

  // A location recorder: a native object that keeps its settings.
  @Implementation
  protected static long RecorderFactory_getLocationRecorder(long cPtr, com.norlavik.locator.RecorderFactory self) {
    return put(new Fields());
  }

  @Implementation
  protected static void Coordinate2D_x_set(long cPtr, Coordinate2D self, long value, Distance valueObj) {
    PositioningEngine.<Fields>get(cPtr).put("x", new_Distance__SWIG_1(Distance_mm(value, valueObj), 0));
  }

  @Implementation
  protected static void Coordinate2D_y_set(long cPtr, Coordinate2D self, long value, Distance valueObj) {
    PositioningEngine.<Fields>get(cPtr).put("y", new_Distance__SWIG_1(Distance_mm(value, valueObj), 0));
  }

  @Implementation
  protected static void Position_setAccuracy__SWIG_0(long cPtr, Position self, long value, Distance valueObj) {
    PositioningEngine.<Fields>get(cPtr).put("accuracy", new_Distance__SWIG_1(Distance_mm(value, valueObj), 0));
  }

  @Implementation
  protected static long Position_getAccuracy(long cPtr, Position self) {
    return PositioningEngine.<Fields>get(cPtr).handle("accuracy");
  }
}
