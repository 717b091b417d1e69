/*
 * Exposes a native building record through getters and setters that each forward cPtr2 to
 * indoorslocatorJNI; the record holds a database id, name, description, origin latitude and
 * longitude, rotation, uid and a no-IPS flag. cPtr2 keeps the pointer as given, while the parent
 * INativeObject receives the value returned by IBuilding_SWIGUpcast. delete frees the building
 * first and then calls the parent's delete.
 */
package com.norlavik.locator;

public class IBuilding extends INativeObject {
  public transient long cPtr2;

  public IBuilding(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.IBuilding_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr2 = cPtr;
  }

  public static long getCPtr(IBuilding obj) {
    return (obj == null) ? 0 : obj.cPtr2;
  }

  public synchronized void delete() {
    if (this.cPtr2 != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        // Clearing the inherited swigCMemOwn before freeing means the parent's delete, called
        // afterwards, finds the flag already false.
        indoorslocatorJNI.delete_IBuilding(this.cPtr2);
      }

      this.cPtr2 = 0;
    }

    super.delete();
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    // Two wrappers are equal when they hold the same cPtr2, so after delete every IBuilding has
    // cPtr2 0 and all deleted ones compare equal.
    if ((obj instanceof IBuilding)) equal = ((IBuilding)obj).cPtr2 == this.cPtr2;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public long getDBId() {
    return indoorslocatorJNI.IBuilding_getDBId(this.cPtr2, this);
  }

  public String getDescription() {
    return indoorslocatorJNI.IBuilding_getDescription(this.cPtr2, this);
  }

  public double getLatOrigin() {
    return indoorslocatorJNI.IBuilding_getLatOrigin(this.cPtr2, this);
  }

  public double getLonOrigin() {
    return indoorslocatorJNI.IBuilding_getLonOrigin(this.cPtr2, this);
  }

  public String getName() {
    return indoorslocatorJNI.IBuilding_getName(this.cPtr2, this);
  }

  public float getRotation() {
    return indoorslocatorJNI.IBuilding_getRotation(this.cPtr2, this);
  }

  public BuildingUid getUid() {
    // Each call wraps the returned pointer in a new BuildingUid marked as its owner, so that
    // wrapper is responsible for releasing the native uid.
    return new BuildingUid(indoorslocatorJNI.IBuilding_getUid(this.cPtr2, this), true);
  }

  public int hashCode() {
    return (int)this.cPtr2;
  }

  public boolean isNoIPSBuilding() {
    return indoorslocatorJNI.IBuilding_isNoIPSBuilding(this.cPtr2, this);
  }

  public void setDBId(long dbId) {
    indoorslocatorJNI.IBuilding_setDBId(this.cPtr2, this, dbId);
  }

  public void setDescription(String description) {
    indoorslocatorJNI.IBuilding_setDescription(this.cPtr2, this, description);
  }

  public void setLatOrigin(double newLatOrigin) {
    indoorslocatorJNI.IBuilding_setLatOrigin(this.cPtr2, this, newLatOrigin);
  }

  public void setLonOrigin(double newLonOrigin) {
    indoorslocatorJNI.IBuilding_setLonOrigin(this.cPtr2, this, newLonOrigin);
  }

  public void setName(String name) {
    indoorslocatorJNI.IBuilding_setName(this.cPtr2, this, name);
  }

  public void setRotation(float newDirectionAngle) {
    indoorslocatorJNI.IBuilding_setRotation(this.cPtr2, this, newDirectionAngle);
  }

}
