/*
 * Wraps a native radio provider; a Java subclass can take its place through the director
 * connection made in the no-argument constructor. initialize, addListener, removeListener and
 * setRadioPriority each map the native integer result to a RadioStatus. Listeners travel as native
 * pointers, null becoming 0, and the ownership methods decide whether delete frees the native
 * object.
 */
package com.norlavik.locator;

/**
 * Interface to a provider instance managing radio sensors within the device.
 */
@SuppressWarnings("all")
public class IRadioProvider {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IRadioProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public IRadioProvider() {
    this(indoorslocatorJNI.new_IRadioProvider(), true);
    indoorslocatorJNI.IRadioProvider_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(IRadioProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IRadioProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public RadioStatus addListener(IRadioProviderListener listener) {
    // The listener is passed both as its native pointer and as the Java reference.
    return RadioStatus.swigToEnum(indoorslocatorJNI.IRadioProvider_addListener(swigCPtr, this, IRadioProviderListener.getCPtr(listener), listener));
  }
  
  public RadioStatus removeListener(IRadioProviderListener listener) {
    return RadioStatus.swigToEnum(indoorslocatorJNI.IRadioProvider_removeListener(swigCPtr, this, IRadioProviderListener.getCPtr(listener), listener));
  }
  
  public RadioStatus initialize() {
    return RadioStatus.swigToEnum(indoorslocatorJNI.IRadioProvider_initialize(swigCPtr, this));
  }
  
  public RadioStatus setRadioPriority(RadioType type, RadioPriority priority) {
    // swigValue is called on both type and priority, so either being null throws
    // NullPointerException before any native call.
    return RadioStatus.swigToEnum(indoorslocatorJNI.IRadioProvider_setRadioPriority(swigCPtr, this, type.swigValue(), priority.swigValue()));
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IRadioProvider)
      return ((IRadioProvider) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    // Ownership is cleared first, so this only forgets the pointer.
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorslocatorJNI.IRadioProvider_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorslocatorJNI.IRadioProvider_change_ownership(this, swigCPtr, true);
  }
  
}
