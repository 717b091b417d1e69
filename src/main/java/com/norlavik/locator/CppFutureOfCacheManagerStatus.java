package com.norlavik.locator;

/**
 * Allows other threads to wait on a result to be set
 */
public class CppFutureOfCacheManagerStatus {
  protected transient boolean swigCMemOwn;
  public transient long nativePtr;

  public CppFutureOfCacheManagerStatus(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(CppFutureOfCacheManagerStatus obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized, and the ownership flag is cleared before the free. Later calls see address 0 and
   * do nothing.
   */
  public synchronized void delete() {
    if (nativePtr != 0)
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_CppFutureOfCacheManagerStatus(nativePtr);
      }
      nativePtr = 0;
  }

  public CppFutureOfCacheManagerStatus() {
    this(indoorslocatorJNI.new_CppFutureOfCacheManagerStatus__SWIG_0(), true);
  }

  public CppFutureOfCacheManagerStatus(SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t future) {
    // Wraps a native shared-pointer handle. The new future is owned by this wrapper.
    this(indoorslocatorJNI.new_CppFutureOfCacheManagerStatus__SWIG_1(SWIGTYPE_p_std__shared_ptrT_indoors__IFutureT_indoors__CacheManagerStatus_t_t.getCPtr(future)), true);
  }

  /**
   * Waits until the wrapped future is 'ready' and then returns its value.
   */
  public CacheManagerStatus get() {
    // Blocks the calling thread until the result is ready. A native code with no matching status
    // throws IllegalArgumentException.
    return CacheManagerStatus.swigToEnum(indoorslocatorJNI.CppFutureOfCacheManagerStatus_get(nativePtr, this));
  }

  /**
   * Returns true if this is a valid future.
   */
  public boolean valid() {
    return indoorslocatorJNI.CppFutureOfCacheManagerStatus_valid(nativePtr, this);
  }

  /**
   * Waits for the wrapped future to become 'ready'.
   */
  public void wait_complete() {
    indoorslocatorJNI.CppFutureOfCacheManagerStatus_wait_complete(nativePtr, this);
  }

  /**
   * Waits for the wrapped future to become 'ready'. Will wait for the duration given by timeout.
   */
  public FutureStatus wait_for(long timeout) {
    // The native result code is mapped through FutureStatus.swigToEnum.
    return FutureStatus.swigToEnum(indoorslocatorJNI.CppFutureOfCacheManagerStatus_wait_for(nativePtr, this, timeout));
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof CppFutureOfCacheManagerStatus)
      equal = ((CppFutureOfCacheManagerStatus)obj).nativePtr == this.nativePtr;
    return equal;
  }

  @Override
  public int hashCode() {
    return (int)nativePtr;
  }

}
