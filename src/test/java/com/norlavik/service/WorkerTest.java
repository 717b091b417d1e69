package com.norlavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.norlavik.library.Indoors;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.IndoorsLocationAdapter;
import com.norlavik.library.ServiceTileRequester;
import com.norlavik.library.TileRequester;
import com.norlavik.library.model.Floor;
import com.norlavik.library.model.Map;
import com.norlavik.library.model.TileKey;
import com.norlavik.library.model.Tiles;
import com.norlavik.shared.Coordinate;
import com.norlavik.surface.library.IndoorsSurfaceFactory;
import com.norlavik.surface.library.IndoorsSurfaceFragment;
import com.norlavik.surface.library.SurfaceState;
import app.map.model.TileLevel;
import app.map.model.TileSetInfo;
import app.map.model.ZoomLevel;
import com.norlavik.library.callbacks.IndoorsServiceCallback;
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

/** Issue 9: a client built with IndoorsFactory, the bound positioning service and the surface (jobs 21-23). */
@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

  @Rule public TemporaryFolder folder = new TemporaryFolder();

  Application app;
  Worker worker;
  boolean connected;

  @Before
  public void bindWorker() {
    PositioningEngine.reset();
    BuildingCache.reset();
    app = ApplicationProvider.getApplicationContext();
    Intent intent = new Intent(app, Worker.class);
    worker = Robolectric.buildService(Worker.class, intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, Worker.class), worker.onBind(intent));
  }

  @After
  public void release() {
    IndoorsFactory.instance = null;
    IndoorsFactory.connected = false;
    IndoorsFactory.callbacks.clear();
    Indoors.locationListenerMessengers.clear();
  }

  /** Runs the main looper until the condition holds: the service answers from its own thread. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  Indoors connect() throws Exception {
    IndoorsFactory.Builder builder = new IndoorsFactory.Builder();
    builder.setContext(app).setApiKey("client-key");
    builder.setForceOfflineMode(true);
    builder.setPassiveServiceCallback(new IndoorsServiceCallback() {
      @Override public void connected() { connected = true; }
      @Override public void onError(IndoorsException e) {}
    });
    builder.build();
    Indoors indoors = IndoorsFactory.getInstance();
    // Connected and the connect command sent, but the service's reply (23) not yet read: commands
    // but connect and unregister are refused.
    shadowOf(worker.handlerThread.getLooper()).pause();
    shadowOf(Looper.getMainLooper()).idle();
    IllegalStateException refused = assertThrows(IllegalStateException.class,
        () -> indoors.addMapDirectory(new File("/")));
    assertTrue(refused.getMessage(), refused.getMessage().startsWith("not authenticated"));
    shadowOf(worker.handlerThread.getLooper()).unPause();
    await(() -> indoors.authenticated && connected);
    return indoors;
  }

  @Test
  public void clientConnectsRegistersAndAddsALocationListener() throws Exception {
    Indoors indoors = connect();
    assertTrue(worker.listeners.containsKey(indoors.mainListenerMessenger));
    IndoorsLocationAdapter listener = new IndoorsLocationAdapter();
    indoors.registerLocationListener(listener);
    await(() -> !worker.listeners.get(indoors.mainListenerMessenger).listeners.isEmpty());
  }

  @Test
  public void tileRequestsThroughTheServiceGetThePathOrTheError() throws Exception {
    File tiles = folder.newFolder("tiles");
    File tile = new File(tiles, "2/default-map/256/2_3.png");
    tile.getParentFile().mkdirs();
    assertTrue(tile.createNewFile());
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
    requester.requestTile(new TileKey(2, 256, 8, 8));
    await(() -> loaded.size() == 1 && errors.size() == 1);
    assertEquals(present, loaded.get(0));
    assertTrue(errors.get(0).getMessage(), errors.get(0).getMessage().startsWith("No tile for: floorLevel: 2"));
  }

  @Test
  public void surfaceFromIndoorsSurfaceFactoryDrawsTheUserPositionItWasGiven() throws Exception {
    IndoorsFactory.Builder indoorsBuilder = new IndoorsFactory.Builder();
    indoorsBuilder.setContext(app).setApiKey("client-key");
    indoorsBuilder.setForceOfflineMode(true);
    IndoorsSurfaceFragment fragment = new IndoorsSurfaceFactory.Builder().setIndoorsBuilder(indoorsBuilder).build();
    SurfaceState state = fragment.getSurfaceState();
    Floor floor = new Floor();
    floor.floorData = new TileLevel();
    floor.floorData.level = 1;
    state.currentFloor = floor;
    TileSetInfo tileSet = new TileSetInfo();
    tileSet.id = 1L;
    tileSet.tileSize = 256;
    tileSet.countHorizontalTiles = 1;
    tileSet.countVerticalTiles = 1;
    tileSet.sumPixWidth = 256;
    tileSet.sumPixHeight = 256;
    state.currentTiles = new Tiles(tileSet, 10);
    floor.defaultMap = new Map();
    floor.defaultMap.mapData = new ZoomLevel();
    floor.defaultMap.mapData.maxTileSize = 256;
    floor.defaultMap.mapData.mmPerPixelBase = 10.0;
    floor.defaultMap.tiles = new ArrayList<>(List.of(state.currentTiles));
    // A position on floor 1, 1 m right and 2 m down of the origin, as the service reports it.
    indoorsBuilder.getSurfaceListener().positionUpdated(new Coordinate(1000, 2000, 1), 0);
    shadowOf(Looper.getMainLooper()).idle();
    List<float[]> circles = new ArrayList<>();
    fragment.getIndoorsSurface().draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
      @Override public void drawCircle(float cx, float cy, float radius, Paint paint) {
        circles.add(new float[] {cx, cy});
      }
    });
    // 10 mm per pixel at zoom 1 with the map at the canvas origin.
    assertEquals(1, circles.size());
    assertEquals(100f, circles.get(0)[0], 0.01f);
    assertEquals(200f, circles.get(0)[1], 0.01f);
  }

  @Test
  public void buildingFromAMapFileIsLoadedForTheClient() throws Exception {
    File map = folder.newFile("7.map");
    Files.write(map.toPath(), ("{\"building\": {\"dbId\": 7, \"name\": \"Hall\"}, \"floors\": [{\"dbId\": 70,"
        + " \"level\": 0, \"name\": \"Ground\", \"mmWidth\": 40000, \"mmHeight\": 30000, \"map\": {\"dbId\": 700,"
        + " \"maxTileSize\": 256, \"mmPerPixelBase\": 10.0, \"tiles\": [{\"dbId\": 7000, \"tileSize\": 256,"
        + " \"countHorizontalTiles\": 16, \"countVerticalTiles\": 12, \"sumPixWidth\": 4000, \"sumPixHeight\": 3000}]}}]}")
        .getBytes(StandardCharsets.UTF_8));
    BuildingCache.put(7, map, folder.newFolder("tiles7"));
    Indoors indoors = connect();
    List<Building> loaded = new ArrayList<>();
    List<Coordinate> positions = new ArrayList<>();
    indoors.registerLocationListener(new IndoorsLocationAdapter() {
      @Override public void buildingLoaded(Building building) { loaded.add(building); }
      @Override public void positionUpdated(Coordinate position, int accuracy) { positions.add(position); }
    });
    GeoConfig wanted = new GeoConfig();
    wanted.id = 7L;
    List<Building> got = new ArrayList<>();
    indoors.getBuilding(new Building(wanted), new LoadingBuildingCallback() {
      @Override public void loadingBuilding(LoadingBuildingStatus status) {}
      @Override public void buildingLoaded(Building building) { got.add(building); }
      @Override public void buildingLoadingCanceled() {}
      @Override public void onError(IndoorsException e) {}
    });
    await(() -> got.size() == 1);
    assertEquals("Hall", got.get(0).getName());
    assertEquals(7, worker.cacheService.currentBuildingId);
    indoors.setLocatedBuilding(got.get(0), null);
    await(() -> loaded.size() == 1);
    assertEquals(7, loaded.get(0).getId());
    assertEquals(1, loaded.get(0).getFloors().size());

    // The started locator reports what its input gets: a position from the location provider.
    await(() -> worker.localisationConfig.isLocatorRunning());
    Position position = new Position();
    position.setX(new Distance(1500, DistanceUnit.mm));
    position.setY(new Distance(2500, DistanceUnit.mm));
    position.setFloor(0);
    position.setAccuracy(new Distance(900, DistanceUnit.mm));
    for (ILocationProviderListener l : worker.engine.storage.listeners) {
      l.updateLocation(position);
    }
    await(() -> !positions.isEmpty());
    assertEquals(new Coordinate(1500, 2500, 0), positions.get(0));
  }
}
