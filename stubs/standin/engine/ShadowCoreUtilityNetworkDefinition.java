/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUtilityNetworkDefinition: the
 * definition Model of a loaded network, with empty lists of domain networks.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUtilityNetworkDefinition", isInAndroidSdk = false)
public class ShadowCoreUtilityNetworkDefinition {

	@Implementation protected static long nativeGetDomainNetworks(long handle) { return Engine.put(new Engine.Elements(Engine.code("CoreElementType", "UTILITYDOMAINNETWORK"))); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
