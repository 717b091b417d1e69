package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native request that the core asks the client to send over HTTP. The client reads the
 * URL, method, headers, parameters and body, sends it, and hands the outcome back with
 * handleResponseWithResponse. Subclasses exist for file and tile requests; createFromHandle picks
 * one from the request type. When the core gives up on a request, the cancel callback is called.
 */
public class CoreRequest implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native byte[] nativeGetURI(long handle);
	private static native int nativeGetHTTPOperation(long handle);
	private static native long nativeGetHeaders(long handle);
	private static native long nativeGetParameters(long handle);
	private static native byte[] nativeGetContentType(long handle);
	private static native long nativeGetBody(long handle);
	private static native long nativeGetAttachments(long handle);
	private static native Object nativeGetRequestContext(long handle);
	private static native boolean nativeIsCanceled(long handle);
	private static native void nativeHandleResponseWithResponse(long handle, byte[] data, String text, String contentType, int statusCode, Throwable error, long headers);
	private static native void nativeHandleResponseWithClientResponse(long handle, Object response, int statusCode);
	private static native long nativeSetCancelRequestCallback(long handle, long weakGlobalReferenceHelper);
	private static native void nativeDestroyRequestCancelRequestCallback(long handle, long callbackHandle);

	/**
	 * Leaves the handle at 0. createCoreRequestFromHandle fills it in afterwards.
	 */
	public CoreRequest() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreRequest createCoreRequestFromHandle(long handle) {
		CoreRequest ret = null;
		if (handle != 0) {
			ret = new CoreRequest();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Asks native code for the request type and wraps the handle in the matching subclass.
	 */
	public static CoreRequest createFromHandle(long handle) {
		CoreRequest result = null;
		if (handle != 0) {
			switch (CoreRequestType.fromValue(nativeGetObjectType(handle))) {
				case FILEREQUEST:
					result = CoreFileRequest.createCoreFileRequestFromHandle(handle);
					break;
				case TILEREQUEST:
					result = CoreTileRequest.createCoreTileRequestFromHandle(handle);
					break;
				default:
					result = CoreRequest.createCoreRequestFromHandle(handle);
					break;
			}
		}
		return result;
	}

	public long getHandle() {
		return mHandle;
	}

	private long mCancelRequestCallbackHandle;
	private WeakReference<CoreCancelRequestCallbackListener> mCancelRequestCallbackListener;

	public CoreRequestType getObjectType() {
		return CoreRequestType.fromValue(nativeGetObjectType(getHandle()));
	}

	public String getURI() {
		byte[] bytes = nativeGetURI(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreHTTPOperation getHTTPOperation() {
		return CoreHTTPOperation.fromValue(nativeGetHTTPOperation(getHandle()));
	}

	/**
	 * The headers, as a dictionary of strings to strings.
	 */
	public CoreDictionary getHeaders() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetHeaders(getHandle()));
	}

	/**
	 * The query or form parameters, as a dictionary of strings to strings.
	 */
	public CoreDictionary getParameters() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetParameters(getHandle()));
	}

	public String getContentType() {
		byte[] bytes = nativeGetContentType(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * The raw body of a raw POST, or null.
	 */
	public CoreByteArray getBody() {
		return CoreByteArray.createCoreByteArrayFromHandle(nativeGetBody(getHandle()));
	}

	/**
	 * The file parts of a multipart POST, as an array of request attachments.
	 */
	public CoreArray getAttachments() {
		return CoreArray.createFromHandle(nativeGetAttachments(getHandle()));
	}

	/**
	 * The client object that caused this request, e.g. the public request or download task that
	 * the client sent through the core, or null.
	 */
	public Object getRequestContext() {
		return nativeGetRequestContext(getHandle());
	}

	public boolean isCanceled() {
		return nativeIsCanceled(getHandle());
	}

	/**
	 * Hands the outcome of the request back to the core: the body (or null), the body as text, the
	 * content type, the HTTP status code (-1 if no response arrived), the failure if the request
	 * failed in client code, and the response headers.
	 */
	public void handleResponseWithResponse(byte[] data, String text, String contentType, int statusCode, Throwable error, CoreDictionary headers) {
		nativeHandleResponseWithResponse(getHandle(), data, text, contentType, statusCode, error, (headers != null) ? headers.getHandle() : 0);
	}

	/**
	 * Hands the open response of a request that the client itself sent through the core back to it.
	 */
	public void handleResponseWithClientResponse(Object response, int statusCode) {
		nativeHandleResponseWithClientResponse(getHandle(), response, statusCode);
	}

	public void setCancelRequestCallback(CoreCancelRequestCallbackListener listener) {
		// Any earlier registration is removed first; a null listener only clears it.
		disposeCancelRequestCallback();
		if (listener != null) {
			mCancelRequestCallbackListener = new WeakReference<CoreCancelRequestCallbackListener>(listener);
			if (mWeakGlobalReferenceHelper == 0) {
				mWeakGlobalReferenceHelper = JniHelper.createWeakGlobalReferenceHelper(this);
			}
			mCancelRequestCallbackHandle = nativeSetCancelRequestCallback(getHandle(), mWeakGlobalReferenceHelper);
		}
	}

	private void disposeCancelRequestCallback() {
		if (mCancelRequestCallbackHandle != 0) {
			nativeDestroyRequestCancelRequestCallback(getHandle(), mCancelRequestCallbackHandle);
			mCancelRequestCallbackHandle = 0;
			mCancelRequestCallbackListener = null;
		}
	}

	/**
	 * Called from native code.
	 */
	public void onCancelRequest() {
		CoreCancelRequestCallbackListener listener = mCancelRequestCallbackListener != null ? mCancelRequestCallbackListener.get() : null;
		if (listener != null) {
			listener.cancelRequest();
		}
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			disposeCancelRequestCallback();
			if (mWeakGlobalReferenceHelper != 0) {
				JniHelper.destroyWeakGlobalReferenceHelper(mWeakGlobalReferenceHelper);
				mWeakGlobalReferenceHelper = 0;
			}
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		dispose();
	}

	public void dispose() {
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreRequest.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
