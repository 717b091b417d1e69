/*
 * Wraps a native location provider whose methods forward to native code, and a Java subclass can
 * take their place through the director connection made in the no-argument constructor. Each
 * status-returning call maps the native integer to a LocationStatus. Listeners passed to
 * registerListener and deregisterListener travel as their native pointers, with null sent as 0. OS
 * localization is queried with the two boolean checks and switched with enableOSLocalization and
 * disableOSLocalization.
 */
package com.norlavik.locator;

/**
 * Interface to a provider that can determine the position of the device.
 */
@SuppressWarnings("all")
public class ILocationProvider {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ILocationProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public ILocationProvider() {
    this(indoorslocatorJNI.new_ILocationProvider(), true);
    indoorslocatorJNI.ILocationProvider_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(ILocationProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * synchronized so that a finalizer and another caller cannot both see a non-zero pointer and
   * free it twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ILocationProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public LocationStatus initialize() {
    // The native integer becomes an enum through LocationStatus.swigToEnum, which decides how
    // unknown values are handled.
    return LocationStatus.swigToEnum(indoorslocatorJNI.ILocationProvider_initialize(swigCPtr, this));
  }
  
  public LocationStatus registerListener(ILocationProviderListener listener) {
    // A null listener is sent as pointer 0; what the native side does with it is up to that side.
    return LocationStatus.swigToEnum(indoorslocatorJNI.ILocationProvider_registerListener(swigCPtr, this, ILocationProviderListener.getCPtr(listener), listener));
  }
  
  public LocationStatus deregisterListener(ILocationProviderListener listener) {
    return LocationStatus.swigToEnum(indoorslocatorJNI.ILocationProvider_deregisterListener(swigCPtr, this, ILocationProviderListener.getCPtr(listener), listener));
  }
  
  public boolean isOSLocalizationAvailable() {
    return indoorslocatorJNI.ILocationProvider_isOSLocalizationAvailable(swigCPtr, this);
  }
  
  public boolean isOSLocalizationEnabled() {
    return indoorslocatorJNI.ILocationProvider_isOSLocalizationEnabled(swigCPtr, this);
  }
  
  public LocationStatus enableOSLocalization(LocationAccuracy accuracy) {
    // swigValue is called on accuracy, so a null accuracy throws NullPointerException before any
    // native call.
    return LocationStatus.swigToEnum(indoorslocatorJNI.ILocationProvider_enableOSLocalization(swigCPtr, this, accuracy.swigValue()));
  }
  
  public LocationStatus disableOSLocalization() {
    return LocationStatus.swigToEnum(indoorslocatorJNI.ILocationProvider_disableOSLocalization(swigCPtr, this));
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof ILocationProvider)
      return ((ILocationProvider) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    // Ownership is dropped first, so the following delete only zeroes the pointer and does not
    // free the native object.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    // After this, delete and finalize leave the native object alone, and the native side is told
    // of the change through change_ownership.
    swigCMemOwn = false;
    indoorslocatorJNI.ILocationProvider_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    // Makes this wrapper responsible again, so a later delete or finalize frees the native object.
    swigCMemOwn = true;
    indoorslocatorJNI.ILocationProvider_change_ownership(this, swigCPtr, true);
  }
  
}
