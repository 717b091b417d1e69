/*
 * Holds a pointer to a native vector of applications and offers no access methods, only lifetime
 * handling: delete(), which finalize() also runs, releases the vector once if swigCMemOwn is set.
 */
package com.norlavik.locator;

/**
 * Native std::vector of applications.
 */
public class CppVectorOfApplications {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfApplications(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfApplications obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_CppVectorOfApplications(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
