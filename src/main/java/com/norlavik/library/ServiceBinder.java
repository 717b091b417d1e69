package com.norlavik.library;

import android.os.Binder;

/**
 * Wraps an object into a Binder.
 * 
 */
public class ServiceBinder<S> extends Binder {

	public final Object service;

	/**
	 * Constructs a Binder for the service.
	 * 
	 * @param service The service object.
	 */
	public ServiceBinder(Object service) {
		this.service = service;
	}

	/**
	 * Returns the service object, cast unchecked to the requested type.
	 * 
	 * @return The service object.
	 */
	@SuppressWarnings("unchecked")
	public S getService() {
		return (S) service;
	}
}
