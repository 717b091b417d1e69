/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreJob: a job Model of one job type
 * that holds its result. Starting runs the job at once: the status moves to started, the progress
 * to 100 and the status to succeeded (or failed, with the job's error), then the job is done.
 * A job that has run does not start again. Its JSON names its type, status and progress.
 */
package standin.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.sytenix.internal.jni.CoreJob", isInAndroidSdk = false)
public class ShadowCoreJob {

	/** Makes a native job of the given CoreJobType that ends with the result (or, if set, the error). */
	public static long job(String type, Object result, Object error) {
		long handle = Model.create("job");
		Model job = Model.of(handle);
		job.props.put("type", type);
		job.props.put("status", "NOTSTARTED");
		job.props.put("progress", 0);
		job.props.put("result", result);
		job.props.put("error", error);
		return handle;
	}

	private static void status(Model job, String status) {
		job.props.put("status", status);
		Model.call(job, "StatusChanged", "onStatusChanged", int.class, Engine.code("CoreJobStatus", status));
	}

	@Implementation protected static boolean nativeStart(long handle) {
		Model job = Model.of(handle);
		if (!job.props.get("status").equals("NOTSTARTED")) {
			return false;
		}
		status(job, "STARTED");
		job.props.put("progress", 100);
		Model.call(job, "ProgressChanged", "onProgressChanged", null, null);
		status(job, job.props.get("error") == null ? "SUCCEEDED" : "FAILED");
		Model.call(job, "JobDone", "onJobDone", null, null);
		return true;
	}

	@Implementation protected static int nativeGetObjectType(long handle) { return Engine.code("CoreJobType", (String) Model.of(handle).props.get("type")); }
	@Implementation protected static int nativeGetStatus(long handle) { return Engine.code("CoreJobStatus", (String) Model.of(handle).props.get("status")); }
	@Implementation protected static int nativeGetProgress(long handle) { return (Integer) Model.of(handle).props.get("progress"); }
	@Implementation protected static long nativeGetError(long handle) {
		Model job = Model.of(handle);
		return job.props.get("status").equals("FAILED") ? Engine.put(job.props.get("error")) : 0;
	}
	@Implementation protected static boolean nativePause(long handle) { return false; }
	/** The job as JSON: its type, status and progress. */
	@Implementation protected static byte[] nativeToJSON(long handle) {
		Model job = Model.of(handle);
		return String.format(java.util.Locale.ROOT, "{\"jobType\":\"%s\",\"status\":\"%s\",\"progress\":%d}", job.props.get("type"), job.props.get("status"), job.props.get("progress"))
			.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}
	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static long nativeSetProgressChangedCallback(long handle, long helper) { return Model.callback(handle, "ProgressChanged", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static long nativeSetJobDoneCallback(long handle, long helper) { return Model.callback(handle, "JobDone", helper); }
	@Implementation protected static long nativeSetMessageAddedCallback(long handle, long helper) { return Model.callback(handle, "MessageAdded", helper); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
