/*
 * Stand-in for the native side of com.sytenix.internal.jni.CoreElement: elements of the scalar
 * kinds, GUIDs, arrays, dictionaries, errors, date-times and client references. Object-valued
 * elements share the object of the handle they were made from.
 */
package standin.engine;

import java.nio.charset.StandardCharsets;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Every element is an Engine.Element that pairs a CoreElementType code with a value. The
 * object-taking From methods store the object found under the given handle, and each object
 * GetValueAs method puts that value under a new handle. The numeric getters convert through
 * Number, so a numeric element reads at any width and narrows by Java's rules: an INT32 of 70000
 * read as INT16 gives 4464. The bool getter throws for a value that is not a Boolean, and the
 * string getter gives null for a null value. Equality and hash come from the stored
 * Engine.Element, and equals with a zero other handle gives false.
 */
@Implements(className = "com.sytenix.internal.jni.CoreElement", isInAndroidSdk = false)
public class ShadowCoreElement {

	static int type(String name) {
		return Engine.code("CoreElementType", name);
	}

	static long element(String type, Object value) {
		return Engine.put(new Engine.Element(type(type), value));
	}

	static Object value(long handle) {
		Engine.Element element = Engine.get(handle);
		return element.value;
	}

	@Implementation protected static void nativeDestroy(long handle) { Engine.free(handle); }

	@Implementation protected static int nativeGetObjectType(long handle) {
		Engine.Element element = Engine.get(handle);
		return element.type;
	}

	@Implementation protected static boolean nativeEquals(long handle, long other) {
		return other != 0 && Engine.get(handle).equals(Engine.get(other));
	}

	@Implementation protected static long nativeHash(long handle) { return Engine.get(handle).hashCode(); }

	@Implementation protected static long nativeClone(long handle) { return Engine.put(Engine.get(handle)); }

	@Implementation protected static long nativeFromString(String value) { return element("STRING", value); }
	@Implementation protected static long nativeFromBool(boolean value) { return element("BOOL", value); }
	@Implementation protected static long nativeFromInt16(short value) { return element("INT16", value); }
	@Implementation protected static long nativeFromInt32(int value) { return element("INT32", value); }
	@Implementation protected static long nativeFromInt64(long value) { return element("INT64", value); }
	@Implementation protected static long nativeFromFloat32(float value) { return element("FLOAT32", value); }
	@Implementation protected static long nativeFromFloat64(double value) { return element("FLOAT64", value); }
	@Implementation protected static long nativeFromGUID(long value) { return element("GUID", Engine.get(value)); }
	@Implementation protected static long nativeFromArray(long value) { return element("ARRAY", Engine.get(value)); }
	@Implementation protected static long nativeFromDictionary(long value) { return element("DICTIONARY", Engine.get(value)); }
	@Implementation protected static long nativeFromError(long value) { return element("ERROR", Engine.get(value)); }
	@Implementation protected static long nativeFromDateTime(long value) { return element("DATETIME", Engine.get(value)); }
	@Implementation protected static long nativeFromClientReference(Object value) { return element("VARIANT", value); }
	@Implementation protected static Object nativeGetValueAsClientReference(long handle) { return value(handle); }

	@Implementation protected static byte[] nativeGetValueAsString(long handle) {
		Object value = value(handle);
		return value == null ? null : value.toString().getBytes(StandardCharsets.UTF_8);
	}
	@Implementation protected static boolean nativeGetValueAsBool(long handle) { return (Boolean) value(handle); }
	@Implementation protected static short nativeGetValueAsInt16(long handle) { return ((Number) value(handle)).shortValue(); }
	@Implementation protected static int nativeGetValueAsInt32(long handle) { return ((Number) value(handle)).intValue(); }
	@Implementation protected static long nativeGetValueAsInt64(long handle) { return ((Number) value(handle)).longValue(); }
	@Implementation protected static float nativeGetValueAsFloat32(long handle) { return ((Number) value(handle)).floatValue(); }
	@Implementation protected static double nativeGetValueAsFloat64(long handle) { return ((Number) value(handle)).doubleValue(); }
	@Implementation protected static long nativeGetValueAsGUID(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsArray(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsDictionary(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsError(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsDateTime(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsGeodatabase(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromOrderBy(long value) { return element("ORDERBY", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsOrderBy(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromClassBreak(long value) { return element("CLASSBREAK", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsClassBreak(long handle) { return Engine.put(value(handle)); }

	// Credentials and token infos: the element holds the Auth.Credential.
	@Implementation protected static long nativeFromArcGISCredential(long value) { return element("ARCGISCREDENTIAL", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsArcGISCredential(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsTokenCredential(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsArcGISTokenInfo(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsTokenInfo(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsOAuthUserCredential(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsOAuthUserTokenInfo(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsOAuthApplicationCredential(long handle) { return Engine.put(value(handle)); }

	@Implementation protected static long nativeFromGraphic(long value) { return element("GRAPHIC", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGraphic(long handle) { return Engine.put(value(handle)); }
	// Feature data: the element holds the feature, edit result, attachment or field Model, or the list of found features.
	@Implementation protected static long nativeFromFeature(long value) { return element("FEATURE", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFeature(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsArcGISFeature(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsFeatureQueryResult(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromFeatureQueryResult(long value) { return element("FEATUREQUERYRESULT", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFeatureEditResult(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsAttachment(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsField(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsUtilityDomainNetwork(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsUInt64(long handle) { return ((Number) value(handle)).longValue(); }
	// Layers, graphics, overlays and identify results: the element holds the Model.
	@Implementation protected static long nativeFromLayer(long value) { return element("LAYER", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsLayer(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsArcGISSublayer(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromFeatureTable(long value) { return element("FEATURETABLE", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFeatureTable(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromGraphicsOverlay(long value) { return element("GRAPHICSOVERLAY", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGraphicsOverlay(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsIdentifyLayerResult(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromGeometry(long value) { return element("GEOMETRY", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGeometry(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromSymbol(long value) { return element("SYMBOL", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsSymbol(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromLevelOfDetail(long value) { return element("LEVELOFDETAIL", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsLevelOfDetail(long handle) { return Engine.put(value(handle)); }

	// KML nodes, utility network types, form elements and popups: the element holds the Model.
	@Implementation protected static long nativeFromKMLNode(long value) { return element("KMLNODE", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsKMLNode(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsFormElement(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsCodedValue(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsPopup(long handle) { return Engine.put(value(handle)); }
	// Other areas: the element holds the location, geoprocessing parameter(s), KML geometry,
	// utility named trace configuration or network state, Arcade result, field Model or geometry Shape.
	@Implementation protected static long nativeFromLocation(long value) { return element("LOCATION", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsBeaconInfo(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsLocation(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromGeoprocessingParameter(long value) { return element("GEOPROCESSINGPARAMETER", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGeoprocessingParameter(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromGeoprocessingParameters(long value) { return element("GEOPROCESSINGPARAMETERS", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGeoprocessingParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromKMLGeometry(long value) { return element("KMLGEOMETRY", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsKMLGeometry(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsUtilityNetworkState(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromUtilityNetwork(long value) { return element("UTILITYNETWORK", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsUtilityNetwork(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsUtilityNamedTraceConfiguration(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromField(long value) { return element("FIELD", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsArcadeEvaluationResult(long handle) { return Engine.put(value(handle)); }
	// Tasks: the element holds the default parameters, result or layer option Model.
	@Implementation protected static long nativeGetValueAsRouteParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsRouteResult(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsGenerateOfflineMapParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsDownloadPreplannedOfflineMapParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsGenerateGeodatabaseParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsSyncGeodatabaseParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsExportTileCacheParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsExportVectorTilesParameters(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromGenerateLayerOption(long value) { return element("GENERATELAYEROPTION", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsGenerateLayerOption(long handle) { return Engine.put(value(handle)); }
	// Service infos: the element holds the id info's, locator attribute's or parameter info's JSON.
	@Implementation protected static long nativeGetValueAsIdInfo(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsLocatorAttribute(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeGetValueAsGeoprocessingParameterInfo(long handle) { return Engine.put(value(handle)); }
	// Wi-Fi readings: the element holds the {bssid, rssi} pair.
	@Implementation protected static long nativeFromWifiReading(long value) { return element("WIFIREADING", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsWifiReading(long handle) { return Engine.put(value(handle)); }
	// Floors: the element holds the site, facility or level Model.
	@Implementation protected static long nativeFromFloorFacility(long value) { return element("FLOORFACILITY", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFloorFacility(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromFloorLevel(long value) { return element("FLOORLEVEL", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFloorLevel(long handle) { return Engine.put(value(handle)); }
	@Implementation protected static long nativeFromFloorSite(long value) { return element("FLOORSITE", Engine.get(value)); }
	@Implementation protected static long nativeGetValueAsFloorSite(long handle) { return Engine.put(value(handle)); }
}
