package com.norlavik.locator;

/**
 * Java proxy for the native locator.
 */
public class Locator {
  protected transient boolean swigCMemOwn;
  public transient long cPtr;
  
  /**
   * Wraps an existing native locator; cMemoryOwn decides whether delete() frees it.
   */
  public Locator(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(Locator obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Synchronized because finalize() runs on the finalizer thread while user code may call delete()
   * too. The flag is cleared before the native free so at most one free happens; afterwards cPtr
   * is 0 and every method passes a zero pointer to the native side.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_Locator(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Start the localization loop.
   */
  public void start() {
    // Passing this along with the pointer keeps the proxy reachable, so finalize() cannot free the
    // native locator while the native call runs.
    indoorslocatorJNI.Locator_start(cPtr, this);
  }

  /**
   * Stop the localization loop.
   *
   * @param stopNow whether the locator should be stopped immediately
   */
  public void stop(boolean stopNow) {
    // Reaches a separate native overload from the no-argument stop().
    indoorslocatorJNI.Locator_stop__SWIG_0(cPtr, this, stopNow);
  }

  /**
   * Stop the localization loop.
   */
  public void stop() {
    indoorslocatorJNI.Locator_stop__SWIG_1(cPtr, this);
  }

  /**
   * Wait until locator is done running.
   *
   * @see Locator#stop()
   */
  public void join() {
    indoorslocatorJNI.Locator_join(cPtr, this);
  }

  /**
   * Create a locator with the given input manager and cache manager.
   *
   * @param inputManager input manager to use
   * @param cacheManager cache manager to use
   */
  public Locator(InputManager inputManager, CacheManager cacheManager) {
    // getCPtr yields 0 for a null manager. The new proxy owns the native locator and frees it on
    // delete().
    this(indoorslocatorJNI.new_Locator(InputManager.getCPtr(inputManager), inputManager, CacheManager.getCPtr(cacheManager), cacheManager), true);
  }

  /**
   * Disable route snapping.
   */
  public void disableRouteSnapping() {
    indoorslocatorJNI.Locator_disableRouteSnapping(cPtr, this);
  }

  /**
   * Get the currently configured parameters.
   *
   * @return the current parameter set
   */
  public CppMapOfStringsAndStrings getParameters() {
    // Built with ownership false: deleting the returned proxy never frees the native map, unlike
    // the vector from getStrategies().
    return new CppMapOfStringsAndStrings(indoorslocatorJNI.Locator_getParameters(cPtr, this), false);
  }

  /**
   * Disable snapping to predefined routes
   */
  public void disablePredefinedRouteSnapping() {
    indoorslocatorJNI.Locator_disablePredefinedRouteSnapping(cPtr, this);
  }

  /**
   * Check whether snapping to predefined routes is enabled.
   *
   * @return true if snapping to predefined routes is enabled
   */
  public boolean isPredefinedRouteSnappingEnabled() {
    return indoorslocatorJNI.Locator_isPredefinedRouteSnappingEnabled(cPtr, this);
  }

  /**
   * Make the Locator use the real clock.
   */
  public void useRealClock() {
    indoorslocatorJNI.Locator_useRealClock(cPtr, this);
  }

  /**
   * Notify the locator that the app was paused.
   */
  public void onAppPause() {
    indoorslocatorJNI.Locator_onAppPause(cPtr, this);
  }

  /**
   * Notify the locator that the app was resumed.
   */
  public void onAppResume() {
    indoorslocatorJNI.Locator_onAppResume(cPtr, this);
  }

  /**
   * Enable snapping to the given route.
   *
   * @param route route to snap to
   */
  public void enableRouteSnapping(CppVectorOfCoordinate3D route) {
    // The route travels by native pointer; a null route becomes 0.
    indoorslocatorJNI.Locator_enableRouteSnapping(cPtr, this, CppVectorOfCoordinate3D.getCPtr(route), route);
  }

  /**
   * Set set of parameters.
   * <p>
   * Use <code>getParameters()</code> to access the parameter set you used.
   * Configuration consists of key,value pairs of configuration items.
   *
   * @param parameters reference to parameter set
   */
  public void setParameters(CppMapOfStringsAndStrings parameters) {
    indoorslocatorJNI.Locator_setParameters(cPtr, this, CppMapOfStringsAndStrings.getCPtr(parameters), parameters);
  }

  /**
   * Add one parameter.
   *
   * @param key   key to set
   * @param value value to set
   */
  public void setParameter(String key, String value) {
    indoorslocatorJNI.Locator_setParameter(cPtr, this, key, value);
  }

  /**
   * Find out if the locator is running or not.
   *
   * @return true if locator is running otherwise false.
   */
  public boolean isRunning() {
    return indoorslocatorJNI.Locator_isRunning(cPtr, this);
  }

  /**
   * Set route snapping threshold.
   */
  public void setRouteSnappingThreshold(double threshold) {
    indoorslocatorJNI.Locator_setRouteSnappingThreshold(cPtr, this, threshold);
  }

  /**
   * Enable snapping to predefined routes
   */
  public void enablePredefinedRouteSnapping() {
    indoorslocatorJNI.Locator_enablePredefinedRouteSnapping(cPtr, this);
  }

  /**
   * Add listener for location update messages.
   * <p>
   * Once you add the listener it will forward new location updates until you
   * remove it by calling removeListener().
   *
   * @param listener an implementation of the ILocationListener interface that will
   *                 receive location updates.
   * @see com.norlavik.locator.Locator#removeListener(ILocationListener)
   * @see com.norlavik.locator.ILocationListener
   */
  public void addListener(ILocationListener listener) {
    // A null listener is passed as pointer 0. Removal later matches by the listener's native
    // pointer, so the listener must not be deleted while registered.
    indoorslocatorJNI.Locator_addListener(cPtr, this, ILocationListener.getCPtr(listener), listener);
  }

  /**
   * Get the currently configured locator strategies.
   *
   * @return the current set of locator strategies.
   * @see Locator#setStrategies(CppVectorOfILocatorStrategyPtrs)
   */
  public CppVectorOfILocatorStrategyPtrs getStrategies() {
    // Built with ownership true: the returned proxy frees its native vector on delete() or
    // finalization.
    return new CppVectorOfILocatorStrategyPtrs(indoorslocatorJNI.Locator_getStrategies(cPtr, this), true);
  }

  /**
   * Add context listener for location context updates.
   * <p>
   * Once you add the listener it will forward new location update messages until
   * you remove it by calling removeContextListener().
   *
   * @param listener an implementation of the IContextListener interface that
   *                 will receive location updates.
   * @see com.norlavik.locator.Locator#removeContextListener(IContextListener)
   * @see com.norlavik.locator.IContextListener
   * @see com.norlavik.locator.Locator#addListener(ILocationListener)
   */
  public void addContextListener(IContextListener listener) {
    indoorslocatorJNI.Locator_addContextListener(cPtr, this, IContextListener.getCPtr(listener), listener);
  }

  /**
   * Remove a listener for locations updates.
   *
   * @param listener the listener to remove
   * @see com.norlavik.locator.Locator#addListener(ILocationListener)
   * @see com.norlavik.locator.ILocationListener
   */
  public void removeListener(ILocationListener listener) {
    indoorslocatorJNI.Locator_removeListener(cPtr, this, ILocationListener.getCPtr(listener), listener);
  }

  /**
   * Remove a listener for context updates.
   *
   * @param listener the listener to remove
   * @see Locator#addContextListener(IContextListener)
   * @see IContextListener
   * @see Locator#removeListener(ILocationListener)
   * @see ILocationListener
   */
  public void removeContextListener(IContextListener listener) {
    indoorslocatorJNI.Locator_removeContextListener(cPtr, this, IContextListener.getCPtr(listener), listener);
  }

  /**
   * Get the duty cycle of the locator.
   *
   * @return the duty cycle currently in use.
   */
  public int getDutyCycle() {
    return indoorslocatorJNI.Locator_getDutyCycle(cPtr, this);
  }

  /**
   * Set a clock for this locator.
   *
   * @param clock A java implementation of an indoor IClock.
   */
  public void setClock(IClock clock) {
    indoorslocatorJNI.Locator_setClock(cPtr, this, IClock.getCPtr(clock), clock);
  }

  /**
   * Set the recorder factory used by this locator.
   */
  public void setRecorderFactory(RecorderFactory factory) {
    indoorslocatorJNI.Locator_setRecorderFactory(cPtr, this, RecorderFactory.getCPtr(factory), factory);
  }

  /**
   * Set or change the duty cycle.
   *
   * @param dutyCycle the duty cycle to use
   */
  public void setDutyCycle(int dutyCycle) {
    indoorslocatorJNI.Locator_setDutyCycle(cPtr, this, dutyCycle);
  }

  /**
   * Set the locator strategies to use.
   *
   * @param strategies new set of strategies to be used.
   */
  public void setStrategies(CppVectorOfILocatorStrategyPtrs strategies) {
    indoorslocatorJNI.Locator_setStrategies(cPtr, this, CppVectorOfILocatorStrategyPtrs.getCPtr(strategies), strategies);
  }

  /**
   * Add listener for (status) messages.
   * <p>
   * Once you add the listener it will forward new messages until
   * you remove it by calling removeLocatorListener().
   *
   * @param listener an implementation of the LocatorListener interface that will
   *                 receive internal updates about the locator status.
   */
  public void addLocatorListener(LocatorListener listener) {
    indoorslocatorJNI.Locator_addLocatorListener(cPtr, this, LocatorListener.getCPtr(listener), listener);
  }

  /**
   * Remove a listener for (status) messages.
   *
   * @param listener the listener to remove
   */
  public void removeLocatorListener(LocatorListener listener) {
    indoorslocatorJNI.Locator_removeLocatorListener(cPtr, this, LocatorListener.getCPtr(listener), listener);
  }

  /**
   * Force the locator to consider a particular building.
   *
   * @param mapId Id of the map to be considered activated.
   */
  public void forceBuilding(long mapId) {
    indoorslocatorJNI.Locator_forceBuilding(cPtr, this, mapId);
  }

  @Override
	public boolean equals(Object o) {
		// Equality is by native address, so two proxies of one native locator are equal, and all
		// deleted proxies, whose cPtr is 0, equal each other.
		return (o instanceof Locator) && ((Locator)o).cPtr == cPtr;
	}

	@Override
	public int hashCode() {
		// Keeps only the low 32 bits, e.g. address 0x100000010 hashes to 16. The hash turns 0
		// after delete(), so a proxy deleted while held in a hash-based collection can no longer
		// be found there.
		return (int) cPtr;
	}

}
