/*
 * Exposes native lists of locator strategies, each built from an input manager and returned as a
 * vector wrapper marked as owner. The three getters are static, so they need no factory instance.
 * A factory object only holds a native handle, which delete() or finalize() frees once when owned.
 */
package com.norlavik.locator;

public class StrategyFactory {
  public transient long cPtr;
  protected transient boolean swigCMemOwn;
  
  public StrategyFactory(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }
  
  public StrategyFactory() {
    this(indoorslocatorJNI.new_StrategyFactory(), true);
  }
  
  public static long getCPtr(com.norlavik.locator.StrategyFactory obj) {
    return (obj == null) ? 0L : obj.cPtr;
  }
  
  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }
  
  /**
   * The ownership flag is cleared before the native delete and the handle is zeroed after it, so a
   * second call, from code or from finalize, frees nothing.
   */
  public synchronized void delete() {
    if (cPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_StrategyFactory(cPtr);
      }
      cPtr = 0L;
    }
  }
  
  public static com.norlavik.locator.CppVectorOfILocatorStrategyPtrs getBufferCombinerStrategies(com.norlavik.locator.InputManager mgr) {
    return new com.norlavik.locator.CppVectorOfILocatorStrategyPtrs(indoorslocatorJNI.StrategyFactory_getBufferCombinerStrategies(com.norlavik.locator.InputManager.getCPtr(mgr), mgr), true);
  }
  
  public static com.norlavik.locator.CppVectorOfILocatorStrategyPtrs getEvaluationStrategy(com.norlavik.locator.InputManager mgr) {
    return new com.norlavik.locator.CppVectorOfILocatorStrategyPtrs(indoorslocatorJNI.StrategyFactory_getEvaluationStrategy(com.norlavik.locator.InputManager.getCPtr(mgr), mgr), true);
  }
  
  public static com.norlavik.locator.CppVectorOfILocatorStrategyPtrs getProximityStrategies(com.norlavik.locator.InputManager mgr) {
    return new com.norlavik.locator.CppVectorOfILocatorStrategyPtrs(indoorslocatorJNI.StrategyFactory_getProximityStrategies(com.norlavik.locator.InputManager.getCPtr(mgr), mgr), true);
  }
  
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof StrategyFactory)
      equal = ((StrategyFactory)obj).cPtr == this.cPtr;
    return equal;
  }
  
  /**
   * Keeps only the low 32 bits of the 64-bit handle, so handles that differ only above bit 31
   * share a hash, while equal handles always hash alike.
   */
  public int hashCode() {
    return (int)cPtr;
  }
}
