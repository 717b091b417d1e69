/*
 * Wraps the native input manager that ties together radio, optional sensor, location, cache and
 * network providers, reads and writes string settings, and hands out the subsystem managers. It is
 * reached either as a shared instance through getInstance() or built from providers, with or
 * without a sensor provider. Wrappers it returns for the instance, the subsystem managers, the
 * cache and network managers and the settings map do not own their native objects, while the Time
 * from getEmulatedScanRate() does. The readSetting overloads differ by the type of the default,
 * which picks the native variant.
 */
package com.norlavik.locator;

import java.math.BigInteger;

public class InputManager {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public InputManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(InputManager obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_InputManager(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Non-owning wrapper, so deleting or finalizing it never frees the shared native instance; a 0
   * handle from native code gives null.
   */
  public static InputManager getInstance() {
    long cPtr = indoorslocatorJNI.InputManager_getInstance();
    return (cPtr == 0) ? null : new InputManager(cPtr, false);
  }

  public InputManager(IRadioProvider rp, ISensorProvider sp, ILocationProvider lp, ICacheManager cacheManager, NetworkManager networkManager) {
    // Each provider is passed as handle plus object, and a null provider goes in as handle 0. The
    // new native manager is owned by this wrapper.
    this(indoorslocatorJNI.new_InputManager__SWIG_0(IRadioProvider.getCPtr(rp), rp, ISensorProvider.getCPtr(sp), sp, ILocationProvider.getCPtr(lp), lp, ICacheManager.getCPtr(cacheManager), cacheManager, NetworkManager.getCPtr(networkManager), networkManager), true);
  }

  /**
   * Same as above, but without a sensor provider.
   */
  public InputManager(IRadioProvider rp, ILocationProvider lp, ICacheManager cacheManager, NetworkManager networkManager) {
    this(indoorslocatorJNI.new_InputManager__SWIG_1(IRadioProvider.getCPtr(rp), rp, ILocationProvider.getCPtr(lp), lp, ICacheManager.getCPtr(cacheManager), cacheManager, NetworkManager.getCPtr(networkManager), networkManager), true);
  }

  /**
   * Calls the native init; the wrapper does not check whether it already ran.
   */
  public void init() {
    indoorslocatorJNI.InputManager_init(cPtr, this);
  }

  public void useSensors(boolean enabled) {
    indoorslocatorJNI.InputManager_useSensors(cPtr, this, enabled);
  }

  public void writeSetting(String key, String val) {
    indoorslocatorJNI.InputManager_writeSetting(cPtr, this, key, val);
  }

  public String readSetting(String key) {
    // Overload without a default. With a default, Java picks the overload from its static type:
    // readSetting("k", 5) uses the int variant, 5L the long one, 5.0 the double one and 5.0f the
    // float one.
    return indoorslocatorJNI.InputManager_readSetting__SWIG_0(cPtr, this, key);
  }

  public String readSetting(String key, String defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_1(cPtr, this, key, defaultValue);
  }

  public double readSetting(String key, double defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_3(cPtr, this, key, defaultValue);
  }

  public float readSetting(String key, float defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_4(cPtr, this, key, defaultValue);
  }

  public boolean readSetting(String key, boolean defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_5(cPtr, this, key, defaultValue);
  }

  public int readSetting(String key, int defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_6(cPtr, this, key, defaultValue);
  }

  public long readSetting(String key, long defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_7(cPtr, this, key, defaultValue);
  }

  public BigInteger readSetting(String key, BigInteger defaultValue) {
    return indoorslocatorJNI.InputManager_readSetting__SWIG_9(cPtr, this, key, defaultValue);
  }

  public void setEmulatedScanRate(Time interval) {
    indoorslocatorJNI.InputManager_setEmulatedScanRate(cPtr, this, Time.getCPtr(interval), interval);
  }

  public Time getEmulatedScanRate() {
    // The returned Time is created as owning, so its deletion or finalization frees the native
    // object.
    return new Time(indoorslocatorJNI.InputManager_getEmulatedScanRate(cPtr, this), true);
  }

  public SWIGTYPE_p_indoors__BuildingManager getBuildingManager() {
    // Non-owning wrapper; deleting it never frees the manager.
    return new SWIGTYPE_p_indoors__BuildingManager(indoorslocatorJNI.InputManager_getBuildingManager(cPtr, this), false);
  }

  public SWIGTYPE_p_indoors__RadioManager getRadioManager() {
    return new SWIGTYPE_p_indoors__RadioManager(indoorslocatorJNI.InputManager_getRadioManager(cPtr, this), false);
  }

  public SWIGTYPE_p_indoors__SensorManager getSensorManager() {
    return new SWIGTYPE_p_indoors__SensorManager(indoorslocatorJNI.InputManager_getSensorManager(cPtr, this), false);
  }

  public SWIGTYPE_p_indoors__LocationManager getLocationManager() {
    return new SWIGTYPE_p_indoors__LocationManager(indoorslocatorJNI.InputManager_getLocationManager(cPtr, this), false);
  }

  public ICacheManager getCacheManager() {
    // The local cPtr shadows the field, which is why the field is read as this.cPtr; a 0 result
    // becomes null.
    long cPtr = indoorslocatorJNI.InputManager_getCacheManager(this.cPtr, this);
    return (cPtr == 0) ? null : new ICacheManager(cPtr, false);
  }

  public NetworkManager getNetworkManager() {
    long cPtr = indoorslocatorJNI.InputManager_getNetworkManager(this.cPtr, this);
    return (cPtr == 0) ? null : new NetworkManager(cPtr, false);
  }

  public CppMapOfStringsAndStrings getSettings() {
    // Non-owning wrapper; deleting it never frees the native map.
    return new CppMapOfStringsAndStrings(indoorslocatorJNI.InputManager_getSettings(cPtr, this), false);
  }

  public void setSettings(CppMapOfStringsAndStrings settings) {
    indoorslocatorJNI.InputManager_setSettings(cPtr, this, CppMapOfStringsAndStrings.getCPtr(settings), settings);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof InputManager) && (((InputManager)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

}
