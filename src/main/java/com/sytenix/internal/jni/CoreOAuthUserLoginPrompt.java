/*
 * Wraps a native login prompt handle. The implementer reads the authorize and redirect URLs and
 * the context object, then finishes the prompt by calling respond with a URL or respondWithError
 * with a Throwable. Strings arrive as UTF-8 bytes and are decoded here, with null staying null.
 * The wrapper owns its handle and frees it once through dispose, close or finalize, guarded by an
 * atomic flag.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native request to sign a user in through the OAuth authorize page.
 */
public class CoreOAuthUserLoginPrompt implements Closeable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native byte[] nativeGetAuthorizeURL(long handle);
	private static native byte[] nativeGetRedirectURL(long handle);
	private static native Object nativeGetContext(long handle);
	private static native void nativeRespond(long handle, String url);
	private static native void nativeRespondWithError(long handle, Throwable error);

	/**
	 * Leaves the handle at 0. createCoreOAuthUserLoginPromptFromHandle fills it in afterwards.
	 */
	public CoreOAuthUserLoginPrompt() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreOAuthUserLoginPrompt createCoreOAuthUserLoginPromptFromHandle(long handle) {
		CoreOAuthUserLoginPrompt ret = null;
		// Handle 0 gives null, not an empty prompt.
		if (handle != 0) {
			ret = new CoreOAuthUserLoginPrompt();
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

	public String getAuthorizeURL() {
		byte[] bytes = nativeGetAuthorizeURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getRedirectURL() {
		byte[] bytes = nativeGetRedirectURL(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public Object getContext() {
		// Returns the object the native side keeps for this prompt, without any conversion.
		return nativeGetContext(getHandle());
	}

	public void respond(String url) {
		// The URL string is passed on as is; nothing is checked or decoded on the Java side.
		nativeRespond(getHandle(), url);
	}

	public void respondWithError(Throwable error) {
		nativeRespondWithError(getHandle(), error);
	}

	private void disposeInner() {
		// Only the first of dispose, close and finalize gets past this flag, so the handle and
		// helper are each destroyed at most once.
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
			System.err.println("Error - exception thrown in finalizer of CoreOAuthUserLoginPrompt.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
