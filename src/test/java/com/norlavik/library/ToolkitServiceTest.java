/*
 * Robolectric tests of survey recording. Binding ToolkitService through ServiceHelper with a
 * RecorderStartCallback starts a recorder and keeps it in the static RecorderHolder. Scan results
 * and BLE scan callbacks then travel as WifiPacket events over the WifiMetatracker bus, which a
 * tap also watches, to the recorder's sensor hub, and the saved recording is checked as text. The
 * sensor tests skip the service: they wire SensorProvider, InputManager and ToolkitRecorderFactory
 * directly and post accelerometer events. The static engine, holder and bus are shared between
 * tests, so setUp and tearDown reset them and stop every source thread.
 */
package com.norlavik.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.event.EventSink;
import app.recorder.RecorderHolder;
import app.recorder.RecorderStartCallback;
import app.sensor3.SensorProvider;
import app.wifi.WifiPacket;
import app.wifi.source.BluetoothSource;
import app.wifi.source.WifiMetatracker;
import com.norlavik.locator.IRadioProviderListener;
import com.norlavik.locator.ISensorProviderListener;
import com.norlavik.locator.InputManager;
import com.norlavik.locator.OnDemandRecorder;
import com.norlavik.locator.RadioData;
import com.norlavik.locator.RadioType;
import com.norlavik.locator.SensorData;
import com.norlavik.locator.SensorType;
import com.norlavik.locator.ToolkitRecorderFactory;
import com.norlavik.shared.Coordinate;
import event.Event;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import location.LocationListenerDispatcher;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import standin.locator.PositioningEngine;

/** Survey recording through the toolkit service, its radio sources and sensors. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitServiceTest {

  /**
   * The Robolectric application context, used to grant permissions, reach system services and
   * bind.
   */
  final Context context = ApplicationProvider.getApplicationContext();
  /** The radio packets that reach the bus. */
  final List<WifiPacket> packets = new CopyOnWriteArrayList<>();
  /**
   * Called on whatever thread publishes to the bus, so the list it fills is copy-on-write and the
   * test thread can scan it while sources add to it.
   */
  final EventSink tap = new EventSink() {
    @Override
    public boolean handleEvent(Event event) {
      packets.add((WifiPacket) event);
      return false;
    }
  };
  /**
   * Set only by bind; it stays null in tests that never bind, and tearDown then skips stopping the
   * recorder.
   */
  ServiceController<ToolkitService> controller;

  static byte[] bytes(int... values) {
    byte[] b = new byte[values.length];
    // The cast keeps the low 8 bits, so 0xff becomes -1; this lets byte tables be written as
    // unsigned literals.
    for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
    return b;
  }

  /**
   * Tries up to 100 times, 50 ms apart (about 5 s), idling the main looper each round so
   * main-thread callbacks run; it fails if the condition is still false at the end.
   */
  static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  @Before
  public void setUp() {
    // Clears static engine state left by an earlier test.
    PositioningEngine.reset();
    // Grants the permissions and features the Wi-Fi and BLE sources check before they start
    // scanning.
    shadowOf((Application) context).grantPermissions("android.permission.CHANGE_WIFI_STATE",
        "android.permission.ACCESS_WIFI_STATE", "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.BLUETOOTH_SCAN");
    shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
    shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    WifiMetatracker.INSTANCE.eventSink.subscribe(tap, WifiPacket.class);
  }

  @After
  public void tearDown() throws InterruptedException {
    // Removes this test's tap directly from the sinks, so later tests do not collect into an old
    // list.
    WifiMetatracker.INSTANCE.eventSink.sinks.remove(tap);
    // Keeps the recorder locally and clears the statics first, so the next test's bind fills them
    // anew.
    ToolkitRecorder recorder = RecorderHolder.recorder;
    RecorderHolder.recorder = null;
    RecorderHolder.service = null;
    if (controller == null) return;
    // Destroying the recorder resumes the sources it paused: once the stopped threads have ended,
    // resume and stop them again so that none runs into the next test.
    for (Thread t : new Thread[] {recorder.wifiProvider.scanThread, ((BluetoothSource) recorder.sensorProvider).sourceThread}) {
      // The recorder's sensor provider is the BLE source here; a thread is null if its source
      // never started.
      if (t != null) t.join(5000);
    }
    controller.destroy();
    // Stops again the sources that destroying the service resumed; the second joins below wait for
    // them to end.
    recorder.wifiProvider.stopTracking();
    recorder.sensorProvider.stopTracking();
    for (Thread t : new Thread[] {recorder.wifiProvider.scanThread, ((BluetoothSource) recorder.sensorProvider).sourceThread}) {
      if (t != null) t.join(5000);
    }
  }

  /** Binds the service as the survey screen does: the callback starts the recorder and keeps it. */
  ToolkitRecorder bind() {
    // create() runs onCreate only; the service's binder is handed to bindService through the
    // mapping below.
    controller = Robolectric.buildService(ToolkitService.class).create();
    Intent intent = new Intent(context, ToolkitService.class);
    // Non-null only if the service is declared in the manifest, which is what bindService relies
    // on.
    assertNotNull(context.getPackageManager().resolveService(intent, 0));
    // Robolectric does not call onBind for a bindService call, so the shadow application is told
    // which component and binder to give connections for this intent.
    shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(context, ToolkitService.class), controller.get().onBind(intent));
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    ServiceHelper.ServiceConnectionWrapper connection = ServiceHelper.bindService(activity, ToolkitService.class,
        new RecorderStartCallback());
    // onServiceConnected, and with it the callback that starts the recorder, is delivered on the
    // main looper and runs here.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(connection.isConnected());
    return RecorderHolder.recorder;
  }

  @Test
  public void recordingKeepsScansBeaconsGroundTruthAndFinalPositionInTheSavedFile() throws Exception {
    ToolkitRecorder recorder = bind();
    assertNotNull(recorder);
    ToolkitRecorder.Recording recording = recorder.createRecording();
    // The metadata key shows up in the saved file as api_key=key.
    recording.setBasicMetadata("key", System.currentTimeMillis());
    recording.startRecorder(Arrays.asList(RadioType.RADIO_WIFI, RadioType.RADIO_IBEACON));
    // The provider's listeners hear a packet in the order they were added: one added after the input's hears it once
    // the recorder has it (the tap on the bus may hear it before the provider's dispatcher does).
    List<String> recorded = new CopyOnWriteArrayList<>();
    recorder.sensorHub.addListener(new IRadioProviderListener(0, false) {
      @Override
      public void gotData(RadioData data, int receiver) {
        recorded.add(data.getSsid());
      }
    });

    android.net.wifi.ScanResult scan = new android.net.wifi.ScanResult();
    scan.BSSID = "00:00:5e:00:53:01";
    scan.SSID = "survey-net";
    scan.level = -55;
    scan.frequency = 2437;
    shadowOf(context.getSystemService(WifiManager.class)).setScanResults(Arrays.asList(scan));
    context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    // Waits for the scan to reach the bus as a packet with the network's SSID.
    await(() -> packets.stream().anyMatch(p -> "survey-net".equals(p.ssid)));

    BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
    // The BLE source starts on its own thread, so this waits until a scanner exists and has a
    // callback registered.
    await(() -> adapter.getBluetoothLeScanner() != null
        && !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    // The only callback registered is the source's, so results passed to it enter the source
    // directly.
    ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
    // An Apple advertisement that is no iBeacon and names no device goes first and is skipped.
    byte[] other = bytes(0x02, 0x01, 0x06, 0x05, 0xff, 0x4c, 0x00, 0x10, 0x01);
    byte[] beacon = bytes(0x02, 0x01, 0x06, 0x1a, 0xff, 0x4c, 0x00, 0x02, 0x15,
        0xf7, 0x82, 0x6d, 0xa6, 0x4f, 0xa2, 0x4e, 0x98, 0x80, 0x24, 0xbc, 0x5b, 0x71, 0xe0, 0x89, 0x3e,
        0x00, 0x05, 0x00, 0x07, 0xc5);
    // The two results come from different device addresses, with rssi -60 and -70.
    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:56"),
        ScanRecord.parseFromBytes(other), -60, 0));
    callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
        ScanRecord.parseFromBytes(beacon), -70, 0));
    // The key the BLE source gives this beacon; it travels in the packet's ssid field.
    String beaconKey = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E.5.7";
    await(() -> packets.stream().anyMatch(p -> beaconKey.equals(p.ssid)));
    // Only one packet of type 6 reaches the bus, so the first advertisement added none.
    assertEquals(1, packets.stream().filter(p -> p.type == 6).count());
    // Checks that both packets went on from the bus to the recorder's hub, not only to the tap.
    await(() -> recorded.containsAll(Arrays.asList("survey-net", beaconKey)));

    // A coordinate is latitude, longitude and floor; 13.40 is saved as 13.4.
    recording.addGroundTruth(new Coordinate(52.52, 13.40, 2));
    recording.addFinalPosition(new Coordinate(52.53, 13.41, 2), ToolkitRecorder.IDSPositionSource.BLE);
    // Recording stops before the file is saved.
    recording.stopRecorder();
    File file = new File(context.getFilesDir(), "survey.pb");
    recording.saveRecording(file.getPath());

    String saved = new String(Files.readAllBytes(file.toPath()));
    assertTrue(saved, saved.contains("metadata api_key=key"));
    assertTrue(saved, saved.contains("ssid=survey-net"));
    // The saved beacon line shows the key as ssid, bssid 0 and the rssi of the scan result.
    assertTrue(saved, saved.contains("ssid=" + beaconKey + " bssid=0 rssi=-70"));
    assertTrue(saved, saved.contains("ground_truth") && saved.contains("lat=52.52 lon=13.4 floor=2"));
    assertTrue(saved, saved.contains("final_position") && saved.contains("lat=52.53 lon=13.41 floor=2"));
    // Receiver 1 is the BLE source's: only the beacon reached it.
    assertEquals(saved, 1, saved.lines().filter(l -> l.contains(" receiver=1 ")).count());
  }

  @Test
  public void groundTruthEditsFollowTheDrawingModeRulesAndStopClearsThem() {
    ToolkitRecorder.Recording recording = bind().createRecording();
    // Removing from an empty list must not throw.
    recording.removeLastGroundTruth();
    Coordinate first = new Coordinate(1.0, 2.0, 0);
    // Points added without a timestamp start at 0.
    recording.addGroundTruthWithoutTimeStamp(first);
    recording.addGroundTruthWithoutTimeStamp(new Coordinate(3.0, 4.0, 0));
    // After these two calls only the second point has a timestamp; the first is still 0.
    recording.setTimeStampForDrawingMode(1);
    recording.setTimeStampForDrawingMode(2);
    assertEquals(0, recording.groundTruths.get(0).timestamp);
    assertTrue(recording.groundTruths.get(1).timestamp > 0);
    // Drops the point added last, leaving the first.
    recording.removeLastGroundTruth();
    assertEquals(Arrays.asList(first), recording.getAllGroundTruth());

    recording.startRecorder(Arrays.asList(RadioType.RADIO_WIFI));
    // Stopping the recorder also clears the ground truths.
    recording.stopRecorder();
    assertTrue(recording.groundTruths.isEmpty());
  }

  @Test
  public void sensorProviderPassesPostedSensorEventsToTheRecording() throws Exception {
    SensorManager manager = context.getSystemService(SensorManager.class);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // Registers a fake accelerometer, so the provider can find a sensor of that type.
    shadowOf(manager).addSensor(accelerometer);
    SensorProvider provider = new SensorProvider(context);
    InputManager input = new InputManager(null, provider, new LocationListenerDispatcher(context), null, null);
    OnDemandRecorder recorder = new ToolkitRecorderFactory(input, null, context.getFilesDir().getPath()).getOnDemandRecorder();
    // Passes what the provider gives on to the engine's listener, and counts it.
    CountDownLatch got = new CountDownLatch(1);
    // Built on the same pointer as the listener it replaces, so super.gotData still reaches the
    // engine's listener and the count only follows it.
    provider.listener = new ISensorProviderListener(ISensorProviderListener.getCPtr(provider.listener), false) {
      @Override
      public void gotData(SensorData data) {
        super.gotData(data);
        got.countDown();
      }
    };
    // Recording starts before the sensor is turned on, so the first event is recorded.
    recorder.start();
    // The engine turns the sensors it records on.
    provider.enableSensor(SensorType.SENSOR_ACCELERATION_VECTOR, 20000, 0);

    SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
        .setTimestamp(System.nanoTime()).setValues(new float[] {0.5f, 0f, 9.8f}).build();
    // The shadow hands the event to registered listeners at once; the provider's data thread
    // passes it on.
    shadowOf(manager).sendSensorEventToListeners(event);
    // Waits up to 5 s for the event to pass through the listener.
    assertTrue(got.await(5, TimeUnit.SECONDS));
    recorder.stop();
    File file = new File(context.getFilesDir(), "sensors.pb");
    // finish writes the recording to the given path, so the file is read only after this call.
    recorder.finish(0, file.getPath());
    provider.disableAllSensors();
    provider.shutdown();

    String saved = new String(Files.readAllBytes(file.toPath()));
    // The saved line names the type by its numeric swigValue and the values as posted.
    assertTrue(saved, saved.contains("type=" + SensorType.SENSOR_ACCELERATION_VECTOR.swigValue() + " values=[0.5, 0.0, 9.8]"));
  }

  @Test
  public void sensorProviderForwardsTheValuesAnEventHadWhenItCameThoughTheFrameworkReusesIt() throws Exception {
    SensorManager manager = context.getSystemService(SensorManager.class);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    shadowOf(manager).addSensor(accelerometer);
    SensorProvider provider = new SensorProvider(context);
    InputManager input = new InputManager(null, provider, new LocationListenerDispatcher(context), null, null);
    OnDemandRecorder recorder = new ToolkitRecorderFactory(input, null, context.getFilesDir().getPath()).getOnDemandRecorder();
    recorder.start();
    provider.enableSensor(SensorType.SENSOR_ACCELERATION_VECTOR, 20000, 0);
    // The dispatcher is held back, then runs on this thread for one event.
    provider.dispatcher.running = false;
    provider.dataThread.interrupt();
    provider.dataThread.join();
    provider.listener = new ISensorProviderListener(ISensorProviderListener.getCPtr(provider.listener), false) {
      @Override
      public void gotData(SensorData data) {
        super.gotData(data);
        // Clearing the flag inside the listener makes run() return after handling this one event.
        provider.dispatcher.running = false;
      }
    };
    SensorEvent event = SensorEventBuilder.newBuilder().setSensor(accelerometer)
        .setTimestamp(System.nanoTime()).setValues(new float[] {0.5f, 0f, 9.8f}).build();
    shadowOf(manager).sendSensorEventToListeners(event);
    // The framework fills the same event object with the next reading.
    event.values[0] = 7f;
    provider.dispatcher.running = true;
    // Runs the dispatcher on the test thread for the queued event.
    provider.dispatcher.run();
    recorder.stop();
    File file = new File(context.getFilesDir(), "reused.pb");
    recorder.finish(0, file.getPath());
    provider.disableAllSensors();
    provider.shutdown();

    String saved = new String(Files.readAllBytes(file.toPath()));
    // Expects 0.5, not the 7.0 written into the event afterwards.
    assertTrue(saved, saved.contains(" values=[0.5, 0.0, 9.8]"));
  }
}
