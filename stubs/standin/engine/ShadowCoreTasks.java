/*
 * Stand-in for the native sides of the mapping SDK's online tasks (com.sytenix.internal.jni
 * CoreLocatorTask, CoreRouteTask, CoreOfflineMapTask, CoreGeodatabaseSyncTask,
 * CoreExportTileCacheTask, CoreExportVectorTilesTask), their default parameters and jobs. A task
 * is a Model at its URL (or over its map, portal item or dataset) that loads at once, except that a
 * task at a URL reads its service's info first and a task over a map loads the map first: a failure
 * of either fails the load with it. It asks the service nothing else. A call on a task, and a job of
 * it as it starts, loads the task first if it never loaded and fails with the load's error if that
 * failed. Geocoding, reverse geocoding and suggestions find nothing; a route solve gives a result
 * without routes; default parameters keep the area of interest (or extent) they were made for; a
 * job (see ShadowCoreJob) succeeds with an empty result: an offline map or preplanned download
 * result, a geodatabase (its file written at the given path) or tile cache at the given path, a
 * sync without layer results, a vector tiles result; there are no preplanned map areas. A loaded locator, geodatabase sync
 * or export tile cache task's info is its service's answer (see ShadowCoreServiceInfos, ShadowCoreGroupLayer.MapServiceInfo), and default
 * generate geodatabase parameters have a layer option (see ShadowGenerateLayerOption) for each layer and table that its service's answer lists. A route
 * task's info and a tile cache's level ids are empty (the service
 * is not read); an offline map job keeps its task, parameters and download directory, a vector
 * tiles job its parameters and cache paths. A retried load loads as a load does. Geocode, generate
 * geodatabase, sync geodatabase (default ones with the sync direction asked for), export tile cache and export vector tiles parameters read back as set; generate
 * geodatabase, export tile cache and export vector tiles parameters copy (a copy's lists copied), and a generate layer option reads back what it was made with and what is set, and copies.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowCoreTasks {
	private ShadowCoreTasks() {
	}

	static long create(String kind, String name, Object value) {
		long handle = Model.create(kind);
		Model.of(handle).props.put(name, value);
		return handle;
	}

	/** A task on the service at [url] that reads the service's info as it loads: a failed read fails the load with its failure. */
	static long service(String kind, String url) {
		long handle = create(kind, "url", url);
		Model.of(handle).props.put("loadFirst", ShadowCoreServiceFeatureTable.info(url, Model.of(handle)));
		return handle;
	}

	static byte[] url(long handle) {
		Object url = Model.of(handle).props.get("url");
		return url == null ? null : ((String) url).getBytes(StandardCharsets.UTF_8);
	}

	/** A completed task whose result is an element of the type holding a new Model with the property. */
	static long result(String elementType, String kind, String name, Object value) {
		Model model = new Model(kind);
		model.props.put(name, value);
		return Engine.task(Model.element(elementType, model), 0);
	}

	/** A completed task whose result is an empty array of the value type. */
	static long none(String valueType) {
		return Engine.task(Model.element("ARRAY", new Engine.Elements(Engine.code("CoreElementType", valueType))), 0);
	}

	/** The task's load error, loading it first if it never loaded, or null once it is loaded. */
	static Object loadError(Model task) {
		return task.loadStatus == Model.NOTLOADED ? Model.loadError(task, Model::load) : task.loadStatus == Model.LOADED ? null : task.props.get("loadError");
	}

	/** The task's call once the task is loaded (see loadError); a failed load gives a task failed with its error. */
	static long loaded(long handle, java.util.function.LongSupplier call) {
		Object error = loadError(Model.of(handle));
		return error == null ? call.getAsLong() : Engine.task(0, Engine.put(error));
	}

	/** A job of the type on the task that succeeds with a new result holding the path (see ShadowCoreJob.result). */
	static long job(String type, long task, String path) {
		long job = ShadowCoreJob.job(type, ShadowCoreJob.result(type, path), null);
		Model.of(job).props.put("path", path);
		Model.of(job).props.put("task", Model.of(task));
		return job;
	}

	/** A generate geodatabase job's work: writing the geodatabase's file (see ShadowCoreGeodatabase); its error or null. */
	static java.util.function.Supplier<Object> writeGeodatabase(String path) {
		return () -> {
			try {
				java.nio.file.Files.write(java.nio.file.Paths.get(path), "{\"tables\":[]}".getBytes(StandardCharsets.UTF_8));
				return null;
			} catch (java.io.IOException e) {
				return Engine.get(Engine.error(Engine.code("CoreErrorType", "COMMONINVALIDARGUMENT"), "Unable to create the geodatabase.", path + ": " + e));
			}
		};
	}

	/** An offline map job that also keeps its parameters. */
	static long offlineJob(String type, long task, long parameters, String path) {
		long job = job(type, task, path);
		Model.of(job).props.put("parameters", Engine.get(parameters));
		return job;
	}

	/** A vector tiles job that keeps its parameters and its cache paths. */
	static long vectorTilesJob(long task, long parameters, String vectorTileCachePath, String itemResourceCachePath) {
		long job = job("EXPORTVECTORTILESJOB", task, vectorTileCachePath.isEmpty() ? itemResourceCachePath : vectorTileCachePath);
		Model.of(job).props.put("parameters", Engine.get(parameters));
		Model.of(job).props.put("vectorTileCachePath", vectorTileCachePath);
		Model.of(job).props.put("itemResourceCachePath", itemResourceCachePath);
		return job;
	}

	static long jobResult(long handle) { return Engine.put(Model.of(handle).props.get("result")); }

	/** A parameters' setting as set, or [none] until set. */
	static Object get(long handle, String name, Object none) { return Model.of(handle).props.getOrDefault(name, none); }
	static void set(long handle, String name, Object value) { Model.of(handle).props.put(name, value); }
	/** A copy of parameters (or of an option in their list): its settings, its lists and their options copied; geometries are immutable. */
	static Object copy(Object value) {
		if (value instanceof Engine.Elements list) {
			Engine.Elements copy = new Engine.Elements(list.valueType);
			list.elements.forEach(element -> copy.elements.add(new Engine.Element(element.type, copy(element.value))));
			return copy;
		}
		if (value instanceof Model model) {
			Model copy = new Model(model.kind);
			model.props.forEach((name, setting) -> copy.props.put(name, copy(setting)));
			return copy;
		}
		return value;
	}
	static long copy(long handle) { return Engine.put(copy(Model.of(handle))); }

	@Implements(className = "com.sytenix.internal.jni.CoreLocatorTask", isInAndroidSdk = false)
	public static class ShadowLocatorTask {
		@Implementation protected static long nativeCreate(String uri) { return service("locatorTask", uri); }
		@Implementation protected static byte[] nativeGetUri(long handle) { return url(handle); }
		@Implementation protected static long nativeGetLocatorInfo(long handle) { return Engine.put(Model.of(handle).props.containsKey("serviceInfo") ? Model.of(handle) : null); }
		@Implementation protected static long nativeGeocodeWithSearchValuesAndParameters(long handle, long searchValues, long parameters) { return loaded(handle, () -> none("GEOCODERESULT")); }
		@Implementation protected static long nativeGeocodeWithParameters(long handle, String searchText, long parameters) { return loaded(handle, () -> none("GEOCODERESULT")); }
		@Implementation protected static long nativeGeocodeWithSuggestResultAndParameters(long handle, long suggestResult, long parameters) { return loaded(handle, () -> none("GEOCODERESULT")); }
		@Implementation protected static long nativeReverseGeocodeWithParameters(long handle, long location, long parameters) { return loaded(handle, () -> none("GEOCODERESULT")); }
		@Implementation protected static long nativeReverseGeocode(long handle, long location) { return loaded(handle, () -> none("GEOCODERESULT")); }
		@Implementation protected static long nativeSuggestWithParameters(long handle, String searchText, long parameters) { return loaded(handle, () -> none("SUGGESTRESULT")); }
		@Implementation protected static long nativeSuggest(long handle, String searchText) { return loaded(handle, () -> none("SUGGESTRESULT")); }
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreRouteTask", isInAndroidSdk = false)
	public static class ShadowRouteTask {
		@Implementation protected static long nativeCreateWithUrl(String url) { return service("routeTask", url); }
		@Implementation protected static long nativeCreateWithPathToDatabaseNetworkName(String pathToDatabase, String networkName) { return create("routeTask", "database", pathToDatabase); }
		@Implementation protected static long nativeCreateWithDataset(long dataset) { return create("routeTask", "dataset", Engine.get(dataset)); }
		@Implementation protected static byte[] nativeGetURL(long handle) { return url(handle); }
		@Implementation protected static long nativeGetRouteTaskInfo(long handle) { return Model.create("routeTaskInfo"); }
		@Implementation protected static long nativeCreateDefaultParametersAsync(long handle) { return loaded(handle, () -> result("ROUTEPARAMETERS", "routeParameters", "task", Model.of(handle))); }
		@Implementation protected static long nativeSolveRouteAsync(long handle, long routeParameters) { return loaded(handle, () -> result("ROUTERESULT", "routeResult", "parameters", Engine.get(routeParameters))); }
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreOfflineMapTask", isInAndroidSdk = false)
	public static class ShadowOfflineMapTask {
		/** A task over a map loads the map first and fails with its load error. */
		@Implementation protected static long nativeCreateWithOnlineMap(long onlineMap) {
			long handle = create("offlineMapTask", "map", Engine.get(onlineMap));
			Model map = Engine.get(onlineMap);
			Model.of(handle).props.put("loadFirst", (java.util.function.Supplier<Object>) () -> Model.loadError(map, ShadowCoreGeoModel::nativeLoad));
			return handle;
		}
		@Implementation protected static long nativeCreateWithPortalItem(long portalItem) { return create("offlineMapTask", "item", Engine.get(portalItem)); }
		@Implementation protected static long nativeGetOnlineMap(long handle) { return Engine.put(Model.of(handle).props.get("map")); }
		@Implementation protected static long nativeGetPortalItem(long handle) { return Engine.put(Model.of(handle).props.get("item")); }
		@Implementation protected static long nativeCreateDefaultGenerateOfflineMapParametersWithAreaOfInterestMinScaleMaxScaleAsync(long handle, long areaOfInterest, double minScale, double maxScale) {
			return loaded(handle, () -> result("GENERATEOFFLINEMAPPARAMETERS", "generateOfflineMapParameters", "areaOfInterest", Engine.get(areaOfInterest)));
		}
		@Implementation protected static long nativeCreateDefaultDownloadPreplannedOfflineMapParametersAsync(long handle, long preplannedMapArea) {
			return loaded(handle, () -> result("DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS", "downloadPreplannedOfflineMapParameters", "area", Engine.get(preplannedMapArea)));
		}
		@Implementation protected static long nativeGenerateOfflineMap(long handle, long parameters, String downloadDirectoryPath) {
			return offlineJob("GENERATEOFFLINEMAPJOB", handle, parameters, downloadDirectoryPath);
		}
		@Implementation protected static long nativeGenerateOfflineMapWithParametersDownloadDirectoryParameterOverrides(long handle, long parameters, String downloadDirectoryPath, long parameterOverrides) {
			return nativeGenerateOfflineMap(handle, parameters, downloadDirectoryPath);
		}
		@Implementation protected static long nativeDownloadPreplannedOfflineMapWithParameters(long handle, long parameters, String downloadDirectoryPath) {
			return offlineJob("DOWNLOADPREPLANNEDOFFLINEMAPJOB", handle, parameters, downloadDirectoryPath);
		}
		@Implementation protected static long nativeGetPreplannedMapAreasAsync(long handle) { return loaded(handle, () -> none("PREPLANNEDMAPAREA")); }
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGeodatabaseSyncTask", isInAndroidSdk = false)
	public static class ShadowGeodatabaseSyncTask {
		@Implementation protected static long nativeCreateWithUrl(String url) { return service("geodatabaseSyncTask", url); }
		@Implementation protected static byte[] nativeGetURL(long handle) { return url(handle); }
		@Implementation protected static long nativeGetFeatureServiceInfo(long handle) { return Engine.put(Model.of(handle).props.get("serviceInfo")); }
		@Implementation protected static long nativeCreateDefaultGenerateGeodatabaseParametersAsync(long handle, long extent) {
			return loaded(handle, () -> {
				Model parameters = new Model("generateGeodatabaseParameters");
				parameters.props.put("area", Engine.get(extent));
				Engine.Elements options = Model.vector(parameters, "layerOptions", "GENERATELAYEROPTION");
				org.json.JSONObject info = (org.json.JSONObject) Model.of(handle).props.get("serviceInfo");
				for (org.json.JSONArray ids : new org.json.JSONArray[] {info.optJSONArray("layers"), info.optJSONArray("tables")}) {
					for (int i = 0; ids != null && i < ids.length(); i++) {
						options.elements.add(new Engine.Element(options.valueType, Model.of(ShadowGenerateLayerOption.nativeCreateWithLayerId(ids.optJSONObject(i).optLong("id")))));
					}
				}
				return Engine.task(Model.element("GENERATEGEODATABASEPARAMETERS", parameters), 0);
			});
		}
		@Implementation protected static long nativeCreateDefaultSyncGeodatabaseParametersAsync(long handle, long geodatabase) {
			return loaded(handle, () -> result("SYNCGEODATABASEPARAMETERS", "syncGeodatabaseParameters", "geodatabase", Engine.get(geodatabase)));
		}
		@Implementation protected static long nativeCreateDefaultSyncGeodatabaseParametersWithSyncDirectionAsync(long handle, long geodatabase, int syncDirection) {
			return loaded(handle, () -> result("SYNCGEODATABASEPARAMETERS", "syncGeodatabaseParameters", "geodatabaseSyncDirection", syncDirection));
		}
		@Implementation protected static long nativeGenerateGeodatabase(long handle, long parameters, String pathToGeodatabaseFile) {
			long job = job("GENERATEGEODATABASEJOB", handle, pathToGeodatabaseFile);
			Model.of(job).props.put("work", writeGeodatabase(pathToGeodatabaseFile));
			return job;
		}
		@Implementation protected static long nativeSyncGeodatabase(long handle, long parameters, long geodatabase) {
			return job("SYNCGEODATABASEJOB", handle, null);
		}
		@Implementation protected static long nativeSyncGeodatabaseWithSyncDirection(long handle, int syncDirection, boolean rollbackOnFailure, long geodatabase) {
			return nativeSyncGeodatabase(handle, 0, geodatabase);
		}
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportTileCacheTask", isInAndroidSdk = false)
	public static class ShadowExportTileCacheTask {
		@Implementation protected static long nativeCreateWithUrl(String url) { return service("exportTileCacheTask", url); }
		@Implementation protected static byte[] nativeGetURL(long handle) { return url(handle); }
		@Implementation protected static long nativeGetMapServiceInfo(long handle) { return Engine.put(Model.of(handle).props.get("serviceInfo")); }
		@Implementation protected static long nativeCreateDefaultExportTileCacheParametersAsync(long handle, long areaOfInterest, double minScale, double maxScale) {
			return loaded(handle, () -> result("EXPORTTILECACHEPARAMETERS", "exportTileCacheParameters", "area", Engine.get(areaOfInterest)));
		}
		@Implementation protected static long nativeExportTileCache(long handle, long parameters, String downloadFilePath) {
			return job("EXPORTTILECACHEJOB", handle, downloadFilePath);
		}
		@Implementation protected static long nativeEstimateTileCacheSize(long handle, long parameters) {
			return job("ESTIMATETILECACHESIZEJOB", handle, null);
		}
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportVectorTilesTask", isInAndroidSdk = false)
	public static class ShadowExportVectorTilesTask {
		@Implementation protected static long nativeCreateWithUrl(String url) { return service("exportVectorTilesTask", url); }
		@Implementation protected static long nativeCreateWithPortalItem(long portalItem) { return create("exportVectorTilesTask", "item", Engine.get(portalItem)); }
		@Implementation protected static byte[] nativeGetURL(long handle) { return url(handle); }
		@Implementation protected static long nativeGetPortalItem(long handle) { return Engine.put(Model.of(handle).props.get("item")); }
		@Implementation protected static boolean nativeGetHasStyleResources(long handle) { return false; }
		@Implementation protected static long nativeCreateDefaultExportVectorTilesParametersAsync(long handle, long areaOfInterest, double maxScale) {
			return loaded(handle, () -> result("EXPORTVECTORTILESPARAMETERS", "exportVectorTilesParameters", "area", Engine.get(areaOfInterest)));
		}
		@Implementation protected static long nativeExportVectorTiles(long handle, long parameters, String downloadFilePath) {
			return vectorTilesJob(handle, parameters, downloadFilePath, "");
		}
		@Implementation protected static long nativeExportVectorTilesWithItemResourceCache(long handle, long parameters, String vectorTileCachePath, String itemResourceCachePath) {
			return vectorTilesJob(handle, parameters, vectorTileCachePath, itemResourceCachePath);
		}
		@Implementation protected static long nativeExportStyleResourceCache(long handle, String itemResourceCachePath) {
			return vectorTilesJob(handle, ShadowExportVectorTilesParameters.nativeCreate(), "", itemResourceCachePath);
		}
		@Implementation protected static void nativeLoad(long handle) { Model.load(handle); }
		@Implementation protected static void nativeRetryLoad(long handle) { Model.load(handle); }
		@Implementation protected static int nativeGetLoadStatus(long handle) { return Model.of(handle).loadStatus; }
		@Implementation protected static long nativeGetLoadError(long handle) { return Engine.put(Model.of(handle).props.get("loadError")); }
		@Implementation protected static long nativeSetDoneLoadingCallback(long handle, long helper) { return Model.callback(handle, "DoneLoading", helper); }
		@Implementation protected static long nativeSetLoadStatusChangedCallback(long handle, long helper) { return Model.callback(handle, "LoadStatusChanged", helper); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	/** Default parameters that keep their area of interest (or extent) and read every setting back as set. */
	@Implements(className = "com.sytenix.internal.jni.CoreGenerateGeodatabaseParameters", isInAndroidSdk = false)
	public static class ShadowGenerateGeodatabaseParameters {
		@Implementation protected static long nativeCreate() { return Model.create("generateGeodatabaseParameters"); }
		@Implementation protected static long nativeGetExtent(long handle) { return Engine.put(Model.of(handle).props.get("area")); }
		@Implementation protected static void nativeSetExtent(long handle, long value) { Model.of(handle).props.put("area", Engine.get(value)); }
		@Implementation protected static long nativeGetLayerOptions(long handle) { return Engine.put(Model.vector(Model.of(handle), "layerOptions", "GENERATELAYEROPTION")); }
		@Implementation protected static int nativeGetAttachmentSyncDirection(long handle) { return (Integer) get(handle, "attachmentSyncDirection", 0); }
		@Implementation protected static void nativeSetAttachmentSyncDirection(long handle, int value) { set(handle, "attachmentSyncDirection", value); }
		@Implementation protected static long nativeGetOutSpatialReference(long handle) { return Engine.put(get(handle, "outSpatialReference", null)); }
		@Implementation protected static void nativeSetOutSpatialReference(long handle, long value) { set(handle, "outSpatialReference", Engine.get(value)); }
		@Implementation protected static boolean nativeGetReturnAttachments(long handle) { return (Boolean) get(handle, "returnAttachments", false); }
		@Implementation protected static void nativeSetReturnAttachments(long handle, boolean value) { set(handle, "returnAttachments", value); }
		@Implementation protected static boolean nativeGetSyncAnnotations(long handle) { return (Boolean) get(handle, "syncAnnotations", false); }
		@Implementation protected static void nativeSetSyncAnnotations(long handle, boolean value) { set(handle, "syncAnnotations", value); }
		@Implementation protected static boolean nativeGetSyncAttributeRules(long handle) { return (Boolean) get(handle, "syncAttributeRules", false); }
		@Implementation protected static void nativeSetSyncAttributeRules(long handle, boolean value) { set(handle, "syncAttributeRules", value); }
		@Implementation protected static boolean nativeGetSyncContingentValues(long handle) { return (Boolean) get(handle, "syncContingentValues", false); }
		@Implementation protected static void nativeSetSyncContingentValues(long handle, boolean value) { set(handle, "syncContingentValues", value); }
		@Implementation protected static boolean nativeGetSyncDimensions(long handle) { return (Boolean) get(handle, "syncDimensions", false); }
		@Implementation protected static void nativeSetSyncDimensions(long handle, boolean value) { set(handle, "syncDimensions", value); }
		@Implementation protected static int nativeGetSyncModel(long handle) { return (Integer) get(handle, "syncModel", 0); }
		@Implementation protected static void nativeSetSyncModel(long handle, int value) { set(handle, "syncModel", value); }
		@Implementation protected static int nativeGetUtilityNetworkSyncMode(long handle) { return (Integer) get(handle, "utilityNetworkSyncMode", 0); }
		@Implementation protected static void nativeSetUtilityNetworkSyncMode(long handle, int value) { set(handle, "utilityNetworkSyncMode", value); }
		@Implementation protected static long nativeClone(long handle) { return copy(handle); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportTileCacheParameters", isInAndroidSdk = false)
	public static class ShadowExportTileCacheParameters {
		@Implementation protected static long nativeCreate() { return Model.create("exportTileCacheParameters"); }
		@Implementation protected static long nativeGetAreaOfInterest(long handle) { return Engine.put(Model.of(handle).props.get("area")); }
		@Implementation protected static void nativeSetAreaOfInterest(long handle, long value) { Model.of(handle).props.put("area", Engine.get(value)); }
		@Implementation protected static long nativeGetLevelIds(long handle) { return Engine.put(Model.vector(Model.of(handle), "levelIds", "INT32")); }
		@Implementation protected static float nativeGetCompressionQuality(long handle) { return (Float) get(handle, "compressionQuality", 0f); }
		@Implementation protected static void nativeSetCompressionQuality(long handle, float value) { set(handle, "compressionQuality", value); }
		@Implementation protected static long nativeClone(long handle) { return copy(handle); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportVectorTilesParameters", isInAndroidSdk = false)
	public static class ShadowExportVectorTilesParameters {
		@Implementation protected static long nativeCreate() { return Model.create("exportVectorTilesParameters"); }
		@Implementation protected static long nativeGetAreaOfInterest(long handle) { return Engine.put(Model.of(handle).props.get("area")); }
		@Implementation protected static void nativeSetAreaOfInterest(long handle, long value) { Model.of(handle).props.put("area", Engine.get(value)); }
		@Implementation protected static int nativeGetEsriVectorTilesDownloadOption(long handle) { return (Integer) get(handle, "esriVectorTilesDownloadOption", 0); }
		@Implementation protected static void nativeSetEsriVectorTilesDownloadOption(long handle, int value) { set(handle, "esriVectorTilesDownloadOption", value); }
		@Implementation protected static int nativeGetMaxLevel(long handle) { return (Integer) get(handle, "maxLevel", 0); }
		@Implementation protected static void nativeSetMaxLevel(long handle, int value) { set(handle, "maxLevel", value); }
		@Implementation protected static long nativeClone(long handle) { return copy(handle); }
		@Implementation protected static long nativeGetInstanceId(long handle) { return Model.of(handle).instanceId; }
	}

	/** A layer option: the layer id and where clause (or related tables' inclusion) it was made with; related tables and the extent used until set otherwise, a where clause's filter used. */
	@Implements(className = "com.sytenix.internal.jni.CoreGenerateLayerOption", isInAndroidSdk = false)
	public static class ShadowGenerateLayerOption {
		@Implementation protected static long nativeCreateWithLayerId(long layerId) { return create("generateLayerOption", "layerId", layerId); }
		@Implementation protected static long nativeCreateWithLayerIdIncludeRelated(long layerId, boolean includeRelated) {
			long handle = nativeCreateWithLayerId(layerId);
			set(handle, "includeRelated", includeRelated);
			return handle;
		}
		@Implementation protected static long nativeCreateWithLayerIdWhereClause(long layerId, String whereClause) {
			long handle = nativeCreateWithLayerId(layerId);
			set(handle, "whereClause", whereClause);
			set(handle, "queryOption", Engine.code("CoreGenerateLayerQueryOption", "USEFILTER"));
			return handle;
		}
		@Implementation protected static boolean nativeGetIncludeRelated(long handle) { return (Boolean) get(handle, "includeRelated", true); }
		@Implementation protected static void nativeSetIncludeRelated(long handle, boolean value) { set(handle, "includeRelated", value); }
		@Implementation protected static long nativeGetLayerId(long handle) { return (Long) get(handle, "layerId", 0L); }
		@Implementation protected static void nativeSetLayerId(long handle, long value) { set(handle, "layerId", value); }
		@Implementation protected static int nativeGetQueryOption(long handle) { return (Integer) get(handle, "queryOption", 0); }
		@Implementation protected static void nativeSetQueryOption(long handle, int value) { set(handle, "queryOption", value); }
		@Implementation protected static boolean nativeGetUseGeometry(long handle) { return (Boolean) get(handle, "useGeometry", true); }
		@Implementation protected static void nativeSetUseGeometry(long handle, boolean value) { set(handle, "useGeometry", value); }
		@Implementation protected static byte[] nativeGetWhereClause(long handle) { return ((String) get(handle, "whereClause", "")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static void nativeSetWhereClause(long handle, String value) { set(handle, "whereClause", value); }
		@Implementation protected static long nativeClone(long handle) { return copy(handle); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	/** Sync parameters: every setting reads back as set; the layer options are a list as the generate parameters' (none for a geodatabase without tables). */
	@Implements(className = "com.sytenix.internal.jni.CoreSyncGeodatabaseParameters", isInAndroidSdk = false)
	public static class ShadowSyncGeodatabaseParameters {
		@Implementation protected static long nativeCreate() { return Model.create("syncGeodatabaseParameters"); }
		@Implementation protected static int nativeGetGeodatabaseSyncDirection(long handle) { return (Integer) get(handle, "geodatabaseSyncDirection", 0); }
		@Implementation protected static void nativeSetGeodatabaseSyncDirection(long handle, int value) { set(handle, "geodatabaseSyncDirection", value); }
		@Implementation protected static boolean nativeGetKeepGeodatabaseDeltas(long handle) { return (Boolean) get(handle, "keepGeodatabaseDeltas", false); }
		@Implementation protected static void nativeSetKeepGeodatabaseDeltas(long handle, boolean value) { set(handle, "keepGeodatabaseDeltas", value); }
		@Implementation protected static long nativeGetLayerOptions(long handle) { return Engine.put(Model.vector(Model.of(handle), "layerOptions", "SYNCLAYEROPTION")); }
		@Implementation protected static boolean nativeGetReconcileBranchVersion(long handle) { return (Boolean) get(handle, "reconcileBranchVersion", false); }
		@Implementation protected static void nativeSetReconcileBranchVersion(long handle, boolean value) { set(handle, "reconcileBranchVersion", value); }
		@Implementation protected static boolean nativeGetRollbackOnFailure(long handle) { return (Boolean) get(handle, "rollbackOnFailure", false); }
		@Implementation protected static void nativeSetRollbackOnFailure(long handle, boolean value) { set(handle, "rollbackOnFailure", value); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}

	static byte[] path(long job) { return ((String) Model.of(job).props.get("path")).getBytes(StandardCharsets.UTF_8); }
	static long task(long job) { return Engine.put(Model.of(job).props.get("task")); }
	static long map(long job) {
		Model task = (Model) Model.of(job).props.get("task");
		return task == null ? 0 : Engine.put(task.props.get("map"));
	}
	static long parameters(long job) { return Engine.put(Model.of(job).props.get("parameters")); }

	@Implements(className = "com.sytenix.internal.jni.CoreGenerateOfflineMapJob", isInAndroidSdk = false)
	public static class ShadowGenerateOfflineMapJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
		@Implementation protected static byte[] nativeGetDownloadDirectoryPath(long handle) { return path(handle); }
		@Implementation protected static long nativeGetOnlineMap(long handle) { return map(handle); }
		@Implementation protected static long nativeGetParameters(long handle) { return parameters(handle); }
		@Implementation protected static long nativeGetTask(long handle) { return task(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob", isInAndroidSdk = false)
	public static class ShadowDownloadPreplannedOfflineMapJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
		@Implementation protected static byte[] nativeGetDownloadDirectoryPath(long handle) { return path(handle); }
		@Implementation protected static long nativeGetOnlineMap(long handle) { return map(handle); }
		@Implementation protected static long nativeGetParameters(long handle) { return parameters(handle); }
		@Implementation protected static long nativeGetTask(long handle) { return task(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreGenerateGeodatabaseJob", isInAndroidSdk = false)
	public static class ShadowGenerateGeodatabaseJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreSyncGeodatabaseJob", isInAndroidSdk = false)
	public static class ShadowSyncGeodatabaseJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportTileCacheJob", isInAndroidSdk = false)
	public static class ShadowExportTileCacheJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob", isInAndroidSdk = false)
	public static class ShadowEstimateTileCacheSizeJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
	}

	@Implements(className = "com.sytenix.internal.jni.CoreExportVectorTilesJob", isInAndroidSdk = false)
	public static class ShadowExportVectorTilesJob {
		@Implementation protected static long nativeGetResult(long handle) { return jobResult(handle); }
		@Implementation protected static byte[] nativeGetVectorTileCachePath(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "vectorTileCachePath"); }
		@Implementation protected static byte[] nativeGetItemResourceCachePath(long handle) { return ShadowCoreArcadeExpression.bytes(Model.of(handle), "itemResourceCachePath"); }
		@Implementation protected static long nativeGetParameters(long handle) { return parameters(handle); }
	}

	/** Geocode parameters: every setting reads back as set (no categories or result attribute names until added). */
	@Implements(className = "com.sytenix.internal.jni.CoreGeocodeParameters", isInAndroidSdk = false)
	public static class ShadowGeocodeParameters {
		@Implementation protected static long nativeCreate() { return Model.create("geocodeParameters"); }
		@Implementation protected static long nativeGetCategories(long handle) { return Engine.put(Model.vector(Model.of(handle), "categories", "STRING")); }
		@Implementation protected static long nativeGetResultAttributeNames(long handle) { return Engine.put(Model.vector(Model.of(handle), "resultAttributeNames", "STRING")); }
		@Implementation protected static byte[] nativeGetCountryCode(long handle) { return ((String) get(handle, "countryCode", "")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static void nativeSetCountryCode(long handle, String value) { set(handle, "countryCode", value); }
		@Implementation protected static byte[] nativeGetOutputLanguageCode(long handle) { return ((String) get(handle, "outputLanguageCode", "")).getBytes(StandardCharsets.UTF_8); }
		@Implementation protected static void nativeSetOutputLanguageCode(long handle, String value) { set(handle, "outputLanguageCode", value); }
		@Implementation protected static boolean nativeGetForStorage(long handle) { return (Boolean) get(handle, "forStorage", false); }
		@Implementation protected static void nativeSetForStorage(long handle, boolean value) { set(handle, "forStorage", value); }
		@Implementation protected static int nativeGetMaxResults(long handle) { return (Integer) get(handle, "maxResults", 0); }
		@Implementation protected static void nativeSetMaxResults(long handle, int value) { set(handle, "maxResults", value); }
		@Implementation protected static double nativeGetMinScore(long handle) { return (Double) get(handle, "minScore", 0.0); }
		@Implementation protected static void nativeSetMinScore(long handle, double value) { set(handle, "minScore", value); }
		@Implementation protected static long nativeGetOutputSpatialReference(long handle) { return Engine.put(get(handle, "outputSpatialReference", null)); }
		@Implementation protected static void nativeSetOutputSpatialReference(long handle, long value) { set(handle, "outputSpatialReference", Engine.get(value)); }
		@Implementation protected static long nativeGetPreferredSearchLocation(long handle) { return Engine.put(get(handle, "preferredSearchLocation", null)); }
		@Implementation protected static void nativeSetPreferredSearchLocation(long handle, long value) { set(handle, "preferredSearchLocation", Engine.get(value)); }
		@Implementation protected static long nativeGetSearchArea(long handle) { return Engine.put(get(handle, "searchArea", null)); }
		@Implementation protected static void nativeSetSearchArea(long handle, long value) { set(handle, "searchArea", Engine.get(value)); }
		@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }
	}
}
