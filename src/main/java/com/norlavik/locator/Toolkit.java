/*
 * Wraps a native toolkit built from a network manager, offering a login with a key and secret and
 * a list of applications. When the wrapper owns its native object, delete() or finalize() frees it
 * once.
 */
package com.norlavik.locator;

public class Toolkit {
  public transient long cPtr;
  
  protected transient boolean swigCMemOwn;
  
  public Toolkit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public Toolkit(com.norlavik.locator.NetworkManager mgr) {
    this(indoorstoolkitJNI.new_Toolkit(com.norlavik.locator.NetworkManager.getCPtr(mgr), mgr), true);
  }
  
  public static long getCPtr(Toolkit obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorstoolkitJNI.delete_Toolkit(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public LoginResult login(String api_key, String api_secret) {
    // The native result is an integer, which LoginResult.swigToEnum turns into a LoginResult
    // constant.
    return LoginResult.swigToEnum(indoorstoolkitJNI.Toolkit_login(cPtr, this, api_key, api_secret));
  }
  
  public com.norlavik.locator.CppVectorOfApplications getApplications() {
    // Each call wraps the returned vector in a new wrapper marked as owner.
    return new com.norlavik.locator.CppVectorOfApplications(indoorstoolkitJNI.Toolkit_getApplications(cPtr, this), true);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof Toolkit)
      equal = ((Toolkit)obj).cPtr == this.cPtr;
    return equal;
  }
  
  public int hashCode() {
    return (int)cPtr;
  }
}
