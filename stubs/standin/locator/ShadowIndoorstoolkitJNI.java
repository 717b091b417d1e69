// A stand-in for the native positioning engine's toolkit library: the natives of indoorstoolkitJNI
// that the recording code calls, kept plain in PositioningEngine (handle -> Java object). A native
// that is not here does nothing and returns 0, null or false.
package standin.locator;

import static standin.locator.PositioningEngine.free;
import static standin.locator.PositioningEngine.get;
import static standin.locator.PositioningEngine.put;

import com.norlavik.locator.InputManager;
import com.norlavik.locator.NetworkManager;
import com.norlavik.locator.OnDemandRecorder;
import com.norlavik.locator.RadioPriority;
import com.norlavik.locator.RadioType;
import com.norlavik.locator.ToolkitRecorderFactory;
import com.norlavik.locator.indoorstoolkitJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import standin.locator.PositioningEngine.Factory;
import standin.locator.PositioningEngine.Input;
import standin.locator.PositioningEngine.Recorder;

@Implements(value = indoorstoolkitJNI.class, isInAndroidSdk = false)
public class ShadowIndoorstoolkitJNI {

  /** recordingDir is where a recording saved without a path goes. */
  @Implementation
  protected static long new_ToolkitRecorderFactory(long input, InputManager inputObj, long network,
      NetworkManager networkObj, String recordingDir) {
    return put(new Factory(get(input), recordingDir));
  }

  @Implementation
  protected static void delete_ToolkitRecorderFactory(long cPtr) {
    free(cPtr);
  }

  /** Each call gives a new recorder, owned by the caller, fed by the factory's input. */
  @Implementation
  protected static long ToolkitRecorderFactory_getOnDemandRecorder(long cPtr, ToolkitRecorderFactory self) {
    Factory factory = get(cPtr);
    Recorder recorder = new Recorder(factory);
    Input in = factory.input;
    if (in != null) in.recorders.add(recorder);
    return put(recorder);
  }

  @Implementation
  protected static void delete_OnDemandRecorder(long cPtr) {
    Recorder recorder = get(cPtr);
    if (recorder != null && recorder.factory.input != null) recorder.factory.input.recorders.remove(recorder);
    free(cPtr);
  }

  @Implementation
  protected static void OnDemandRecorder_setRadioTypeEnabled(long cPtr, OnDemandRecorder self, int type, boolean enabled) {
    Recorder recorder = get(cPtr);
    if (enabled) {
      recorder.radioTypes.add(type);
    } else {
      recorder.radioTypes.remove(type);
    }
  }

  /** Asks the input's radio provider for scans of the enabled radio types while it records. */
  @Implementation
  protected static void OnDemandRecorder_start(long cPtr, OnDemandRecorder self) {
    Recorder recorder = get(cPtr);
    recorder.running = true;
    setRadioPriority(recorder, RadioPriority.RADIO_PRIORITY_HIGH);
  }

  @Implementation
  protected static void OnDemandRecorder_stop(long cPtr, OnDemandRecorder self) {
    Recorder recorder = get(cPtr);
    recorder.running = false;
    setRadioPriority(recorder, RadioPriority.RADIO_PRIORITY_OFF);
  }

  private static void setRadioPriority(Recorder recorder, RadioPriority priority) {
    Input in = recorder.factory.input;
    if (in == null || in.radio == null) return;
    for (int type : recorder.radioTypes) {
      in.radio.setRadioPriority(RadioType.swigToEnum(type), priority);
    }
  }

  @Implementation
  protected static void OnDemandRecorder_addMetadata(long cPtr, OnDemandRecorder self, String key, String value) {
    Recorder recorder = get(cPtr);
    synchronized (recorder) {
      recorder.metadata.put(key, value);
    }
  }

  @Implementation
  protected static String OnDemandRecorder_getRandomId(long cPtr, OnDemandRecorder self) {
    return PositioningEngine.<Recorder>get(cPtr).randomId;
  }

  /** Drops what was recorded. */
  @Implementation
  protected static void OnDemandRecorder_cancel(long cPtr, OnDemandRecorder self) {
    Recorder recorder = get(cPtr);
    synchronized (recorder) {
      recorder.running = false;
      recorder.entries.clear();
    }
  }

  @Implementation
  protected static void OnDemandRecorder_finish__SWIG_0(long cPtr, OnDemandRecorder self) {
    PositioningEngine.<Recorder>get(cPtr).save("");
  }

  /** Saves to outputPath; the stand-in keeps every entry, whatever the trim time. */
  @Implementation
  protected static void OnDemandRecorder_finish__SWIG_1(long cPtr, OnDemandRecorder self, long trimEndMs,
      String outputPath) {
    PositioningEngine.<Recorder>get(cPtr).save(outputPath);
  }
}
