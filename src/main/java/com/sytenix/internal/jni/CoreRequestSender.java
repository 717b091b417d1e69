package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

/**
 * Wraps the native sender of the client's own requests. When a credential is required, the core
 * raises an ArcGIS authentication challenge through the authentication manager and adds the token
 * of the credential that answers it; then it hands a core request (carrying the request context
 * and, for a file request, the file path) to the client's request handler, and the task completes
 * with the response (a client reference) or fails with the request's error.
 */
public final class CoreRequestSender {

	static {
		ArcGISEnvironment.initialize();
	}

	private static native long nativeSendRequest(long authenticationManager, String url, Object requestContext, String filePath, boolean credentialRequired);

	private CoreRequestSender() {
	}

	public static CoreTask sendRequest(CoreAuthenticationManager authenticationManager, String url, Object requestContext, String filePath, boolean credentialRequired) {
		return CoreTask.createCoreTaskFromHandle(nativeSendRequest(authenticationManager.getHandle(), url, requestContext, filePath, credentialRequired));
	}
}
