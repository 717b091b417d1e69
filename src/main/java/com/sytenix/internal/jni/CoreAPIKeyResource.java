package com.sytenix.internal.jni;

/**
 * A native object that accesses a service with an API key of its own.
 */
public interface CoreAPIKeyResource {
	String getAPIKey();

	void setAPIKey(String apiKey);
}
