/*
 * Wraps a native wall object, exposing only its database id through JNI, with its own handle cPtr7
 * kept next to the upcast handle held by INativeObject.
 */
package com.norlavik.locator;

public class IWall extends INativeObject {
  public transient long cPtr7;

  public IWall(long cPtr, boolean cMemoryOwn) {
    super(indoorslocatorJNI.IWall_SWIGUpcast(cPtr), cMemoryOwn);
    cPtr7 = cPtr;
  }

  public static long getCPtr(IWall obj) {
    return (obj == null) ? 0 : obj.cPtr7;
  }

  @Override
  public void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (cPtr7 != 0) {
      // The ownership flag is shared with the superclass, so clearing it here changes what
      // super.delete() sees.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_IWall(cPtr7);
      }
      cPtr7 = 0;
    }
    super.delete();
  }

  public long getDBId() {
    return indoorslocatorJNI.IWall_getDBId(cPtr7, this);
  }

  /**
   * dbId is passed to native code as-is.
   */
  public void setDBId(long dbId) {
    indoorslocatorJNI.IWall_setDBId(cPtr7, this, dbId);
  }

  @Override
  public boolean equals(java.lang.Object obj) {
    return (obj instanceof IWall) && (((IWall)obj).cPtr7 == this.cPtr7);
  }

  @Override
  public int hashCode() {
    return (int)cPtr7;
  }

}
