/*
 * Wraps a native listener for radio events. Receivers are identified by an int in gotData,
 * receiverUnavailable, scanFinished and receiverSwitchedRadioPriority, while receiverAvailable
 * takes a RadioReceiver object. The only constructor wraps an existing pointer.
 */
package com.norlavik.locator;

/**
 * Callbacks for receiving radio sensor events.
 */
@SuppressWarnings("all")
public class IRadioProviderListener {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public IRadioProviderListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(IRadioProviderListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IRadioProviderListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void gotData(RadioData data, int receiver) {
    // data is sent as its native pointer, 0 when null, together with the receiver number
    // unchanged.
    indoorslocatorJNI.IRadioProviderListener_gotData(swigCPtr, this, RadioData.getCPtr(data), data, receiver);
  }
  
  public void receiverUnavailable(int receiver) {
    indoorslocatorJNI.IRadioProviderListener_receiverUnavailable(swigCPtr, this, receiver);
  }
  
  public void receiverAvailable(RadioReceiver receiver) {
    // A null receiver becomes pointer 0 through RadioReceiver.getCPtr.
    indoorslocatorJNI.IRadioProviderListener_receiverAvailable(swigCPtr, this, RadioReceiver.getCPtr(receiver), receiver);
  }
  
  public void scanFinished(int receiver) {
    indoorslocatorJNI.IRadioProviderListener_scanFinished(swigCPtr, this, receiver);
  }
  
  public void receiverSwitchedRadioPriority(RadioPriority priority, int receiver) {
    // The priority is sent as its integer swigValue, so a null priority throws
    // NullPointerException.
    indoorslocatorJNI.IRadioProviderListener_receiverSwitchedRadioPriority(swigCPtr, this, priority.swigValue(), receiver);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IRadioProviderListener)
      return ((IRadioProviderListener) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
}
