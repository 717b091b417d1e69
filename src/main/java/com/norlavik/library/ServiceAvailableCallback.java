package com.norlavik.library;

/**
 * A callback that is invoked when a bound service becomes available.
 * 
 */
public interface ServiceAvailableCallback<T> {
	/**
	 * The service has become available.
	 * 
	 * @param service The service object.
	 */
	void onServiceAvailable(T service);
}
