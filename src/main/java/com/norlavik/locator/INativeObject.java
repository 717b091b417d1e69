/*
 * Base wrapper holding a native pointer and an ownership flag; IMapData and IMapPoint pass it an
 * upcast pointer. destroy forwards to a native destroy call and leaves swigCPtr unchanged, while
 * delete frees the native object only when owned and then zeroes the pointer.
 */
package com.norlavik.locator;

/**
 * Base class for native objects that can be destroyed explicitly.
 */
@SuppressWarnings("all")
public class INativeObject {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public INativeObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public INativeObject() {
    // Creates and owns a fresh native object, with no director connection.
    this(indoorslocatorJNI.new_INativeObject(), true);
  }
  
  public static long getCPtr(INativeObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_INativeObject(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void destroy() {
    // swigCPtr is not reset here, so a later delete still acts on it according to swigCMemOwn.
    indoorslocatorJNI.INativeObject_destroy(swigCPtr, this);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof INativeObject)
      return ((INativeObject) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
}
