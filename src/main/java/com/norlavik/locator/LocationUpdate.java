/*
 * Wraps a native location update as a Position: the raw pointer is kept here and, upcast, in the
 * base class, and each zone getter fetches a fresh list from native code.
 */
package com.norlavik.locator;

public class LocationUpdate extends Position {
  public transient long cPtr;
  
  public LocationUpdate(long cPtr, boolean cMemoryOwn) {
    // The base class gets the pointer to this object's Position part, together with the same
    // ownership flag.
    super(indoorslocatorJNI.LocationUpdate_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr = cPtr;
  }

  public static long getCPtr(LocationUpdate obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the inherited flag before super.delete() means the base class then sees the
        // native object as no longer owned.
        swigCMemOwn = false;
        indoorslocatorJNI.delete_LocationUpdate(cPtr);
      }
      cPtr = 0;
    }
    super.delete();
  }

  public LocationUpdate(Position p, ZoneUpdate zu) {
    this(indoorslocatorJNI.new_LocationUpdate(Position.getCPtr(p), p, ZoneUpdate.getCPtr(zu), zu), true);
  }

  public CppVectorOfStrings getNewZones() {
    return new CppVectorOfStrings(indoorslocatorJNI.LocationUpdate_getNewZones(cPtr, this), true);
  }

  public CppVectorOfStrings getLeftZones() {
    return new CppVectorOfStrings(indoorslocatorJNI.LocationUpdate_getLeftZones(cPtr, this), true);
  }

  public CppVectorOfStrings getCurrentZones() {
    return new CppVectorOfStrings(indoorslocatorJNI.LocationUpdate_getCurrentZones(cPtr, this), true);
  }
  
  @Override
	public boolean equals(Object o) {
		return (o instanceof LocationUpdate) && ((LocationUpdate)o).cPtr == cPtr;
	}

	@Override
	public int hashCode() {
		// Truncates the pointer to its low 32 bits, so objects that are equal by pointer also
		// share a hash.
		return (int) cPtr;
	}

}
