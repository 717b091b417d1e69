/*
 * Wraps a native handle that describes one failed form-expression evaluation and exposes its error
 * and expression name through static native getters keyed by that handle. Instances come from the
 * handle factory, which then owns the handle. close, dispose and the finalizer all go through one
 * guarded release, so the native object is destroyed at most once. The static block initializes
 * the ArcGIS environment before any native method of the class can run.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Describes an error from evaluating a Form expression.
 */
public class CoreFormExpressionEvaluationError implements Closeable {
	/**
	 * Only the first caller of disposeInner gets past this flag, so repeated or concurrent dispose
	 * calls destroy the handle once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;
	/**
	 * Returns null for a zero handle. The no-arg constructor leaves mHandle at 0, so the destroy
	 * branch below does not run here.
	 */
	public static CoreFormExpressionEvaluationError createCoreFormExpressionEvaluationErrorFromHandle(long handle) {
		CoreFormExpressionEvaluationError proxy = null;
		if (handle != 0) {
			proxy = new CoreFormExpressionEvaluationError();
			if (proxy.mHandle != 0) {
				nativeDestroy(proxy.mHandle);
			}
			proxy.mHandle = handle;
		}
    	return proxy;
	}

	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Zeroing the handle after release makes later getters pass 0 to native code rather
			// than a destroyed handle.
			mHandle = 0;
		}
	}
	public static native void nativeDestroy(
			long handle);

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void close() {
		dispose();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	public void dispose() {
		disposeInner();
	}

	/**
	 * Releases the object managed by this wrapper.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreFormExpressionEvaluationError.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}


	private static native long nativeGetError(long thisHandle);

	public CoreError getError() {
		return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
	}

	private static native byte[] nativeGetExpressionName(long thisHandle);

	/**
	 * Name of expression being evaluated. This can be used to identify which expression
	 * triggered this error.
	 */
	public String getExpressionName() {
		byte[] bytes;
		bytes = nativeGetExpressionName(getHandle());
		// The native side returns UTF-8 bytes, and a null array becomes a null String rather than
		// an empty one.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public long getHandle() {
		return mHandle;
	}

	public CoreFormExpressionEvaluationError() {
	}
	static {
		ArcGISEnvironment.initialize();
	}
}
