/*
 * Wraps a native credential handle and forwards each query to native code. Returned strings are
 * decoded from UTF-8 bytes, and returned handles are wrapped in CoreDictionary, CoreTask or a
 * credential subclass. fromJSON and createFromHandle both route through the native object type, so
 * the caller receives the matching subclass. Equality and hashing are delegated to native code by
 * handle, so two wrappers compare equal whenever nativeEquals reports their handles equal. An
 * atomic flag makes disposal happen once, whichever of dispose, close or finalize runs first.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native ArcGIS credential (token, pregenerated token, OAuth user or application). createFromHandle picks the subclass from the credential type.
 */
public class CoreArcGISCredential implements Closeable, CoreJSONSerializable {

	static {
		ArcGISEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long mHandle;
	protected long mWeakGlobalReferenceHelper;

	public static native void nativeDestroy(long handle);
	private static native long nativeFromJSON(String json);
	private static native byte[] nativeToJSON(long handle);
	private static native long nativeGetUnknownJSON(long handle);
	private static native long nativeGetUnsupportedJSON(long handle);
	private static native long nativeGetArcGISTokenInfoAsync(long handle);
	private static native int nativeGetObjectType(long handle);
	private static native boolean nativeIsTokenInHeaderSupported(long handle);
	private static native byte[] nativeGetReferer(long handle);
	private static native byte[] nativeGetServerContext(long handle);
	private static native byte[] nativeGetUsername(long handle);
	private static native boolean nativeIsValid(long handle);
	private static native long nativeHash(long handle);

	/**
	 * Leaves the handle at 0. createCoreArcGISCredentialFromHandle fills it in afterwards.
	 */
	public CoreArcGISCredential() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreArcGISCredential createCoreArcGISCredentialFromHandle(long handle) {
		CoreArcGISCredential ret = null;
		if (handle != 0) {
			ret = new CoreArcGISCredential();
			if (ret.mHandle != 0) {
				nativeDestroy(ret.mHandle);
			}
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Asks native code for the credential type and wraps the handle in the matching subclass.
	 */
	public static CoreArcGISCredential createFromHandle(long handle) {
		CoreArcGISCredential result = null;
		if (handle != 0) {
			// fromValue throws for an unknown type code before any wrapper is built.
			// PREGENERATEDTOKENCREDENTIAL has no case and gets the base class. Every branch passes
			// the same handle, so exactly one wrapper takes ownership of it.
			switch (CoreArcGISCredentialType.fromValue(nativeGetObjectType(handle))) {
				case TOKENCREDENTIAL:
					result = CoreTokenCredential.createCoreTokenCredentialFromHandle(handle);
					break;
				case OAUTHUSERCREDENTIAL:
					result = CoreOAuthUserCredential.createCoreOAuthUserCredentialFromHandle(handle);
					break;
				case OAUTHAPPLICATIONCREDENTIAL:
					result = CoreOAuthApplicationCredential.createCoreOAuthApplicationCredentialFromHandle(handle);
					break;
				default:
					result = CoreArcGISCredential.createCoreArcGISCredentialFromHandle(handle);
					break;
			}
		}
		return result;
	}

	@Override
	public boolean equals(Object other) {
		// A null argument or a non-credential gives false without any native call, because
		// instanceof is false for null.
		return other instanceof CoreArcGISCredential && nativeEquals(getHandle(), ((CoreArcGISCredential) other).getHandle());
	}

	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits of the native hash; for example, 0x100000007L
		// becomes 7.
		return (int) hash();
	}

	private static native boolean nativeEquals(long handle, long other);

	public long getHandle() {
		return mHandle;
	}

	public static CoreArcGISCredential fromJSON(String json) {
		// If nativeFromJSON returns 0, createFromHandle returns null.
		return CoreArcGISCredential.createFromHandle(nativeFromJSON(json));
	}

	public String toJSON() {
		byte[] bytes = nativeToJSON(getHandle());
		// Null bytes give a null String; otherwise the bytes are decoded as UTF-8, as in the other
		// string getters.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public CoreDictionary getUnknownJSON() {
		// Each call wraps a new CoreDictionary around the returned handle; a 0 handle yields null.
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
	}

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	public CoreTask getArcGISTokenInfoAsync() {
		// Returns a CoreTask wrapper around the native task handle, or null if that handle is 0.
		return CoreTask.createCoreTaskFromHandle(nativeGetArcGISTokenInfoAsync(getHandle()));
	}

	public CoreArcGISCredentialType getObjectType() {
		// Reads the type from native code on each call; an unknown code throws
		// UnsupportedOperationException.
		return CoreArcGISCredentialType.fromValue(nativeGetObjectType(getHandle()));
	}

	public boolean isTokenInHeaderSupported() {
		return nativeIsTokenInHeaderSupported(getHandle());
	}

	public String getReferer() {
		byte[] bytes = nativeGetReferer(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getServerContext() {
		byte[] bytes = nativeGetServerContext(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public String getUsername() {
		byte[] bytes = nativeGetUsername(getHandle());
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	public boolean isValid() {
		return nativeIsValid(getHandle());
	}

	public long hash() {
		return nativeHash(getHandle());
	}

	private void disposeInner() {
		// Unlike CoreAnalysis.dispose, the flag alone gates this block, and the native destroy is
		// skipped separately when the handle is 0.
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
			// Disposal failures are printed to standard error instead of escaping finalize;
			// super.finalize still runs in the finally block.
			System.err.println("Error - exception thrown in finalizer of CoreArcGISCredential.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

}
