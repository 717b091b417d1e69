/*
 * Stand-in for the native side of com.sytenix.internal.jni.CorePortal: a Portals.Portal. The
 * portal info is fetched by the SDK's own Kotlin code (Portal.fetchPortalInfo) and handed here.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CorePortal", isInAndroidSdk = false)
public class ShadowCorePortal {

	@Implementation protected static long nativeCreate(String url, boolean loginRequired) { return Engine.put(new Portals.Portal(url, loginRequired)); }

	@Implementation protected static byte[] nativeGetURL(long handle) { return ShadowCoreArcGISCredential.bytes(portal(handle).url); }

	@Implementation protected static boolean nativeGetLoginRequired(long handle) { return portal(handle).loginRequired; }

	@Implementation protected static long nativeGetPortalInfo(long handle) { return Engine.put(portal(handle).portalInfo); }

	@Implementation protected static void nativeSetPortalInfo(long handle, long portalInfo) { portal(handle).portalInfo = Engine.get(portalInfo); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return System.identityHashCode(portal(handle)); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return portal(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return 0; }

	@Implementation protected static void nativeLoad(long handle) {
		Portals.Portal portal = portal(handle);
		portal.loadStatus = Engine.code("CoreLoadStatus", "LOADED");
		Portals.loaded(portal.statusHelper, portal.doneHelper);
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return portal(handle).statusHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return portal(handle).doneHelper = Engine.put(helper); }

	@Implementation protected static long nativeSetRequestRequiredCallback(long handle, long helper) { return Engine.put(helper); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	static Portals.Portal portal(long handle) {
		return Engine.get(handle);
	}
}
