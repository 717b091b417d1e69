/*
 * Wraps a native tile-set description whose pixel sizes, tile counts, tile size and database id
 * are read and written through JNI. The class keeps its own handle cPtr6 next to the upcast handle
 * given to INativeObject, and each accessor uses cPtr6. delete() clears its own handle first, then
 * lets the superclass clear the base one.
 */
package com.norlavik.locator;

public class ITiles extends INativeObject {
  /**
   * Handle to the object as ITiles; it can differ from the address the superclass holds after the
   * upcast.
   */
  public transient long cPtr6;

  public ITiles(long cPtr, boolean cMemoryOwn) {
    // Native code converts the address to the base-class pointer for INativeObject, while the
    // unconverted address is kept in cPtr6.
    super(indoorslocatorJNI.ITiles_SWIGUpcast(cPtr), cMemoryOwn);
    cPtr6 = cPtr;
  }

  public static long getCPtr(ITiles obj) {
    return (obj == null) ? 0 : obj.cPtr6;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (cPtr6 != 0) {
      // swigCMemOwn is inherited, so clearing it here also changes what super.delete() sees when
      // it runs afterward.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_ITiles(cPtr6);
      }
      cPtr6 = 0;
    }
    // Called even when cPtr6 was already 0, so the base handle is still handed to the superclass
    // for release.
    super.delete();
  }

  public int getSumPixWidth() {
    return indoorslocatorJNI.ITiles_getSumPixWidth(cPtr6, this);
  }

  public void setSumPixWidth(int sumPixWidth) {
    indoorslocatorJNI.ITiles_setSumPixWidth(cPtr6, this, sumPixWidth);
  }

  public int getSumPixHeight() {
    return indoorslocatorJNI.ITiles_getSumPixHeight(cPtr6, this);
  }

  public void setSumPixHeight(int sumPixHeight) {
    indoorslocatorJNI.ITiles_setSumPixHeight(cPtr6, this, sumPixHeight);
  }

  public int getCountHorizontalTiles() {
    return indoorslocatorJNI.ITiles_getCountHorizontalTiles(cPtr6, this);
  }

  public void setCountHorizontalTiles(int countHorizontalTiles) {
    indoorslocatorJNI.ITiles_setCountHorizontalTiles(cPtr6, this, countHorizontalTiles);
  }

  public int getCountVerticalTiles() {
    return indoorslocatorJNI.ITiles_getCountVerticalTiles(cPtr6, this);
  }

  public void setCountVerticalTiles(int countVerticalTiles) {
    indoorslocatorJNI.ITiles_setCountVerticalTiles(cPtr6, this, countVerticalTiles);
  }

  public int getTileSize() {
    return indoorslocatorJNI.ITiles_getTileSize(cPtr6, this);
  }

  public void setTileSize(int size) {
    indoorslocatorJNI.ITiles_setTileSize(cPtr6, this, size);
  }

  public long getDBId() {
    return indoorslocatorJNI.ITiles_getDBId(cPtr6, this);
  }

  public void setDBId(long DbId) {
    indoorslocatorJNI.ITiles_setDBId(cPtr6, this, DbId);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof ITiles) && (((ITiles)obj).cPtr6 == this.cPtr6);
  }

  @Override
  public int hashCode() {
    // Only the low 32 bits of cPtr6 are used.
    return (int)cPtr6;
  }

}
