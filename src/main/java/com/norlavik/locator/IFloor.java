/*
 * Exposes a native floor record through getters and setters that forward cPtr3 to
 * indoorslocatorJNI; the record holds a database id, name, description, level and four Mm-prefixed
 * integer extents. cPtr3 keeps the pointer passed in, while INativeObject receives the value
 * returned by IFloor_SWIGUpcast, so one floor is held through two pointers. delete frees the
 * floor, zeroes cPtr3 and then calls the parent's delete.
 */
package com.norlavik.locator;

public class IFloor extends INativeObject {
  public transient long cPtr3;

  public IFloor(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.IFloor_SWIGUpcast(cPtr), cMemoryOwn);
    this.cPtr3 = cPtr;
  }

  public static long getCPtr(IFloor obj) {
    // Returns cPtr3 rather than the parent's upcast pointer, so native calls expecting a floor
    // receive the value given to the constructor.
    return (obj == null) ? 0 : obj.cPtr3;
  }

  public synchronized void delete() {
    if (this.cPtr3 != 0) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        indoorslocatorJNI.delete_IFloor(this.cPtr3);
      }

      this.cPtr3 = 0;
    }

    super.delete();
  }

  public boolean equals(Object obj) {
    boolean equal = false;
    // Equality and hashCode use only cPtr3, so two wrappers of the same floor match even when they
    // were built with different ownership flags.
    if ((obj instanceof IFloor)) equal = ((IFloor)obj).cPtr3 == this.cPtr3;

    return equal;
  }

  public void finalize() {
    this.delete();
  }

  public long getDBId() {
    return indoorslocatorJNI.IFloor_getDBId(this.cPtr3, this);
  }

  public String getDescription() {
    return indoorslocatorJNI.IFloor_getDescription(this.cPtr3, this);
  }

  public int getLevel() {
    return indoorslocatorJNI.IFloor_getLevel(this.cPtr3, this);
  }

  public int getMmHeight() {
    return indoorslocatorJNI.IFloor_getMmHeight(this.cPtr3, this);
  }

  public int getMmLeftOrigin() {
    return indoorslocatorJNI.IFloor_getMmLeftOrigin(this.cPtr3, this);
  }

  public int getMmTopOrigin() {
    return indoorslocatorJNI.IFloor_getMmTopOrigin(this.cPtr3, this);
  }

  public int getMmWidth() {
    return indoorslocatorJNI.IFloor_getMmWidth(this.cPtr3, this);
  }

  public String getName() {
    return indoorslocatorJNI.IFloor_getName(this.cPtr3, this);
  }

  public int hashCode() {
    return (int)this.cPtr3;
  }

  public void setDBId(long dbId) {
    indoorslocatorJNI.IFloor_setDBId(this.cPtr3, this, dbId);
  }

  public void setDescription(String description) {
    indoorslocatorJNI.IFloor_setDescription(this.cPtr3, this, description);
  }

  public void setLevel(int level) {
    indoorslocatorJNI.IFloor_setLevel(this.cPtr3, this, level);
  }

  public void setMmHeight(int newHeight) {
    // No range check is made on the Java side, so a negative or zero extent reaches native code
    // unchanged.
    indoorslocatorJNI.IFloor_setMmHeight(this.cPtr3, this, newHeight);
  }

  public void setMmLeftOrigin(int newLeftOrigin) {
    indoorslocatorJNI.IFloor_setMmLeftOrigin(this.cPtr3, this, newLeftOrigin);
  }

  public void setMmTopOrigin(int newTopOrigin) {
    indoorslocatorJNI.IFloor_setMmTopOrigin(this.cPtr3, this, newTopOrigin);
  }

  public void setMmWidth(int newWidth) {
    indoorslocatorJNI.IFloor_setMmWidth(this.cPtr3, this, newWidth);
  }

  public void setName(String name) {
    indoorslocatorJNI.IFloor_setName(this.cPtr3, this, name);
  }

}
