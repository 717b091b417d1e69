/*
 * Robolectric tests of the positioning client. The tile requesters report to a collecting
 * callback: the direct one reads images from a folder, and the service one sends requests through
 * a static messenger and acts on the replies sent back to its replyTo. Building and
 * LocalizationParameters are written to a Parcel, read back and compared field by field.
 * ClientReplyHandler is fed hand-built replies whose what is a MessageCode ordinal, and the last
 * test pins those ordinals to the numbers used on the wire.
 */
package com.norlavik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import app.map.model.GeoConfig;
import app.map.model.TileLevel;
import app.map.model.TileSetInfo;
import app.map.model.ZoomLevel;
import app.messaging.ClientReplyHandler;
import app.protocol.EnumSwitchMap;
import app.protocol.MessageCode;
import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.Floor;
import com.norlavik.library.model.TileKey;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The positioning client's tiles, its parcels and its message codes. */
@RunWith(RobolectricTestRunner.class)
public class PositioningClientTest {

  /**
   * Gives each test a fresh directory, deleted after the test, so tile files never carry over
   * between tests.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /** Collects what a tile requester reports. */
  static class Callback implements TileRequester.TileRequestCallback {
    final List<TileKey> tiles = new ArrayList<>();
    final List<IndoorsException> errors = new ArrayList<>();
    /**
     * Counts down once, so the first report, success or error, releases the await; later reports
     * are still recorded.
     */
    final CountDownLatch done = new CountDownLatch(1);
    /**
     * Holds the bitmap from the latest tileFinished call only.
     */
    Bitmap bitmap;

    @Override
    public void tileFinished(TileKey tile, Bitmap bmp) {
      tiles.add(tile);
      bitmap = bmp;
      done.countDown();
    }

    @Override
    public void onError(IndoorsException exception) {
      errors.add(exception);
      done.countDown();
    }
  }

  /** Writes a tile image where the tile code looks for it: floor/default-map/size/row_col.png. */
  File writeTile(File dir, TileKey key) throws Exception {
    // For a key with floor 2, size 256, row 3 and column 5 this is dir/2/default-map/256/3_5.png.
    File f = new File(dir, key.getFloorLevel() + "/default-map/" + key.getTileSize() + "/" + key.getRow() + "_" + key.getCol() + ".png");
    // Creates the floor and size folders before the stream opens the file, which would fail
    // otherwise.
    f.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(f)) {
      // Any decodable PNG serves; the tests only check that a bitmap arrived, not its pixels.
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  @Test
  public void directRequesterLoadsCachedTilesAndSkipsMissingOnes() throws Exception {
    File dir = folder.newFolder("tiles");
    TileKey present = new TileKey(2, 256, 3, 5);
    writeTile(dir, present);
    Callback callback = new Callback();
    DirectTileRequester requester = new DirectTileRequester(dir, callback);
    try {
      // The missing tile is asked for first, so the latch can only be released by the present tile
      // or by an error for the missing one.
      requester.requestTile(new TileKey(2, 256, 9, 9));
      requester.requestTile(present);
      assertTrue(callback.done.await(5, TimeUnit.SECONDS));
      // Leaves time for any late report, so a tile reported for the missing key would still show
      // up in the list compared below.
      Thread.sleep(100);
      assertEquals(List.of(present), callback.tiles);
      assertNotNull(callback.bitmap);
    } finally {
      // Closed in finally so the requester is shut down even when an assertion fails.
      requester.close();
    }
  }

  @Test
  public void serviceRequesterSendsRequestAndHandlesPathAndErrorReplies() throws Exception {
    File dir = folder.newFolder("service-tiles");
    TileKey present = new TileKey(1, 256, 0, 1);
    TileKey missing = new TileKey(1, 256, 7, 7);
    File tile = writeTile(dir, present);
    List<Message> requests = new ArrayList<>();
    // The service end: records what the requester sends.
    ServiceTileRequester.serviceMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        requests.add(Message.obtain(msg));
      }
    });
    Callback callback = new Callback();
    ServiceTileRequester requester = new ServiceTileRequester(callback);
    requester.requestTile(present);
    // A second request for a tile that is still pending: three requests yield only two messages,
    // so repeats are not sent again.
    requester.requestTile(present);
    requester.requestTile(missing);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, requests.size());
    assertEquals(11, requests.get(0).what);
    // Bundles unparcel lazily and need a class loader that knows TileKey before getParcelable can
    // rebuild it.
    requests.get(0).getData().setClassLoader(TileKey.class.getClassLoader());
    assertEquals(present, requests.get(0).getData().getParcelable("tile"));

    // The replies the service's tile handler gives: 27 with the error for the missing tile, 30
    // with the path of the present one.
    Messenger replies = requests.get(0).replyTo;
    Bundle error = new Bundle();
    error.putSerializable("error", new IndoorsException("No tile"));
    error.putParcelable("tile", missing);
    // Replies use the code's ordinal as what; CLIENT_ERROR is 27, as the last test checks.
    Message errorMessage = Message.obtain(null, MessageCode.CLIENT_ERROR.ordinal());
    errorMessage.setData(error);
    replies.send(errorMessage);
    shadowOf(Looper.getMainLooper()).idle();
    // The error reaches the callback with the message of the serialized exception.
    assertEquals(1, callback.errors.size());
    assertEquals("No tile", callback.errors.get(0).getMessage());

    Bundle found = new Bundle();
    found.putParcelable("tile", present);
    found.putString("bitmapLocation", tile.getAbsolutePath());
    Message foundMessage = Message.obtain(null, MessageCode.CLIENT_TILE_LOADED.ordinal());
    foundMessage.setData(found);
    replies.send(foundMessage);
    shadowOf(Looper.getMainLooper()).idle();
    // Polls for up to one second (50 rounds of 20 ms), since the tile may be reported after the
    // reply's handler has returned.
    for (int i = 0; i < 50 && callback.tiles.isEmpty(); i++) {
      Thread.sleep(20);
    }
    assertEquals(List.of(present), callback.tiles);
    // A loaded reply also takes the tile out of the requester's pending set.
    assertFalse(requester.pendingTiles.contains(present));
  }

  @Test
  public void buildingSurvivesTheParcelWithFloorsMapsAndTiles() {
    GeoConfig config = new GeoConfig();
    config.id = 42L;
    config.name = "Hall";
    config.description = "two floors";
    config.latOrigin = 48.1;
    config.lonOrigin = 11.5;
    config.rotation = 12.5f;
    // Two levels, 0 and 1, each with the same zoom and one 256-pixel tile set, so the order of
    // floors after the parcel can be checked.
    for (int level = 0; level < 2; level++) {
      TileLevel floor = new TileLevel();
      floor.id = 100L + level;
      floor.level = level;
      floor.name = "F" + level;
      floor.mmHeight = 20000;
      floor.mmWidth = 30000;
      ZoomLevel zoom = new ZoomLevel();
      zoom.id = 7L;
      zoom.maxTileSize = 512;
      zoom.mmPerPixelBase = 2.0;
      TileSetInfo set = new TileSetInfo();
      set.id = 9L;
      set.tileSize = 256;
      set.countHorizontalTiles = 4;
      set.countVerticalTiles = 3;
      set.sumPixHeight = 768;
      set.sumPixWidth = 1024;
      zoom.levelsMap.put(256, set);
      floor.zoom = zoom;
      config.properties.put(level, floor);
    }
    // The true flag comes back from the parcel as isProximity.
    Building building = new Building(config, true);

    Parcel parcel = Parcel.obtain();
    building.writeToParcel(parcel, 0);
    // Rewinds to the start; without it createFromParcel would read from the end of the written
    // data.
    parcel.setDataPosition(0);
    Building copy = Building.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    // A delta of 0 demands exact values, so the parcel must carry numbers unchanged.
    assertEquals(42L, copy.getId());
    assertEquals("Hall", copy.getName());
    assertEquals(48.1, copy.getLatOrigin(), 0);
    assertEquals(11.5, copy.getLonOrigin(), 0);
    assertEquals(12.5f, copy.getRotation(), 0);
    assertTrue(copy.isProximity());
    assertEquals(2, copy.getFloors().size());
    // Floors run from the top level down.
    Floor floor = copy.getFloors().get(0);
    // The first floor after the parcel is level 1, the higher one.
    assertEquals(1, floor.getLevel());
    assertEquals("F1", floor.getName());
    assertEquals(30000, floor.getMmWidth());
    assertEquals(256, floor.getDefaultMap().tiles.get(0).getTileSize());
    assertEquals(512.0, floor.getDefaultMap().tiles.get(0).getMmPerPixel(), 0);
  }

  @Test
  public void localizationParametersSurviveTheParcelWithUnsetValues() {
    LocalizationParameters params = new LocalizationParameters();
    params.positionUpdateInterval = 800;
    params.kalmanUsed = false;
    // A null must come back as null, so the parcel has to mark unset values rather than write a
    // default.
    params.stabilizationFilterTime = null;
    Parcel parcel = Parcel.obtain();
    params.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    LocalizationParameters copy = LocalizationParameters.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    assertEquals(800, copy.getPositionUpdateInterval());
    // assertSame passes only if the Boolean read back is the shared FALSE instance, not a new
    // Boolean.
    assertSame(Boolean.FALSE, copy.isKalmanUsed());
    assertNull(copy.getStabilizationFilterTime());
    // Compared with the original rather than a literal, so whatever the constructor sets as the
    // default must survive.
    assertEquals(params.getDefaultAccuracy(), copy.getDefaultAccuracy());
  }

  @Test
  public void localizationParametersWithoutADefaultAccuracySurviveTheParcel() {
    Parcel parcel = Parcel.obtain();
    // setDefaultAccuracy returns the parameters, which lets the write chain onto it.
    new LocalizationParameters().setDefaultAccuracy(null).writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    assertNull(LocalizationParameters.CREATOR.createFromParcel(parcel).getDefaultAccuracy());
    parcel.recycle();
  }

  /** Records what a building request reports. */
  static class BuildingCallback implements LoadingBuildingCallback {
    /**
     * Each callback is logged as text, in order, so one list comparison checks both the calls and
     * their order.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public void loadingBuilding(LoadingBuildingStatus status) {
      events.add("progress " + status.getPhase() + " " + status.progress);
    }

    @Override
    public void buildingLoaded(Building building) {
      events.add("loaded " + building.getId());
    }

    @Override
    public void buildingLoadingCanceled() {
      events.add("canceled");
    }

    @Override
    public void onError(IndoorsException exception) {
      events.add("error " + exception.getErrorCode());
    }
  }

  /**
   * Builds a reply numbered the way the service numbers them: what is the code's ordinal.
   */
  static Message reply(MessageCode code, Bundle data) {
    Message m = Message.obtain(null, code.ordinal());
    m.setData(data);
    return m;
  }

  @Test
  public void buildingRepliesReachTheCallbackByCode() {
    BuildingCallback callback = new BuildingCallback();
    ClientReplyHandler handler = new ClientReplyHandler(1, callback);
    GeoConfig config = new GeoConfig();
    config.id = 7L;
    config.latOrigin = 1.0;
    config.lonOrigin = 2.0;
    config.rotation = 0f;
    Bundle progress = new Bundle();
    progress.putString("phase", "downloading");
    progress.putInt("progress", 40);
    Bundle done = new Bundle();
    done.putParcelable("building", new Building(config));
    Bundle failed = new Bundle();
    // The error travels as an ErrorCode ordinal; the exception the callback gets reports it as the
    // constant's name.
    failed.putInt("error", ErrorCode.GENERAL_BUILDING_NOT_FOUND.ordinal());

    // CLIENT_GET_BUILDING is routed by what the bundle holds: phase and progress go to
    // loadingBuilding, building to buildingLoaded, and an error ordinal to onError, which is the
    // only case where handleMessage returns false.
    assertTrue(handler.handleMessage(reply(MessageCode.CLIENT_GET_BUILDING, progress)));
    assertTrue(handler.handleMessage(reply(MessageCode.CLIENT_GET_BUILDING, done)));
    assertFalse(handler.handleMessage(reply(MessageCode.CLIENT_GET_BUILDING, failed)));
    assertTrue(handler.handleMessage(reply(MessageCode.CLIENT_BUILDING_DOWNLOAD_CANCELED, new Bundle())));
    assertEquals(List.of("progress downloading 40", "loaded 7", "error GENERAL_BUILDING_NOT_FOUND", "canceled"), callback.events);
    // A code the handler does not serve throws IndoorsException instead of returning false.
    assertThrows(IndoorsException.class, () -> handler.handleMessage(reply(MessageCode.POSITION_UPDATED, new Bundle())));
  }

  @Test
  public void messageCodesMatchTheWireNumbers() {
    // The dispatcher's switch table needs every ordinal it maps (up to 65).
    assertEquals(1, EnumSwitchMap.$SwitchMap$app$protocol$MessageCode[MessageCode.MESSAGE_INIT.ordinal()]);
    // The table maps a code's ordinal to the case it takes in the dispatcher: MESSAGE_INIT to 1
    // and USESENSORS to 36.
    assertEquals(36, EnumSwitchMap.$SwitchMap$app$protocol$MessageCode[MessageCode.USESENSORS.ordinal()]);
    // Numbers the service sends as literals, read by name on the client.
    assertEquals(23, MessageCode.CLIENT_REGISTERED.ordinal());
    // Since the ordinal is the number sent, adding or moving a constant ahead of these would shift
    // them out of step with the service.
    assertEquals(24, MessageCode.POSITION_UPDATED.ordinal());
    assertEquals(27, MessageCode.CLIENT_ERROR.ordinal());
    assertEquals(30, MessageCode.CLIENT_TILE_LOADED.ordinal());
    assertEquals(34, MessageCode.CLIENT_GET_ZONES.ordinal());
    assertEquals(36, MessageCode.FLOOR_CHANGED.ordinal());
    assertEquals(38, MessageCode.BUILDING_LOADED.ordinal());
    assertEquals(41, MessageCode.CLIENT_GET_DEBUGINFO.ordinal());
  }
}
