/*
 * Stand-in for the native objects of the mapping SDK's engine that load (maps, basemaps, layers,
 * feature tables, features, graphics, overlays): properties by name, a load status that a load
 * turns to loaded at once, and the Java owners of the registered callbacks.
 */
package standin.engine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class Model {
	public static final int LOADED = 0, NOTLOADED = 3;
	private static long nextInstanceId = 1;

	public final String kind;
	public final Map<String, Object> props = new HashMap<>();
	public final long instanceId;
	public int loadStatus = NOTLOADED;
	final Map<String, Object> callbacks = new HashMap<>();

	public Model(String kind) {
		this.kind = kind;
		synchronized (Model.class) {
			instanceId = nextInstanceId++;
		}
	}

	public static Model of(long handle) { return Engine.get(handle); }

	public static long create(String kind) { return Engine.put(new Model(kind)); }

	/** Keeps the Java owner behind a weak-reference helper for the callback named [name]. */
	public static long callback(long handle, String name, long helper) {
		of(handle).callbacks.put(name, Engine.<WeakReference<?>>get(helper).get());
		return Engine.put(name);
	}

	/** Calls the owner's Java callback method, if one was registered. */
	public static void call(Model model, String name, String method, Class<?> type, Object arg) {
		Object owner = model.callbacks.get(name);
		if (owner == null) {
			return;
		}
		try {
			if (type == null) {
				owner.getClass().getMethod(method).invoke(owner);
			} else {
				owner.getClass().getMethod(method, type).invoke(owner, arg);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Loads at once: the status turns to loaded, then loading is reported done without error. A model that loads
	 * another first, or reads its source first ("loadFirst", giving the error or failure, or null) fails to load with it.
	 */
	public static void load(long handle) {
		Model model = of(handle);
		Object error = model.props.get("loadFirst") instanceof java.util.function.Supplier<?> first ? first.get() : null;
		if (error != null) {
			failed(model, error instanceof Throwable ? Engine.get(Engine.failure(error)) : error);
			return;
		}
		model.props.remove("loadError");
		if (model.loadStatus != LOADED) {
			model.loadStatus = LOADED;
			call(model, "LoadStatusChanged", "onLoadStatusChanged", int.class, LOADED);
		}
		call(model, "DoneLoading", "onDoneLoading", long.class, 0L);
	}

	/** Loads [other] by its [load] (a nativeLoad) and gives its load error, or null once it is loaded. */
	static Object loadError(Model other, java.util.function.LongConsumer load) {
		long handle = Engine.put(other);
		load.accept(handle);
		Engine.free(handle);
		return other.loadStatus == LOADED ? null : other.props.get("loadError");
	}

	/** Fails to load with a failure of the request it made (its "loadError" until a load succeeds), reported as load reports. */
	public static void fail(Model model, Object failure) { failed(model, Engine.get(Engine.failure(failure))); }

	/** Fails to load with the error (its "loadError" until a load succeeds), reported as load reports. */
	private static void failed(Model model, Object error) {
		model.loadStatus = Engine.code("CoreLoadStatus", "FAILEDTOLOAD");
		model.props.put("loadError", error);
		call(model, "LoadStatusChanged", "onLoadStatusChanged", int.class, model.loadStatus);
		call(model, "DoneLoading", "onDoneLoading", long.class, Engine.put(error));
	}

	/** The one of [models] whose list [name] holds [child], or null. */
	static Model holding(Iterable<Model> models, String name, Model child) {
		for (Model model : models) {
			if (model.props.get(name) instanceof Engine.Elements list && list.elements.stream().anyMatch(element -> element.value == child)) {
				return model;
			}
		}
		return null;
	}

	public static Engine.Elements vector(Model model, String name, String valueType) {
		return (Engine.Elements) model.props.computeIfAbsent(name, k -> new Engine.Elements(Engine.code("CoreElementType", valueType)));
	}

	public static long element(String type, Object value) { return ShadowCoreElement.element(type, value); }
}
