/*
 * Java handle for a native application record holding an id, a name and an API key; each getter
 * calls indoorstoolkitJNI with the stored pointer. Equality and hashing compare only the native
 * pointer. delete frees the native object once, and only when this handle owns it, then zeroes the
 * pointer; finalize calls delete, so a later second call does nothing.
 */
package com.norlavik.locator;

public class Application {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public Application(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(Application obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public boolean equals(Object obj) {
       boolean equal = false;
       if (obj instanceof Application)
            equal = ((Application)obj).nativePtr == this.nativePtr;
       return equal;
  }

  public int hashCode() {
    return (int)nativePtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn=false;
        indoorstoolkitJNI.delete_Application(nativePtr);
      }
      nativePtr = 0;
    }
  }

  public Application() {
    this(indoorstoolkitJNI.new_Application__SWIG_0(), true);
  }

  public Application(int id, String api_key, String name) {
    this(indoorstoolkitJNI.new_Application__SWIG_1(id, api_key, name), true);
  }

  public int getId() {
    return indoorstoolkitJNI.Application_getId(nativePtr, this);
  }

  public String getName() {
    return indoorstoolkitJNI.Application_getName(nativePtr, this);
  }

  public String getApiKey() {
    return indoorstoolkitJNI.Application_getApiKey(nativePtr, this);
  }

}
