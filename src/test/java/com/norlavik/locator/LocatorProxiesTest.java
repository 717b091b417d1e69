/*
 * Exercises the positioning library's proxy classes against PositioningEngine, which setUp resets
 * after RuntimeInit.initialize before every test. Provider keeps the listener handed to
 * registerListener. Tests push Position values made by position through that listener to drive a
 * Locator or an OnDemandRecorder, the way an app's own provider would. Recorder tests write into
 * the temporary folder and check the saved text; the other tests check static parameters, a string
 * vector and enum numbering.
 */
package com.norlavik.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.http.RuntimeInit;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.locator.PositioningEngine;

/** The positioning library's proxies, joined through its JNI classes to the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocatorProxiesTest {

  /**
   * JUnit gives each test a fresh directory and deletes it afterwards, so one test's recordings do
   * not meet another's.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /** A location provider as the app writes one: it keeps the listener the engine registers. */
  static class Provider extends ILocationProvider {
    /**
     * Null until registration; the tests read it right after building an InputManager on this
     * provider, so they rely on that constructor registering.
     */
    ILocationProviderListener listener;

    @Override
    public LocationStatus registerListener(ILocationProviderListener listener) {
      this.listener = listener;
      return LocationStatus.LOCATION_OK;
    }
  }

  /**
   * Sets only latitude, longitude, floor and estimate time. ms becomes the estimate time, which
   * the recorder writes as t, so 1000 comes out as t=1000.
   */
  static Position position(double lat, double lon, int floor, long ms) {
    Position p = new Position();
    p.setLatpos(lat);
    p.setLongpos(lon);
    p.setFloor(floor);
    p.setTEst(Time.inMilliseconds(ms));
    return p;
  }

  @Before
  public void setUp() {
    RuntimeInit.initialize();
    PositioningEngine.reset();
  }

  @Test
  public void locatorParamsReadBackWhatWasSet() {
    LocatorParams.setKLoadTiles(true);
    LocatorParams.setKServerInstance("survey");
    LocatorParams.setKCustomRecordingsServerUrl("http://localhost/recordings/");

    assertTrue(LocatorParams.getKLoadTiles());
    // Upload positions is never set in this test, so the test expects its unset value, false.
    assertFalse(LocatorParams.getKUploadPositions());
    assertEquals("survey", LocatorParams.getKServerInstance());
    assertEquals("http://localhost/recordings/", LocatorParams.getKCustomRecordingsServerUrl());
  }

  @Test
  public void vectorOfStringsHoldsItsElements() {
    CppVectorOfStrings v = new CppVectorOfStrings();
    v.add("zone-a");
    v.add("zone-b");

    assertEquals(2, v.size());
    assertEquals("zone-b", v.get(1));
  }

  @Test
  public void startedLocatorReportsThePositionItsInputGets() {
    Provider provider = new Provider();
    InputManager input = new InputManager(null, provider, null, null);
    Locator locator = new Locator(input, null);
    List<double[]> seen = new ArrayList<>();
    locator.addListener(new ILocationListener() {
      @Override
      public void update(LocationUpdate data) {
        // Copies latitude, longitude and floor when the callback runs; floor is held as a double
        // so all three compare with delta 0.
        seen.add(new double[] {data.getLatpos(), data.getLongpos(), data.getFloor()});
      }
    });

    provider.listener.updateLocation(position(1.0, 2.0, 0, 10));
    locator.start();
    provider.listener.updateLocation(position(47.5, 8.25, 3, 20));
    locator.stop();
    provider.listener.updateLocation(position(5.0, 6.0, 0, 30));

    // Of the three updates at 10, 20 and 30 ms, only the one between start and stop arrives.
    assertEquals(1, seen.size());
    assertEquals(47.5, seen.get(0)[0], 0);
    assertEquals(8.25, seen.get(0)[1], 0);
    assertEquals(3, seen.get(0)[2], 0);
  }

  @Test
  public void onDemandRecorderSavesTheGroundTruthItRecorded() throws Exception {
    Provider provider = new Provider();
    InputManager input = new InputManager(null, provider, null, null);
    ToolkitRecorderFactory factory = new ToolkitRecorderFactory(input, null, folder.getRoot().getPath());
    OnDemandRecorder recorder = factory.getOnDemandRecorder();
    // Metadata is saved as key=value text, which the check for comment=east wing relies on.
    recorder.addMetadata("comment", "east wing");
    recorder.start();
    // Recorded as ground truth while started: time 1000, 47.5, 8.25 and floor 3 come out together
    // on one saved line.
    provider.listener.updateLocation(position(47.5, 8.25, 3, 1000));
    recorder.stop();

    File file = new File(folder.getRoot(), "recording.pb");
    recorder.finish(0, file.getPath());

    String saved = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    assertTrue(saved, saved.contains("comment=east wing"));
    assertTrue(saved, saved.contains("ground_truth t=1000 lat=47.5 lon=8.25 floor=3"));
  }

  @Test
  public void savingToAnUnwritablePathFails() throws Exception {
    InputManager input = new InputManager(null, new Provider(), null, null);
    OnDemandRecorder recorder = new ToolkitRecorderFactory(input, null, folder.getRoot().getPath()).getOnDemandRecorder();
    recorder.start();
    recorder.stop();
    // A regular file named blocker: no path beneath it can be created, so writing the recording
    // there fails.
    File blocker = folder.newFile("blocker");

    assertThrows(RuntimeException.class, () -> recorder.finish(0, new File(blocker, "recording.pb").getPath()));
    assertFalse(new File(blocker, "recording.pb").exists());
  }

  @Test
  public void eachEnumNumbersItsConstantsFromZero() {
    assertEquals(0, ErrorStatus.OK.swigValue());
    assertEquals(0, LocationStatus.LOCATION_OK.swigValue());
    assertEquals(RadioPriority.RADIO_PRIORITY_HIGH, RadioPriority.swigToEnum(2));
    assertEquals(NetworkStatus.NETWORK_REQUEST_FAIL, NetworkStatus.swigToEnum(2));
    // A number that no constant has throws IllegalArgumentException naming the enum class and the
    // value.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ErrorStatus.swigToEnum(42));
    assertEquals("No enum class com.norlavik.locator.ErrorStatus with value 42", e.getMessage());
  }
}
