/*
 * Wraps a native map point with a database id, integer x and y coordinates and a sort order. Every
 * getter and setter forwards through swigCPtr5, the pointer kept before it is upcast for the
 * INativeObject base. delete releases the native object through swigCPtr5 and then lets the base
 * clear its own pointer.
 */
package com.norlavik.locator;

/**
 * A single map point, made up of its coordinates and a sort order index.
 */
@SuppressWarnings("all")
public class IMapPoint extends INativeObject {
  /**
   * Pointer to the IMapPoint part; the base swigCPtr holds the upcast pointer produced by
   * IMapPoint_SWIGUpcast.
   */
  public transient long swigCPtr5;
  
  public IMapPoint(long cPtr, boolean cMemoryOwn) {
    // The base receives the upcast pointer together with the same ownership flag, so both deletes
    // consult one shared swigCMemOwn.
    super(indoorslocatorJNI.IMapPoint_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr5 = cPtr;
  }
  
  public static long getCPtr(IMapPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr5;
  }
  
  public synchronized void delete() {
    if (swigCPtr5 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IMapPoint(swigCPtr5);
      }
      swigCPtr5 = 0;
    }
    // Runs after swigCMemOwn is cleared, so the base delete only zeroes its pointer.
    super.delete();
  }
  
  public void setDBId(long dbid) {
    indoorslocatorJNI.IMapPoint_setDBId(swigCPtr5, this, dbid);
  }
  
  public long getDBId() {
    return indoorslocatorJNI.IMapPoint_getDBId(swigCPtr5, this);
  }
  
  public int getX() {
    return indoorslocatorJNI.IMapPoint_getX(swigCPtr5, this);
  }
  
  public int getY() {
    return indoorslocatorJNI.IMapPoint_getY(swigCPtr5, this);
  }
  
  public void setX(int x) {
    indoorslocatorJNI.IMapPoint_setX(swigCPtr5, this, x);
  }
  
  public void setY(int y) {
    indoorslocatorJNI.IMapPoint_setY(swigCPtr5, this, y);
  }
  
  public int getSortOrder() {
    return indoorslocatorJNI.IMapPoint_getSortOrder(swigCPtr5, this);
  }
  
  public void setSortOrder(int sortOrder) {
    indoorslocatorJNI.IMapPoint_setSortOrder(swigCPtr5, this, sortOrder);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IMapPoint)
      return ((IMapPoint) obj).swigCPtr5 == swigCPtr5;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    // Uses the low 32 bits of swigCPtr5, matching equals, which also compares swigCPtr5.
    return (int) swigCPtr5;
  }
  
}
