/*
 * Reads one native attachment through its handle. The parameter name, content type, file name and
 * encoded data come back as UTF-8 strings, and the raw data comes back as a new CoreByteArray
 * wrapper. Instances come from the static factory, which adopts an existing handle; the public
 * constructor on its own leaves the handle at 0. Release happens once, through dispose, close or
 * the finalizer, and the finalizer logs any Exception instead of throwing it.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native file part of a multipart request.
 */
public class CoreRequestAttachment implements Closeable {

	static {
		// Runs the environment initializer once when the class loads, before any member here is
		// used.
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetParameterName(long handle);
	private static native byte[] nativeGetContentType(long handle);
	private static native byte[] nativeGetFileName(long handle);
	private static native long nativeGetData(long handle);
	private static native byte[] nativeGetEncodedData(long handle);

	/**
	 * Leaves the handle at 0. createCoreRequestAttachmentFromHandle fills it in afterwards.
	 */
	public CoreRequestAttachment() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreRequestAttachment createCoreRequestAttachmentFromHandle(long handle) {
		CoreRequestAttachment ret = null;
		if (handle != 0) {
			ret = new CoreRequestAttachment();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	public long getHandle() {
		return mHandle;
	}

	public String getParameterName() {
		byte[] bytes = nativeGetParameterName(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getContentType() {
		byte[] bytes = nativeGetContentType(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getFileName() {
		byte[] bytes = nativeGetFileName(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreByteArray getData() {
		// A handle of 0 from native code gives null rather than an empty byte array.
		return CoreByteArray.createCoreByteArrayFromHandle(nativeGetData(getHandle()));
	}

	public String getEncodedData() {
		byte[] bytes = nativeGetEncodedData(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	private void disposeInner() {
		// The flag alone gates the work, so the helper is freed even when the handle is 0, and
		// later calls return at once.
		if (mDisposed.compareAndSet(false, true)) {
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
			// Only Exception is caught, so an Error still propagates; super.finalize runs in
			// either case.
			System.err.println("Error - exception thrown in finalizer of CoreRequestAttachment.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
