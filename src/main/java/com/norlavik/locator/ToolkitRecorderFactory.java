/*
 * Wraps a native recorder factory built from an input manager, a network manager and an OS version
 * string. The device name, mobile UID, API key and the OS and SDK versions are held natively and
 * accessed through paired setters and getters. The factory also hands out beacon measure
 * controllers and on-demand recorders. Its own native object is freed once by delete() or
 * finalize() when owned.
 */
package com.norlavik.locator;

public class ToolkitRecorderFactory {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;
  
  public ToolkitRecorderFactory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public ToolkitRecorderFactory(com.norlavik.locator.InputManager input, com.norlavik.locator.NetworkManager network, String OSVersion) {
    this(indoorstoolkitJNI.new_ToolkitRecorderFactory(com.norlavik.locator.InputManager.getCPtr(input), input, com.norlavik.locator.NetworkManager.getCPtr(network), network, OSVersion), true);
  }
  
  public static long getCPtr(ToolkitRecorderFactory obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_ToolkitRecorderFactory(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public void setDeviceName(String deviceId) {
    indoorstoolkitJNI.ToolkitRecorderFactory_setDeviceName(cPtr, this, deviceId);
  }
  
  public String getDeviceName() {
    return indoorstoolkitJNI.ToolkitRecorderFactory_getDeviceName(cPtr, this);
  }
  
  public void setMobileUID(String uid) {
    indoorstoolkitJNI.ToolkitRecorderFactory_setMobileUID(cPtr, this, uid);
  }
  
  public String getMobileUID() {
    return indoorstoolkitJNI.ToolkitRecorderFactory_getMobileUID(cPtr, this);
  }
  
  public void setAPIKey(String apiKey) {
    indoorstoolkitJNI.ToolkitRecorderFactory_setAPIKey(cPtr, this, apiKey);
  }
  
  /**
   * Every getter reads the value back through native code on each call, since nothing is cached in
   * Java.
   */
  public String getAPIKey() {
    return indoorstoolkitJNI.ToolkitRecorderFactory_getAPIKey(cPtr, this);
  }
  
  public void setOSVersion(String OSVersion) {
    indoorstoolkitJNI.ToolkitRecorderFactory_setOSVersion(cPtr, this, OSVersion);
  }
  
  public String getOSVersion() {
    return indoorstoolkitJNI.ToolkitRecorderFactory_getOSVersion(cPtr, this);
  }
  
  public void setSDKVersion(String SDKVersion) {
    indoorstoolkitJNI.ToolkitRecorderFactory_setSDKVersion(cPtr, this, SDKVersion);
  }
  
  public String getSDKVersion() {
    return indoorstoolkitJNI.ToolkitRecorderFactory_getSDKVersion(cPtr, this);
  }
  
  public BeaconMeasureController getBeaconMeasureController() {
    // The local cPtr shadows the field, so this.cPtr is needed to pass the factory's own handle.
    long cPtr = indoorstoolkitJNI.ToolkitRecorderFactory_getBeaconMeasureController(this.cPtr, this);
    // Returns null for a zero handle. Otherwise each call gives a new wrapper marked as owner, so
    // two calls returning the same handle yield two separate wrappers.
    return (cPtr == 0L) ? null : new BeaconMeasureController(cPtr, true);
  }
  
  public OnDemandRecorder getOnDemandRecorder() {
    long cPtr = indoorstoolkitJNI.ToolkitRecorderFactory_getOnDemandRecorder(this.cPtr, this);
    // Works like the controller getter: it returns null on a zero handle, and otherwise a new
    // wrapper marked as owner.
    return (cPtr == 0L) ? null : new OnDemandRecorder(cPtr, true);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof ToolkitRecorderFactory)
      equal = ((ToolkitRecorderFactory)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
