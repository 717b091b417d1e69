/*
 * Wraps a native hub built from an InputManager, letting Java register and deregister context and
 * orientation listeners with it through JNI. A hub made by the InputManager constructor owns its
 * native object, so delete() or finalization frees it. Listeners are passed as their handles
 * together with their Java objects.
 */
package com.norlavik.locator;

public class InformationHub {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;

  public InformationHub(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(InformationHub obj) {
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
        indoorslocatorJNI.delete_InformationHub(cPtr);
      }
      cPtr = 0;
    }
  }

  public InformationHub(InputManager inputmanager) {
    // Passes the manager's handle, or 0 for null, and marks the new hub as owned.
    this(indoorslocatorJNI.new_InformationHub(InputManager.getCPtr(inputmanager), inputmanager), true);
  }

  public void deregisterContextListener(IContextListener listener) {
    // Each register or deregister call passes both the listener's handle and the Java object, so
    // the listener stays reachable during the call.
    indoorslocatorJNI.InformationHub_deregisterContextListener(cPtr, this, IContextListener.getCPtr(listener), listener);
  }

  public void deregisterOrientationListener(IOrientationListener listener) {
    indoorslocatorJNI.InformationHub_deregisterOrientationListener(cPtr, this, IOrientationListener.getCPtr(listener), listener);
  }

  public void registerContextListener(IContextListener listener) {
    indoorslocatorJNI.InformationHub_registerContextListener(cPtr, this, IContextListener.getCPtr(listener), listener);
  }

  public void registerOrientationListener(IOrientationListener listener) {
    indoorslocatorJNI.InformationHub_registerOrientationListener(cPtr, this, IOrientationListener.getCPtr(listener), listener);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof InformationHub) && (((InformationHub)obj).cPtr == this.cPtr);
  }

  @Override
  public int hashCode() {
    return (int)cPtr;
  }

}
