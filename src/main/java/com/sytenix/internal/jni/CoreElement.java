/*
 * Moves values between Java and the native core as element handles. Each from* method reduces its
 * argument to what native code takes, which is a wrapper's handle (0 for null), an enum's int
 * code, a primitive or a String, and then wraps the new element handle through
 * createCoreElementFromHandle. Each getValueAs* method sends this element's handle and rebuilds a
 * Java value, usually by passing a returned handle to the target type's factory. mHandle and
 * mDisposed are the only state, and every method reads the handle at call time, so after dispose
 * every call passes 0. Strings come back as UTF-8 bytes that are decoded in Java.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native element: one value of any kind the core passes around (a number, a string, a
 * GUID, an array, a dictionary or any core object). getObjectType tells the kind; from* creates an
 * element holding the given value and getValueAs* reads it back as that kind. The handle is owned
 * by this wrapper and freed once, through close, dispose or the finalizer.
 */
public class CoreElement implements Closeable {

	static {
		// Runs once, when the class is first loaded, before any of its native methods can be
		// called.
		ArcGISEnvironment.initialize();
	}

	/**
	 * Claimed by the first disposeInner call, whether it comes from close, dispose or the
	 * finalizer thread. compareAndSet makes the claim atomic, so only one caller ever reaches
	 * nativeDestroy.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	/**
	 * Raw native pointer, 0 when the wrapper holds nothing. It is protected and not final, so the
	 * factory can set it after the no-argument constructor has run.
	 */
	protected long mHandle;

	/**
	 * Public, so code holding a raw element handle can free it without a wrapper. The wrapper
	 * itself calls it only from disposeInner.
	 */
	public static native void nativeDestroy(long handle);
	/**
	 * Returns the element's kind as an int code, which getObjectType converts with
	 * CoreElementType.fromValue.
	 */
	private static native int nativeGetObjectType(long handle);
	/**
	 * The second handle is a plain long. equals sends 0 when its argument is null.
	 */
	private static native boolean nativeEquals(long handle, long other);
	/**
	 * A 64-bit hash of the held value, reached only through hash() and never through hashCode().
	 */
	private static native long nativeHash(long handle);
	/**
	 * Returns a new element handle. The Java side treats it as a fresh owned handle, never as a
	 * second reference to this one.
	 */
	private static native long nativeClone(long handle);
	/**
	 * Every nativeFromX that takes a long receives another wrapper's handle and returns a new
	 * element handle. The matching from* method wraps that handle, giving null when it is 0.
	 */
	private static native long nativeFromAggregateField(long value);
	/**
	 * Every nativeGetValueAsX that returns a long returns a handle, which the getValueAs* method
	 * passes on to the target type's factory.
	 */
	private static native long nativeGetValueAsAggregateField(long handle);
	private static native long nativeFromAggregateGeoElement(long value);
	private static native long nativeGetValueAsAggregateGeoElement(long handle);
	private static native long nativeFromAggregationFeatureReduction(long value);
	private static native long nativeGetValueAsAggregationFeatureReduction(long handle);
	private static native long nativeGetValueAsAnalysis(long handle);
	private static native long nativeFromAnalysisOverlay(long value);
	private static native long nativeGetValueAsAnalysisOverlay(long handle);
	private static native long nativeGetValueAsAnnotationSublayer(long handle);
	private static native long nativeFromArcGISCredential(long value);
	private static native long nativeGetValueAsArcGISCredential(long handle);
	private static native long nativeGetValueAsArcGISFeature(long handle);
	private static native long nativeFromArcGISFeatureTable(long value);
	private static native long nativeGetValueAsArcGISFeatureTable(long handle);
	private static native long nativeFromArcGISSublayer(long value);
	private static native long nativeGetValueAsArcGISSublayer(long handle);
	private static native long nativeFromArcGISTokenInfo(long value);
	private static native long nativeGetValueAsArcGISTokenInfo(long handle);
	private static native long nativeGetValueAsArcadeEvaluationResult(long handle);
	private static native long nativeFromArray(long value);
	private static native long nativeGetValueAsArray(long handle);
	private static native long nativeFromAttachment(long value);
	private static native long nativeGetValueAsAttachment(long handle);
	private static native long nativeGetValueAsAttributeParameterValue(long handle);
	private static native long nativeFromBasemapStyleInfo(long value);
	private static native long nativeGetValueAsBasemapStyleInfo(long handle);
	private static native long nativeFromBasemapStyleLanguageInfo(long value);
	private static native long nativeGetValueAsBasemapStyleLanguageInfo(long handle);
	/**
	 * Enum values cross as int codes. The from side receives value.getValue(), and the get side
	 * returns a code that the enum's fromValue turns back into a constant.
	 */
	private static native long nativeFromBasemapStyleLanguageStrategy(int value);
	private static native int nativeGetValueAsBasemapStyleLanguageStrategy(long handle);
	private static native long nativeFromBeaconInfo(long value);
	private static native long nativeGetValueAsBeaconInfo(long handle);
	private static native long nativeFromBookmark(long value);
	private static native long nativeGetValueAsBookmark(long handle);
	/**
	 * Primitive natives take and return Java primitives directly, with no wrapper handle involved
	 * on either side.
	 */
	private static native long nativeFromBool(boolean value);
	private static native boolean nativeGetValueAsBool(long handle);
	private static native long nativeGetValueAsChartImage(long handle);
	private static native long nativeGetValueAsClassBreak(long handle);
	/**
	 * Receives the Java object itself rather than a handle, and returns an element handle like the
	 * other from natives.
	 */
	private static native long nativeFromClientReference(Object value);
	/**
	 * Returns an Object rather than a handle, so no factory step follows in
	 * getValueAsClientReference.
	 */
	private static native Object nativeGetValueAsClientReference(long handle);
	private static native long nativeGetValueAsClientResponse(long handle);
	private static native long nativeFromClosestFacilityParameters(long value);
	private static native long nativeGetValueAsClosestFacilityParameters(long handle);
	private static native long nativeFromClosestFacilityResult(long value);
	private static native long nativeGetValueAsClosestFacilityResult(long handle);
	private static native long nativeFromClosestFacilityRoute(long value);
	private static native long nativeGetValueAsClosestFacilityRoute(long handle);
	private static native long nativeFromCodedValue(long value);
	private static native long nativeGetValueAsCodedValue(long handle);
	private static native long nativeGetValueAsCodedValueDescription(long handle);
	private static native long nativeFromColor(long value);
	private static native long nativeGetValueAsColor(long handle);
	private static native long nativeGetValueAsContingency(long handle);
	private static native long nativeFromContingencyConstraintViolation(long value);
	private static native long nativeGetValueAsContingencyConstraintViolation(long handle);
	private static native long nativeGetValueAsContingentValue(long handle);
	private static native long nativeGetValueAsCostAttribute(long handle);
	private static native long nativeFromDateOnly(long value);
	private static native long nativeGetValueAsDateOnly(long handle);
	private static native long nativeFromDateTime(long value);
	private static native long nativeGetValueAsDateTime(long handle);
	private static native long nativeFromDatumTransformation(long value);
	private static native long nativeGetValueAsDatumTransformation(long handle);
	private static native long nativeFromDictionary(long value);
	private static native long nativeGetValueAsDictionary(long handle);
	private static native long nativeGetValueAsDictionarySymbolStyleConfiguration(long handle);
	private static native long nativeGetValueAsDirectionEvent(long handle);
	private static native long nativeFromDirectionManeuver(long value);
	private static native long nativeGetValueAsDirectionManeuver(long handle);
	private static native long nativeFromDirectionMessage(long value);
	private static native long nativeGetValueAsDirectionMessage(long handle);
	private static native long nativeFromDisplayFilter(long value);
	private static native long nativeGetValueAsDisplayFilter(long handle);
	private static native long nativeGetValueAsDistanceSymbolRange(long handle);
	private static native long nativeFromDomain(long value);
	private static native long nativeGetValueAsDomain(long handle);
	private static native long nativeFromDownloadPreplannedOfflineMapParameters(long value);
	private static native long nativeGetValueAsDownloadPreplannedOfflineMapParameters(long handle);
	private static native long nativeFromDynamicEntity(long value);
	private static native long nativeGetValueAsDynamicEntity(long handle);
	private static native long nativeGetValueAsDynamicEntityObservation(long handle);
	private static native long nativeFromENCDataset(long value);
	private static native long nativeGetValueAsENCDataset(long handle);
	private static native long nativeGetValueAsENCFeature(long handle);
	private static native long nativeGetValueAsEditResult(long handle);
	private static native long nativeFromElevationSource(long value);
	private static native long nativeGetValueAsElevationSource(long handle);
	private static native long nativeFromError(long value);
	private static native long nativeGetValueAsError(long handle);
	private static native long nativeFromEstimateTileCacheSizeResult(long value);
	private static native long nativeGetValueAsEstimateTileCacheSizeResult(long handle);
	private static native long nativeFromExportTileCacheParameters(long value);
	private static native long nativeGetValueAsExportTileCacheParameters(long handle);
	private static native long nativeFromExportVectorTilesParameters(long value);
	private static native long nativeGetValueAsExportVectorTilesParameters(long handle);
	private static native long nativeFromExtensionLicense(long value);
	private static native long nativeGetValueAsExtensionLicense(long handle);
	private static native long nativeGetValueAsFacility(long handle);
	private static native long nativeFromFeature(long value);
	private static native long nativeGetValueAsFeature(long handle);
	private static native long nativeGetValueAsFeatureCollectionTable(long handle);
	private static native long nativeFromFeatureEditResult(long value);
	private static native long nativeGetValueAsFeatureEditResult(long handle);
	private static native long nativeFromFeatureQueryResult(long value);
	private static native long nativeGetValueAsFeatureQueryResult(long handle);
	private static native long nativeFromFeatureSubtype(long value);
	private static native long nativeGetValueAsFeatureSubtype(long handle);
	private static native long nativeFromFeatureTable(long value);
	private static native long nativeGetValueAsFeatureTable(long handle);
	private static native long nativeGetValueAsFeatureTableEditResult(long handle);
	private static native long nativeFromFeatureTemplate(long value);
	private static native long nativeGetValueAsFeatureTemplate(long handle);
	private static native long nativeFromFeatureType(long value);
	private static native long nativeGetValueAsFeatureType(long handle);
	private static native long nativeFromField(long value);
	private static native long nativeGetValueAsField(long handle);
	private static native long nativeFromFieldDescription(long value);
	private static native long nativeGetValueAsFieldDescription(long handle);
	private static native long nativeGetValueAsFieldGroup(long handle);
	/**
	 * float and double each have their own pair of natives, so a float and a double never go
	 * through the same conversion path here.
	 */
	private static native long nativeFromFloat32(float value);
	private static native float nativeGetValueAsFloat32(long handle);
	private static native long nativeFromFloat64(double value);
	private static native double nativeGetValueAsFloat64(long handle);
	private static native long nativeFromFloorFacility(long value);
	private static native long nativeGetValueAsFloorFacility(long handle);
	private static native long nativeFromFloorLevel(long value);
	private static native long nativeGetValueAsFloorLevel(long handle);
	private static native long nativeFromFloorSite(long value);
	private static native long nativeGetValueAsFloorSite(long handle);
	private static native long nativeGetValueAsFormAttachment(long handle);
	private static native long nativeGetValueAsFormElement(long handle);
	private static native long nativeGetValueAsFormExpressionEvaluationError(long handle);
	private static native long nativeFromGUID(long value);
	private static native long nativeGetValueAsGUID(long handle);
	private static native long nativeFromGenerateGeodatabaseParameters(long value);
	private static native long nativeGetValueAsGenerateGeodatabaseParameters(long handle);
	private static native long nativeFromGenerateLayerOption(long value);
	private static native long nativeGetValueAsGenerateLayerOption(long handle);
	private static native long nativeGetValueAsGenerateOfflineMapParameterOverrides(long handle);
	private static native long nativeGetValueAsGenerateOfflineMapParameters(long handle);
	private static native long nativeGetValueAsGeoPackageFeatureTable(long handle);
	private static native long nativeGetValueAsGeoPackageRaster(long handle);
	private static native long nativeFromGeocodeResult(long value);
	private static native long nativeGetValueAsGeocodeResult(long handle);
	private static native long nativeFromGeodatabase(long value);
	private static native long nativeGetValueAsGeodatabase(long handle);
	private static native long nativeFromGeodatabaseDeltaInfo(long value);
	private static native long nativeGetValueAsGeodatabaseDeltaInfo(long handle);
	private static native long nativeGetValueAsGeodatabaseFeatureTable(long handle);
	private static native long nativeFromGeographicTransformationStep(long value);
	private static native long nativeGetValueAsGeographicTransformationStep(long handle);
	private static native long nativeGetValueAsGeometricEffect(long handle);
	private static native long nativeFromGeometry(long value);
	private static native long nativeGetValueAsGeometry(long handle);
	private static native long nativeGetValueAsGeoprocessingFeatureSet(long handle);
	private static native long nativeGetValueAsGeoprocessingParameter(long handle);
	private static native long nativeFromGeoprocessingParameterInfo(long value);
	private static native long nativeGetValueAsGeoprocessingParameterInfo(long handle);
	private static native long nativeFromGeoprocessingParameters(long value);
	private static native long nativeGetValueAsGeoprocessingParameters(long handle);
	private static native long nativeGetValueAsGeotrigger(long handle);
	private static native long nativeFromGraphic(long value);
	private static native long nativeGetValueAsGraphic(long handle);
	private static native long nativeFromGraphicsOverlay(long value);
	private static native long nativeGetValueAsGraphicsOverlay(long handle);
	private static native long nativeFromHorizontalVerticalTransformationStep(long value);
	private static native long nativeGetValueAsHorizontalVerticalTransformationStep(long handle);
	private static native long nativeGetValueAsIdInfo(long handle);
	private static native long nativeFromIdentifyGraphicsOverlayResult(long value);
	private static native long nativeGetValueAsIdentifyGraphicsOverlayResult(long handle);
	private static native long nativeFromIdentifyLayerResult(long value);
	private static native long nativeGetValueAsIdentifyLayerResult(long handle);
	private static native long nativeFromImage(long value);
	private static native long nativeGetValueAsImage(long handle);
	private static native long nativeFromImageFrame(long value);
	private static native long nativeGetValueAsImageFrame(long handle);
	private static native long nativeFromImageOverlay(long value);
	private static native long nativeGetValueAsImageOverlay(long handle);
	private static native long nativeGetValueAsIncident(long handle);
	/**
	 * The signed integer natives use the Java type of the same width: short for 16 bits, int for
	 * 32, long for 64 and byte for 8.
	 */
	private static native long nativeFromInt16(short value);
	private static native short nativeGetValueAsInt16(long handle);
	private static native long nativeFromInt32(int value);
	private static native int nativeGetValueAsInt32(long handle);
	private static native long nativeFromInt64(long value);
	private static native long nativeGetValueAsInt64(long handle);
	private static native byte nativeGetValueAsInt8(long handle);
	private static native long nativeFromItemResourceCache(long value);
	private static native long nativeGetValueAsItemResourceCache(long handle);
	private static native long nativeFromJob(long value);
	private static native long nativeGetValueAsJob(long handle);
	private static native long nativeFromJobMessage(long value);
	private static native long nativeGetValueAsJobMessage(long handle);
	private static native long nativeFromKMLGeometry(long value);
	private static native long nativeGetValueAsKMLGeometry(long handle);
	private static native long nativeFromKMLNode(long value);
	private static native long nativeGetValueAsKMLNode(long handle);
	private static native long nativeFromKMLSchema(long value);
	private static native long nativeGetValueAsKMLSchema(long handle);
	private static native long nativeFromKMLSchemaData(long value);
	private static native long nativeGetValueAsKMLSchemaData(long handle);
	private static native long nativeFromKMLSimpleField(long value);
	private static native long nativeGetValueAsKMLSimpleField(long handle);
	private static native long nativeGetValueAsKMLTrack(long handle);
	private static native long nativeGetValueAsKMLTrackElement(long handle);
	private static native long nativeFromLabelDefinition(long value);
	private static native long nativeGetValueAsLabelDefinition(long handle);
	private static native long nativeGetValueAsLabelStackSeparator(long handle);
	private static native long nativeGetValueAsLabelingInfo(long handle);
	private static native long nativeFromLayer(long value);
	private static native long nativeGetValueAsLayer(long handle);
	private static native long nativeFromLegendInfo(long value);
	private static native long nativeGetValueAsLegendInfo(long handle);
	private static native long nativeFromLevelOfDetail(long value);
	private static native long nativeGetValueAsLevelOfDetail(long handle);
	private static native long nativeFromLicenseInfo(long value);
	private static native long nativeFromLicenseKey(long value);
	private static native long nativeGetValueAsLicenseInfo(long handle);
	private static native int nativeGetValueAsLicenseStatus(long handle);
	private static native long nativeGetValueAsLocalFeatureEdit(long handle);
	private static native long nativeGetValueAsLocalFeatureEditsResult(long handle);
	private static native long nativeFromLocation(long value);
	private static native long nativeGetValueAsLocation(long handle);
	private static native long nativeFromLocatorAttribute(long value);
	private static native long nativeGetValueAsLocatorAttribute(long handle);
	private static native long nativeFromMap(long value);
	private static native long nativeGetValueAsMap(long handle);
	private static native long nativeFromMapServiceImageFormat(int value);
	private static native int nativeGetValueAsMapServiceImageFormat(long handle);
	private static native long nativeGetValueAsNMEASatelliteInfo(long handle);
	private static native long nativeGetValueAsOAuthApplicationCredential(long handle);
	private static native long nativeFromOAuthApplicationTokenInfo(long value);
	private static native long nativeGetValueAsOAuthApplicationTokenInfo(long handle);
	private static native long nativeGetValueAsOAuthUserCredential(long handle);
	private static native long nativeFromOAuthUserTokenInfo(long value);
	private static native long nativeGetValueAsOAuthUserTokenInfo(long handle);
	private static native long nativeGetValueAsOGCFeatureCollectionInfo(long handle);
	private static native long nativeGetValueAsOGCFeatureCollectionTable(long handle);
	private static native long nativeGetValueAsOfflineCapability(long handle);
	private static native long nativeGetValueAsOfflineMapCapabilities(long handle);
	private static native long nativeFromOfflineMapParametersKey(long value);
	private static native long nativeGetValueAsOfflineMapParametersKey(long handle);
	private static native long nativeFromOfflineMapSyncLayerResult(long value);
	private static native long nativeGetValueAsOfflineMapSyncLayerResult(long handle);
	private static native long nativeFromOfflineMapSyncParameters(long value);
	private static native long nativeGetValueAsOfflineMapSyncParameters(long handle);
	private static native long nativeGetValueAsOfflineMapUpdatesInfo(long handle);
	private static native long nativeFromOrderBy(long value);
	private static native long nativeGetValueAsOrderBy(long handle);
	private static native long nativeFromPointBarrier(long value);
	private static native long nativeGetValueAsPointBarrier(long handle);
	private static native long nativeFromPolygonBarrier(long value);
	private static native long nativeGetValueAsPolygonBarrier(long handle);
	private static native long nativeFromPolylineBarrier(long value);
	private static native long nativeGetValueAsPolylineBarrier(long handle);
	private static native long nativeGetValueAsPopup(long handle);
	private static native long nativeGetValueAsPopupAttachment(long handle);
	private static native long nativeGetValueAsPopupElement(long handle);
	private static native long nativeGetValueAsPopupExpression(long handle);
	private static native long nativeGetValueAsPopupExpressionEvaluation(long handle);
	private static native long nativeGetValueAsPopupField(long handle);
	private static native long nativeFromPopupMedia(long value);
	private static native long nativeGetValueAsPopupMedia(long handle);
	private static native long nativeFromPopupRelatedFeaturesSortOrder(long value);
	private static native long nativeGetValueAsPopupRelatedFeaturesSortOrder(long handle);
	private static native long nativeFromPortal(long value);
	private static native long nativeGetValueAsPortal(long handle);
	private static native long nativeFromPortalItem(long value);
	private static native long nativeGetValueAsPortalItem(long handle);
	private static native long nativeGetValueAsPreplannedMapArea(long handle);
	private static native long nativeFromQueryParameters(long value);
	private static native long nativeGetValueAsQueryParameters(long handle);
	private static native long nativeFromRasterCell(long value);
	private static native long nativeGetValueAsRasterCell(long handle);
	private static native long nativeFromRelatedFeatureQueryResult(long value);
	private static native long nativeGetValueAsRelatedFeatureQueryResult(long handle);
	private static native long nativeFromRelationshipConstraintViolation(long value);
	private static native long nativeGetValueAsRelationshipConstraintViolation(long handle);
	private static native long nativeFromRelationshipInfo(long value);
	private static native long nativeGetValueAsRelationshipInfo(long handle);
	private static native long nativeGetValueAsRenderingRuleInfo(long handle);
	private static native long nativeFromRequestAttachment(long value);
	private static native long nativeGetValueAsRequestAttachment(long handle);
	private static native long nativeGetValueAsRestrictionAttribute(long handle);
	private static native long nativeGetValueAsRoute(long handle);
	private static native long nativeGetValueAsRouteParameters(long handle);
	private static native long nativeGetValueAsRouteResult(long handle);
	private static native long nativeGetValueAsScaleRangeDisplayFilter(long handle);
	private static native long nativeGetValueAsScene(long handle);
	private static native long nativeGetValueAsServiceAreaFacility(long handle);
	private static native long nativeGetValueAsServiceAreaParameters(long handle);
	private static native long nativeFromServiceAreaPolygon(long value);
	private static native long nativeGetValueAsServiceAreaPolygon(long handle);
	private static native long nativeFromServiceAreaPolyline(long value);
	private static native long nativeGetValueAsServiceAreaPolyline(long handle);
	private static native long nativeFromServiceAreaResult(long value);
	private static native long nativeGetValueAsServiceAreaResult(long handle);
	private static native long nativeFromServiceFeatureTable(long value);
	private static native long nativeGetValueAsServiceFeatureTable(long handle);
	private static native long nativeFromServiceGeodatabase(long value);
	private static native long nativeGetValueAsServiceGeodatabase(long handle);
	private static native long nativeGetValueAsServiceVersionInfo(long handle);
	private static native long nativeGetValueAsSnapSourceSettings(long handle);
	private static native long nativeFromSpatialReference(long value);
	private static native long nativeGetValueAsSpatialReference(long handle);
	private static native long nativeGetValueAsStatisticDefinition(long handle);
	private static native long nativeGetValueAsStatisticRecord(long handle);
	private static native long nativeFromStatisticsQueryParameters(long value);
	private static native long nativeGetValueAsStatisticsQueryParameters(long handle);
	private static native long nativeFromStatisticsQueryResult(long value);
	private static native long nativeGetValueAsStatisticsQueryResult(long handle);
	private static native long nativeGetValueAsStop(long handle);
	/**
	 * Strings go in as a Java String but come back as a byte array, which getValueAsString decodes
	 * as UTF-8.
	 */
	private static native long nativeFromString(String value);
	private static native byte[] nativeGetValueAsString(long handle);
	private static native long nativeGetValueAsSubtypeSublayer(long handle);
	private static native long nativeGetValueAsSuggestResult(long handle);
	private static native long nativeFromSymbol(long value);
	private static native long nativeGetValueAsSymbol(long handle);
	private static native long nativeGetValueAsSymbolLayer(long handle);
	private static native long nativeFromSymbolStyle(long value);
	private static native long nativeGetValueAsSymbolStyle(long handle);
	private static native long nativeGetValueAsSymbolStyleSearchParameters(long handle);
	private static native long nativeGetValueAsSymbolStyleSearchResult(long handle);
	private static native long nativeFromSyncGeodatabaseParameters(long value);
	private static native long nativeGetValueAsSyncGeodatabaseParameters(long handle);
	private static native long nativeGetValueAsSyncLayerOption(long handle);
	private static native long nativeGetValueAsSyncLayerResult(long handle);
	private static native long nativeGetValueAsTileCache(long handle);
	private static native long nativeGetValueAsTileImageFormat(long handle);
	private static native long nativeFromTimeOnly(long value);
	private static native long nativeGetValueAsTimeOnly(long handle);
	private static native long nativeFromTimestampOffset(long value);
	private static native long nativeGetValueAsTimestampOffset(long handle);
	private static native long nativeFromTokenCredential(long value);
	private static native long nativeGetValueAsTokenCredential(long handle);
	private static native long nativeFromTokenInfo(long value);
	private static native long nativeGetValueAsTokenInfo(long handle);
	private static native long nativeGetValueAsTrackingStatus(long handle);
	private static native long nativeFromTransportationNetworkDataset(long value);
	private static native long nativeGetValueAsTransportationNetworkDataset(long handle);
	private static native long nativeFromTravelMode(long value);
	private static native long nativeGetValueAsTravelMode(long handle);
	/**
	 * The unsigned reads use the next wider Java type where one exists: int for 16 bits, long for
	 * 32 and short for 8. The 64-bit read stays long, because Java has no wider primitive.
	 */
	private static native int nativeGetValueAsUInt16(long handle);
	private static native long nativeGetValueAsUInt32(long handle);
	private static native long nativeGetValueAsUInt64(long handle);
	private static native short nativeGetValueAsUInt8(long handle);
	private static native long nativeGetValueAsUniqueValue(long handle);
	private static native long nativeGetValueAsUtilityAssetGroup(long handle);
	private static native long nativeFromUtilityAssetType(long value);
	private static native long nativeGetValueAsUtilityAssetType(long handle);
	private static native long nativeFromUtilityAssociation(long value);
	private static native long nativeGetValueAsUtilityAssociation(long handle);
	private static native long nativeFromUtilityCategory(long value);
	private static native long nativeGetValueAsUtilityCategory(long handle);
	private static native long nativeGetValueAsUtilityDomainNetwork(long handle);
	private static native long nativeFromUtilityElement(long value);
	private static native long nativeGetValueAsUtilityElement(long handle);
	private static native long nativeGetValueAsUtilityFunctionTraceResult(long handle);
	private static native long nativeGetValueAsUtilityGeometryTraceResult(long handle);
	private static native long nativeGetValueAsUtilityNamedTraceConfiguration(long handle);
	private static native long nativeFromUtilityNetwork(long value);
	private static native long nativeGetValueAsUtilityNetwork(long handle);
	private static native long nativeGetValueAsUtilityNetworkAttribute(long handle);
	private static native long nativeGetValueAsUtilityNetworkSource(long handle);
	private static native long nativeGetValueAsUtilityNetworkState(long handle);
	private static native long nativeGetValueAsUtilityPropagator(long handle);
	private static native long nativeGetValueAsUtilityRule(long handle);
	private static native long nativeGetValueAsUtilityTerminal(long handle);
	private static native long nativeGetValueAsUtilityTerminalConfiguration(long handle);
	private static native long nativeGetValueAsUtilityTerminalConfigurationPath(long handle);
	private static native long nativeGetValueAsUtilityTerminalPath(long handle);
	private static native long nativeGetValueAsUtilityTier(long handle);
	private static native long nativeGetValueAsUtilityTierGroup(long handle);
	private static native long nativeGetValueAsUtilityTraceFunction(long handle);
	private static native long nativeGetValueAsUtilityTraceFunctionBarrier(long handle);
	private static native long nativeGetValueAsUtilityTraceFunctionOutput(long handle);
	private static native long nativeGetValueAsUtilityTraceResult(long handle);
	private static native long nativeFromUtilityTraceResultType(int value);
	private static native int nativeGetValueAsUtilityTraceResultType(long handle);
	private static native long nativeGetValueAsVectorMarkerSymbolElement(long handle);
	private static native long nativeFromVectorTileCache(long value);
	private static native long nativeGetValueAsVectorTileCache(long handle);
	private static native long nativeGetValueAsWFSFeatureTable(long handle);
	private static native long nativeGetValueAsWFSLayerInfo(long handle);
	private static native long nativeGetValueAsWMSFeature(long handle);
	private static native long nativeGetValueAsWMSLayerInfo(long handle);
	private static native long nativeGetValueAsWMSSublayer(long handle);
	private static native long nativeGetValueAsWMTSLayerInfo(long handle);
	private static native long nativeGetValueAsWMTSTileMatrix(long handle);
	private static native long nativeGetValueAsWMTSTileMatrixSet(long handle);
	private static native long nativeGetValueAsWifiReading(long handle);
	private static native long nativeGetValueAsWorldview(long handle);

	/**
	 * Leaves the handle at 0. createCoreElementFromHandle fills it in afterwards.
	 */
	public CoreElement() {
	}

	/**
	 * Returns null for handle 0. Otherwise the new object takes ownership of the handle.
	 */
	public static CoreElement createCoreElementFromHandle(long handle) {
		// Starts as null, so a 0 handle falls through to the return without allocating a wrapper.
		CoreElement ret = null;
		// Because handle 0 skips allocation, every from* method and clone returns null rather than
		// an empty wrapper when the native call yields 0.
		if (handle != 0) {
			ret = new CoreElement();
			ret.mHandle = handle;
		}
		return ret;
	}

	/**
	 * Returns the raw handle without giving up ownership. Code that stores it must not destroy it,
	 * since disposeInner will, and after dispose this returns 0.
	 */
	public long getHandle() {
		return mHandle;
	}

	/**
	 * The native int code is looked up with CoreElementType.fromValue. Check the kind here before
	 * calling a getValueAs* method, because those methods do no kind check in Java.
	 */
	public CoreElementType getObjectType() {
		return CoreElementType.fromValue(nativeGetObjectType(getHandle()));
	}

	/**
	 * Returns true if both elements hold the same value. Overloads equals; it does not override
	 * Object.equals.
	 */
	public boolean equals(CoreElement other) {
		// A null other is sent as handle 0 and answered by native code, not short-circuited to
		// false in Java.
		return nativeEquals(getHandle(), (other != null) ? other.getHandle() : 0);
	}

	/**
	 * Not tied to hashCode. This class keeps Object's identity equals(Object) and hashCode, so
	 * HashMap and HashSet treat two elements holding equal values as different keys.
	 */
	public long hash() {
		return nativeHash(getHandle());
	}

	/**
	 * Returns a new element holding a copy of this element's value.
	 */
	public CoreElement clone() {
		// The copy owns a separate handle and needs its own close, and a native result of 0 gives
		// null. The class is not Cloneable and never calls super.clone, so Java copies no fields.
		return CoreElement.createCoreElementFromHandle(nativeClone(getHandle()));
	}

	public static CoreElement fromAggregateField(CoreAggregateField value) {
		// This is the pattern for handle-based from* methods. The argument's handle, or 0 when it
		// is null, goes to native code. value keeps its own handle and still needs its own close,
		// while the returned element is a separate owned object.
		return CoreElement.createCoreElementFromHandle(nativeFromAggregateField(value != null ? value.getHandle() : 0));
	}

	public CoreAggregateField getValueAsAggregateField() {
		// This is the pattern for handle-based getters. This element's handle goes to native code
		// and the returned handle goes to the target factory. Nothing checks the element's kind
		// first, so callers test getObjectType beforehand.
		return CoreAggregateField.createCoreAggregateFieldFromHandle(nativeGetValueAsAggregateField(getHandle()));
	}

	public static CoreElement fromAggregateGeoElement(CoreAggregateGeoElement value) {
		// The argument is only read for its handle. Disposing the returned element later does not
		// touch the CoreAggregateGeoElement wrapper or its handle field.
		return CoreElement.createCoreElementFromHandle(nativeFromAggregateGeoElement(value != null ? value.getHandle() : 0));
	}

	public CoreAggregateGeoElement getValueAsAggregateGeoElement() {
		return CoreAggregateGeoElement.createCoreAggregateGeoElementFromHandle(nativeGetValueAsAggregateGeoElement(getHandle()));
	}

	public static CoreElement fromAggregationFeatureReduction(CoreAggregationFeatureReduction value) {
		// Same shape as the other handle-based builders. A disposed argument already reports
		// handle 0, so it is sent the same way as null.
		return CoreElement.createCoreElementFromHandle(nativeFromAggregationFeatureReduction(value != null ? value.getHandle() : 0));
	}

	public CoreAggregationFeatureReduction getValueAsAggregationFeatureReduction() {
		return CoreAggregationFeatureReduction.createCoreAggregationFeatureReductionFromHandle(nativeGetValueAsAggregationFeatureReduction(getHandle()));
	}

	/**
	 * Uses CoreAnalysis.createFromHandle, not a type-named factory. The matching builder,
	 * fromAnalysis, sits near the end of the class.
	 */
	public CoreAnalysis getValueAsAnalysis() {
		return CoreAnalysis.createFromHandle(nativeGetValueAsAnalysis(getHandle()));
	}

	public static CoreElement fromAnalysisOverlay(CoreAnalysisOverlay value) {
		return CoreElement.createCoreElementFromHandle(nativeFromAnalysisOverlay(value != null ? value.getHandle() : 0));
	}

	/**
	 * Pairs with fromAnalysisOverlay just above. The getter only reads this element's handle, so
	 * it leaves this element open and usable.
	 */
	public CoreAnalysisOverlay getValueAsAnalysisOverlay() {
		return CoreAnalysisOverlay.createCoreAnalysisOverlayFromHandle(nativeGetValueAsAnalysisOverlay(getHandle()));
	}

	/**
	 * The matching builder, fromAnnotationSublayer, is declared near the end of the class among
	 * the later from* methods.
	 */
	public CoreAnnotationSublayer getValueAsAnnotationSublayer() {
		return CoreAnnotationSublayer.createCoreAnnotationSublayerFromHandle(nativeGetValueAsAnnotationSublayer(getHandle()));
	}

	public static CoreElement fromArcGISCredential(CoreArcGISCredential value) {
		// The credential wrapper keeps its handle after this call, so closing the element and
		// closing the credential are separate steps.
		return CoreElement.createCoreElementFromHandle(nativeFromArcGISCredential(value != null ? value.getHandle() : 0));
	}

	public CoreArcGISCredential getValueAsArcGISCredential() {
		// Goes through CoreArcGISCredential.createFromHandle, the generic factory name, rather
		// than a type-named one.
		return CoreArcGISCredential.createFromHandle(nativeGetValueAsArcGISCredential(getHandle()));
	}

	public CoreArcGISFeature getValueAsArcGISFeature() {
		return CoreArcGISFeature.createCoreArcGISFeatureFromHandle(nativeGetValueAsArcGISFeature(getHandle()));
	}

	public static CoreElement fromArcGISFeatureTable(CoreArcGISFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromArcGISFeatureTable(value != null ? value.getHandle() : 0));
	}

	public CoreArcGISFeatureTable getValueAsArcGISFeatureTable() {
		// The getter reads this element through getHandle at call time. After this element is
		// disposed it passes 0 to native code.
		return CoreArcGISFeatureTable.createFromHandle(nativeGetValueAsArcGISFeatureTable(getHandle()));
	}

	public static CoreElement fromArcGISSublayer(CoreArcGISSublayer value) {
		return CoreElement.createCoreElementFromHandle(nativeFromArcGISSublayer(value != null ? value.getHandle() : 0));
	}

	public CoreArcGISSublayer getValueAsArcGISSublayer() {
		return CoreArcGISSublayer.createFromHandle(nativeGetValueAsArcGISSublayer(getHandle()));
	}

	public static CoreElement fromArcGISTokenInfo(CoreArcGISTokenInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromArcGISTokenInfo(value != null ? value.getHandle() : 0));
	}

	public CoreArcGISTokenInfo getValueAsArcGISTokenInfo() {
		return CoreArcGISTokenInfo.createCoreArcGISTokenInfoFromHandle(nativeGetValueAsArcGISTokenInfo(getHandle()));
	}

	/**
	 * The matching builder, fromArcadeEvaluationResult, is declared near the end of the class.
	 */
	public CoreArcadeEvaluationResult getValueAsArcadeEvaluationResult() {
		return CoreArcadeEvaluationResult.createCoreArcadeEvaluationResultFromHandle(nativeGetValueAsArcadeEvaluationResult(getHandle()));
	}

	public static CoreElement fromArray(CoreArray value) {
		// Wraps an array wrapper's handle into an element, which lets an array be nested inside
		// another container of elements.
		return CoreElement.createCoreElementFromHandle(nativeFromArray(value != null ? value.getHandle() : 0));
	}

	public CoreArray getValueAsArray() {
		// CoreArray.createFromHandle receives whatever handle native code returns, with no kind
		// check in Java beforehand.
		return CoreArray.createFromHandle(nativeGetValueAsArray(getHandle()));
	}

	public static CoreElement fromAttachment(CoreAttachment value) {
		return CoreElement.createCoreElementFromHandle(nativeFromAttachment(value != null ? value.getHandle() : 0));
	}

	public CoreAttachment getValueAsAttachment() {
		return CoreAttachment.createCoreAttachmentFromHandle(nativeGetValueAsAttachment(getHandle()));
	}

	/**
	 * The matching builder, fromAttributeParameterValue, sits near the end of the class beside the
	 * other routing-related from* methods.
	 */
	public CoreAttributeParameterValue getValueAsAttributeParameterValue() {
		return CoreAttributeParameterValue.createCoreAttributeParameterValueFromHandle(nativeGetValueAsAttributeParameterValue(getHandle()));
	}

	public static CoreElement fromBasemapStyleInfo(CoreBasemapStyleInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromBasemapStyleInfo(value != null ? value.getHandle() : 0));
	}

	public CoreBasemapStyleInfo getValueAsBasemapStyleInfo() {
		return CoreBasemapStyleInfo.createCoreBasemapStyleInfoFromHandle(nativeGetValueAsBasemapStyleInfo(getHandle()));
	}

	public static CoreElement fromBasemapStyleLanguageInfo(CoreBasemapStyleLanguageInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromBasemapStyleLanguageInfo(value != null ? value.getHandle() : 0));
	}

	public CoreBasemapStyleLanguageInfo getValueAsBasemapStyleLanguageInfo() {
		return CoreBasemapStyleLanguageInfo.createCoreBasemapStyleLanguageInfoFromHandle(nativeGetValueAsBasemapStyleLanguageInfo(getHandle()));
	}

	public static CoreElement fromBasemapStyleLanguageStrategy(CoreBasemapStyleLanguageStrategy value) {
		// value.getValue() is called with no null check, so a null argument throws
		// NullPointerException here, unlike the handle-based builders that send 0.
		return CoreElement.createCoreElementFromHandle(nativeFromBasemapStyleLanguageStrategy(value.getValue()));
	}

	public CoreBasemapStyleLanguageStrategy getValueAsBasemapStyleLanguageStrategy() {
		// The int code from native code goes through CoreBasemapStyleLanguageStrategy.fromValue,
		// so no wrapper or handle is created and there is nothing to close.
		return CoreBasemapStyleLanguageStrategy.fromValue(nativeGetValueAsBasemapStyleLanguageStrategy(getHandle()));
	}

	public static CoreElement fromBeaconInfo(CoreBeaconInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromBeaconInfo(value != null ? value.getHandle() : 0));
	}

	public CoreBeaconInfo getValueAsBeaconInfo() {
		return CoreBeaconInfo.createCoreBeaconInfoFromHandle(nativeGetValueAsBeaconInfo(getHandle()));
	}

	public static CoreElement fromBookmark(CoreBookmark value) {
		return CoreElement.createCoreElementFromHandle(nativeFromBookmark(value != null ? value.getHandle() : 0));
	}

	public CoreBookmark getValueAsBookmark() {
		return CoreBookmark.createCoreBookmarkFromHandle(nativeGetValueAsBookmark(getHandle()));
	}

	public static CoreElement fromBool(boolean value) {
		// The boolean crosses as a Java primitive. Only the resulting element handle needs to be
		// released, through close or dispose.
		return CoreElement.createCoreElementFromHandle(nativeFromBool(value));
	}

	public boolean getValueAsBool() {
		// Returns a Java primitive directly, with no factory step and nothing else to close.
		return nativeGetValueAsBool(getHandle());
	}

	/**
	 * No builder for this type appears in the class, so elements of this kind reach Java only from
	 * native code through a handle.
	 */
	public CoreChartImage getValueAsChartImage() {
		return CoreChartImage.createCoreChartImageFromHandle(nativeGetValueAsChartImage(getHandle()));
	}

	/**
	 * The matching builder, fromClassBreak, is the first of the from* methods that follow the
	 * finalizer.
	 */
	public CoreClassBreak getValueAsClassBreak() {
		return CoreClassBreak.createCoreClassBreakFromHandle(nativeGetValueAsClassBreak(getHandle()));
	}

	/**
	 * Wraps a client object; native code holds a reference to it until the element is destroyed.
	 */
	public static CoreElement fromClientReference(Object value) {
		// The object itself is passed, not a handle, so a null argument reaches native code as a
		// Java null rather than as 0.
		return CoreElement.createCoreElementFromHandle(nativeFromClientReference(value));
	}

	public Object getValueAsClientReference() {
		// Returns a plain Object, so the caller casts it to the type it stored.
		return nativeGetValueAsClientReference(getHandle());
	}

	/**
	 * The matching builder, fromClientResponse, sits near the end of the class next to its native
	 * declaration.
	 */
	public CoreClientResponse getValueAsClientResponse() {
		return CoreClientResponse.createCoreClientResponseFromHandle(nativeGetValueAsClientResponse(getHandle()));
	}

	public static CoreElement fromClosestFacilityParameters(CoreClosestFacilityParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityParameters(value != null ? value.getHandle() : 0));
	}

	public CoreClosestFacilityParameters getValueAsClosestFacilityParameters() {
		return CoreClosestFacilityParameters.createCoreClosestFacilityParametersFromHandle(nativeGetValueAsClosestFacilityParameters(getHandle()));
	}

	public static CoreElement fromClosestFacilityResult(CoreClosestFacilityResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityResult(value != null ? value.getHandle() : 0));
	}

	public CoreClosestFacilityResult getValueAsClosestFacilityResult() {
		return CoreClosestFacilityResult.createCoreClosestFacilityResultFromHandle(nativeGetValueAsClosestFacilityResult(getHandle()));
	}

	public static CoreElement fromClosestFacilityRoute(CoreClosestFacilityRoute value) {
		return CoreElement.createCoreElementFromHandle(nativeFromClosestFacilityRoute(value != null ? value.getHandle() : 0));
	}

	public CoreClosestFacilityRoute getValueAsClosestFacilityRoute() {
		return CoreClosestFacilityRoute.createCoreClosestFacilityRouteFromHandle(nativeGetValueAsClosestFacilityRoute(getHandle()));
	}

	public static CoreElement fromCodedValue(CoreCodedValue value) {
		return CoreElement.createCoreElementFromHandle(nativeFromCodedValue(value != null ? value.getHandle() : 0));
	}

	public CoreCodedValue getValueAsCodedValue() {
		return CoreCodedValue.createCoreCodedValueFromHandle(nativeGetValueAsCodedValue(getHandle()));
	}

	/**
	 * The matching builder, fromCodedValueDescription, is declared among the from* methods after
	 * the finalizer.
	 */
	public CoreCodedValueDescription getValueAsCodedValueDescription() {
		return CoreCodedValueDescription.createCoreCodedValueDescriptionFromHandle(nativeGetValueAsCodedValueDescription(getHandle()));
	}

	public static CoreElement fromColor(CoreColor value) {
		return CoreElement.createCoreElementFromHandle(nativeFromColor(value != null ? value.getHandle() : 0));
	}

	public CoreColor getValueAsColor() {
		// Uses CoreColor.createFromHandle, the generic factory name, in place of a type-named
		// factory.
		return CoreColor.createFromHandle(nativeGetValueAsColor(getHandle()));
	}

	/**
	 * The matching builders fromContingency and fromContingentValue are declared after the
	 * finalizer.
	 */
	public CoreContingency getValueAsContingency() {
		return CoreContingency.createCoreContingencyFromHandle(nativeGetValueAsContingency(getHandle()));
	}

	public static CoreElement fromContingencyConstraintViolation(CoreContingencyConstraintViolation value) {
		return CoreElement.createCoreElementFromHandle(nativeFromContingencyConstraintViolation(value != null ? value.getHandle() : 0));
	}

	public CoreContingencyConstraintViolation getValueAsContingencyConstraintViolation() {
		return CoreContingencyConstraintViolation.createCoreContingencyConstraintViolationFromHandle(nativeGetValueAsContingencyConstraintViolation(getHandle()));
	}

	public CoreContingentValue getValueAsContingentValue() {
		return CoreContingentValue.createCoreContingentValueFromHandle(nativeGetValueAsContingentValue(getHandle()));
	}

	/**
	 * The matching builder, fromCostAttribute, sits near the end of the class with the other
	 * routing-attribute builders.
	 */
	public CoreCostAttribute getValueAsCostAttribute() {
		return CoreCostAttribute.createCoreCostAttributeFromHandle(nativeGetValueAsCostAttribute(getHandle()));
	}

	public static CoreElement fromDateOnly(CoreDateOnly value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDateOnly(value != null ? value.getHandle() : 0));
	}

	public CoreDateOnly getValueAsDateOnly() {
		return CoreDateOnly.createCoreDateOnlyFromHandle(nativeGetValueAsDateOnly(getHandle()));
	}

	public static CoreElement fromDateTime(CoreDateTime value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDateTime(value != null ? value.getHandle() : 0));
	}

	public CoreDateTime getValueAsDateTime() {
		return CoreDateTime.createCoreDateTimeFromHandle(nativeGetValueAsDateTime(getHandle()));
	}

	public static CoreElement fromDatumTransformation(CoreDatumTransformation value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDatumTransformation(value != null ? value.getHandle() : 0));
	}

	public CoreDatumTransformation getValueAsDatumTransformation() {
		return CoreDatumTransformation.createCoreDatumTransformationFromHandle(nativeGetValueAsDatumTransformation(getHandle()));
	}

	public static CoreElement fromDictionary(CoreDictionary value) {
		// A dictionary wrapper's handle goes in, so dictionaries can be nested as element values
		// in the same way as arrays.
		return CoreElement.createCoreElementFromHandle(nativeFromDictionary(value != null ? value.getHandle() : 0));
	}

	public CoreDictionary getValueAsDictionary() {
		return CoreDictionary.createCoreDictionaryFromHandle(nativeGetValueAsDictionary(getHandle()));
	}

	/**
	 * The matching builder, fromDictionarySymbolStyleConfiguration, is declared after the
	 * finalizer.
	 */
	public CoreDictionarySymbolStyleConfiguration getValueAsDictionarySymbolStyleConfiguration() {
		return CoreDictionarySymbolStyleConfiguration.createCoreDictionarySymbolStyleConfigurationFromHandle(nativeGetValueAsDictionarySymbolStyleConfiguration(getHandle()));
	}

	/**
	 * The matching builder, fromDirectionEvent, sits near the end of the class.
	 */
	public CoreDirectionEvent getValueAsDirectionEvent() {
		return CoreDirectionEvent.createCoreDirectionEventFromHandle(nativeGetValueAsDirectionEvent(getHandle()));
	}

	public static CoreElement fromDirectionManeuver(CoreDirectionManeuver value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDirectionManeuver(value != null ? value.getHandle() : 0));
	}

	public CoreDirectionManeuver getValueAsDirectionManeuver() {
		return CoreDirectionManeuver.createCoreDirectionManeuverFromHandle(nativeGetValueAsDirectionManeuver(getHandle()));
	}

	public static CoreElement fromDirectionMessage(CoreDirectionMessage value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDirectionMessage(value != null ? value.getHandle() : 0));
	}

	public CoreDirectionMessage getValueAsDirectionMessage() {
		return CoreDirectionMessage.createCoreDirectionMessageFromHandle(nativeGetValueAsDirectionMessage(getHandle()));
	}

	public static CoreElement fromDisplayFilter(CoreDisplayFilter value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDisplayFilter(value != null ? value.getHandle() : 0));
	}

	/**
	 * Uses CoreDisplayFilter.createFromHandle, while the scale-range variant uses its own
	 * type-named factory.
	 */
	public CoreDisplayFilter getValueAsDisplayFilter() {
		return CoreDisplayFilter.createFromHandle(nativeGetValueAsDisplayFilter(getHandle()));
	}

	/**
	 * The matching builder, fromDistanceSymbolRange, is declared after the finalizer.
	 */
	public CoreDistanceSymbolRange getValueAsDistanceSymbolRange() {
		return CoreDistanceSymbolRange.createCoreDistanceSymbolRangeFromHandle(nativeGetValueAsDistanceSymbolRange(getHandle()));
	}

	public static CoreElement fromDomain(CoreDomain value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDomain(value != null ? value.getHandle() : 0));
	}

	public CoreDomain getValueAsDomain() {
		// Goes through CoreDomain.createFromHandle, the generic factory name.
		return CoreDomain.createFromHandle(nativeGetValueAsDomain(getHandle()));
	}

	public static CoreElement fromDownloadPreplannedOfflineMapParameters(CoreDownloadPreplannedOfflineMapParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDownloadPreplannedOfflineMapParameters(value != null ? value.getHandle() : 0));
	}

	public CoreDownloadPreplannedOfflineMapParameters getValueAsDownloadPreplannedOfflineMapParameters() {
		return CoreDownloadPreplannedOfflineMapParameters.createCoreDownloadPreplannedOfflineMapParametersFromHandle(nativeGetValueAsDownloadPreplannedOfflineMapParameters(getHandle()));
	}

	public static CoreElement fromDynamicEntity(CoreDynamicEntity value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDynamicEntity(value != null ? value.getHandle() : 0));
	}

	public CoreDynamicEntity getValueAsDynamicEntity() {
		return CoreDynamicEntity.createCoreDynamicEntityFromHandle(nativeGetValueAsDynamicEntity(getHandle()));
	}

	/**
	 * The matching builder, fromDynamicEntityObservation, is declared near the end of the class.
	 */
	public CoreDynamicEntityObservation getValueAsDynamicEntityObservation() {
		return CoreDynamicEntityObservation.createCoreDynamicEntityObservationFromHandle(nativeGetValueAsDynamicEntityObservation(getHandle()));
	}

	public static CoreElement fromENCDataset(CoreENCDataset value) {
		return CoreElement.createCoreElementFromHandle(nativeFromENCDataset(value != null ? value.getHandle() : 0));
	}

	public CoreENCDataset getValueAsENCDataset() {
		return CoreENCDataset.createCoreENCDatasetFromHandle(nativeGetValueAsENCDataset(getHandle()));
	}

	/**
	 * The matching builder, fromENCFeature, sits near the end of the class.
	 */
	public CoreENCFeature getValueAsENCFeature() {
		return CoreENCFeature.createCoreENCFeatureFromHandle(nativeGetValueAsENCFeature(getHandle()));
	}

	public CoreEditResult getValueAsEditResult() {
		// CoreEditResult.createCoreEditResultFromHandle returns null for 0 and otherwise a new
		// wrapper that owns the handle. Each call therefore yields a distinct object, and each one
		// needs its own close.
		return CoreEditResult.createCoreEditResultFromHandle(nativeGetValueAsEditResult(getHandle()));
	}

	public static CoreElement fromElevationSource(CoreElevationSource value) {
		return CoreElement.createCoreElementFromHandle(nativeFromElevationSource(value != null ? value.getHandle() : 0));
	}

	public CoreElevationSource getValueAsElevationSource() {
		// Uses CoreElevationSource.createFromHandle, the generic factory name.
		return CoreElevationSource.createFromHandle(nativeGetValueAsElevationSource(getHandle()));
	}

	public static CoreElement fromError(CoreError value) {
		// An error wrapper can travel as an element value. Its handle is only read here, never
		// cleared.
		return CoreElement.createCoreElementFromHandle(nativeFromError(value != null ? value.getHandle() : 0));
	}

	public CoreError getValueAsError() {
		return CoreError.createCoreErrorFromHandle(nativeGetValueAsError(getHandle()));
	}

	public static CoreElement fromEstimateTileCacheSizeResult(CoreEstimateTileCacheSizeResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromEstimateTileCacheSizeResult(value != null ? value.getHandle() : 0));
	}

	public CoreEstimateTileCacheSizeResult getValueAsEstimateTileCacheSizeResult() {
		return CoreEstimateTileCacheSizeResult.createCoreEstimateTileCacheSizeResultFromHandle(nativeGetValueAsEstimateTileCacheSizeResult(getHandle()));
	}

	public static CoreElement fromExportTileCacheParameters(CoreExportTileCacheParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromExportTileCacheParameters(value != null ? value.getHandle() : 0));
	}

	public CoreExportTileCacheParameters getValueAsExportTileCacheParameters() {
		return CoreExportTileCacheParameters.createCoreExportTileCacheParametersFromHandle(nativeGetValueAsExportTileCacheParameters(getHandle()));
	}

	public static CoreElement fromExportVectorTilesParameters(CoreExportVectorTilesParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromExportVectorTilesParameters(value != null ? value.getHandle() : 0));
	}

	public CoreExportVectorTilesParameters getValueAsExportVectorTilesParameters() {
		return CoreExportVectorTilesParameters.createCoreExportVectorTilesParametersFromHandle(nativeGetValueAsExportVectorTilesParameters(getHandle()));
	}

	public static CoreElement fromExtensionLicense(CoreExtensionLicense value) {
		return CoreElement.createCoreElementFromHandle(nativeFromExtensionLicense(value != null ? value.getHandle() : 0));
	}

	public CoreExtensionLicense getValueAsExtensionLicense() {
		return CoreExtensionLicense.createCoreExtensionLicenseFromHandle(nativeGetValueAsExtensionLicense(getHandle()));
	}

	/**
	 * The matching builder, fromFacility, sits near the end of the class with the other routing
	 * builders.
	 */
	public CoreFacility getValueAsFacility() {
		return CoreFacility.createCoreFacilityFromHandle(nativeGetValueAsFacility(getHandle()));
	}

	public static CoreElement fromFeature(CoreFeature value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeature(value != null ? value.getHandle() : 0));
	}

	public CoreFeature getValueAsFeature() {
		// Uses CoreFeature.createFromHandle. The ArcGIS-specific read, getValueAsArcGISFeature,
		// uses a type-named factory instead.
		return CoreFeature.createFromHandle(nativeGetValueAsFeature(getHandle()));
	}

	/**
	 * The matching builder, fromFeatureCollectionTable, is declared after the finalizer.
	 */
	public CoreFeatureCollectionTable getValueAsFeatureCollectionTable() {
		return CoreFeatureCollectionTable.createCoreFeatureCollectionTableFromHandle(nativeGetValueAsFeatureCollectionTable(getHandle()));
	}

	public static CoreElement fromFeatureEditResult(CoreFeatureEditResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureEditResult(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureEditResult getValueAsFeatureEditResult() {
		return CoreFeatureEditResult.createCoreFeatureEditResultFromHandle(nativeGetValueAsFeatureEditResult(getHandle()));
	}

	public static CoreElement fromFeatureQueryResult(CoreFeatureQueryResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureQueryResult(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureQueryResult getValueAsFeatureQueryResult() {
		return CoreFeatureQueryResult.createCoreFeatureQueryResultFromHandle(nativeGetValueAsFeatureQueryResult(getHandle()));
	}

	public static CoreElement fromFeatureSubtype(CoreFeatureSubtype value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureSubtype(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureSubtype getValueAsFeatureSubtype() {
		return CoreFeatureSubtype.createCoreFeatureSubtypeFromHandle(nativeGetValueAsFeatureSubtype(getHandle()));
	}

	public static CoreElement fromFeatureTable(CoreFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureTable(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureTable getValueAsFeatureTable() {
		// Uses CoreFeatureTable.createFromHandle. The table subtypes such as the service and
		// geodatabase tables have their own type-named getters.
		return CoreFeatureTable.createFromHandle(nativeGetValueAsFeatureTable(getHandle()));
	}

	public CoreFeatureTableEditResult getValueAsFeatureTableEditResult() {
		return CoreFeatureTableEditResult.createCoreFeatureTableEditResultFromHandle(nativeGetValueAsFeatureTableEditResult(getHandle()));
	}

	public static CoreElement fromFeatureTemplate(CoreFeatureTemplate value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureTemplate(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureTemplate getValueAsFeatureTemplate() {
		return CoreFeatureTemplate.createCoreFeatureTemplateFromHandle(nativeGetValueAsFeatureTemplate(getHandle()));
	}

	public static CoreElement fromFeatureType(CoreFeatureType value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureType(value != null ? value.getHandle() : 0));
	}

	public CoreFeatureType getValueAsFeatureType() {
		return CoreFeatureType.createCoreFeatureTypeFromHandle(nativeGetValueAsFeatureType(getHandle()));
	}

	public static CoreElement fromField(CoreField value) {
		return CoreElement.createCoreElementFromHandle(nativeFromField(value != null ? value.getHandle() : 0));
	}

	public CoreField getValueAsField() {
		return CoreField.createCoreFieldFromHandle(nativeGetValueAsField(getHandle()));
	}

	public static CoreElement fromFieldDescription(CoreFieldDescription value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFieldDescription(value != null ? value.getHandle() : 0));
	}

	public CoreFieldDescription getValueAsFieldDescription() {
		return CoreFieldDescription.createCoreFieldDescriptionFromHandle(nativeGetValueAsFieldDescription(getHandle()));
	}

	/**
	 * The matching builder, fromFieldGroup, is declared after the finalizer.
	 */
	public CoreFieldGroup getValueAsFieldGroup() {
		return CoreFieldGroup.createCoreFieldGroupFromHandle(nativeGetValueAsFieldGroup(getHandle()));
	}

	public static CoreElement fromFloat32(float value) {
		// The float stays 32-bit on the way in. For example, fromFloat32(0.1f) carries
		// 0.100000001…, the nearest float, not the double 0.1.
		return CoreElement.createCoreElementFromHandle(nativeFromFloat32(value));
	}

	public float getValueAsFloat32() {
		// Returns the Java float from native code unchanged. Use getValueAsFloat64 only for
		// elements built as 64-bit.
		return nativeGetValueAsFloat32(getHandle());
	}

	public static CoreElement fromFloat64(double value) {
		// Takes a double, so fromFloat64(0.1f) first widens the float to 0.10000000149011612
		// before it crosses.
		return CoreElement.createCoreElementFromHandle(nativeFromFloat64(value));
	}

	public double getValueAsFloat64() {
		return nativeGetValueAsFloat64(getHandle());
	}

	public static CoreElement fromFloorFacility(CoreFloorFacility value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFloorFacility(value != null ? value.getHandle() : 0));
	}

	public CoreFloorFacility getValueAsFloorFacility() {
		return CoreFloorFacility.createCoreFloorFacilityFromHandle(nativeGetValueAsFloorFacility(getHandle()));
	}

	public static CoreElement fromFloorLevel(CoreFloorLevel value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFloorLevel(value != null ? value.getHandle() : 0));
	}

	public CoreFloorLevel getValueAsFloorLevel() {
		return CoreFloorLevel.createCoreFloorLevelFromHandle(nativeGetValueAsFloorLevel(getHandle()));
	}

	public static CoreElement fromFloorSite(CoreFloorSite value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFloorSite(value != null ? value.getHandle() : 0));
	}

	public CoreFloorSite getValueAsFloorSite() {
		return CoreFloorSite.createCoreFloorSiteFromHandle(nativeGetValueAsFloorSite(getHandle()));
	}

	/**
	 * No builder for form attachments appears in the class, so such elements come only from native
	 * code.
	 */
	public CoreFormAttachment getValueAsFormAttachment() {
		return CoreFormAttachment.createCoreFormAttachmentFromHandle(nativeGetValueAsFormAttachment(getHandle()));
	}

	public CoreFormElement getValueAsFormElement() {
		// Uses CoreFormElement.createFromHandle, the generic factory name.
		return CoreFormElement.createFromHandle(nativeGetValueAsFormElement(getHandle()));
	}

	public CoreFormExpressionEvaluationError getValueAsFormExpressionEvaluationError() {
		return CoreFormExpressionEvaluationError.createCoreFormExpressionEvaluationErrorFromHandle(nativeGetValueAsFormExpressionEvaluationError(getHandle()));
	}

	/**
	 * The GUID crosses as its wrapper's handle, not as text or bytes.
	 */
	public static CoreElement fromGUID(CoreGUID value) {
		// A null value is passed to native code as handle 0.
		return CoreElement.createCoreElementFromHandle(nativeFromGUID(value != null ? value.getHandle() : 0));
	}

	public CoreGUID getValueAsGUID() {
		// The resulting GUID wrapper owns whatever handle native code returns, and a 0 handle
		// gives null if its factory follows the pattern of the factories in this class.
		return CoreGUID.createCoreGUIDFromHandle(nativeGetValueAsGUID(getHandle()));
	}

	public static CoreElement fromGenerateGeodatabaseParameters(CoreGenerateGeodatabaseParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGenerateGeodatabaseParameters(value != null ? value.getHandle() : 0));
	}

	public CoreGenerateGeodatabaseParameters getValueAsGenerateGeodatabaseParameters() {
		return CoreGenerateGeodatabaseParameters.createCoreGenerateGeodatabaseParametersFromHandle(nativeGetValueAsGenerateGeodatabaseParameters(getHandle()));
	}

	public static CoreElement fromGenerateLayerOption(CoreGenerateLayerOption value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGenerateLayerOption(value != null ? value.getHandle() : 0));
	}

	public CoreGenerateLayerOption getValueAsGenerateLayerOption() {
		return CoreGenerateLayerOption.createCoreGenerateLayerOptionFromHandle(nativeGetValueAsGenerateLayerOption(getHandle()));
	}

	/**
	 * The matching builders fromGenerateOfflineMapParameterOverrides and
	 * fromGenerateOfflineMapParameters are declared near the end of the class.
	 */
	public CoreGenerateOfflineMapParameterOverrides getValueAsGenerateOfflineMapParameterOverrides() {
		return CoreGenerateOfflineMapParameterOverrides.createCoreGenerateOfflineMapParameterOverridesFromHandle(nativeGetValueAsGenerateOfflineMapParameterOverrides(getHandle()));
	}

	public CoreGenerateOfflineMapParameters getValueAsGenerateOfflineMapParameters() {
		return CoreGenerateOfflineMapParameters.createCoreGenerateOfflineMapParametersFromHandle(nativeGetValueAsGenerateOfflineMapParameters(getHandle()));
	}

	/**
	 * The matching builder, fromGeoPackageFeatureTable, is declared after the finalizer.
	 */
	public CoreGeoPackageFeatureTable getValueAsGeoPackageFeatureTable() {
		return CoreGeoPackageFeatureTable.createCoreGeoPackageFeatureTableFromHandle(nativeGetValueAsGeoPackageFeatureTable(getHandle()));
	}

	/**
	 * The matching builder, fromGeoPackageRaster, sits near the end of the class.
	 */
	public CoreGeoPackageRaster getValueAsGeoPackageRaster() {
		return CoreGeoPackageRaster.createCoreGeoPackageRasterFromHandle(nativeGetValueAsGeoPackageRaster(getHandle()));
	}

	public static CoreElement fromGeocodeResult(CoreGeocodeResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeocodeResult(value != null ? value.getHandle() : 0));
	}

	public CoreGeocodeResult getValueAsGeocodeResult() {
		return CoreGeocodeResult.createCoreGeocodeResultFromHandle(nativeGetValueAsGeocodeResult(getHandle()));
	}

	public static CoreElement fromGeodatabase(CoreGeodatabase value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeodatabase(value != null ? value.getHandle() : 0));
	}

	public CoreGeodatabase getValueAsGeodatabase() {
		return CoreGeodatabase.createCoreGeodatabaseFromHandle(nativeGetValueAsGeodatabase(getHandle()));
	}

	public static CoreElement fromGeodatabaseDeltaInfo(CoreGeodatabaseDeltaInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeodatabaseDeltaInfo(value != null ? value.getHandle() : 0));
	}

	public CoreGeodatabaseDeltaInfo getValueAsGeodatabaseDeltaInfo() {
		return CoreGeodatabaseDeltaInfo.createCoreGeodatabaseDeltaInfoFromHandle(nativeGetValueAsGeodatabaseDeltaInfo(getHandle()));
	}

	/**
	 * The matching builder, fromGeodatabaseFeatureTable, is declared after the finalizer.
	 */
	public CoreGeodatabaseFeatureTable getValueAsGeodatabaseFeatureTable() {
		return CoreGeodatabaseFeatureTable.createCoreGeodatabaseFeatureTableFromHandle(nativeGetValueAsGeodatabaseFeatureTable(getHandle()));
	}

	public static CoreElement fromGeographicTransformationStep(CoreGeographicTransformationStep value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeographicTransformationStep(value != null ? value.getHandle() : 0));
	}

	public CoreGeographicTransformationStep getValueAsGeographicTransformationStep() {
		return CoreGeographicTransformationStep.createCoreGeographicTransformationStepFromHandle(nativeGetValueAsGeographicTransformationStep(getHandle()));
	}

	/**
	 * Uses CoreGeometricEffect.createFromHandle. The matching builder, fromGeometricEffect, is
	 * declared after the finalizer.
	 */
	public CoreGeometricEffect getValueAsGeometricEffect() {
		return CoreGeometricEffect.createFromHandle(nativeGetValueAsGeometricEffect(getHandle()));
	}

	public static CoreElement fromGeometry(CoreGeometry value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeometry(value != null ? value.getHandle() : 0));
	}

	public CoreGeometry getValueAsGeometry() {
		// Uses CoreGeometry.createFromHandle, the generic factory name.
		return CoreGeometry.createFromHandle(nativeGetValueAsGeometry(getHandle()));
	}

	/**
	 * The matching builder, fromGeoprocessingFeatureSet, sits near the end of the class.
	 */
	public CoreGeoprocessingFeatureSet getValueAsGeoprocessingFeatureSet() {
		return CoreGeoprocessingFeatureSet.createCoreGeoprocessingFeatureSetFromHandle(nativeGetValueAsGeoprocessingFeatureSet(getHandle()));
	}

	/**
	 * Uses CoreGeoprocessingParameter.createFromHandle. The matching builder,
	 * fromGeoprocessingParameter, is declared near the end of the class.
	 */
	public CoreGeoprocessingParameter getValueAsGeoprocessingParameter() {
		return CoreGeoprocessingParameter.createFromHandle(nativeGetValueAsGeoprocessingParameter(getHandle()));
	}

	public static CoreElement fromGeoprocessingParameterInfo(CoreGeoprocessingParameterInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameterInfo(value != null ? value.getHandle() : 0));
	}

	public CoreGeoprocessingParameterInfo getValueAsGeoprocessingParameterInfo() {
		return CoreGeoprocessingParameterInfo.createCoreGeoprocessingParameterInfoFromHandle(nativeGetValueAsGeoprocessingParameterInfo(getHandle()));
	}

	public static CoreElement fromGeoprocessingParameters(CoreGeoprocessingParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameters(value != null ? value.getHandle() : 0));
	}

	public CoreGeoprocessingParameters getValueAsGeoprocessingParameters() {
		return CoreGeoprocessingParameters.createCoreGeoprocessingParametersFromHandle(nativeGetValueAsGeoprocessingParameters(getHandle()));
	}

	/**
	 * Uses CoreGeotrigger.createFromHandle. The matching builder, fromGeotrigger, is declared near
	 * the end of the class.
	 */
	public CoreGeotrigger getValueAsGeotrigger() {
		return CoreGeotrigger.createFromHandle(nativeGetValueAsGeotrigger(getHandle()));
	}

	public static CoreElement fromGraphic(CoreGraphic value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGraphic(value != null ? value.getHandle() : 0));
	}

	public CoreGraphic getValueAsGraphic() {
		return CoreGraphic.createCoreGraphicFromHandle(nativeGetValueAsGraphic(getHandle()));
	}

	public static CoreElement fromGraphicsOverlay(CoreGraphicsOverlay value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGraphicsOverlay(value != null ? value.getHandle() : 0));
	}

	public CoreGraphicsOverlay getValueAsGraphicsOverlay() {
		return CoreGraphicsOverlay.createCoreGraphicsOverlayFromHandle(nativeGetValueAsGraphicsOverlay(getHandle()));
	}

	public static CoreElement fromHorizontalVerticalTransformationStep(CoreHorizontalVerticalTransformationStep value) {
		return CoreElement.createCoreElementFromHandle(nativeFromHorizontalVerticalTransformationStep(value != null ? value.getHandle() : 0));
	}

	public CoreHorizontalVerticalTransformationStep getValueAsHorizontalVerticalTransformationStep() {
		return CoreHorizontalVerticalTransformationStep.createCoreHorizontalVerticalTransformationStepFromHandle(nativeGetValueAsHorizontalVerticalTransformationStep(getHandle()));
	}

	/**
	 * The matching builder, fromIdInfo, is declared near the end of the class.
	 */
	public CoreIdInfo getValueAsIdInfo() {
		return CoreIdInfo.createCoreIdInfoFromHandle(nativeGetValueAsIdInfo(getHandle()));
	}

	public static CoreElement fromIdentifyGraphicsOverlayResult(CoreIdentifyGraphicsOverlayResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromIdentifyGraphicsOverlayResult(value != null ? value.getHandle() : 0));
	}

	public CoreIdentifyGraphicsOverlayResult getValueAsIdentifyGraphicsOverlayResult() {
		return CoreIdentifyGraphicsOverlayResult.createCoreIdentifyGraphicsOverlayResultFromHandle(nativeGetValueAsIdentifyGraphicsOverlayResult(getHandle()));
	}

	public static CoreElement fromIdentifyLayerResult(CoreIdentifyLayerResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromIdentifyLayerResult(value != null ? value.getHandle() : 0));
	}

	public CoreIdentifyLayerResult getValueAsIdentifyLayerResult() {
		return CoreIdentifyLayerResult.createCoreIdentifyLayerResultFromHandle(nativeGetValueAsIdentifyLayerResult(getHandle()));
	}

	public static CoreElement fromImage(CoreImage value) {
		return CoreElement.createCoreElementFromHandle(nativeFromImage(value != null ? value.getHandle() : 0));
	}

	public CoreImage getValueAsImage() {
		return CoreImage.createCoreImageFromHandle(nativeGetValueAsImage(getHandle()));
	}

	public static CoreElement fromImageFrame(CoreImageFrame value) {
		return CoreElement.createCoreElementFromHandle(nativeFromImageFrame(value != null ? value.getHandle() : 0));
	}

	public CoreImageFrame getValueAsImageFrame() {
		return CoreImageFrame.createCoreImageFrameFromHandle(nativeGetValueAsImageFrame(getHandle()));
	}

	public static CoreElement fromImageOverlay(CoreImageOverlay value) {
		return CoreElement.createCoreElementFromHandle(nativeFromImageOverlay(value != null ? value.getHandle() : 0));
	}

	public CoreImageOverlay getValueAsImageOverlay() {
		return CoreImageOverlay.createCoreImageOverlayFromHandle(nativeGetValueAsImageOverlay(getHandle()));
	}

	/**
	 * The matching builder, fromIncident, sits near the end of the class with fromFacility and
	 * fromStop.
	 */
	public CoreIncident getValueAsIncident() {
		return CoreIncident.createCoreIncidentFromHandle(nativeGetValueAsIncident(getHandle()));
	}

	public static CoreElement fromInt16(short value) {
		// The argument is a short, so an int literal needs a cast, as in fromInt16((short) 300).
		// Only values from -32768 to 32767 can be passed.
		return CoreElement.createCoreElementFromHandle(nativeFromInt16(value));
	}

	public short getValueAsInt16() {
		// Returns a Java short, so the value read back always lies in -32768 to 32767.
		return nativeGetValueAsInt16(getHandle());
	}

	public static CoreElement fromInt32(int value) {
		// An int argument covers -2147483648 to 2147483647. Wider values need fromInt64.
		return CoreElement.createCoreElementFromHandle(nativeFromInt32(value));
	}

	public int getValueAsInt32() {
		return nativeGetValueAsInt32(getHandle());
	}

	public static CoreElement fromInt64(long value) {
		// Takes a long. This is distinct from the handle-taking builders, even though both pass a
		// long to native code.
		return CoreElement.createCoreElementFromHandle(nativeFromInt64(value));
	}

	public long getValueAsInt64() {
		// Returns the stored value as a long, not as a handle, so nothing needs closing.
		return nativeGetValueAsInt64(getHandle());
	}

	public byte getValueAsInt8() {
		// Returns a Java byte, whose range is -128 to 127.
		return nativeGetValueAsInt8(getHandle());
	}

	public static CoreElement fromItemResourceCache(CoreItemResourceCache value) {
		return CoreElement.createCoreElementFromHandle(nativeFromItemResourceCache(value != null ? value.getHandle() : 0));
	}

	public CoreItemResourceCache getValueAsItemResourceCache() {
		return CoreItemResourceCache.createCoreItemResourceCacheFromHandle(nativeGetValueAsItemResourceCache(getHandle()));
	}

	public static CoreElement fromJob(CoreJob value) {
		return CoreElement.createCoreElementFromHandle(nativeFromJob(value != null ? value.getHandle() : 0));
	}

	public CoreJob getValueAsJob() {
		// Uses CoreJob.createFromHandle, the generic factory name.
		return CoreJob.createFromHandle(nativeGetValueAsJob(getHandle()));
	}

	public static CoreElement fromJobMessage(CoreJobMessage value) {
		return CoreElement.createCoreElementFromHandle(nativeFromJobMessage(value != null ? value.getHandle() : 0));
	}

	public CoreJobMessage getValueAsJobMessage() {
		return CoreJobMessage.createCoreJobMessageFromHandle(nativeGetValueAsJobMessage(getHandle()));
	}

	public static CoreElement fromKMLGeometry(CoreKMLGeometry value) {
		return CoreElement.createCoreElementFromHandle(nativeFromKMLGeometry(value != null ? value.getHandle() : 0));
	}

	public CoreKMLGeometry getValueAsKMLGeometry() {
		// Uses CoreKMLGeometry.createFromHandle. KML nodes at the next getter use the generic
		// factory in the same way.
		return CoreKMLGeometry.createFromHandle(nativeGetValueAsKMLGeometry(getHandle()));
	}

	public static CoreElement fromKMLNode(CoreKMLNode value) {
		return CoreElement.createCoreElementFromHandle(nativeFromKMLNode(value != null ? value.getHandle() : 0));
	}

	public CoreKMLNode getValueAsKMLNode() {
		return CoreKMLNode.createFromHandle(nativeGetValueAsKMLNode(getHandle()));
	}

	public static CoreElement fromKMLSchema(CoreKMLSchema value) {
		return CoreElement.createCoreElementFromHandle(nativeFromKMLSchema(value != null ? value.getHandle() : 0));
	}

	public CoreKMLSchema getValueAsKMLSchema() {
		return CoreKMLSchema.createCoreKMLSchemaFromHandle(nativeGetValueAsKMLSchema(getHandle()));
	}

	public static CoreElement fromKMLSchemaData(CoreKMLSchemaData value) {
		return CoreElement.createCoreElementFromHandle(nativeFromKMLSchemaData(value != null ? value.getHandle() : 0));
	}

	public CoreKMLSchemaData getValueAsKMLSchemaData() {
		return CoreKMLSchemaData.createCoreKMLSchemaDataFromHandle(nativeGetValueAsKMLSchemaData(getHandle()));
	}

	public static CoreElement fromKMLSimpleField(CoreKMLSimpleField value) {
		return CoreElement.createCoreElementFromHandle(nativeFromKMLSimpleField(value != null ? value.getHandle() : 0));
	}

	public CoreKMLSimpleField getValueAsKMLSimpleField() {
		return CoreKMLSimpleField.createCoreKMLSimpleFieldFromHandle(nativeGetValueAsKMLSimpleField(getHandle()));
	}

	/**
	 * No builder for KML tracks appears in the class. Track elements, by contrast, have
	 * fromKMLTrackElement near the end.
	 */
	public CoreKMLTrack getValueAsKMLTrack() {
		return CoreKMLTrack.createCoreKMLTrackFromHandle(nativeGetValueAsKMLTrack(getHandle()));
	}

	public CoreKMLTrackElement getValueAsKMLTrackElement() {
		return CoreKMLTrackElement.createCoreKMLTrackElementFromHandle(nativeGetValueAsKMLTrackElement(getHandle()));
	}

	public static CoreElement fromLabelDefinition(CoreLabelDefinition value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLabelDefinition(value != null ? value.getHandle() : 0));
	}

	public CoreLabelDefinition getValueAsLabelDefinition() {
		return CoreLabelDefinition.createCoreLabelDefinitionFromHandle(nativeGetValueAsLabelDefinition(getHandle()));
	}

	/**
	 * The matching builders fromLabelStackSeparator and fromLabelingInfo are declared near the end
	 * of the class.
	 */
	public CoreLabelStackSeparator getValueAsLabelStackSeparator() {
		return CoreLabelStackSeparator.createCoreLabelStackSeparatorFromHandle(nativeGetValueAsLabelStackSeparator(getHandle()));
	}

	public CoreLabelingInfo getValueAsLabelingInfo() {
		return CoreLabelingInfo.createCoreLabelingInfoFromHandle(nativeGetValueAsLabelingInfo(getHandle()));
	}

	public static CoreElement fromLayer(CoreLayer value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLayer(value != null ? value.getHandle() : 0));
	}

	public CoreLayer getValueAsLayer() {
		// Uses CoreLayer.createFromHandle, the generic factory name.
		return CoreLayer.createFromHandle(nativeGetValueAsLayer(getHandle()));
	}

	public static CoreElement fromLegendInfo(CoreLegendInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLegendInfo(value != null ? value.getHandle() : 0));
	}

	public CoreLegendInfo getValueAsLegendInfo() {
		return CoreLegendInfo.createCoreLegendInfoFromHandle(nativeGetValueAsLegendInfo(getHandle()));
	}

	public static CoreElement fromLevelOfDetail(CoreLevelOfDetail value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLevelOfDetail(value != null ? value.getHandle() : 0));
	}

	public CoreLevelOfDetail getValueAsLevelOfDetail() {
		return CoreLevelOfDetail.createCoreLevelOfDetailFromHandle(nativeGetValueAsLevelOfDetail(getHandle()));
	}

	public static CoreElement fromLicenseInfo(CoreLicenseInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLicenseInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromLicenseKey(CoreLicenseKey value) {
		// Takes a CoreLicenseKey but calls its own native, separate from fromLicenseInfo. Reading
		// the element back goes through getValueAsLicenseInfo's neighbours, not through a key
		// getter.
		return CoreElement.createCoreElementFromHandle(nativeFromLicenseKey(value != null ? value.getHandle() : 0));
	}

	public CoreLicenseInfo getValueAsLicenseInfo() {
		return CoreLicenseInfo.createCoreLicenseInfoFromHandle(nativeGetValueAsLicenseInfo(getHandle()));
	}

	public CoreLicenseStatus getValueAsLicenseStatus() {
		// The int code from native code is turned into a constant by CoreLicenseStatus.fromValue,
		// with no handle created.
		return CoreLicenseStatus.fromValue(nativeGetValueAsLicenseStatus(getHandle()));
	}

	/**
	 * The matching builder, fromLocalFeatureEdit, is declared after the finalizer.
	 */
	public CoreLocalFeatureEdit getValueAsLocalFeatureEdit() {
		return CoreLocalFeatureEdit.createCoreLocalFeatureEditFromHandle(nativeGetValueAsLocalFeatureEdit(getHandle()));
	}

	public CoreLocalFeatureEditsResult getValueAsLocalFeatureEditsResult() {
		return CoreLocalFeatureEditsResult.createCoreLocalFeatureEditsResultFromHandle(nativeGetValueAsLocalFeatureEditsResult(getHandle()));
	}

	public static CoreElement fromLocation(CoreLocation value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLocation(value != null ? value.getHandle() : 0));
	}

	public CoreLocation getValueAsLocation() {
		return CoreLocation.createCoreLocationFromHandle(nativeGetValueAsLocation(getHandle()));
	}

	public static CoreElement fromLocatorAttribute(CoreLocatorAttribute value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLocatorAttribute(value != null ? value.getHandle() : 0));
	}

	public CoreLocatorAttribute getValueAsLocatorAttribute() {
		return CoreLocatorAttribute.createCoreLocatorAttributeFromHandle(nativeGetValueAsLocatorAttribute(getHandle()));
	}

	public static CoreElement fromMap(CoreMap value) {
		return CoreElement.createCoreElementFromHandle(nativeFromMap(value != null ? value.getHandle() : 0));
	}

	public CoreMap getValueAsMap() {
		return CoreMap.createCoreMapFromHandle(nativeGetValueAsMap(getHandle()));
	}

	public static CoreElement fromMapServiceImageFormat(CoreMapServiceImageFormat value) {
		// Calls value.getValue() without a null check, so a null argument throws
		// NullPointerException before native code runs.
		return CoreElement.createCoreElementFromHandle(nativeFromMapServiceImageFormat(value.getValue()));
	}

	public CoreMapServiceImageFormat getValueAsMapServiceImageFormat() {
		// Converts the native int code with CoreMapServiceImageFormat.fromValue. No handle is
		// created, so there is nothing to close.
		return CoreMapServiceImageFormat.fromValue(nativeGetValueAsMapServiceImageFormat(getHandle()));
	}

	/**
	 * The matching builder, fromNMEASatelliteInfo, sits near the end of the class.
	 */
	public CoreNMEASatelliteInfo getValueAsNMEASatelliteInfo() {
		return CoreNMEASatelliteInfo.createCoreNMEASatelliteInfoFromHandle(nativeGetValueAsNMEASatelliteInfo(getHandle()));
	}

	public CoreOAuthApplicationCredential getValueAsOAuthApplicationCredential() {
		return CoreOAuthApplicationCredential.createCoreOAuthApplicationCredentialFromHandle(nativeGetValueAsOAuthApplicationCredential(getHandle()));
	}

	public static CoreElement fromOAuthApplicationTokenInfo(CoreOAuthApplicationTokenInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOAuthApplicationTokenInfo(value != null ? value.getHandle() : 0));
	}

	public CoreOAuthApplicationTokenInfo getValueAsOAuthApplicationTokenInfo() {
		return CoreOAuthApplicationTokenInfo.createCoreOAuthApplicationTokenInfoFromHandle(nativeGetValueAsOAuthApplicationTokenInfo(getHandle()));
	}

	public CoreOAuthUserCredential getValueAsOAuthUserCredential() {
		return CoreOAuthUserCredential.createCoreOAuthUserCredentialFromHandle(nativeGetValueAsOAuthUserCredential(getHandle()));
	}

	public static CoreElement fromOAuthUserTokenInfo(CoreOAuthUserTokenInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOAuthUserTokenInfo(value != null ? value.getHandle() : 0));
	}

	public CoreOAuthUserTokenInfo getValueAsOAuthUserTokenInfo() {
		return CoreOAuthUserTokenInfo.createCoreOAuthUserTokenInfoFromHandle(nativeGetValueAsOAuthUserTokenInfo(getHandle()));
	}

	/**
	 * The matching builder, fromOGCFeatureCollectionInfo, is declared near the end of the class.
	 */
	public CoreOGCFeatureCollectionInfo getValueAsOGCFeatureCollectionInfo() {
		return CoreOGCFeatureCollectionInfo.createCoreOGCFeatureCollectionInfoFromHandle(nativeGetValueAsOGCFeatureCollectionInfo(getHandle()));
	}

	/**
	 * The matching builder, fromOGCFeatureCollectionTable, is declared after the finalizer.
	 */
	public CoreOGCFeatureCollectionTable getValueAsOGCFeatureCollectionTable() {
		return CoreOGCFeatureCollectionTable.createCoreOGCFeatureCollectionTableFromHandle(nativeGetValueAsOGCFeatureCollectionTable(getHandle()));
	}

	/**
	 * The matching builders fromOfflineCapability and fromOfflineMapCapabilities are declared near
	 * the end of the class.
	 */
	public CoreOfflineCapability getValueAsOfflineCapability() {
		return CoreOfflineCapability.createCoreOfflineCapabilityFromHandle(nativeGetValueAsOfflineCapability(getHandle()));
	}

	public CoreOfflineMapCapabilities getValueAsOfflineMapCapabilities() {
		return CoreOfflineMapCapabilities.createCoreOfflineMapCapabilitiesFromHandle(nativeGetValueAsOfflineMapCapabilities(getHandle()));
	}

	public static CoreElement fromOfflineMapParametersKey(CoreOfflineMapParametersKey value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapParametersKey(value != null ? value.getHandle() : 0));
	}

	public CoreOfflineMapParametersKey getValueAsOfflineMapParametersKey() {
		return CoreOfflineMapParametersKey.createCoreOfflineMapParametersKeyFromHandle(nativeGetValueAsOfflineMapParametersKey(getHandle()));
	}

	public static CoreElement fromOfflineMapSyncLayerResult(CoreOfflineMapSyncLayerResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapSyncLayerResult(value != null ? value.getHandle() : 0));
	}

	public CoreOfflineMapSyncLayerResult getValueAsOfflineMapSyncLayerResult() {
		return CoreOfflineMapSyncLayerResult.createCoreOfflineMapSyncLayerResultFromHandle(nativeGetValueAsOfflineMapSyncLayerResult(getHandle()));
	}

	public static CoreElement fromOfflineMapSyncParameters(CoreOfflineMapSyncParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapSyncParameters(value != null ? value.getHandle() : 0));
	}

	public CoreOfflineMapSyncParameters getValueAsOfflineMapSyncParameters() {
		return CoreOfflineMapSyncParameters.createCoreOfflineMapSyncParametersFromHandle(nativeGetValueAsOfflineMapSyncParameters(getHandle()));
	}

	/**
	 * The matching builder, fromOfflineMapUpdatesInfo, sits near the end of the class.
	 */
	public CoreOfflineMapUpdatesInfo getValueAsOfflineMapUpdatesInfo() {
		return CoreOfflineMapUpdatesInfo.createCoreOfflineMapUpdatesInfoFromHandle(nativeGetValueAsOfflineMapUpdatesInfo(getHandle()));
	}

	public static CoreElement fromOrderBy(CoreOrderBy value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOrderBy(value != null ? value.getHandle() : 0));
	}

	public CoreOrderBy getValueAsOrderBy() {
		return CoreOrderBy.createCoreOrderByFromHandle(nativeGetValueAsOrderBy(getHandle()));
	}

	public static CoreElement fromPointBarrier(CorePointBarrier value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPointBarrier(value != null ? value.getHandle() : 0));
	}

	public CorePointBarrier getValueAsPointBarrier() {
		return CorePointBarrier.createCorePointBarrierFromHandle(nativeGetValueAsPointBarrier(getHandle()));
	}

	public static CoreElement fromPolygonBarrier(CorePolygonBarrier value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPolygonBarrier(value != null ? value.getHandle() : 0));
	}

	public CorePolygonBarrier getValueAsPolygonBarrier() {
		return CorePolygonBarrier.createCorePolygonBarrierFromHandle(nativeGetValueAsPolygonBarrier(getHandle()));
	}

	public static CoreElement fromPolylineBarrier(CorePolylineBarrier value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPolylineBarrier(value != null ? value.getHandle() : 0));
	}

	public CorePolylineBarrier getValueAsPolylineBarrier() {
		return CorePolylineBarrier.createCorePolylineBarrierFromHandle(nativeGetValueAsPolylineBarrier(getHandle()));
	}

	/**
	 * The popup getters here pair with the builders fromPopup through fromPopupField, which are
	 * declared near the end of the class.
	 */
	public CorePopup getValueAsPopup() {
		return CorePopup.createCorePopupFromHandle(nativeGetValueAsPopup(getHandle()));
	}

	public CorePopupAttachment getValueAsPopupAttachment() {
		return CorePopupAttachment.createCorePopupAttachmentFromHandle(nativeGetValueAsPopupAttachment(getHandle()));
	}

	public CorePopupElement getValueAsPopupElement() {
		// Uses CorePopupElement.createFromHandle, the generic factory name.
		return CorePopupElement.createFromHandle(nativeGetValueAsPopupElement(getHandle()));
	}

	public CorePopupExpression getValueAsPopupExpression() {
		return CorePopupExpression.createCorePopupExpressionFromHandle(nativeGetValueAsPopupExpression(getHandle()));
	}

	public CorePopupExpressionEvaluation getValueAsPopupExpressionEvaluation() {
		return CorePopupExpressionEvaluation.createCorePopupExpressionEvaluationFromHandle(nativeGetValueAsPopupExpressionEvaluation(getHandle()));
	}

	public CorePopupField getValueAsPopupField() {
		return CorePopupField.createCorePopupFieldFromHandle(nativeGetValueAsPopupField(getHandle()));
	}

	public static CoreElement fromPopupMedia(CorePopupMedia value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPopupMedia(value != null ? value.getHandle() : 0));
	}

	public CorePopupMedia getValueAsPopupMedia() {
		return CorePopupMedia.createCorePopupMediaFromHandle(nativeGetValueAsPopupMedia(getHandle()));
	}

	public static CoreElement fromPopupRelatedFeaturesSortOrder(CorePopupRelatedFeaturesSortOrder value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPopupRelatedFeaturesSortOrder(value != null ? value.getHandle() : 0));
	}

	public CorePopupRelatedFeaturesSortOrder getValueAsPopupRelatedFeaturesSortOrder() {
		return CorePopupRelatedFeaturesSortOrder.createCorePopupRelatedFeaturesSortOrderFromHandle(nativeGetValueAsPopupRelatedFeaturesSortOrder(getHandle()));
	}

	public static CoreElement fromPortal(CorePortal value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPortal(value != null ? value.getHandle() : 0));
	}

	public CorePortal getValueAsPortal() {
		return CorePortal.createCorePortalFromHandle(nativeGetValueAsPortal(getHandle()));
	}

	public static CoreElement fromPortalItem(CorePortalItem value) {
		return CoreElement.createCoreElementFromHandle(nativeFromPortalItem(value != null ? value.getHandle() : 0));
	}

	public CorePortalItem getValueAsPortalItem() {
		return CorePortalItem.createCorePortalItemFromHandle(nativeGetValueAsPortalItem(getHandle()));
	}

	/**
	 * The matching builder, fromPreplannedMapArea, sits near the end of the class.
	 */
	public CorePreplannedMapArea getValueAsPreplannedMapArea() {
		return CorePreplannedMapArea.createCorePreplannedMapAreaFromHandle(nativeGetValueAsPreplannedMapArea(getHandle()));
	}

	public static CoreElement fromQueryParameters(CoreQueryParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromQueryParameters(value != null ? value.getHandle() : 0));
	}

	public CoreQueryParameters getValueAsQueryParameters() {
		return CoreQueryParameters.createCoreQueryParametersFromHandle(nativeGetValueAsQueryParameters(getHandle()));
	}

	public static CoreElement fromRasterCell(CoreRasterCell value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRasterCell(value != null ? value.getHandle() : 0));
	}

	public CoreRasterCell getValueAsRasterCell() {
		return CoreRasterCell.createCoreRasterCellFromHandle(nativeGetValueAsRasterCell(getHandle()));
	}

	public static CoreElement fromRelatedFeatureQueryResult(CoreRelatedFeatureQueryResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRelatedFeatureQueryResult(value != null ? value.getHandle() : 0));
	}

	public CoreRelatedFeatureQueryResult getValueAsRelatedFeatureQueryResult() {
		return CoreRelatedFeatureQueryResult.createCoreRelatedFeatureQueryResultFromHandle(nativeGetValueAsRelatedFeatureQueryResult(getHandle()));
	}

	public static CoreElement fromRelationshipConstraintViolation(CoreRelationshipConstraintViolation value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRelationshipConstraintViolation(value != null ? value.getHandle() : 0));
	}

	public CoreRelationshipConstraintViolation getValueAsRelationshipConstraintViolation() {
		return CoreRelationshipConstraintViolation.createCoreRelationshipConstraintViolationFromHandle(nativeGetValueAsRelationshipConstraintViolation(getHandle()));
	}

	public static CoreElement fromRelationshipInfo(CoreRelationshipInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRelationshipInfo(value != null ? value.getHandle() : 0));
	}

	public CoreRelationshipInfo getValueAsRelationshipInfo() {
		return CoreRelationshipInfo.createCoreRelationshipInfoFromHandle(nativeGetValueAsRelationshipInfo(getHandle()));
	}

	/**
	 * The matching builder, fromRenderingRuleInfo, is declared near the end of the class.
	 */
	public CoreRenderingRuleInfo getValueAsRenderingRuleInfo() {
		return CoreRenderingRuleInfo.createCoreRenderingRuleInfoFromHandle(nativeGetValueAsRenderingRuleInfo(getHandle()));
	}

	public static CoreElement fromRequestAttachment(CoreRequestAttachment value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRequestAttachment(value != null ? value.getHandle() : 0));
	}

	public CoreRequestAttachment getValueAsRequestAttachment() {
		return CoreRequestAttachment.createCoreRequestAttachmentFromHandle(nativeGetValueAsRequestAttachment(getHandle()));
	}

	/**
	 * The matching builder, fromRestrictionAttribute, sits beside fromCostAttribute near the end
	 * of the class.
	 */
	public CoreRestrictionAttribute getValueAsRestrictionAttribute() {
		return CoreRestrictionAttribute.createCoreRestrictionAttributeFromHandle(nativeGetValueAsRestrictionAttribute(getHandle()));
	}

	/**
	 * The route getters pair with fromRoute, fromRouteParameters and fromRouteResult near the end
	 * of the class.
	 */
	public CoreRoute getValueAsRoute() {
		return CoreRoute.createCoreRouteFromHandle(nativeGetValueAsRoute(getHandle()));
	}

	public CoreRouteParameters getValueAsRouteParameters() {
		return CoreRouteParameters.createCoreRouteParametersFromHandle(nativeGetValueAsRouteParameters(getHandle()));
	}

	public CoreRouteResult getValueAsRouteResult() {
		return CoreRouteResult.createCoreRouteResultFromHandle(nativeGetValueAsRouteResult(getHandle()));
	}

	/**
	 * The matching builder, fromScaleRangeDisplayFilter, is declared near the end of the class.
	 */
	public CoreScaleRangeDisplayFilter getValueAsScaleRangeDisplayFilter() {
		return CoreScaleRangeDisplayFilter.createCoreScaleRangeDisplayFilterFromHandle(nativeGetValueAsScaleRangeDisplayFilter(getHandle()));
	}

	/**
	 * The matching builder, fromScene, is declared near the end of the class.
	 */
	public CoreScene getValueAsScene() {
		return CoreScene.createCoreSceneFromHandle(nativeGetValueAsScene(getHandle()));
	}

	/**
	 * The matching builders fromServiceAreaFacility and fromServiceAreaParameters sit near the end
	 * of the class.
	 */
	public CoreServiceAreaFacility getValueAsServiceAreaFacility() {
		return CoreServiceAreaFacility.createCoreServiceAreaFacilityFromHandle(nativeGetValueAsServiceAreaFacility(getHandle()));
	}

	public CoreServiceAreaParameters getValueAsServiceAreaParameters() {
		return CoreServiceAreaParameters.createCoreServiceAreaParametersFromHandle(nativeGetValueAsServiceAreaParameters(getHandle()));
	}

	public static CoreElement fromServiceAreaPolygon(CoreServiceAreaPolygon value) {
		return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaPolygon(value != null ? value.getHandle() : 0));
	}

	public CoreServiceAreaPolygon getValueAsServiceAreaPolygon() {
		return CoreServiceAreaPolygon.createCoreServiceAreaPolygonFromHandle(nativeGetValueAsServiceAreaPolygon(getHandle()));
	}

	public static CoreElement fromServiceAreaPolyline(CoreServiceAreaPolyline value) {
		return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaPolyline(value != null ? value.getHandle() : 0));
	}

	public CoreServiceAreaPolyline getValueAsServiceAreaPolyline() {
		return CoreServiceAreaPolyline.createCoreServiceAreaPolylineFromHandle(nativeGetValueAsServiceAreaPolyline(getHandle()));
	}

	public static CoreElement fromServiceAreaResult(CoreServiceAreaResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaResult(value != null ? value.getHandle() : 0));
	}

	public CoreServiceAreaResult getValueAsServiceAreaResult() {
		return CoreServiceAreaResult.createCoreServiceAreaResultFromHandle(nativeGetValueAsServiceAreaResult(getHandle()));
	}

	public static CoreElement fromServiceFeatureTable(CoreServiceFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromServiceFeatureTable(value != null ? value.getHandle() : 0));
	}

	public CoreServiceFeatureTable getValueAsServiceFeatureTable() {
		return CoreServiceFeatureTable.createCoreServiceFeatureTableFromHandle(nativeGetValueAsServiceFeatureTable(getHandle()));
	}

	public static CoreElement fromServiceGeodatabase(CoreServiceGeodatabase value) {
		return CoreElement.createCoreElementFromHandle(nativeFromServiceGeodatabase(value != null ? value.getHandle() : 0));
	}

	public CoreServiceGeodatabase getValueAsServiceGeodatabase() {
		return CoreServiceGeodatabase.createCoreServiceGeodatabaseFromHandle(nativeGetValueAsServiceGeodatabase(getHandle()));
	}

	public CoreServiceVersionInfo getValueAsServiceVersionInfo() {
		return CoreServiceVersionInfo.createCoreServiceVersionInfoFromHandle(nativeGetValueAsServiceVersionInfo(getHandle()));
	}

	/**
	 * The matching builder, fromSnapSourceSettings, is declared near the end of the class.
	 */
	public CoreSnapSourceSettings getValueAsSnapSourceSettings() {
		return CoreSnapSourceSettings.createCoreSnapSourceSettingsFromHandle(nativeGetValueAsSnapSourceSettings(getHandle()));
	}

	public static CoreElement fromSpatialReference(CoreSpatialReference value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSpatialReference(value != null ? value.getHandle() : 0));
	}

	public CoreSpatialReference getValueAsSpatialReference() {
		return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetValueAsSpatialReference(getHandle()));
	}

	/**
	 * The matching builders fromStatisticDefinition and fromStatisticRecord are declared after the
	 * finalizer.
	 */
	public CoreStatisticDefinition getValueAsStatisticDefinition() {
		return CoreStatisticDefinition.createCoreStatisticDefinitionFromHandle(nativeGetValueAsStatisticDefinition(getHandle()));
	}

	public CoreStatisticRecord getValueAsStatisticRecord() {
		return CoreStatisticRecord.createCoreStatisticRecordFromHandle(nativeGetValueAsStatisticRecord(getHandle()));
	}

	public static CoreElement fromStatisticsQueryParameters(CoreStatisticsQueryParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromStatisticsQueryParameters(value != null ? value.getHandle() : 0));
	}

	public CoreStatisticsQueryParameters getValueAsStatisticsQueryParameters() {
		return CoreStatisticsQueryParameters.createCoreStatisticsQueryParametersFromHandle(nativeGetValueAsStatisticsQueryParameters(getHandle()));
	}

	public static CoreElement fromStatisticsQueryResult(CoreStatisticsQueryResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromStatisticsQueryResult(value != null ? value.getHandle() : 0));
	}

	public CoreStatisticsQueryResult getValueAsStatisticsQueryResult() {
		return CoreStatisticsQueryResult.createCoreStatisticsQueryResultFromHandle(nativeGetValueAsStatisticsQueryResult(getHandle()));
	}

	/**
	 * The matching builder, fromStop, sits near the end of the class.
	 */
	public CoreStop getValueAsStop() {
		return CoreStop.createCoreStopFromHandle(nativeGetValueAsStop(getHandle()));
	}

	public static CoreElement fromString(String value) {
		// The String is handed over as a Java String. On the way back it arrives as bytes that
		// getValueAsString decodes.
		return CoreElement.createCoreElementFromHandle(nativeFromString(value));
	}

	public String getValueAsString() {
		// Native code returns UTF-8 bytes rather than a Java String. For example, {0x63, 0x61,
		// 0x66, 0xC3, 0xA9} is five bytes but decodes to the four characters "café".
		byte[] bytes = nativeGetValueAsString(getHandle());
		// A null array gives a null String instead of a NullPointerException from the String
		// constructor.
		return (bytes != null) ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * The matching builder, fromSubtypeSublayer, is declared near the end of the class.
	 */
	public CoreSubtypeSublayer getValueAsSubtypeSublayer() {
		return CoreSubtypeSublayer.createCoreSubtypeSublayerFromHandle(nativeGetValueAsSubtypeSublayer(getHandle()));
	}

	/**
	 * The matching builder, fromSuggestResult, sits near the end of the class.
	 */
	public CoreSuggestResult getValueAsSuggestResult() {
		return CoreSuggestResult.createCoreSuggestResultFromHandle(nativeGetValueAsSuggestResult(getHandle()));
	}

	public static CoreElement fromSymbol(CoreSymbol value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSymbol(value != null ? value.getHandle() : 0));
	}

	public CoreSymbol getValueAsSymbol() {
		// Uses CoreSymbol.createFromHandle. The symbol layer getter below uses
		// CoreSymbolLayer.createFromHandle in the same way.
		return CoreSymbol.createFromHandle(nativeGetValueAsSymbol(getHandle()));
	}

	public CoreSymbolLayer getValueAsSymbolLayer() {
		return CoreSymbolLayer.createFromHandle(nativeGetValueAsSymbolLayer(getHandle()));
	}

	public static CoreElement fromSymbolStyle(CoreSymbolStyle value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyle(value != null ? value.getHandle() : 0));
	}

	public CoreSymbolStyle getValueAsSymbolStyle() {
		return CoreSymbolStyle.createCoreSymbolStyleFromHandle(nativeGetValueAsSymbolStyle(getHandle()));
	}

	/**
	 * The matching builders fromSymbolStyleSearchParameters and fromSymbolStyleSearchResult are
	 * declared after the finalizer.
	 */
	public CoreSymbolStyleSearchParameters getValueAsSymbolStyleSearchParameters() {
		return CoreSymbolStyleSearchParameters.createCoreSymbolStyleSearchParametersFromHandle(nativeGetValueAsSymbolStyleSearchParameters(getHandle()));
	}

	public CoreSymbolStyleSearchResult getValueAsSymbolStyleSearchResult() {
		return CoreSymbolStyleSearchResult.createCoreSymbolStyleSearchResultFromHandle(nativeGetValueAsSymbolStyleSearchResult(getHandle()));
	}

	public static CoreElement fromSyncGeodatabaseParameters(CoreSyncGeodatabaseParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSyncGeodatabaseParameters(value != null ? value.getHandle() : 0));
	}

	public CoreSyncGeodatabaseParameters getValueAsSyncGeodatabaseParameters() {
		return CoreSyncGeodatabaseParameters.createCoreSyncGeodatabaseParametersFromHandle(nativeGetValueAsSyncGeodatabaseParameters(getHandle()));
	}

	/**
	 * The matching builders fromSyncLayerOption and fromSyncLayerResult are declared near the end
	 * of the class.
	 */
	public CoreSyncLayerOption getValueAsSyncLayerOption() {
		return CoreSyncLayerOption.createCoreSyncLayerOptionFromHandle(nativeGetValueAsSyncLayerOption(getHandle()));
	}

	public CoreSyncLayerResult getValueAsSyncLayerResult() {
		return CoreSyncLayerResult.createCoreSyncLayerResultFromHandle(nativeGetValueAsSyncLayerResult(getHandle()));
	}

	/**
	 * The matching builder, fromTileCache, is declared near the end of the class.
	 */
	public CoreTileCache getValueAsTileCache() {
		return CoreTileCache.createCoreTileCacheFromHandle(nativeGetValueAsTileCache(getHandle()));
	}

	public CoreTileImageFormat getValueAsTileImageFormat() {
		return CoreTileImageFormat.createCoreTileImageFormatFromHandle(nativeGetValueAsTileImageFormat(getHandle()));
	}

	public static CoreElement fromTimeOnly(CoreTimeOnly value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTimeOnly(value != null ? value.getHandle() : 0));
	}

	public CoreTimeOnly getValueAsTimeOnly() {
		return CoreTimeOnly.createCoreTimeOnlyFromHandle(nativeGetValueAsTimeOnly(getHandle()));
	}

	public static CoreElement fromTimestampOffset(CoreTimestampOffset value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTimestampOffset(value != null ? value.getHandle() : 0));
	}

	public CoreTimestampOffset getValueAsTimestampOffset() {
		return CoreTimestampOffset.createCoreTimestampOffsetFromHandle(nativeGetValueAsTimestampOffset(getHandle()));
	}

	public static CoreElement fromTokenCredential(CoreTokenCredential value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTokenCredential(value != null ? value.getHandle() : 0));
	}

	public CoreTokenCredential getValueAsTokenCredential() {
		return CoreTokenCredential.createCoreTokenCredentialFromHandle(nativeGetValueAsTokenCredential(getHandle()));
	}

	public static CoreElement fromTokenInfo(CoreTokenInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTokenInfo(value != null ? value.getHandle() : 0));
	}

	public CoreTokenInfo getValueAsTokenInfo() {
		return CoreTokenInfo.createCoreTokenInfoFromHandle(nativeGetValueAsTokenInfo(getHandle()));
	}

	/**
	 * The matching builder, fromTrackingStatus, sits near the end of the class.
	 */
	public CoreTrackingStatus getValueAsTrackingStatus() {
		return CoreTrackingStatus.createCoreTrackingStatusFromHandle(nativeGetValueAsTrackingStatus(getHandle()));
	}

	public static CoreElement fromTransportationNetworkDataset(CoreTransportationNetworkDataset value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTransportationNetworkDataset(value != null ? value.getHandle() : 0));
	}

	public CoreTransportationNetworkDataset getValueAsTransportationNetworkDataset() {
		return CoreTransportationNetworkDataset.createCoreTransportationNetworkDatasetFromHandle(nativeGetValueAsTransportationNetworkDataset(getHandle()));
	}

	public static CoreElement fromTravelMode(CoreTravelMode value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTravelMode(value != null ? value.getHandle() : 0));
	}

	public CoreTravelMode getValueAsTravelMode() {
		return CoreTravelMode.createCoreTravelModeFromHandle(nativeGetValueAsTravelMode(getHandle()));
	}

	public int getValueAsUInt16() {
		// The value is widened to int. A stored 65535 reads as 65535, whereas the same 16 bits in
		// a Java short would read as -1.
		return nativeGetValueAsUInt16(getHandle());
	}

	public long getValueAsUInt32() {
		// The value is widened to long. A stored 4294967295 reads as 4294967295, whereas the same
		// 32 bits in an int would read as -1.
		return nativeGetValueAsUInt32(getHandle());
	}

	public long getValueAsUInt64() {
		// Stays a long, because Java has no wider primitive. The value keeps the same 64-bit width
		// as the unsigned source.
		return nativeGetValueAsUInt64(getHandle());
	}

	public short getValueAsUInt8() {
		// The value is widened to short. A stored 255 reads as 255, whereas the same 8 bits in a
		// byte would read as -1.
		return nativeGetValueAsUInt8(getHandle());
	}

	/**
	 * The matching builder, fromUniqueValue, is declared after the finalizer.
	 */
	public CoreUniqueValue getValueAsUniqueValue() {
		return CoreUniqueValue.createCoreUniqueValueFromHandle(nativeGetValueAsUniqueValue(getHandle()));
	}

	public CoreUtilityAssetGroup getValueAsUtilityAssetGroup() {
		return CoreUtilityAssetGroup.createCoreUtilityAssetGroupFromHandle(nativeGetValueAsUtilityAssetGroup(getHandle()));
	}

	public static CoreElement fromUtilityAssetType(CoreUtilityAssetType value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityAssetType(value != null ? value.getHandle() : 0));
	}

	public CoreUtilityAssetType getValueAsUtilityAssetType() {
		return CoreUtilityAssetType.createCoreUtilityAssetTypeFromHandle(nativeGetValueAsUtilityAssetType(getHandle()));
	}

	public static CoreElement fromUtilityAssociation(CoreUtilityAssociation value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityAssociation(value != null ? value.getHandle() : 0));
	}

	public CoreUtilityAssociation getValueAsUtilityAssociation() {
		return CoreUtilityAssociation.createCoreUtilityAssociationFromHandle(nativeGetValueAsUtilityAssociation(getHandle()));
	}

	public static CoreElement fromUtilityCategory(CoreUtilityCategory value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityCategory(value != null ? value.getHandle() : 0));
	}

	public CoreUtilityCategory getValueAsUtilityCategory() {
		return CoreUtilityCategory.createCoreUtilityCategoryFromHandle(nativeGetValueAsUtilityCategory(getHandle()));
	}

	public CoreUtilityDomainNetwork getValueAsUtilityDomainNetwork() {
		return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetValueAsUtilityDomainNetwork(getHandle()));
	}

	public static CoreElement fromUtilityElement(CoreUtilityElement value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityElement(value != null ? value.getHandle() : 0));
	}

	public CoreUtilityElement getValueAsUtilityElement() {
		return CoreUtilityElement.createCoreUtilityElementFromHandle(nativeGetValueAsUtilityElement(getHandle()));
	}

	public CoreUtilityFunctionTraceResult getValueAsUtilityFunctionTraceResult() {
		return CoreUtilityFunctionTraceResult.createCoreUtilityFunctionTraceResultFromHandle(nativeGetValueAsUtilityFunctionTraceResult(getHandle()));
	}

	public CoreUtilityGeometryTraceResult getValueAsUtilityGeometryTraceResult() {
		return CoreUtilityGeometryTraceResult.createCoreUtilityGeometryTraceResultFromHandle(nativeGetValueAsUtilityGeometryTraceResult(getHandle()));
	}

	public CoreUtilityNamedTraceConfiguration getValueAsUtilityNamedTraceConfiguration() {
		return CoreUtilityNamedTraceConfiguration.createCoreUtilityNamedTraceConfigurationFromHandle(nativeGetValueAsUtilityNamedTraceConfiguration(getHandle()));
	}

	public static CoreElement fromUtilityNetwork(CoreUtilityNetwork value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityNetwork(value != null ? value.getHandle() : 0));
	}

	public CoreUtilityNetwork getValueAsUtilityNetwork() {
		return CoreUtilityNetwork.createCoreUtilityNetworkFromHandle(nativeGetValueAsUtilityNetwork(getHandle()));
	}

	public CoreUtilityNetworkAttribute getValueAsUtilityNetworkAttribute() {
		return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetValueAsUtilityNetworkAttribute(getHandle()));
	}

	public CoreUtilityNetworkSource getValueAsUtilityNetworkSource() {
		return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetValueAsUtilityNetworkSource(getHandle()));
	}

	public CoreUtilityNetworkState getValueAsUtilityNetworkState() {
		return CoreUtilityNetworkState.createCoreUtilityNetworkStateFromHandle(nativeGetValueAsUtilityNetworkState(getHandle()));
	}

	/**
	 * The matching builders fromUtilityPropagator, fromUtilityTraceFunction and
	 * fromUtilityTraceFunctionBarrier are the last methods in the class.
	 */
	public CoreUtilityPropagator getValueAsUtilityPropagator() {
		return CoreUtilityPropagator.createCoreUtilityPropagatorFromHandle(nativeGetValueAsUtilityPropagator(getHandle()));
	}

	public CoreUtilityRule getValueAsUtilityRule() {
		return CoreUtilityRule.createCoreUtilityRuleFromHandle(nativeGetValueAsUtilityRule(getHandle()));
	}

	public CoreUtilityTerminal getValueAsUtilityTerminal() {
		return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetValueAsUtilityTerminal(getHandle()));
	}

	public CoreUtilityTerminalConfiguration getValueAsUtilityTerminalConfiguration() {
		return CoreUtilityTerminalConfiguration.createCoreUtilityTerminalConfigurationFromHandle(nativeGetValueAsUtilityTerminalConfiguration(getHandle()));
	}

	public CoreUtilityTerminalConfigurationPath getValueAsUtilityTerminalConfigurationPath() {
		return CoreUtilityTerminalConfigurationPath.createCoreUtilityTerminalConfigurationPathFromHandle(nativeGetValueAsUtilityTerminalConfigurationPath(getHandle()));
	}

	public CoreUtilityTerminalPath getValueAsUtilityTerminalPath() {
		return CoreUtilityTerminalPath.createCoreUtilityTerminalPathFromHandle(nativeGetValueAsUtilityTerminalPath(getHandle()));
	}

	public CoreUtilityTier getValueAsUtilityTier() {
		return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetValueAsUtilityTier(getHandle()));
	}

	public CoreUtilityTierGroup getValueAsUtilityTierGroup() {
		return CoreUtilityTierGroup.createCoreUtilityTierGroupFromHandle(nativeGetValueAsUtilityTierGroup(getHandle()));
	}

	public CoreUtilityTraceFunction getValueAsUtilityTraceFunction() {
		return CoreUtilityTraceFunction.createCoreUtilityTraceFunctionFromHandle(nativeGetValueAsUtilityTraceFunction(getHandle()));
	}

	public CoreUtilityTraceFunctionBarrier getValueAsUtilityTraceFunctionBarrier() {
		return CoreUtilityTraceFunctionBarrier.createCoreUtilityTraceFunctionBarrierFromHandle(nativeGetValueAsUtilityTraceFunctionBarrier(getHandle()));
	}

	public CoreUtilityTraceFunctionOutput getValueAsUtilityTraceFunctionOutput() {
		return CoreUtilityTraceFunctionOutput.createCoreUtilityTraceFunctionOutputFromHandle(nativeGetValueAsUtilityTraceFunctionOutput(getHandle()));
	}

	public CoreUtilityTraceResult getValueAsUtilityTraceResult() {
		// Uses CoreUtilityTraceResult.createFromHandle, the generic factory name, while the other
		// utility trace results use type-named factories.
		return CoreUtilityTraceResult.createFromHandle(nativeGetValueAsUtilityTraceResult(getHandle()));
	}

	public static CoreElement fromUtilityTraceResultType(CoreUtilityTraceResultType value) {
		// getValue() is called on value directly, so a null argument throws NullPointerException
		// here.
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceResultType(value.getValue()));
	}

	public CoreUtilityTraceResultType getValueAsUtilityTraceResultType() {
		// The native int code is mapped by CoreUtilityTraceResultType.fromValue, so no handle is
		// created and there is nothing to close.
		return CoreUtilityTraceResultType.fromValue(nativeGetValueAsUtilityTraceResultType(getHandle()));
	}

	/**
	 * The matching builder, fromVectorMarkerSymbolElement, is declared after the finalizer.
	 */
	public CoreVectorMarkerSymbolElement getValueAsVectorMarkerSymbolElement() {
		return CoreVectorMarkerSymbolElement.createCoreVectorMarkerSymbolElementFromHandle(nativeGetValueAsVectorMarkerSymbolElement(getHandle()));
	}

	public static CoreElement fromVectorTileCache(CoreVectorTileCache value) {
		return CoreElement.createCoreElementFromHandle(nativeFromVectorTileCache(value != null ? value.getHandle() : 0));
	}

	public CoreVectorTileCache getValueAsVectorTileCache() {
		return CoreVectorTileCache.createCoreVectorTileCacheFromHandle(nativeGetValueAsVectorTileCache(getHandle()));
	}

	/**
	 * A void element carries no value.
	 */
	public Object getValueAsVoid() {
		// Makes no native call, so it behaves the same before and after dispose.
		return null;
	}

	/**
	 * The WFS and WMS getters from here down pair with from* builders declared near the end of the
	 * class.
	 */
	public CoreWFSFeatureTable getValueAsWFSFeatureTable() {
		return CoreWFSFeatureTable.createCoreWFSFeatureTableFromHandle(nativeGetValueAsWFSFeatureTable(getHandle()));
	}

	public CoreWFSLayerInfo getValueAsWFSLayerInfo() {
		return CoreWFSLayerInfo.createCoreWFSLayerInfoFromHandle(nativeGetValueAsWFSLayerInfo(getHandle()));
	}

	public CoreWMSFeature getValueAsWMSFeature() {
		return CoreWMSFeature.createCoreWMSFeatureFromHandle(nativeGetValueAsWMSFeature(getHandle()));
	}

	public CoreWMSLayerInfo getValueAsWMSLayerInfo() {
		return CoreWMSLayerInfo.createCoreWMSLayerInfoFromHandle(nativeGetValueAsWMSLayerInfo(getHandle()));
	}

	public CoreWMSSublayer getValueAsWMSSublayer() {
		return CoreWMSSublayer.createCoreWMSSublayerFromHandle(nativeGetValueAsWMSSublayer(getHandle()));
	}

	public CoreWMTSLayerInfo getValueAsWMTSLayerInfo() {
		return CoreWMTSLayerInfo.createCoreWMTSLayerInfoFromHandle(nativeGetValueAsWMTSLayerInfo(getHandle()));
	}

	public CoreWMTSTileMatrix getValueAsWMTSTileMatrix() {
		return CoreWMTSTileMatrix.createCoreWMTSTileMatrixFromHandle(nativeGetValueAsWMTSTileMatrix(getHandle()));
	}

	public CoreWMTSTileMatrixSet getValueAsWMTSTileMatrixSet() {
		return CoreWMTSTileMatrixSet.createCoreWMTSTileMatrixSetFromHandle(nativeGetValueAsWMTSTileMatrixSet(getHandle()));
	}

	/**
	 * The matching builder, fromWifiReading, sits near the end of the class after its native
	 * declaration.
	 */
	public CoreWifiReading getValueAsWifiReading() {
		return CoreWifiReading.createCoreWifiReadingFromHandle(nativeGetValueAsWifiReading(getHandle()));
	}

	/**
	 * The matching builder, fromWorldview, is declared near the end of the class.
	 */
	public CoreWorldview getValueAsWorldview() {
		return CoreWorldview.createCoreWorldviewFromHandle(nativeGetValueAsWorldview(getHandle()));
	}

	private void disposeInner() {
		// Only the first caller wins the flag. For example, if close() runs and the finalizer runs
		// later, the finalizer's compareAndSet fails and nativeDestroy is not called a second
		// time.
		if (mDisposed.compareAndSet(false, true)) {
			// A wrapper can hold 0 if mHandle was never set, so the native call is skipped for it
			// while the flag still gets claimed.
			if (mHandle != 0) {
				nativeDestroy(mHandle);
			}
			// Zeroed outside the inner test, so getHandle reports 0 after dispose whatever the
			// handle held before.
			mHandle = 0;
		}
	}

	@Override
	public void close() {
		// close exists so the element works in try-with-resources, and it takes the same route as
		// dispose.
		dispose();
	}

	public void dispose() {
		// Delegates to disposeInner, which is the shared one-time release used by close, dispose
		// and finalize.
		disposeInner();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			// Calls disposeInner directly rather than dispose, so the finalizer takes the same
			// one-time path as an explicit close.
			disposeInner();
		} catch (Exception ex) {
			// Exceptions are caught and printed to stderr instead of propagating, and
			// super.finalize still runs from the finally block.
			System.err.println("Error - exception thrown in finalizer of CoreElement.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public static CoreElement fromClassBreak(CoreClassBreak value) {
		// From here down, the from* builders follow the same handle pattern as those above. Each
		// pairs with a getValueAs* method declared earlier in the class.
		return CoreElement.createCoreElementFromHandle(nativeFromClassBreak(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromCodedValueDescription(CoreCodedValueDescription value) {
		return CoreElement.createCoreElementFromHandle(nativeFromCodedValueDescription(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromContingency(CoreContingency value) {
		return CoreElement.createCoreElementFromHandle(nativeFromContingency(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromContingentValue(CoreContingentValue value) {
		return CoreElement.createCoreElementFromHandle(nativeFromContingentValue(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromDictionarySymbolStyleConfiguration(CoreDictionarySymbolStyleConfiguration value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDictionarySymbolStyleConfiguration(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromDistanceSymbolRange(CoreDistanceSymbolRange value) {
		return CoreElement.createCoreElementFromHandle(nativeFromDistanceSymbolRange(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromEditResult(CoreEditResult value) {
		// Only the edit result's handle is read. The CoreEditResult wrapper keeps ownership and
		// still disposes its own handle.
		return CoreElement.createCoreElementFromHandle(nativeFromEditResult(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromFeatureCollectionTable(CoreFeatureCollectionTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFeatureCollectionTable(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromFieldGroup(CoreFieldGroup value) {
		return CoreElement.createCoreElementFromHandle(nativeFromFieldGroup(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromGeoPackageFeatureTable(CoreGeoPackageFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeoPackageFeatureTable(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeodatabaseFeatureTable(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromGeometricEffect(CoreGeometricEffect value) {
		return CoreElement.createCoreElementFromHandle(nativeFromGeometricEffect(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromLocalFeatureEdit(CoreLocalFeatureEdit value) {
		return CoreElement.createCoreElementFromHandle(nativeFromLocalFeatureEdit(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromOGCFeatureCollectionTable(CoreOGCFeatureCollectionTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromOGCFeatureCollectionTable(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromStatisticDefinition(CoreStatisticDefinition value) {
		return CoreElement.createCoreElementFromHandle(nativeFromStatisticDefinition(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromStatisticRecord(CoreStatisticRecord value) {
		return CoreElement.createCoreElementFromHandle(nativeFromStatisticRecord(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromSymbolLayer(CoreSymbolLayer value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSymbolLayer(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromSymbolStyleSearchParameters(CoreSymbolStyleSearchParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyleSearchParameters(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromSymbolStyleSearchResult(CoreSymbolStyleSearchResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSymbolStyleSearchResult(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromUniqueValue(CoreUniqueValue value) {
		return CoreElement.createCoreElementFromHandle(nativeFromUniqueValue(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromVectorMarkerSymbolElement(CoreVectorMarkerSymbolElement value) {
		return CoreElement.createCoreElementFromHandle(nativeFromVectorMarkerSymbolElement(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWFSFeatureTable(CoreWFSFeatureTable value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWFSFeatureTable(value != null ? value.getHandle() : 0));
	}
	/**
	 * Native builders for the from* methods just above, each taking the source wrapper's handle
	 * and returning a new element handle.
	 */
	private static native long nativeFromClassBreak(long value);
	private static native long nativeFromCodedValueDescription(long value);
	private static native long nativeFromContingency(long value);
	private static native long nativeFromContingentValue(long value);
	private static native long nativeFromDictionarySymbolStyleConfiguration(long value);
	private static native long nativeFromDistanceSymbolRange(long value);
	private static native long nativeFromEditResult(long value);
	private static native long nativeFromFeatureCollectionTable(long value);
	private static native long nativeFromFieldGroup(long value);
	private static native long nativeFromGeoPackageFeatureTable(long value);
	private static native long nativeFromGeodatabaseFeatureTable(long value);
	private static native long nativeFromGeometricEffect(long value);
	private static native long nativeFromLocalFeatureEdit(long value);
	private static native long nativeFromOGCFeatureCollectionTable(long value);
	private static native long nativeFromStatisticDefinition(long value);
	private static native long nativeFromStatisticRecord(long value);
	private static native long nativeFromSymbolLayer(long value);
	private static native long nativeFromSymbolStyleSearchParameters(long value);
	private static native long nativeFromSymbolStyleSearchResult(long value);
	private static native long nativeFromUniqueValue(long value);
	private static native long nativeFromVectorMarkerSymbolElement(long value);
	private static native long nativeFromWFSFeatureTable(long value);
	public static CoreElement fromAnalysis(CoreAnalysis value) {
		// Pairs with getValueAsAnalysis, which reads the value back through
		// CoreAnalysis.createFromHandle.
		return CoreElement.createCoreElementFromHandle(nativeFromAnalysis(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromAnalysis(long value);

	public static CoreElement fromScene(CoreScene value) {
		// Pairs with getValueAsScene declared earlier. The scene wrapper keeps its own handle.
		return CoreElement.createCoreElementFromHandle(nativeFromScene(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromScene(long value);

	public static CoreElement fromWorldview(CoreWorldview value) {
		// Pairs with getValueAsWorldview, the last getter before the disposal methods.
		return CoreElement.createCoreElementFromHandle(nativeFromWorldview(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromWorldview(long value);

	public static CoreElement fromIdInfo(CoreIdInfo value) {
		// Pairs with getValueAsIdInfo. Its native declaration sits in the block further down.
		return CoreElement.createCoreElementFromHandle(nativeFromIdInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromOGCFeatureCollectionInfo(CoreOGCFeatureCollectionInfo value) {
		// Pairs with getValueAsOGCFeatureCollectionInfo declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromOGCFeatureCollectionInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromScaleRangeDisplayFilter(CoreScaleRangeDisplayFilter value) {
		// Pairs with getValueAsScaleRangeDisplayFilter declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromScaleRangeDisplayFilter(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromTileImageFormat(CoreTileImageFormat value) {
		return CoreElement.createCoreElementFromHandle(nativeFromTileImageFormat(value.getValue()));
	}

	public static CoreElement fromRenderingRuleInfo(CoreRenderingRuleInfo value) {
		// Pairs with getValueAsRenderingRuleInfo. Its native declaration is in the block further
		// down.
		return CoreElement.createCoreElementFromHandle(nativeFromRenderingRuleInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromAnnotationSublayer(CoreAnnotationSublayer value) {
		// The sublayer builders here pair with getValueAsAnnotationSublayer and
		// getValueAsSubtypeSublayer declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromAnnotationSublayer(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromSubtypeSublayer(CoreSubtypeSublayer value) {
		return CoreElement.createCoreElementFromHandle(nativeFromSubtypeSublayer(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromTileCache(CoreTileCache value) {
		// Pairs with getValueAsTileCache declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromTileCache(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWFSLayerInfo(CoreWFSLayerInfo value) {
		// The WFS, WMS and WMTS builders from here to fromWMTSTileMatrixSet pair with the getters
		// of the same names declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromWFSLayerInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMSFeature(CoreWMSFeature value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMSFeature(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMSLayerInfo(CoreWMSLayerInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMSLayerInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMSSublayer(CoreWMSSublayer value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMSSublayer(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMTSLayerInfo(CoreWMTSLayerInfo value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMTSLayerInfo(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMTSTileMatrix(CoreWMTSTileMatrix value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMTSTileMatrix(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromWMTSTileMatrixSet(CoreWMTSTileMatrixSet value) {
		return CoreElement.createCoreElementFromHandle(nativeFromWMTSTileMatrixSet(value != null ? value.getHandle() : 0));
	}

	public static CoreElement fromClientResponse(CoreClientResponse value) {
		// Pairs with getValueAsClientResponse. Unlike fromClientReference, it passes a handle and
		// not a Java object.
		return CoreElement.createCoreElementFromHandle(nativeFromClientResponse(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromClientResponse(long value);

	public static CoreElement fromSnapSourceSettings(CoreSnapSourceSettings value) {
		// Pairs with getValueAsSnapSourceSettings declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromSnapSourceSettings(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromSnapSourceSettings(long value);
	public static CoreElement fromArcadeEvaluationResult(CoreArcadeEvaluationResult value) {
		// Pairs with getValueAsArcadeEvaluationResult declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromArcadeEvaluationResult(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromArcadeEvaluationResult(long value);

	public static CoreElement fromENCFeature(CoreENCFeature value) {
		// Pairs with getValueAsENCFeature declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromENCFeature(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromENCFeature(long value);

	public static CoreElement fromKMLTrackElement(CoreKMLTrackElement value) {
		// Pairs with getValueAsKMLTrackElement declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromKMLTrackElement(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromKMLTrackElement(long value);

	public static CoreElement fromLabelStackSeparator(CoreLabelStackSeparator value) {
		// Pairs with getValueAsLabelStackSeparator declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromLabelStackSeparator(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromLabelStackSeparator(long value);

	public static CoreElement fromLabelingInfo(CoreLabelingInfo value) {
		// Pairs with getValueAsLabelingInfo declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromLabelingInfo(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromLabelingInfo(long value);
	public static CoreElement fromRoute(CoreRoute value) {
		// The routing builders from here to fromDirectionEvent each pair with the getter of the
		// same name declared earlier in the class.
		return CoreElement.createCoreElementFromHandle(nativeFromRoute(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromRoute(long value);

	public static CoreElement fromRouteParameters(CoreRouteParameters value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRouteParameters(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromRouteParameters(long value);

	public static CoreElement fromRouteResult(CoreRouteResult value) {
		return CoreElement.createCoreElementFromHandle(nativeFromRouteResult(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromRouteResult(long value);

	public static CoreElement fromStop(CoreStop value) {
		// Pairs with getValueAsStop. The stop wrapper keeps its own handle and still needs
		// closing.
		return CoreElement.createCoreElementFromHandle(nativeFromStop(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromStop(long value);

	public static CoreElement fromFacility(CoreFacility value) {
		// Pairs with getValueAsFacility declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromFacility(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromFacility(long value);

	public static CoreElement fromIncident(CoreIncident value) {
		// Pairs with getValueAsIncident declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromIncident(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromIncident(long value);

	public static CoreElement fromServiceAreaParameters(CoreServiceAreaParameters value) {
		// Pairs with getValueAsServiceAreaParameters declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaParameters(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromServiceAreaParameters(long value);

	public static CoreElement fromServiceAreaFacility(CoreServiceAreaFacility value) {
		// Pairs with getValueAsServiceAreaFacility declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromServiceAreaFacility(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromServiceAreaFacility(long value);

	public static CoreElement fromCostAttribute(CoreCostAttribute value) {
		// Pairs with getValueAsCostAttribute declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromCostAttribute(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromCostAttribute(long value);

	public static CoreElement fromRestrictionAttribute(CoreRestrictionAttribute value) {
		// Pairs with getValueAsRestrictionAttribute declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromRestrictionAttribute(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromRestrictionAttribute(long value);

	public static CoreElement fromAttributeParameterValue(CoreAttributeParameterValue value) {
		// Pairs with getValueAsAttributeParameterValue declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromAttributeParameterValue(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromAttributeParameterValue(long value);

	public static CoreElement fromDirectionEvent(CoreDirectionEvent value) {
		// Pairs with getValueAsDirectionEvent declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromDirectionEvent(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromDirectionEvent(long value);

	public static CoreElement fromTrackingStatus(CoreTrackingStatus value) {
		// Pairs with getValueAsTrackingStatus declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromTrackingStatus(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromTrackingStatus(long value);

	public static CoreElement fromSuggestResult(CoreSuggestResult value) {
		// Pairs with getValueAsSuggestResult declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromSuggestResult(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromSuggestResult(long value);

	public static CoreElement fromGeoprocessingParameter(CoreGeoprocessingParameter value) {
		// Pairs with getValueAsGeoprocessingParameter, which reads back through
		// CoreGeoprocessingParameter.createFromHandle.
		return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingParameter(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromGeoprocessingParameter(long value);

	public static CoreElement fromGeoprocessingFeatureSet(CoreGeoprocessingFeatureSet value) {
		// Pairs with getValueAsGeoprocessingFeatureSet declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromGeoprocessingFeatureSet(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromGeoprocessingFeatureSet(long value);

	public static CoreElement fromGeoPackageRaster(CoreGeoPackageRaster value) {
		// Pairs with getValueAsGeoPackageRaster declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromGeoPackageRaster(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromGeoPackageRaster(long value);
	/**
	 * Native builders for the earlier from* methods, from fromIdInfo through
	 * fromWMTSTileMatrixSet, plus fromWifiReading, which is declared next.
	 */
	private static native long nativeFromIdInfo(long value);
	private static native long nativeFromOGCFeatureCollectionInfo(long value);
	private static native long nativeFromScaleRangeDisplayFilter(long value);
	private static native long nativeFromTileImageFormat(int value);
	private static native long nativeFromRenderingRuleInfo(long value);
	private static native long nativeFromAnnotationSublayer(long value);
	private static native long nativeFromSubtypeSublayer(long value);
	private static native long nativeFromTileCache(long value);
	private static native long nativeFromWFSLayerInfo(long value);
	private static native long nativeFromWMSFeature(long value);
	private static native long nativeFromWMSLayerInfo(long value);
	private static native long nativeFromWMSSublayer(long value);
	private static native long nativeFromWMTSLayerInfo(long value);
	private static native long nativeFromWMTSTileMatrix(long value);
	private static native long nativeFromWMTSTileMatrixSet(long value);
	private static native long nativeFromWifiReading(long value);

	public static CoreElement fromWifiReading(CoreWifiReading value) {
		// Pairs with getValueAsWifiReading declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromWifiReading(value != null ? value.getHandle() : 0));
	}
	private static native long nativeFromGeotrigger(long value);

	public static CoreElement fromGeotrigger(CoreGeotrigger value) {
		// Pairs with getValueAsGeotrigger, which reads back through
		// CoreGeotrigger.createFromHandle.
		return CoreElement.createCoreElementFromHandle(nativeFromGeotrigger(value != null ? value.getHandle() : 0));
	}


	private static native long nativeFromNMEASatelliteInfo(long value);

	public static CoreElement fromNMEASatelliteInfo(CoreNMEASatelliteInfo value) {
		// Pairs with getValueAsNMEASatelliteInfo declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromNMEASatelliteInfo(value != null ? value.getHandle() : 0));
	}


	private static native long nativeFromDynamicEntityObservation(long value);

	public static CoreElement fromDynamicEntityObservation(CoreDynamicEntityObservation value) {
		// Pairs with getValueAsDynamicEntityObservation declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromDynamicEntityObservation(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopup(long value);

	public static CoreElement fromPopup(CorePopup value) {
		// The popup builders from here to fromPopupField each pair with the popup getter of the
		// same name declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPopup(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopupAttachment(long value);

	public static CoreElement fromPopupAttachment(CorePopupAttachment value) {
		// Pairs with getValueAsPopupAttachment declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPopupAttachment(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopupElement(long value);

	public static CoreElement fromPopupElement(CorePopupElement value) {
		// Pairs with getValueAsPopupElement, which reads back through
		// CorePopupElement.createFromHandle.
		return CoreElement.createCoreElementFromHandle(nativeFromPopupElement(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopupExpression(long value);

	public static CoreElement fromPopupExpression(CorePopupExpression value) {
		// Pairs with getValueAsPopupExpression declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPopupExpression(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopupExpressionEvaluation(long value);

	public static CoreElement fromPopupExpressionEvaluation(CorePopupExpressionEvaluation value) {
		// Pairs with getValueAsPopupExpressionEvaluation declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPopupExpressionEvaluation(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPopupField(long value);

	public static CoreElement fromPopupField(CorePopupField value) {
		// Pairs with getValueAsPopupField declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPopupField(value != null ? value.getHandle() : 0));
	}
	public static CoreElement fromGenerateOfflineMapParameterOverrides(CoreGenerateOfflineMapParameterOverrides value) {
		// Pairs with getValueAsGenerateOfflineMapParameterOverrides declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromGenerateOfflineMapParameterOverrides(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromGenerateOfflineMapParameterOverrides(long value);

	public static CoreElement fromGenerateOfflineMapParameters(CoreGenerateOfflineMapParameters value) {
		// Pairs with getValueAsGenerateOfflineMapParameters declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromGenerateOfflineMapParameters(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromGenerateOfflineMapParameters(long value);

	public static CoreElement fromOfflineCapability(CoreOfflineCapability value) {
		// Pairs with getValueAsOfflineCapability declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineCapability(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromOfflineCapability(long value);

	public static CoreElement fromOfflineMapCapabilities(CoreOfflineMapCapabilities value) {
		// Pairs with getValueAsOfflineMapCapabilities declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapCapabilities(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromOfflineMapCapabilities(long value);

	public static CoreElement fromOfflineMapUpdatesInfo(CoreOfflineMapUpdatesInfo value) {
		// Pairs with getValueAsOfflineMapUpdatesInfo declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromOfflineMapUpdatesInfo(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromOfflineMapUpdatesInfo(long value);

	public static CoreElement fromPreplannedMapArea(CorePreplannedMapArea value) {
		// Pairs with getValueAsPreplannedMapArea declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromPreplannedMapArea(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromPreplannedMapArea(long value);

	public static CoreElement fromSyncLayerOption(CoreSyncLayerOption value) {
		// Pairs with getValueAsSyncLayerOption declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromSyncLayerOption(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromSyncLayerOption(long value);

	public static CoreElement fromSyncLayerResult(CoreSyncLayerResult value) {
		// Pairs with getValueAsSyncLayerResult declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromSyncLayerResult(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromSyncLayerResult(long value);

	public static CoreElement fromUtilityPropagator(CoreUtilityPropagator value) {
		// Pairs with getValueAsUtilityPropagator declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityPropagator(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromUtilityPropagator(long value);

	public static CoreElement fromUtilityTraceFunction(CoreUtilityTraceFunction value) {
		// Pairs with getValueAsUtilityTraceFunction declared earlier.
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceFunction(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromUtilityTraceFunction(long value);

	public static CoreElement fromUtilityTraceFunctionBarrier(CoreUtilityTraceFunctionBarrier value) {
		// Pairs with getValueAsUtilityTraceFunctionBarrier. As with every handle-based builder, a
		// null barrier is sent as 0 and the result is null if native code returns 0.
		return CoreElement.createCoreElementFromHandle(nativeFromUtilityTraceFunctionBarrier(value != null ? value.getHandle() : 0));
	}

	private static native long nativeFromUtilityTraceFunctionBarrier(long value);
}
