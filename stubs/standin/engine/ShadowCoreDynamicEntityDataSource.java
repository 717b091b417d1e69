/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreDynamicEntityDataSource: a source
 * Model; load, connect and disconnect ask the Java side (the requested events) and end as it reports; each added
 * observation is reported received, after its entity (by the value of the info's entity id field) when that is new.
 * Deleting an entity or purging all reports the entities purged. The purge options, reconnection interval and maximum
 * reconnection attempts are kept.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps all state in the source Model's props under string keys and raises events through
 * Model.call, which reaches the callback registered by name in the nativeSet...Callback methods.
 * The async methods do their work before they return and then hand back Engine.task(0, 0). Adding
 * an observation throws IllegalStateException unless the source is loaded. With no error,
 * nativeSetLoadInfoAndError stores the info and hands over to Model.load. An observation whose
 * attributes lack the info's entity id field is filed under a null id.
 */
@Implements(className = "com.sytenix.internal.jni.CoreDynamicEntityDataSource", isInAndroidSdk = false)
public class ShadowCoreDynamicEntityDataSource {

	@Implementation protected static long nativeCreate() { return Model.create("dynamicEntityDataSource"); }

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreDynamicEntityDataSourceType", "CUSTOMDYNAMICENTITYDATASOURCE"); }

	@Implementation protected static double nativeGetReconnectionInterval(long handle) { return (Double) Model.of(handle).props.getOrDefault("reconnectionInterval", 0.0); }

	@Implementation protected static void nativeSetReconnectionInterval(long handle, double value) { Model.of(handle).props.put("reconnectionInterval", value); }

	@Implementation protected static int nativeGetMaximumReconnectionAttempts(long handle) { return (Integer) Model.of(handle).props.getOrDefault("maximumReconnectionAttempts", 0); }

	@Implementation protected static void nativeSetMaximumReconnectionAttempts(long handle, int value) { Model.of(handle).props.put("maximumReconnectionAttempts", value); }

	@Implementation protected static void nativeLoad(long handle) {
		if (Model.of(handle).loadStatus != Model.LOADED) {
			Model.call(Model.of(handle), "LoadRequested", "onLoadRequestedEvent", null, null);
		}
	}

	@Implementation protected static void nativeRetryLoad(long handle) { nativeLoad(handle); }

	@Implementation protected static void nativeCancelLoad(long handle) {
	}

	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }

	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }

	@Implementation protected static void nativeSetLoadInfoAndError(long handle, long info, Object error) {
		Model source = Model.of(handle);
		if (error == null) {
			source.props.put("info", Engine.get(info));
			Model.load(handle);
			return;
		}
		long failure = Engine.failure(error);
		source.props.put("loadError", Engine.get(failure));
		source.loadStatus = Engine.code("CoreLoadStatus", "FAILEDTOLOAD");
		Model.call(source, "LoadStatusChanged", "onLoadStatusChanged", int.class, source.loadStatus);
		Model.call(source, "DoneLoading", "onDoneLoading", long.class, failure);
	}

	@Implementation protected static long nativeConnectAsync(long handle) {
		nativeSetConnectionStatusAndErrorWithReconnect(handle, Engine.code("CoreConnectionStatus", "CONNECTING"), null, false);
		Model.call(Model.of(handle), "ConnectionRequested", "onConnectionRequestedEvent", null, null);
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeDisconnectAsync(long handle) {
		Model.call(Model.of(handle), "DisconnectionRequested", "onDisconnectionRequestedEvent", null, null);
		return Engine.task(0, 0);
	}

	@Implementation protected static int nativeGetConnectionStatus(long handle) { return (Integer) Model.of(handle).props.getOrDefault("status", 0); }

	@Implementation protected static long nativeGetConnectionError(long handle) {
		Object error = Model.of(handle).props.get("connectionError");
		return error == null ? 0 : Engine.failure(error);
	}

	@Implementation protected static void nativeSetConnectionStatusAndErrorWithReconnect(long handle, int status, Throwable error, boolean reconnect) {
		Model source = Model.of(handle);
		source.props.put("status", status);
		source.props.put("connectionError", error);
		Model.call(source, "ConnectionStatusChanged", "onConnectionStatusChangedEvent", int.class, status);
	}

	@Implementation protected static void nativeAddObservation(long handle, long geometry, long attributes) {
		Model source = Model.of(handle);
		if (source.loadStatus != Model.LOADED) {
			throw new IllegalStateException("Data source not loaded");
		}
		Model observation = new Model("observation");
		observation.props.put("geometry", Engine.get(geometry));
		observation.props.put("attributes", Engine.get(attributes));
		String id = null;
		Model info = (Model) source.props.get("info");
		for (java.util.Map.Entry<Engine.Element, Engine.Element> entry : ((Engine.Dictionary) Engine.get(attributes)).entries.entrySet()) {
			if (info != null && entry.getKey().value.equals(info.props.get("entityIdFieldName"))) {
				id = String.valueOf(entry.getValue().value);
			}
		}
		if (entities(source).putIfAbsent(id, observation) == null) {
			Model.call(source, "EntityReceived", "onDynamicEntityReceivedEvent", long.class, Engine.put(entityInfo(id)));
		}
		entities(source).put(id, observation);
		Model.call(source, "ObservationReceived", "onDynamicEntityObservationReceivedEvent", long.class, Engine.put(observation));
	}

	/** The latest observation of each entity, by entity id. */
	@SuppressWarnings("unchecked")
	private static java.util.Map<String, Model> entities(Model source) {
		return (java.util.Map<String, Model>) source.props.computeIfAbsent("entities", k -> new java.util.LinkedHashMap<String, Model>());
	}

	private static Model entityInfo(String id) {
		Model info = new Model("dynamicEntityInfo");
		info.props.put("entityId", id);
		return info;
	}

	private static void purge(Model source, String id) {
		if (entities(source).containsKey(id)) {
			entities(source).remove(id);
			Model.call(source, "EntityPurged", "onDynamicEntityPurgedEvent", long.class, Engine.put(entityInfo(id)));
		}
	}

	@Implementation protected static long nativeDeleteEntityAsync(long handle, String entityId) {
		purge(Model.of(handle), entityId);
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativePurgeAllAsync(long handle) {
		for (String id : new java.util.ArrayList<>(entities(Model.of(handle)).keySet())) {
			purge(Model.of(handle), id);
		}
		return Engine.task(0, 0);
	}

	@Implementation protected static long nativeGetPurgeOptions(long handle) {
		return Engine.put(Model.of(handle).props.computeIfAbsent("purgeOptions", k -> new Model("purgeOptions")));
	}

	@Implementation protected static long nativeSetDynamicEntityReceivedEventCallback(long handle, long helper) { return Model.callback(handle, "EntityReceived", helper); }

	@Implementation protected static long nativeSetDynamicEntityPurgedEventCallback(long handle, long helper) { return Model.callback(handle, "EntityPurged", helper); }

	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }

	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }

	@Implementation protected static long nativeSetLoadRequestedEventCallback(long handle, long helper) { return Model.callback(handle, "LoadRequested", helper); }

	@Implementation protected static long nativeSetConnectionRequestedEventCallback(long handle, long helper) { return Model.callback(handle, "ConnectionRequested", helper); }

	@Implementation protected static long nativeSetDisconnectionRequestedEventCallback(long handle, long helper) { return Model.callback(handle, "DisconnectionRequested", helper); }

	@Implementation protected static long nativeSetConnectionStatusChangedEventCallback(long handle, long helper) { return Model.callback(handle, "ConnectionStatusChanged", helper); }

	@Implementation protected static long nativeSetDynamicEntityObservationReceivedEventCallback(long handle, long helper) { return Model.callback(handle, "ObservationReceived", helper); }

}
