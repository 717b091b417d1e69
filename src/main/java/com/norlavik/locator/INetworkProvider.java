/*
 * Wraps a native network provider, which a Java subclass can take the place of through the
 * director connection set up by the no-argument constructor. httpRequest passes the request,
 * response, progress listener and async result as native pointers, with null sent as 0, and
 * returns a long. cancelRequest takes a long id, and checkInternetConnectivity returns the native
 * boolean as is.
 */
package com.norlavik.locator;

/**
 * Provides an interface for HTTP requests and connectivity checks.
 */
@SuppressWarnings("all")
public class INetworkProvider {
  public transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public INetworkProvider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public INetworkProvider() {
    this(indoorslocatorJNI.new_INetworkProvider(), true);
    // Links this Java object to its new native counterpart so that native calls can reach
    // overriding Java methods.
    indoorslocatorJNI.INetworkProvider_director_connect(this, swigCPtr, swigCMemOwn, true);
  }
  
  public static long getCPtr(INetworkProvider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_INetworkProvider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public long httpRequest(HttpRequest request, HttpResponse response, IProgressListener listener, CppAsyncResultOfNetworkStatus result) {
    // Each argument goes through its own getCPtr, so any of the four may be null and arrives as
    // pointer 0, with the Java reference passed next to it.
    return indoorslocatorJNI.INetworkProvider_httpRequest(swigCPtr, this, HttpRequest.getCPtr(request), request, HttpResponse.getCPtr(response), response, IProgressListener.getCPtr(listener), listener, CppAsyncResultOfNetworkStatus.getCPtr(result), result);
  }
  
  public void cancelRequest(long id) {
    // The id is forwarded unchanged; the Java side does not check whether it belongs to a running
    // request.
    indoorslocatorJNI.INetworkProvider_cancelRequest(swigCPtr, this, id);
  }
  
  public boolean checkInternetConnectivity() {
    return indoorslocatorJNI.INetworkProvider_checkInternetConnectivity(swigCPtr, this);
  }
  
  public boolean equals(Object obj) {
    if (obj instanceof INetworkProvider)
      return ((INetworkProvider) obj).swigCPtr == swigCPtr;
    return false;
  }
  
  public void finalize() {
    delete();
  }
  
  public int hashCode() {
    return (int) swigCPtr;
  }
  
  public void swigDirectorDisconnect() {
    // Dropping ownership first makes delete forget the pointer without freeing it.
    swigCMemOwn = false;
    delete();
  }
  
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    indoorslocatorJNI.INetworkProvider_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    indoorslocatorJNI.INetworkProvider_change_ownership(this, swigCPtr, true);
  }
  
}
