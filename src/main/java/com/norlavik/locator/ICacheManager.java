/*
 * Wraps a native cache manager by pointer. initialize passes an InputManager's pointer to the
 * native side, and the other calls look up buildings by database id for availability, path and
 * loading; loadBuilding's integer result becomes a CacheManagerStatus. delete frees the native
 * object only while swigCMemOwn is set and always zeroes cPtr, so repeated calls do nothing more.
 */
package com.norlavik.locator;

public class ICacheManager {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public ICacheManager(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(ICacheManager obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  public synchronized void delete() {
    if (this.cPtr != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_ICacheManager(this.cPtr);
      }

      this.cPtr = 0;
    }

  }

  public boolean equals(Object obj) {
    boolean equal = false;
    if ((obj instanceof ICacheManager)) equal = ((ICacheManager)obj).cPtr == this.cPtr;

    return equal;
  }

  /**
   * Runs delete when the garbage collector finalizes the wrapper, so an owned native manager is
   * freed even if delete was never called.
   */
  public void finalize() {
    this.delete();
  }

  public String getBuildingPath(long buildingDbId) {
    return indoorslocatorJNI.ICacheManager_getBuildingPath(this.cPtr, this, buildingDbId);
  }

  public String getCacheDirectory() {
    return indoorslocatorJNI.ICacheManager_getCacheDirectory(this.cPtr, this);
  }

  public int hashCode() {
    return (int)this.cPtr;
  }

  public void initialize(InputManager inputManager) {
    indoorslocatorJNI.ICacheManager_initialize(this.cPtr, this, InputManager.getCPtr(inputManager), inputManager);
  }

  public boolean isBuildingAvailable(long buildingDbId) {
    return indoorslocatorJNI.ICacheManager_isBuildingAvailable(this.cPtr, this, buildingDbId);
  }

  public CacheManagerStatus loadBuilding(long buildingDbId, boolean forceUpdate) {
    return CacheManagerStatus.swigToEnum(indoorslocatorJNI.ICacheManager_loadBuilding(this.cPtr, this, buildingDbId, forceUpdate));
  }

}
