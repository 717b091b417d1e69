package com.norlavik.locator;

/**
 * Listener for locator status messages.
 */
public class LocatorListener {
	protected transient boolean swigCMemOwn;
	public transient long cPtr;
	/**
	 * Wraps an existing native listener; cMemoryOwn decides whether delete() frees it.
	 */
	public LocatorListener(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		this.cPtr = cPtr;
	}
	
	public LocatorListener() {
		// Creates a new native listener that this proxy owns and frees on delete() or
		// finalization.
		this(indoorslocatorJNI.new_LocatorListener(), true);
	}
	
	public static long getCPtr(LocatorListener obj) {
		return (obj == null) ? 0 : obj.cPtr;
	}
	
	@Override
	public void finalize() {
		delete();
	}
	
	/**
	 * Ownership is dropped before the native free so repeated calls, including the one from
	 * finalize(), free only once; cPtr is then 0.
	 */
	public synchronized void delete() {
		if (cPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				indoorslocatorJNI.delete_LocatorListener(cPtr);
			}
			cPtr = 0;
		}
	}
	
	/**
	 * Called when a filter finishes.
	 * @param filter pointer to filter
	 * @param filterState state after the filter
	 * @param filterSignal signal responsible for this filter
	 */
	public void onFilterFinished(SWIGTYPE_p_indoors__IFilter filter, SWIGTYPE_p_indoors__StateImpl filterState, SWIGTYPE_p_indoors__SignalType filterSignal) {
		// Each callback forwards to the native listener with the raw pointers of the wrapper
		// arguments; passing this keeps the proxy reachable during the call.
		indoorslocatorJNI.LocatorListener_onFilterFinished(cPtr, this, SWIGTYPE_p_indoors__IFilter.getCPtr(filter), SWIGTYPE_p_indoors__StateImpl.getCPtr(filterState), SWIGTYPE_p_indoors__SignalType.getCPtr(filterSignal));
	}
	
	/**
	 * Called when a filter starts.
	 * @param filter pointer to filter
	 * @param filterState filter starting state
	 */
	public void onFilterStart(SWIGTYPE_p_indoors__IFilter filter, SWIGTYPE_p_indoors__StateImpl filterState) {
		indoorslocatorJNI.LocatorListener_onFilterStart(cPtr, this, SWIGTYPE_p_indoors__IFilter.getCPtr(filter), SWIGTYPE_p_indoors__StateImpl.getCPtr(filterState));
	}
	
	/**
	 * Called when a loop of the locator strategy finishes.
	 * @param state state when the loop of the strategy has finished
	 * @param signal signal responsible for this loop
	 */
	public void onLoopFinished(SWIGTYPE_p_indoors__StateImpl state, SWIGTYPE_p_indoors__SignalType signal) {
		indoorslocatorJNI.LocatorListener_onLoopFinished(cPtr, this, SWIGTYPE_p_indoors__StateImpl.getCPtr(state), SWIGTYPE_p_indoors__SignalType.getCPtr(signal));
	}
	
	/**
	 * Called when a loop of the locator strategy starts.
	 * @param state state when the loop starts
	 */
	public void onLoopStart(SWIGTYPE_p_indoors__StateImpl state) {
		indoorslocatorJNI.LocatorListener_onLoopStart(cPtr, this, SWIGTYPE_p_indoors__StateImpl.getCPtr(state));
	}
	
	/**
	 * Called when the locator starts.
	 */
	public void onStarted() {
		indoorslocatorJNI.LocatorListener_onStarted(cPtr, this);
	}
	
	/**
	 * Called when the locator stops.
	 */
	public void onStopped() {
		indoorslocatorJNI.LocatorListener_onStopped(cPtr, this);
	}
	
	/**
	 * Called when the locator strategy changes.
	 * @param strategy the new strategy
	 */
	public void onStrategyChange(ILocatorStrategy strategy) {
		indoorslocatorJNI.LocatorListener_onStrategyChange(cPtr, this, ILocatorStrategy.getCPtr(strategy), strategy);
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof LocatorListener) && ((LocatorListener)o).cPtr == cPtr;
	}

	@Override
	public int hashCode() {
		// Equal proxies share a native address; the hash is its low 32 bits and becomes 0 after
		// delete().
		return (int) cPtr;
	}
	
}
