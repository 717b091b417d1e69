/*
 * Stand-in for the mapping SDK's native engine (the absent library "runtimecore"): the state that
 * the shadows of the com.sytenix.internal.jni Core* classes share. Native objects are plain Java
 * objects kept under handles; a handle is freed by the class's nativeDestroy.
 */
package standin.engine;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class Engine {
	private static final Map<Long, Object> objects = new HashMap<>();
	private static long nextHandle = 1;
	/** Handles below this belong to the started environment (see keepStarted) and outlive reset. */
	private static long startedHandles = 1;
	/** Later handles that belong to the started environment all the same (see keep). */
	private static final java.util.Set<Long> kept = new java.util.HashSet<>();

	private Engine() {
	}

	/** Keeps an object and returns its new handle; null gives handle 0. */
	public static synchronized long put(Object object) {
		if (object == null) {
			return 0;
		}
		long handle = nextHandle++;
		objects.put(handle, object);
		return handle;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(long handle) {
		return (T) objects.get(handle);
	}

	public static synchronized void free(long handle) {
		objects.remove(handle);
	}

	/**
	 * Forgets every object and setting but those of the started environment: ArcGISEnvironment
	 * starts once per sandbox and keeps its authentication manager and credential store (also one
	 * set later, see keep). Handles are not given out again: a finalizer of an earlier test's object
	 * frees its own handle.
	 */
	public static synchronized void reset() {
		objects.keySet().removeIf(handle -> handle >= startedHandles && !kept.contains(handle));
		ShadowCoreArcGISRuntimeEnvironment.reset();
	}

	/** Marks an object that the started environment takes on later (e.g. the persistent credential store) as its. */
	static synchronized void keep(long handle) {
		kept.add(handle);
	}

	/** Marks the objects made so far as the started environment's. */
	static synchronized void keepStarted() {
		startedHandles = nextHandle;
	}

	/** The numeric value of a constant of a Core* enum, read from the class under test. */
	public static int code(String enumName, String constant) {
		try {
			Class<?> type = Class.forName("com.sytenix.internal.jni." + enumName);
			Object value = type.getMethod("valueOf", String.class).invoke(null, constant);
			return (Integer) type.getMethod("getValue").invoke(value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The name of the constant of a com.sytenix.internal.jni enum that has the code (the other way round from code). */
	public static String name(String enumName, int code) {
		try {
			return ((Enum<?>) Class.forName("com.sytenix.internal.jni." + enumName).getMethod("fromValue", int.class).invoke(null, code)).name();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates a native error, as the engine reports one, and returns its handle. */
	public static long error(int code, String message, String additionalMessage) {
		return put(new Error(code, message, additionalMessage, 0, null));
	}

	/** A native element: a value of one element type. Elements compare by type and value. */
	public static final class Element {
		final int type;
		final Object value;

		Element(int type, Object value) {
			this.type = type;
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Element && ((Element) o).type == type && Objects.equals(((Element) o).value, value);
		}

		@Override
		public int hashCode() {
			return Objects.hash(type, value);
		}
	}

	/** Creates a native error that carries a failure of client code, and returns its handle. */
	public static long failure(Object userDefinedFailure) {
		return put(new Error(code("CoreErrorType", "COMMONUSERDEFINEDFAILURE"), String.valueOf(userDefinedFailure), null, 0, userDefinedFailure));
	}

	/**
	 * Creates a native task that has completed with the given result element or error (handles,
	 * 0 for none) and returns its handle; the stand-in's asynchronous calls complete at once.
	 */
	public static long task(long result, long error) {
		return put(new Task(get(result), get(error)));
	}

	/** A native task: completed, or pending until complete (then its callbacks run). */
	public static final class Task {
		Object result;
		Object error;
		boolean done = true;
		final java.util.List<Runnable> whenDone = new java.util.ArrayList<>();
		/** What cancelling a pending task cancels, or null. */
		Runnable onCancel;

		Task(Object result, Object error) {
			this.result = result;
			this.error = error;
		}
	}

	/** A task that completes later, through complete. */
	static Task pending() {
		Task task = new Task(null, null);
		task.done = false;
		return task;
	}

	/** Completes a pending task with a result element or error (null for none) and runs its callbacks. */
	static void complete(Task task, Object result, Object error) {
		java.util.List<Runnable> callbacks;
		synchronized (task) {
			if (task.done) {
				return;
			}
			task.result = result;
			task.error = error;
			task.done = true;
			callbacks = new java.util.ArrayList<>(task.whenDone);
		}
		callbacks.forEach(Runnable::run);
	}

	/** A native array, vector or array observable: elements of one type, and the Java wrappers told of the engine's changes (see ShadowCoreVector). */
	public static final class Elements {
		final int valueType;
		final java.util.List<Element> elements = new java.util.ArrayList<>();
		final java.util.List<java.lang.ref.WeakReference<?>> observers = new java.util.ArrayList<>();

		Elements(int valueType) {
			this.valueType = valueType;
		}
	}

	/** A native dictionary: keys and values of one type each, in insertion order. */
	public static final class Dictionary {
		final int keyType;
		final int valueType;
		final Map<Element, Element> entries = new java.util.LinkedHashMap<>();

		Dictionary(int keyType, int valueType) {
			this.keyType = keyType;
			this.valueType = valueType;
		}
	}

	/** A native error. */
	public static final class Error {
		final int code;
		final String message;
		final String additionalMessage;
		final long nestedError;
		final Object userDefinedFailure;

		Error(int code, String message, String additionalMessage, long nestedError, Object userDefinedFailure) {
			this.code = code;
			this.message = message;
			this.additionalMessage = additionalMessage;
			this.nestedError = nestedError;
			this.userDefinedFailure = userDefinedFailure;
		}
	}
}
