/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreJob: a job Model of one job type
 * that holds its result. Starting runs the job at once: the status moves to started, the progress
 * to 100 and the status to succeeded (or failed, with the job's error), then the job is done.
 * A job that has run does not start again. A job made by a task loads the task first if it never loaded and a failed
 * load fails the job with its error (see ShadowCoreTasks.loadError); a job may hold work that runs first (its error fails the
 * job). Its JSON names its type, status, progress and download path (and a geoprocessing job's
 * execution type and inputs, a vector tiles job's parameters); a job read from that JSON is of that type and status, with a new result for the
 * path and, where its type has them, parameters of the kind the job was made with (a geoprocessing job's with
 * its inputs, a vector tiles job's as set).
 */
package standin.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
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

	/** A new result of a job of the type that writes to the path. */
	static Object result(String type, String path) {
		if (type.equals("GEOPROCESSINGJOB")) {
			Model result = new Model("geoprocessingResult");
			result.props.put("outputs", new Engine.Dictionary(Engine.code("CoreElementType", "STRING"), Engine.code("CoreElementType", "GEOPROCESSINGPARAMETER")));
			return result;
		}
		if (type.equals("SYNCGEODATABASEJOB")) {
			return new Engine.Elements(Engine.code("CoreElementType", "SYNCLAYERRESULT"));
		}
		Model result = new Model(switch (type) {
			case "GENERATEOFFLINEMAPJOB" -> "generateOfflineMapResult";
			case "DOWNLOADPREPLANNEDOFFLINEMAPJOB" -> "downloadPreplannedOfflineMapResult";
			case "GENERATEGEODATABASEJOB" -> "geodatabase";
			case "EXPORTTILECACHEJOB" -> "tileCache";
			case "ESTIMATETILECACHESIZEJOB" -> "estimateTileCacheSizeResult";
			default -> "exportVectorTilesResult";
		});
		result.props.put("path", path);
		return result;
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
		if (job.props.get("task") instanceof Model task && job.props.get("error") == null) {
			job.props.put("error", ShadowCoreTasks.loadError(task));
		}
		java.util.function.Supplier<?> work = (java.util.function.Supplier<?>) job.props.get("work");
		if (work != null && job.props.get("error") == null) {
			job.props.put("error", work.get());
		}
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
	/** The job as JSON: its type, status, progress, download path, a geoprocessing job's execution type and inputs and a vector tiles job's parameters. */
	@Implementation protected static byte[] nativeToJSON(long handle) {
		Model job = Model.of(handle);
		org.json.JSONObject json = new org.json.JSONObject();
		try {
			json.put("jobType", job.props.get("type")).put("status", job.props.get("status")).put("progress", job.props.get("progress"));
			json.putOpt("path", job.props.get("path"));
			if (job.props.get("parameters") instanceof Model parameters && parameters.props.get("executionType") != null) {
				json.put("executionType", parameters.props.get("executionType"));
				JSONObject inputs = new JSONObject();
				for (java.util.Map.Entry<Engine.Element, Engine.Element> input : ((Engine.Dictionary) parameters.props.get("inputs")).entries.entrySet()) {
					inputs.put((String) input.getKey().value, input((Model) input.getValue().value));
				}
				json.put("inputs", inputs);
			}
			if (job.props.get("parameters") instanceof Model parameters && parameters.kind.equals("exportVectorTilesParameters")) {
				JSONObject settings = new JSONObject();
				for (java.util.Map.Entry<String, Object> setting : parameters.props.entrySet()) {
					settings.put(setting.getKey(), setting.getValue() instanceof Shape area ? new JSONObject(area.toJson()) : setting.getValue());
				}
				json.put("parameters", settings);
			}
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
		return json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** A job read from its JSON (see nativeToJSON); JSON that is not a job's gives none. */
	@Implementation protected static long nativeFromJSON(String text) {
		try {
			org.json.JSONObject json = new org.json.JSONObject(text);
			String type = json.getString("jobType"), status = json.getString("status"), path = json.optString("path", null);
			Engine.code("CoreJobType", type);
			Engine.code("CoreJobStatus", status);
			long handle = job(type, result(type, path), null);
			Model job = Model.of(handle);
			job.props.put("status", status);
			job.props.put("progress", json.getInt("progress"));
			job.props.put("path", path);
			if (type.equals("GEOPROCESSINGJOB")) {
				Model parameters = Engine.get(ShadowCoreGeoprocessingTask.ShadowParameters.nativeCreate(json.getInt("executionType")));
				JSONObject inputs = json.optJSONObject("inputs");
				for (java.util.Iterator<String> names = inputs == null ? java.util.Collections.emptyIterator() : inputs.keys(); names.hasNext(); ) {
					String name = names.next();
					((Engine.Dictionary) parameters.props.get("inputs")).entries.put(new Engine.Element(Engine.code("CoreElementType", "STRING"), name),
						new Engine.Element(Engine.code("CoreElementType", "GEOPROCESSINGPARAMETER"), input(inputs.getJSONObject(name))));
				}
				job.props.put("parameters", parameters);
			} else if (type.endsWith("OFFLINEMAPJOB")) {
				job.props.put("parameters", new Model("offlineMapParameters"));
			} else if (type.equals("GENERATEGEODATABASEJOB")) {
				job.props.put("work", ShadowCoreTasks.writeGeodatabase(path));
			} else if (type.equals("EXPORTVECTORTILESJOB")) {
				Model parameters = new Model("exportVectorTilesParameters");
				JSONObject settings = json.getJSONObject("parameters");
				for (String name : (Iterable<String>) settings::keys) {
					parameters.props.put(name, settings.get(name) instanceof JSONObject area ? Engine.get(ShadowCoreGeometry.nativeFromJSON(area.toString())) : settings.get(name));
				}
				job.props.put("parameters", parameters);
			}
			return handle;
		} catch (RuntimeException | org.json.JSONException e) {
			return 0;
		}
	}

	/** A geoprocessing input as JSON: its type and its value, distance and unit, URL or features (with their fields). */
	@SuppressWarnings("unchecked")
	private static JSONObject input(Model parameter) throws JSONException {
		JSONObject json = new JSONObject().put("type", parameter.props.get("type"));
		for (String name : new String[] {"value", "distance", "unit", "url"}) {
			json.putOpt(name, parameter.props.get(name));
		}
		if (parameter.props.get("features") instanceof Engine.Element element && element.value instanceof Model result) {
			JSONArray fields = new JSONArray(), rows = new JSONArray();
			for (Model field : (java.util.List<Model>) result.props.get("fields")) {
				fields.put(new JSONObject().put("name", field.props.get("name")).put("alias", field.props.get("alias")).put("type", field.props.get("type")));
			}
			for (Model feature : (java.util.List<Model>) result.props.get("features")) {
				rows.put(ShadowCoreServiceFeatureTable.json(feature));
			}
			json.put("features", new JSONObject().put("fields", fields).put("features", rows));
		}
		return json;
	}

	/** A geoprocessing input read from its JSON (see input(Model)); its features have no table. */
	private static Model input(JSONObject json) throws JSONException {
		Model parameter = new Model("geoprocessingParameter");
		parameter.props.put("type", json.getString("type"));
		if (json.has("value")) {
			parameter.props.put("value", json.getInt("value"));
		}
		if (json.has("distance")) {
			parameter.props.put("distance", json.getDouble("distance"));
			parameter.props.put("unit", json.getInt("unit"));
		}
		parameter.props.put("url", json.optString("url", null));
		JSONObject features = json.optJSONObject("features");
		if (features != null) {
			java.util.List<Model> fields = new java.util.ArrayList<>(), rows = new java.util.ArrayList<>();
			for (int i = 0; i < features.getJSONArray("fields").length(); i++) {
				JSONObject field = features.getJSONArray("fields").getJSONObject(i);
				Model model = new Model("field");
				field.keys().forEachRemaining(key -> model.props.put(key, field.opt(key)));
				fields.add(model);
			}
			for (int i = 0; i < features.getJSONArray("features").length(); i++) {
				rows.add(ShadowCoreServiceFeatureTable.feature(null, features.getJSONArray("features").getJSONObject(i), fields));
			}
			Model result = new Model("queryResult");
			result.props.put("fields", fields);
			result.props.put("features", rows);
			parameter.props.put("features", new Engine.Element(Engine.code("CoreElementType", "FEATUREQUERYRESULT"), result));
		}
		return parameter;
	}

	@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	@Implementation protected static long nativeSetProgressChangedCallback(long handle, long helper) { return Model.callback(handle, "ProgressChanged", helper); }
	@Implementation protected static long nativeSetStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "StatusChanged", helper); }
	@Implementation protected static long nativeSetJobDoneCallback(long handle, long helper) { return Model.callback(handle, "JobDone", helper); }
	@Implementation protected static long nativeSetMessageAddedCallback(long handle, long helper) { return Model.callback(handle, "MessageAdded", helper); }
	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
}
