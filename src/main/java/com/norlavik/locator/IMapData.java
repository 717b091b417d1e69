/*
 * Wraps native map data that also has an INativeObject base part. The constructor converts the
 * pointer through IMapData_SWIGUpcast for the base class and keeps the original in swigCPtr2 for
 * the IMapData calls. delete frees through swigCPtr2 first and then runs the base delete.
 */
package com.norlavik.locator;

/**
 * Native map data holding a database id, the scale in millimetres per pixel
 * and the maximum tile size.
 */
@SuppressWarnings("all")
public class IMapData extends INativeObject {
  /**
   * Pointer to the IMapData part, used by every accessor here; the inherited swigCPtr holds the
   * upcast base pointer instead.
   */
  public transient long swigCPtr2;
  
  public IMapData(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.IMapData_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr2 = cPtr;
  }
  
  public static long getCPtr(IMapData obj) {
    return (obj == null) ? 0 : obj.swigCPtr2;
  }
  
  public synchronized void delete() {
    if (swigCPtr2 != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IMapData(swigCPtr2);
      }
      swigCPtr2 = 0;
    }
    // swigCMemOwn is false in every case by this point, so the base delete only zeroes swigCPtr
    // and never frees the object a second time.
    super.delete();
  }
  
  public void setDBId(long dbid) {
    indoorslocatorJNI.IMapData_setDBId(swigCPtr2, this, dbid);
  }
  
  public long getDBId() {
    return indoorslocatorJNI.IMapData_getDBId(swigCPtr2, this);
  }
  
  public double getMmPerPixelBase() {
    return indoorslocatorJNI.IMapData_getMmPerPixelBase(swigCPtr2, this);
  }
  
  public void serMmPerMixelBase(double mmppixel) {
    // Passes the millimetres-per-pixel scale to native code unchanged, with no range check on the
    // Java side.
    indoorslocatorJNI.IMapData_serMmPerMixelBase(swigCPtr2, this, mmppixel);
  }
  
  public int getMaxTileSize() {
    return indoorslocatorJNI.IMapData_getMaxTileSize(swigCPtr2, this);
  }
  
  public void setMaxTileSize(int value) {
    indoorslocatorJNI.IMapData_setMaxTileSize(swigCPtr2, this, value);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof IMapData)
      return ((IMapData) obj).swigCPtr2 == swigCPtr2;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr2;
  }
  
}
