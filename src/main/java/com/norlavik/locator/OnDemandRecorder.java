/*
 * Drives a native recorder through indoorstoolkitJNI. Callers attach a listener, enable radio
 * types and add metadata, then start, stop, finish to a path or to an in-memory recording, or
 * cancel. AvailableData is a separately owned native struct of boolean flags for steps,
 * acceleration, rotation, ground truth, radio and all data; getAvailableData() wraps it in a new
 * owning instance. Here only the handle-wrapping constructor exists, and the ownership flag is
 * public.
 */
package com.norlavik.locator;

@SuppressWarnings("unused")
public class OnDemandRecorder {
  public transient long swigCPtr;

  /**
   * Public, unlike the protected flag in the other wrappers, so outside code can take or give up
   * ownership of the native recorder.
   */
  public transient boolean swigCMemOwn;

  public OnDemandRecorder(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(OnDemandRecorder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  /**
   * Frees the native recorder once when owned; after that the handle is 0 and further calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_OnDemandRecorder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Each property is a native field reached through a set/get pair, so the values live only on the
   * native side and every access is a JNI call.
   */
  public static class AvailableData {
    public transient long swigCPtr;

    protected transient boolean swigCMemOwn;

    public AvailableData(long swigCPtr, boolean swigCMemOwn) {
      this.swigCMemOwn = swigCMemOwn;
      this.swigCPtr = swigCPtr;
    }

    public static long getCPtr(AvailableData obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public void finalize() {
      delete();
    }

    /**
     * Follows the same release-once rule as the outer class, but calls the AvailableData release
     * entry point.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          indoorstoolkitJNI.delete_OnDemandRecorder_AvailableData(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    public void setSteps_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_steps_available_set(swigCPtr, this, value);
    }

    public boolean getSteps_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_steps_available_get(swigCPtr, this);
    }

    public void setAcceleration_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_acceleration_available_set(swigCPtr, this, value);
    }

    public boolean getAcceleration_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_acceleration_available_get(swigCPtr, this);
    }

    public void setRotation_data_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_rotation_data_available_set(swigCPtr, this, value);
    }

    public boolean getRotation_data_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_rotation_data_available_get(swigCPtr, this);
    }

    public void setGround_truth_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_ground_truth_available_set(swigCPtr, this, value);
    }

    public boolean getGround_truth_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_ground_truth_available_get(swigCPtr, this);
    }

    /**
     * all_available is stored as its own field; nothing in this wrapper derives it from the other
     * flags or keeps it in sync with them.
     */
    public void setAll_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_all_available_set(swigCPtr, this, value);
    }

    public boolean getAll_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_all_available_get(swigCPtr, this);
    }

    public void setRadio_data_available(boolean value) {
      indoorstoolkitJNI.OnDemandRecorder_AvailableData_radio_data_available_set(swigCPtr, this, value);
    }

    public boolean getRadio_data_available() {
      return indoorstoolkitJNI.OnDemandRecorder_AvailableData_radio_data_available_get(swigCPtr, this);
    }

    /**
     * Allocates a new native struct owned by this wrapper.
     */
    public AvailableData() {
      this(indoorstoolkitJNI.new_OnDemandRecorder_AvailableData(), true);
    }

    public boolean equals(Object obj) {
      return obj instanceof AvailableData && ((AvailableData) obj).swigCPtr == this.swigCPtr;
    }

    public int hashCode() {
      return (int) swigCPtr;
    }

  }

  public void setListener(IOnDemandRecorderListener listener) {
    indoorstoolkitJNI.OnDemandRecorder_setListener(swigCPtr, this, IOnDemandRecorderListener.getCPtr(listener), listener);
  }

  /**
   * Sends the enum's integer code; a null type fails with NullPointerException before the native
   * call is made.
   */
  public void setRadioTypeEnabled(RadioType type, boolean enabled) {
    indoorstoolkitJNI.OnDemandRecorder_setRadioTypeEnabled(swigCPtr, this, type.swigValue(), enabled);
  }

  public void addMetadata(String key, String value) {
    indoorstoolkitJNI.OnDemandRecorder_addMetadata(swigCPtr, this, key, value);
  }

  /**
   * The result is written into the native string that output wraps rather than returned; the
   * boolean comes straight from the native call.
   */
  public boolean getMetadata(String key, SWIGTYPE_p_std__string output) {
    return indoorstoolkitJNI.OnDemandRecorder_getMetadata(swigCPtr, this, key, SWIGTYPE_p_std__string.getCPtr(output));
  }

  public void start() {
    indoorstoolkitJNI.OnDemandRecorder_start(swigCPtr, this);
  }

  public void stop() {
    indoorstoolkitJNI.OnDemandRecorder_stop(swigCPtr, this);
  }

  public void finish() {
    indoorstoolkitJNI.OnDemandRecorder_finish__SWIG_0(swigCPtr, this);
  }

  public void finish(long trim_end_timestamp_ms, String outputPath) {
    indoorstoolkitJNI.OnDemandRecorder_finish__SWIG_1(swigCPtr, this, trim_end_timestamp_ms, outputPath);
  }

  /**
   * Returns the recording in a new wrapper that owns the returned native handle and is therefore
   * responsible for releasing it.
   */
  public SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t finish_pb(long trim_end_timestamp_ms) {
    return new SWIGTYPE_p_std__shared_ptrT_indoors__proto__Recording_t(indoorstoolkitJNI.OnDemandRecorder_finish_pb(swigCPtr, this, trim_end_timestamp_ms), true);
  }

  public void cancel() {
    indoorstoolkitJNI.OnDemandRecorder_cancel(swigCPtr, this);
  }

  public String getRandomId() {
    return indoorstoolkitJNI.OnDemandRecorder_getRandomId(swigCPtr, this);
  }

  /**
   * Each call wraps the returned handle in a new owning AvailableData, which frees it on delete()
   * or when collected.
   */
  public AvailableData getAvailableData() {
    return new AvailableData(indoorstoolkitJNI.OnDemandRecorder_getAvailableData(swigCPtr, this), true);
  }

  /**
   * Compares handles, as in the other wrappers; hashCode truncates that same handle to an int.
   */
  public boolean equals(Object obj) {
    return obj instanceof OnDemandRecorder && ((OnDemandRecorder) obj).swigCPtr == this.swigCPtr;
  }

  public int hashCode() {
    return (int) swigCPtr;
  }

}
