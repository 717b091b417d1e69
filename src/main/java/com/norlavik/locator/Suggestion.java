/*
 * Wraps a native suggestion that holds a reachability flag and a map point, both read and written
 * through native accessors. Unlike the other wrappers, its ownership flag is public, so outside
 * code can change whether delete() frees the native object.
 */
package com.norlavik.locator;

public class Suggestion {
  public transient long cPtr;
  
  public transient boolean cMemOwn;
  
  public Suggestion(long cPtr, boolean cMemoryOwn) {
    cMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public Suggestion(boolean reachable, com.norlavik.locator.Coordinate2D point) {
    this(indoorstoolkitJNI.new_Suggestion(reachable, com.norlavik.locator.Coordinate2D.getCPtr(point), point), true);
  }
  
  public static long getCPtr(com.norlavik.locator.Suggestion obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (cMemOwn) {
        cMemOwn = false;
        indoorstoolkitJNI.delete_Suggestion(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public void setReachable(boolean value) {
    indoorstoolkitJNI.Suggestion_reachable_set(cPtr, this, value);
  }
  
  public boolean getReachable() {
    return indoorstoolkitJNI.Suggestion_reachable_get(cPtr, this);
  }
  
  /**
   * Passes the coordinate's handle together with the coordinate object to the native setter.
   */
  public void setMap_point(com.norlavik.locator.Coordinate2D value) {
    indoorstoolkitJNI.Suggestion_map_point_set(cPtr, this, com.norlavik.locator.Coordinate2D.getCPtr(value), value);
  }
  
  public com.norlavik.locator.Coordinate2D getMap_point() {
    long cPtr = indoorstoolkitJNI.Suggestion_map_point_get(this.cPtr, this);
    // Returns null for a zero handle. Otherwise it returns a wrapper built with ownership false,
    // so that wrapper is not marked as owner of the native point.
    return (cPtr == 0L) ? null : new com.norlavik.locator.Coordinate2D(cPtr, false);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Suggestion)
      equal = ((Suggestion)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
