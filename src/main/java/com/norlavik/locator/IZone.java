/*
 * Wraps a native zone with a name, description, floor level, database id, floor database id and a
 * speed value, each read or written through JNI using the handle cPtr8. The superclass
 * INativeObject holds the upcast base handle, and delete() releases the zone handle before
 * deferring to the superclass.
 */
package com.norlavik.locator;

public class IZone extends INativeObject {
  public transient long cPtr8;

  public IZone(long cPtr, boolean cMemoryOwn) {
    // The address is upcast natively for the superclass and kept unconverted in cPtr8 for the zone
    // calls.
    super(indoorslocatorJNI.IZone_SWIGUpcast(cPtr), cMemoryOwn);
    cPtr8 = cPtr;
  }

  public static long getCPtr(IZone obj) {
    return (obj == null) ? 0 : obj.cPtr8;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (cPtr8 != 0) {
      // Clearing the inherited flag here also affects the super.delete() call that follows.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IZone(cPtr8);
      }
      cPtr8 = 0;
    }
    super.delete();
  }

  public String getName() {
    return indoorslocatorJNI.IZone_getName(cPtr8, this);
  }

  public void setName(String name) {
    indoorslocatorJNI.IZone_setName(cPtr8, this, name);
  }

  public String getDescription() {
    return indoorslocatorJNI.IZone_getDescription(cPtr8, this);
  }

  public void setDescription(String value) {
    indoorslocatorJNI.IZone_setDescription(cPtr8, this, value);
  }

  /**
   * The floor level is an int and the floor database id a long; they are set independently.
   */
  public int getFloorLevel() {
    return indoorslocatorJNI.IZone_getFloorLevel(cPtr8, this);
  }

  public void setFloorLevel(int floorLevel) {
    indoorslocatorJNI.IZone_setFloorLevel(cPtr8, this, floorLevel);
  }

  public long getDBId() {
    return indoorslocatorJNI.IZone_getDBId(cPtr8, this);
  }

  public void setDBId(long dbId) {
    indoorslocatorJNI.IZone_setDBId(cPtr8, this, dbId);
  }

  public long getFloorDBId() {
    return indoorslocatorJNI.IZone_getFloorDBId(cPtr8, this);
  }

  public void setFloorDBId(long dbId) {
    indoorslocatorJNI.IZone_setFloorDBId(cPtr8, this, dbId);
  }

  public double getSpeed() {
    return indoorslocatorJNI.IZone_getSpeed(cPtr8, this);
  }

  public void setSpeed(double speed) {
    indoorslocatorJNI.IZone_setSpeed(cPtr8, this, speed);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof IZone) && (((IZone)obj).cPtr8 == this.cPtr8);
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of cPtr8 are used.
    return (int)cPtr8;
  }

}
