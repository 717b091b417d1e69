/*
 * Runs the client library against a Worker service created inside Robolectric, with
 * PositioningEngine and BuildingCache reset first. bindWorker registers that Worker's binder under
 * its component name, so binding from IndoorsFactory reaches this very instance. release clears
 * the static client, connection flag, callbacks and listener messengers that would otherwise carry
 * into the next test. The service answers from its own handler thread, so each step sends a
 * command and then waits with await, which idles the main looper between checks. Buildings are
 * JSON map files in the temporary folder, registered in BuildingCache by id; connect, putHall,
 * getBuilding and locate chain a test's usual steps.
 */
package com.norlavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import com.norlavik.library.ErrorCode;
import com.norlavik.library.Indoors;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.IndoorsLocationAdapter;
import com.norlavik.library.ServiceTileRequester;
import com.norlavik.library.TileRequester;
import com.norlavik.library.model.TileKey;
import com.norlavik.library.model.Zone;
import com.norlavik.library.util.IndoorsCoordinateUtil;
import com.norlavik.coordinates.GeoCoordinate;
import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurface;
import com.norlavik.surface.library.IndoorsSurfaceFactory;
import com.norlavik.surface.library.IndoorsSurfaceFragment;
import com.norlavik.surface.library.IndoorsSurfaceOverlay;
import com.norlavik.surface.library.SurfacePainterConfiguration;
import com.norlavik.surface.library.SurfaceState;
import com.norlavik.library.callbacks.IndoorsServiceCallback;
import com.norlavik.library.callbacks.RoutingCallback;
import app.map.model.GeoConfig;
import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;
import com.norlavik.locator.Distance;
import com.norlavik.locator.DistanceUnit;
import com.norlavik.locator.ILocationProviderListener;
import com.norlavik.locator.Position;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.locator.BuildingCache;
import standin.locator.PositioningEngine;

/** A client built with IndoorsFactory, the bound positioning service and the surface. */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

  /**
   * Holds the map files and tile folders the tests register in BuildingCache; each test gets a
   * fresh one.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  Application app;
  Worker worker;
  /**
   * Set by the passive callback that connect installs; connect waits for it together with
   * authentication.
   */
  boolean connected;

  @Before
  public void bindWorker() {
    PositioningEngine.reset();
    BuildingCache.reset();
    app = ApplicationProvider.getApplicationContext();
    // Wi-Fi and Bluetooth LE are reported present and the Wi-Fi state permissions granted, for
    // code that asks the package manager or checks permissions.
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.wifi", true);
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.bluetooth_le", true);
    shadowOf(app).grantPermissions("android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE");
    Intent intent = new Intent(app, Worker.class);
    // The manifest declares the service; Robolectric binds the one the test built (it starts none itself).
    assertNotNull(app.getPackageManager().resolveService(intent, 0));
    worker = Robolectric.buildService(Worker.class, intent).create().get();
    // The binder from onBind is what a client binding this component receives, so the client and
    // the test share one Worker.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, Worker.class), worker.onBind(intent));
  }

  @After
  public void release() {
    // These fields are static and outlive the test; clearing them keeps the next test from seeing
    // this client, its callbacks or its messengers.
    IndoorsFactory.instance = null;
    IndoorsFactory.connected = false;
    IndoorsFactory.callbacks.clear();
    Indoors.locationListenerMessengers.clear();
  }

  /** Runs the main looper until the condition holds: the service answers from its own thread. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    // At most 200 rounds of idling the main looper and sleeping 10 ms, about two seconds. The
    // condition is checked before each round, so one that already holds costs nothing.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Reached on success or after the last round, where a condition that still fails fails the
    // test.
    assertTrue(condition.getAsBoolean());
  }

  IndoorsFactory.Builder builder() {
    IndoorsFactory.Builder builder = new IndoorsFactory.Builder();
    builder.setContext(app).setApiKey("client-key");
    builder.setForceOfflineMode(true);
    return builder;
  }

  Indoors connect() throws Exception {
    IndoorsFactory.Builder builder = builder();
    // Only connected is recorded; errors are ignored here, since each test checks the outcome it
    // expects.
    builder.setPassiveServiceCallback(new IndoorsServiceCallback() {
      @Override public void connected() { connected = true; }
      @Override public void onError(IndoorsException e) {}
    });
    // build starts the binding; getInstance then returns the client it made.
    builder.build();
    Indoors indoors = IndoorsFactory.getInstance();
    // Connected and the connect command sent, but the service's reply (23) not yet read: commands
    // but connect and unregister are refused.
    shadowOf(worker.handlerThread.getLooper()).pause();
    shadowOf(Looper.getMainLooper()).idle();
    IllegalStateException refused = assertThrows(IllegalStateException.class,
        () -> indoors.addMapDirectory(new File("/")));
    // Only the start of the message is fixed; whatever follows not authenticated is not checked.
    assertTrue(refused.getMessage(), refused.getMessage().startsWith("not authenticated"));
    // Unpausing lets the reply through; authenticated and the passive connected callback then both
    // turn true.
    shadowOf(worker.handlerThread.getLooper()).unPause();
    await(() -> indoors.authenticated && connected);
    return indoors;
  }

  @Test
  public void aServiceErrorReachesTheUserInteractionListenerWithoutAPassiveCallback() {
    List<IndoorsException> errors = new ArrayList<>();
    IndoorsFactory.Builder builder = builder();
    builder.setUserInteractionListener(new IndoorsLocationAdapter() {
      @Override public void onError(IndoorsException e) { errors.add(e); }
    });
    builder.build();
    IndoorsException error = new IndoorsException("service failed");
    // initError is static, so it is set only around this notifyCallbacks and cleared at once; no
    // later notification carries it.
    IndoorsFactory.initError = error;
    IndoorsFactory.notifyCallbacks();
    IndoorsFactory.initError = null;
    // Without a passive callback the error reaches the user interaction listener, exactly once.
    assertEquals(List.of(error), errors);
  }

  @Test
  public void clientConnectsRegistersAndAddsALocationListener() throws Exception {
    Indoors indoors = connect();
    // The service keys each registered client by its main listener messenger.
    assertTrue(worker.listeners.containsKey(indoors.mainListenerMessenger));
    IndoorsLocationAdapter listener = new IndoorsLocationAdapter();
    indoors.registerLocationListener(listener);
    // Registration is handled on the service's thread, so the entry's listener list fills only
    // after a wait.
    await(() -> !worker.listeners.get(indoors.mainListenerMessenger).listeners.isEmpty());
  }

  @Test
  public void tileRequestsThroughTheServiceGetThePathOrTheError() throws Exception {
    File tiles = folder.newFolder("tiles");
    // The path holds the present key's values: level 2, size 256 and 2_3.
    File tile = new File(tiles, "2/default-map/256/2_3.png");
    tile.getParentFile().mkdirs();
    assertTrue(tile.createNewFile());
    // Registers building 4 with an empty database file and this tile folder.
    BuildingCache.put(4, folder.newFile("4.db"), tiles);
    Indoors indoors = connect();
    // The building the service has loaded.
    worker.cacheService.currentBuildingId = 4;
    List<TileKey> loaded = new ArrayList<>();
    List<IndoorsException> errors = new ArrayList<>();
    ServiceTileRequester requester = indoors.getTileRequester(new TileRequester.TileRequestCallback() {
      @Override public void tileFinished(TileKey key, Bitmap bitmap) { loaded.add(key); }
      @Override public void onError(IndoorsException e) { errors.add(e); }
    });
    TileKey present = new TileKey(2, 256, 2, 3);
    requester.requestTile(present);
    // No file exists for 8_8 on level 2, so this request ends in onError.
    requester.requestTile(new TileKey(2, 256, 8, 8));
    // Both answers arrive on the service's schedule, so the test waits for one of each before
    // checking which is which.
    await(() -> loaded.size() == 1 && errors.size() == 1);
    assertEquals(present, loaded.get(0));
    assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().startsWith("No tile for: floorLevel: 2"));
  }

  /**
   * Building 7 in the engine's cache: two floors, a zone on the ground floor (and one without points, left out), a
   * floor change, its geo reference.
   */
  void putHall() throws Exception {
    File map = folder.newFile("7.map");
    String floors = "";
    // Builds two floor objects, with a comma before every floor but the first. The ids are made by
    // joining digits, so level 1 gets floor 71, map 701 and tile 7001. Each floor is 40000 by
    // 30000 mm at 10 mm per pixel, which is 4000 by 3000 pixels. That area is covered by 16 by 12
    // tiles of 256 pixels, 4096 by 3072.
    for (int level = 0; level < 2; level++) {
      floors += (level == 0 ? "" : ", ") + "{\"dbId\": 7" + level + ", \"level\": " + level + ", \"name\": \"F" + level
          + "\", \"mmWidth\": 40000, \"mmHeight\": 30000, \"map\": {\"dbId\": 70" + level + ", \"maxTileSize\": 256,"
          + " \"mmPerPixelBase\": 10.0, \"tiles\": [{\"dbId\": 700" + level + ", \"tileSize\": 256, \"countHorizontalTiles\": 16,"
          + " \"countVerticalTiles\": 12, \"sumPixWidth\": 4000, \"sumPixHeight\": 3000}]}}";
    }
    // Lobby lies on floor 70, level 0, from x 1000 to 3000 and y 1000 to 4000 mm, while Stairs has
    // no points. The two floor changes feed the routing test.
    Files.write(map.toPath(), ("{\"building\": {\"dbId\": 7, \"name\": \"Hall\", \"latOrigin\": 48.1, \"lonOrigin\": 11.5,"
        + " \"rotation\": 30}, \"floors\": [" + floors + "], \"zones\": [{\"dbId\": 6, \"name\": \"Stairs\", \"floorLevel\": 0},"
        + " {\"dbId\": 5, \"name\": \"Lobby\", \"floorLevel\": 0,"
        + " \"floorDbId\": 70, \"points\": [[1000, 1000], [3000, 1000], [3000, 4000], [1000, 4000]]}],"
        + " \"floorChanges\": [[30000, 20000], [20000, 2000]]}").getBytes(StandardCharsets.UTF_8));
    // Registers the map file and an empty tile folder under id 7, the id getBuilding asks for.
    BuildingCache.put(7, map, folder.newFolder("tiles7"));
  }

  /** Asks the service for a building; what the callback gets goes to events. */
  static void getBuilding(Indoors indoors, long id, List<Object> events) {
    // Only the id is set on the wanted building; the rest comes back from what BuildingCache holds
    // for that id.
    GeoConfig wanted = new GeoConfig();
    wanted.id = id;
    indoors.getBuilding(new Building(wanted), new LoadingBuildingCallback() {
      @Override public void loadingBuilding(LoadingBuildingStatus status) {}
      // Successes and error codes go into one list, so callers wait on its size and check each
      // entry's type.
      @Override public void buildingLoaded(Building building) { events.add(building); }
      @Override public void buildingLoadingCanceled() {}
      @Override public void onError(IndoorsException e) { events.add(e.getErrorCode()); }
    });
  }

  /** A position the engine's location provider gets: the started locator reports it. */
  void locate(int x, int y, int floor) throws Exception {
    // Positions sent before the locator starts are not reported, so this first waits for it to
    // run.
    await(() -> worker.localisationConfig.isLocatorRunning());
    Position position = new Position();
    position.setX(new Distance(x, DistanceUnit.mm));
    position.setY(new Distance(y, DistanceUnit.mm));
    position.setFloor(floor);
    // x, y and the 900 mm accuracy are all in millimetres, like the map's coordinates.
    position.setAccuracy(new Distance(900, DistanceUnit.mm));
    // Every listener registered with the engine's storage gets the same position.
    for (ILocationProviderListener l : worker.engine.storage.listeners) {
      l.updateLocation(position);
    }
  }

  @Test
  public void surfaceFragmentAddedByATransactionShowsTheBuildingThePositionAndAnOverlay() throws Exception {
    putHall();
    IndoorsSurfaceFragment fragment = new IndoorsSurfaceFactory.Builder().setIndoorsBuilder(builder()).build();
    // The fragment builds and connects its own client, which must be authenticated before the
    // fragment is attached.
    await(() -> fragment.connected && fragment.indoors.authenticated);
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // commitNow attaches the fragment at once, so its surface exists for the overlay and the
    // drawing below.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    List<SurfaceState> painted = new ArrayList<>();
    fragment.addOverlay(new IndoorsSurfaceOverlay() {
      @Override public void initialize(SurfacePainterConfiguration configuration) {}
      @Override public void destroy() {}
      @Override public void paint(Canvas canvas, SurfaceState state) { painted.add(state); }
    });
    List<Object> got = new ArrayList<>();
    getBuilding(fragment.indoors, 7, got);
    await(() -> got.size() == 1);
    fragment.indoors.setLocatedBuilding((Building) got.get(0), null);
    // Only one zone is expected: Stairs has no points and is left out, so Lobby stays.
    await(() -> fragment.getBuilding() != null && fragment.getZones().size() == 1);
    // The point 1500, 2500 on level 0 lies inside Lobby's rectangle.
    locate(1500, 2500, 0);
    await(() -> fragment.getCurrentUserPosition() != null);
    List<float[]> circles = new ArrayList<>();
    // Draws into a 400 by 400 bitmap through a canvas that records each drawCircle call.
    fragment.getIndoorsSurface().draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
      @Override public void drawCircle(float cx, float cy, float radius, Paint paint) {
        circles.add(new float[] {cx, cy});
      }
    });
    // With a user position set, exactly one circle is drawn, and the overlay was painted with the
    // building and that position.
    assertEquals(1, circles.size());
    assertEquals("Hall", painted.get(0).building.getName());
    assertEquals(1500f, painted.get(0).userPositionX, 0);
    assertEquals("Lobby", fragment.getZones().get(0).getName());

    // The position as a geo location by the building's origin and rotation, and back.
    GeoCoordinate geo = fragment.getCurrentUserGpsPosition();
    // Only the direction is checked: the point comes out south and east of the origin 48.1, 11.5.
    assertTrue(geo.getLatitude() < 48.1 && geo.getLongitude() > 11.5);
    Location location = new Location("test");
    location.setLatitude(geo.getLatitude());
    location.setLongitude(geo.getLongitude());
    // Converting back must land on the same whole millimetres and floor.
    assertEquals(new Coordinate(1500, 2500, 0), IndoorsCoordinateUtil.toBuildingCoordinate(location, fragment.getBuilding()));
  }

  @Test
  public void aTapClicksTheSurfaceAndADragAlongOneAxisDoesNot() throws Exception {
    putHall();
    IndoorsSurfaceFragment fragment = new IndoorsSurfaceFactory.Builder().setIndoorsBuilder(builder()).build();
    await(() -> fragment.connected && fragment.indoors.authenticated);
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    List<Object> got = new ArrayList<>();
    getBuilding(fragment.indoors, 7, got);
    await(() -> got.size() == 1);
    fragment.indoors.setLocatedBuilding((Building) got.get(0), null);
    await(() -> fragment.getSurfaceState().currentTiles != null);
    IndoorsSurface surface = fragment.getIndoorsSurface();
    List<Coordinate> clicks = new ArrayList<>();
    surface.registerOnSurfaceClickListener(clicks::add);
    // A device is up far longer than the click window (a cancelled press counts from time 0).
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // Every event uses t as both down time and event time, so the press has no duration.
    long t = SystemClock.uptimeMillis();
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    // A down and an up at the same point count as one click.
    assertEquals(1, clicks.size());
    // A pan straight to the right, lifted at once.
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    // Moving 100 pixels along x alone makes the gesture a drag, so the lift adds no click.
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 100, 0));
    surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
    assertEquals(1, clicks.size());
  }

  @Test
  public void pauseStopsAndResumeStartsWifiTracking() throws Exception {
    Indoors indoors = connect();
    // Resuming sensors makes the scanner start a thread; the test waits until that thread is
    // alive.
    indoors.resumeSensors();
    await(() -> worker.wifiScanner.scanThread != null && worker.wifiScanner.scanThread.isAlive());
    indoors.pauseSensors();
    // Pausing ends that thread; the same thread object is checked, so this waits until it has
    // finished.
    await(() -> !worker.wifiScanner.scanThread.isAlive());
  }

  @Test
  public void unknownBuildingIdAndCorruptMapFilesReachTheCallerAsErrorsAndTheServiceKeepsServing() throws Exception {
    putHall();
    File notAMap = folder.newFile("8.map");
    // Building 8's map is plain text, not JSON.
    Files.write(notAMap.toPath(), "not a map".getBytes(StandardCharsets.UTF_8));
    BuildingCache.put(8, notAMap, folder.newFolder("tiles8"));
    // Building 9: its building and floor read, a zone's point not.
    File brokenZone = folder.newFile("9.map");
    Files.write(brokenZone.toPath(), ("{\"building\": {\"dbId\": 9, \"name\": \"Shed\"}, \"floors\": [{\"dbId\": 90,"
        + " \"map\": {\"dbId\": 900, \"tiles\": [{\"dbId\": 9000, \"tileSize\": 256}]}}],"
        + " \"zones\": [{\"dbId\": 1, \"points\": [[0, 0], \"corner\"]}]}").getBytes(StandardCharsets.UTF_8));
    BuildingCache.put(9, brokenZone, folder.newFolder("tiles9"));
    Indoors indoors = connect();
    List<Object> events = new ArrayList<>();
    // Id 99 was never put in the cache.
    getBuilding(indoors, 99, events);
    await(() -> events.size() == 1);
    assertEquals(ErrorCode.GENERAL_BUILDING_NOT_FOUND, events.get(0));
    getBuilding(indoors, 8, events);
    await(() -> events.size() == 2);
    // Plain text here and, next, a zone point given as a string both give
    // GENERAL_MAP_FILE_CORRUPTED.
    assertEquals(ErrorCode.GENERAL_MAP_FILE_CORRUPTED, events.get(1));
    getBuilding(indoors, 9, events);
    await(() -> events.size() == 3);
    assertEquals(ErrorCode.GENERAL_MAP_FILE_CORRUPTED, events.get(2));
    // After three failures the service still loads building 7.
    getBuilding(indoors, 7, events);
    await(() -> events.size() == 4);
    assertEquals("Hall", ((Building) events.get(3)).getName());
  }

  @Test
  public void locatedBuildingGivesZonesRoutesAndConversionsAfterAnotherIsFetched() throws Exception {
    putHall();
    // Building 8: one floor without zones or floor changes, elsewhere.
    File annex = folder.newFile("8.map");
    Files.write(annex.toPath(), ("{\"building\": {\"dbId\": 8, \"name\": \"Annex\", \"latOrigin\": 52.5, \"lonOrigin\": 13.4},"
        + " \"floors\": [{\"dbId\": 80, \"level\": 0, \"map\": {\"dbId\": 800, \"tiles\": [{\"dbId\": 8000, \"tileSize\": 256}]}}]}")
        .getBytes(StandardCharsets.UTF_8));
    BuildingCache.put(8, annex, folder.newFolder("tiles8"));
    Indoors indoors = connect();
    List<Building> loaded = new ArrayList<>();
    List<Coordinate> positions = new ArrayList<>();
    List<List<Zone>> entered = new ArrayList<>();
    indoors.registerLocationListener(new IndoorsLocationAdapter() {
      @Override public void buildingLoaded(Building building) { loaded.add(building); }
      @Override public void positionUpdated(Coordinate position, int accuracy) { positions.add(position); }
      @Override public void enteredZones(List<Zone> zones) { entered.add(zones); }
    });
    List<Object> got = new ArrayList<>();
    getBuilding(indoors, 7, got);
    await(() -> got.size() == 1);
    assertEquals("Hall", ((Building) got.get(0)).getName());
    // Fetching a building makes it the cache service's current one.
    assertEquals(7, worker.cacheService.currentBuildingId);
    indoors.setLocatedBuilding((Building) got.get(0), null);
    // Setting the located building fires buildingLoaded with both floors of Hall.
    await(() -> loaded.size() == 1);
    assertEquals(7, loaded.get(0).getId());
    assertEquals(2, loaded.get(0).getFloors().size());
    // Fetching building 8 afterwards leaves Hall as the located building: the zones, route and
    // conversion below use Hall's data.
    getBuilding(indoors, 8, got);
    await(() -> got.size() == 2);
    assertEquals("Annex", ((Building) got.get(1)).getName());

    // The started locator reports what its input gets, with the zones the position lies in.
    locate(1500, 2500, 0);
    await(() -> !positions.isEmpty() && !entered.isEmpty());
    assertEquals(new Coordinate(1500, 2500, 0), positions.get(0));
    // The point 1500, 2500 lies inside Lobby, which runs from 1000 to 3000 on x.
    assertEquals("Lobby", entered.get(0).get(0).getName());
    locate(3500, 2500, 0);
    await(() -> entered.size() == 2);
    // At x 3500 the position is outside Lobby, so the list of zones entered is empty.
    assertTrue(entered.get(1).isEmpty());

    List<ArrayList<Zone>> zones = new ArrayList<>();
    indoors.getZones((Building) got.get(0), zones::add);
    await(() -> zones.size() == 1);
    // Zone points come back in file order, each on the zone's floor level 0.
    assertEquals(List.of(new Coordinate(1000, 1000, 0), new Coordinate(3000, 1000, 0), new Coordinate(3000, 4000, 0),
        new Coordinate(1000, 4000, 0)), zones.get(0).get(0).getZonePoints());

    // Between floors the route goes through the floor change nearest the start.
    List<List<Coordinate>> routes = new ArrayList<>();
    // From 1000, 1000, the change at 20000, 2000 is about 19000 mm away and the one at 30000,
    // 20000 about 34700. The route therefore switches floor at 20000, 2000.
    indoors.getRouteAToB(new Coordinate(1000, 1000, 0), new Coordinate(5000, 5000, 1), new RoutingCallback() {
      @Override public void setRoute(ArrayList<Coordinate> route) { routes.add(route); }
      @Override public void onError(IndoorsException e) {}
    });
    await(() -> routes.size() == 1);
    assertEquals(List.of(new Coordinate(1000, 1000, 0), new Coordinate(20000, 2000, 0), new Coordinate(20000, 2000, 1),
        new Coordinate(5000, 5000, 1)), routes.get(0));

    // The service converts by the building's geo reference as the client's util does.
    location.LocationListener converted = indoors.convertCoordinateToLocation(new Coordinate(1500, 2500, 1));
    // The answer comes back from the service later, setting location on the returned listener.
    await(() -> converted.location != null);
    Location local = IndoorsCoordinateUtil.toGeoLocation(new Coordinate(1500, 2500, 1), loaded.get(0));
    // The service's conversion and the client's must agree to within 1e-9 degrees.
    assertEquals(local.getLatitude(), converted.location.getLatitude(), 1e-9);
    assertEquals(local.getLongitude(), converted.location.getLongitude(), 1e-9);
  }
}
