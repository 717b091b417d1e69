/*
 * Wraps a native network manager created under an application name. It can be bound to an
 * INetworkProvider at construction or later through init(), and it takes default base URL,
 * credentials, UID and API key settings. Handle ownership and release follow the same pattern as
 * the other wrappers.
 */
package com.norlavik.locator;

public class NetworkManager {
  public transient long swigCPtr;

  protected transient boolean swigCMemOwn;

  public NetworkManager(long swigCPtr, boolean swigCMemOwn) {
    this.swigCMemOwn = swigCMemOwn;
    this.swigCPtr = swigCPtr;
  }

  public static long getCPtr(NetworkManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_NetworkManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NetworkManager(String appName) {
    this(indoorslocatorJNI.new_NetworkManager__SWIG_0(appName), true);
  }

  public NetworkManager(String appName, INetworkProvider provider) {
    this(indoorslocatorJNI.new_NetworkManager__SWIG_1(appName, INetworkProvider.getCPtr(provider), provider), true);
  }

  /**
   * Returns the native outcome directly; a false result is not turned into an exception here, so
   * callers must check it.
   */
  public boolean init(INetworkProvider provider) {
    return indoorslocatorJNI.NetworkManager_init(swigCPtr, this, INetworkProvider.getCPtr(provider), provider);
  }

  public void setDefaultBaseUrl(String url) {
    indoorslocatorJNI.NetworkManager_setDefaultBaseUrl(swigCPtr, this, url);
  }

  /**
   * Username and password go across as plain strings, with no validation on the Java side.
   */
  public void setDefaultAuth(String username, String password) {
    indoorslocatorJNI.NetworkManager_setDefaultAuth(swigCPtr, this, username, password);
  }

  public void setDefaultUID(String uid) {
    indoorslocatorJNI.NetworkManager_setDefaultUID(swigCPtr, this, uid);
  }

  public void setDefaultApiKey(String key) {
    indoorslocatorJNI.NetworkManager_setDefaultApiKey(swigCPtr, this, key);
  }

  public boolean equals(Object obj) {
    return obj instanceof NetworkManager && ((NetworkManager) obj).swigCPtr == this.swigCPtr;
  }

  public int hashCode() {
    return (int) swigCPtr;
  }

}
