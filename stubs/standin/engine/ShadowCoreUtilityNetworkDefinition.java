/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUtilityNetworkDefinition: the
 * definition Model of a loaded network, with the domain networks that its service gave (see
 * ShadowCoreUtilityNetwork), each with its name, alias, id and whether it is a structure network.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUtilityNetworkDefinition", isInAndroidSdk = false)
public class ShadowCoreUtilityNetworkDefinition {

	@Implementation protected static long nativeGetDomainNetworks(long handle) { return Engine.put(Model.vector(Model.of(handle), "domainNetworks", "UTILITYDOMAINNETWORK")); }

	@Implementation protected static long nativeGetDomainNetwork(long handle, String domainNetworkName) {
		return Model.vector(Model.of(handle), "domainNetworks", "UTILITYDOMAINNETWORK").elements.stream().map(element -> (Model) element.value)
			.filter(domain -> domain.props.get("name").equals(domainNetworkName)).findFirst().map(Engine::put).orElse(0L);
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreUtilityDomainNetwork", isInAndroidSdk = false)
	public static class ShadowDomainNetwork {
		@Implementation protected static byte[] nativeGetName(long handle) { return ((String) Model.of(handle).props.get("name")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static byte[] nativeGetAlias(long handle) { return ((String) Model.of(handle).props.get("alias")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static int nativeGetDomainNetworkId(long handle) { return (Integer) Model.of(handle).props.get("id"); }
		@Implementation protected static boolean nativeGetIsStructureNetwork(long handle) { return (Boolean) Model.of(handle).props.get("structure"); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
