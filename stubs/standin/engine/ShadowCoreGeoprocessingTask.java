/*
 * Stand-in for the native sides of com.sytenix.internal.jni.CoreGeoprocessingTask, its parameters,
 * jobs and results: a task reads its service's info as it loads (a failed read fails the load), its task info once loaded (see ShadowCoreServiceInfos), and makes a geoprocessing job (see ShadowCoreJob) whose
 * result has no outputs and no map image layer (a call on it and its job fail as a task's, see ShadowCoreTasks.loaded); parameters keep their execution type and inputs;
 * the default parameters are submitted asynchronously and have no inputs. A retried load loads as a load does.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingTask", isInAndroidSdk = false)
public class ShadowCoreGeoprocessingTask {

	@Implementation protected static long nativeCreate(String url) { return ShadowCoreTasks.service("geoprocessingTask", url); }

	@Implementation protected static long nativeCreateJob(long handle, long parameters) {
		long job = ShadowCoreJob.job("GEOPROCESSINGJOB", ShadowCoreJob.result("GEOPROCESSINGJOB", null), null);
		Model.of(job).props.put("parameters", Engine.get(parameters));
		Model.of(job).props.put("task", Model.of(handle));
		return job;
	}

	/** The default parameters: asynchronous submission, no inputs (the service's parameter infos are not read). */
	@Implementation protected static long nativeCreateDefaultParametersAsync(long handle) {
		return ShadowCoreTasks.loaded(handle, () -> Engine.task(Model.element("GEOPROCESSINGPARAMETERS", Engine.get(ShadowParameters.nativeCreate(Engine.code("CoreGeoprocessingExecutionType", "ASYNCHRONOUSSUBMIT")))), 0));
	}

	@Implementation protected static long nativeGetGeoprocessingTaskInfo(long handle) { return Engine.put(Model.of(handle).props.containsKey("serviceInfo") ? Model.of(handle) : null); }
	@Implementation protected static byte[] nativeGetUrl(long handle) { return ((String) Model.of(handle).props.get("url")).getBytes(java.nio.charset.StandardCharsets.UTF_8); }
	@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
	@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
	@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
	@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
	@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
	@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingJob", isInAndroidSdk = false)
	public static class ShadowJob {
		@Implementation protected static long nativeGetResult(long handle) { return Engine.put(Model.of(handle).props.get("result")); }
		@Implementation protected static long nativeGetParameters(long handle) { return Engine.put(Model.of(handle).props.get("parameters")); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingResult", isInAndroidSdk = false)
	public static class ShadowResult {
		@Implementation protected static long nativeGetOutputs(long handle) { return Engine.put(Model.of(handle).props.get("outputs")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeoprocessingParameters", isInAndroidSdk = false)
	public static class ShadowParameters {
		@Implementation protected static long nativeCreate(int executionType) {
			long handle = Model.create("geoprocessingParameters");
			Model.of(handle).props.put("executionType", executionType);
			Model.of(handle).props.put("inputs", new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "GEOPROCESSINGPARAMETER")));
			return handle;
		}
		@Implementation protected static int nativeGetExecutionType(long handle) { return (Integer) Model.of(handle).props.get("executionType"); }
		@Implementation protected static long nativeGetInputs(long handle) { return Engine.put(Model.of(handle).props.get("inputs")); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
