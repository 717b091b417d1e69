/*
 * Wraps a native SLAM manager held as a long handle. The constructor that takes an input manager,
 * a network manager and a map type creates the native object and owns it. delete(), also run by
 * finalize(), frees that object only when owned and then zeroes the handle. The job methods pass
 * the handle and this wrapper to the native calls.
 */
package com.norlavik.locator;

public class SlamManager {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;
  
  public SlamManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public SlamManager(com.norlavik.locator.InputManager inputmgr, com.norlavik.locator.NetworkManager mgr, int maptype) {
    this(indoorstoolkitJNI.new_SlamManager(com.norlavik.locator.InputManager.getCPtr(inputmgr), inputmgr, com.norlavik.locator.NetworkManager.getCPtr(mgr), mgr, maptype), true);
  }
  
  public static long getCPtr(com.norlavik.locator.SlamManager obj) {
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
        indoorstoolkitJNI.delete_SlamManager(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public boolean startSlamJob() {
    return indoorstoolkitJNI.SlamManager_startSlamJob(cPtr, this);
  }
  
  public com.norlavik.locator.SWIGTYPE_p_indoors__SlamJob getLatestSlamJob() {
    // There is no zero check here, so a zero handle still gives a non-null job wrapper marked as
    // owner.
    return new com.norlavik.locator.SWIGTYPE_p_indoors__SlamJob(indoorstoolkitJNI.SlamManager_getLatestSlamJob(cPtr, this), true);
  }
  
  public boolean getSlamJobsList() {
    return indoorstoolkitJNI.SlamManager_getSlamJobsList(cPtr, this);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof SlamManager)
      equal = ((SlamManager)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
