/*
 * Holds only the pointer to a native vector of double vectors; the class adds nothing beyond
 * getCPtr, which maps null to 0, and delete(), which finalize() also runs and which releases the
 * vector once when owned.
 */
package com.norlavik.locator;

/**
 * Native std::vector of double vectors, e.g. heatmap rows.
 */
public class CppVectorOfVectorOfDouble {
  protected transient boolean swigCMemOwn;
  public transient long swigCPtr;

  public CppVectorOfVectorOfDouble(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CppVectorOfVectorOfDouble obj) {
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
        indoorstoolkitJNI.delete_CppVectorOfVectorOfDouble(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
