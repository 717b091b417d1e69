/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreUtilityNetwork: a network Model at
 * its URI (a FeatureServer) that reads its service as it loads: the data elements that the service's
 * UtilityNetworkServer answers to queryDataElements give its definition's domain networks, and a failed
 * read fails the load with its failure. Its definition exists once it is loaded. The network has no
 * topology: a trace of a loaded network finds no elements, a trace before loading fails. A network
 * made with a map keeps it; its name is its service's (the URI's path segment before
 * FeatureServer); its state is an empty state and it has no named trace configurations.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreUtilityNetwork", isInAndroidSdk = false)
public class ShadowCoreUtilityNetwork {

	@Implementation protected static long nativeCreateWithUri(String uri) {
		long handle = Model.create("utilitynetwork");
		Model network = Model.of(handle);
		network.props.put("uri", uri);
		network.props.put("loadFirst", (java.util.function.Supplier<Object>) () -> network.loadStatus == Model.LOADED ? null : read(network));
		return handle;
	}

	/** Reads the network's data elements into its definition (domain networks by name, alias, id and kind): the read's failure, or null. */
	private static Object read(Model network) {
		String service = ((String) network.props.get("uri")).replaceFirst("/FeatureServer(/.*)?$", "");
		try {
			JSONArray layers = ShadowCoreServiceFeatureTable.answer(service + "/UtilityNetworkServer/queryDataElements?f=json", null).optJSONArray("layerDataElements");
			Engine.Elements domains = new Engine.Elements(Engine.code("CoreElementType", "UTILITYDOMAINNETWORK"));
			for (int i = 0; layers != null && i < layers.length(); i++) {
				JSONObject element = layers.optJSONObject(i).optJSONObject("dataElement");
				JSONArray list = element == null ? null : element.optJSONArray("domainNetworks");
				for (int j = 0; list != null && j < list.length(); j++) {
					JSONObject json = list.optJSONObject(j);
					Model domain = new Model("utilityDomainNetwork");
					domain.props.put("name", json.optString("domainNetworkName"));
					domain.props.put("alias", json.optString("domainNetworkAliasName", json.optString("domainNetworkName")));
					domain.props.put("id", json.optInt("domainNetworkId"));
					domain.props.put("structure", json.optBoolean("isStructureNetwork"));
					domains.elements.add(new Engine.Element(domains.valueType, domain));
				}
			}
			Model definition = new Model("utilitynetworkdefinition");
			definition.props.put("domainNetworks", domains);
			network.props.put("definition", definition);
			return null;
		} catch (java.io.IOException | JSONException | com.sytenix.exceptions.ServiceException e) {
			return e;
		}
	}

	@Implementation protected static long nativeCreateWithUriMap(String uri, long map) {
		long handle = nativeCreateWithUri(uri);
		Model.of(handle).props.put("map", Engine.get(map));
		return handle;
	}

	@Implementation protected static byte[] nativeGetName(long handle) {
		String[] path = ((String) Model.of(handle).props.get("uri")).split("/");
		int server = java.util.Arrays.asList(path).indexOf("FeatureServer");
		return (server > 0 ? path[server - 1] : "").getBytes(StandardCharsets.UTF_8);
	}

	@Implementation protected static long nativeGetStateAsync(long handle) {
		return Engine.task(ShadowCoreElement.element("UTILITYNETWORKSTATE", new Model("utilitynetworkstate")), 0);
	}

	@Implementation protected static long nativeQueryNamedTraceConfigurations(long handle, long queryParameters) {
		return Engine.task(ShadowCoreElement.element("ARRAY", new Engine.Elements(Engine.code("CoreElementType", "UTILITYNAMEDTRACECONFIGURATION"))), 0);
	}

	/** Query parameters of named trace configurations: lists of creators, global ids, names and tags. */
	@Implements(className = "com.sytenix.internal.jni.CoreUtilityNamedTraceConfigurationQueryParameters", isInAndroidSdk = false)
	public static class ShadowQueryParameters {
		@Implementation protected static long nativeCreate() { return Model.create("namedTraceConfigurationQueryParameters"); }
		@Implementation protected static long nativeGetCreators(long handle) { return Engine.put(Model.vector(Model.of(handle), "creators", "STRING")); }
		@Implementation protected static long nativeGetGlobalIds(long handle) { return Engine.put(Model.vector(Model.of(handle), "globalIds", "GUID")); }
		@Implementation protected static long nativeGetNames(long handle) { return Engine.put(Model.vector(Model.of(handle), "names", "STRING")); }
		@Implementation protected static long nativeGetTags(long handle) { return Engine.put(Model.vector(Model.of(handle), "tags", "STRING")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implementation protected static byte[] nativeGetURI(long handle) { return ((String) Model.of(handle).props.get("uri")).getBytes(StandardCharsets.UTF_8); }

	@Implementation protected static long nativeGetDefinition(long handle) {
		Model network = Model.of(handle);
		return network.loadStatus != Model.LOADED ? 0 : Engine.put(network.props.get("definition"));
	}

	@Implementation protected static long nativeTrace(long handle, long traceParameters) {
		if (Model.of(handle).loadStatus != Model.LOADED) {
			return Engine.task(0, Engine.error(Engine.code("CoreErrorType", "MAPPINGNOTLOADED"), "Utility network not loaded.", null));
		}
		return Engine.task(ShadowCoreElement.element("ARRAY", new Engine.Elements(Engine.code("CoreElementType", "UTILITYELEMENT"))), 0);
	}

	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
