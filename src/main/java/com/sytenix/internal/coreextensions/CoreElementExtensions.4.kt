package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.arcgisservices.coreElementForRelationshipInfo
import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.arcgisservices.coreElementForRenderingRuleInfo
import com.sytenix.data.Attachment
import com.sytenix.data.coreElementForAttachment
import com.sytenix.data.RelatedFeatureQueryResult
import com.sytenix.data.coreElementForRelatedFeatureQueryResult
import com.sytenix.data.RelationshipConstraintViolation
import com.sytenix.data.coreElementForRelationshipConstraintViolation
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.data.coreElementForServiceFeatureTable
import com.sytenix.data.ServiceGeodatabase
import com.sytenix.data.coreElementForServiceGeodatabase
import com.sytenix.data.StatisticDefinition
import com.sytenix.data.coreElementForStatisticDefinition
import com.sytenix.data.StatisticRecord
import com.sytenix.data.coreElementForStatisticRecord
import com.sytenix.data.StatisticsQueryParameters
import com.sytenix.data.coreElementForStatisticsQueryParameters
import com.sytenix.data.StatisticsQueryResult
import com.sytenix.data.coreElementForStatisticsQueryResult
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.data.coreElementForTransportationNetworkDataset
import com.sytenix.geometry.SpatialReference
import com.sytenix.geometry.coreElementForSpatialReference
import com.sytenix.httpcore.authentication.ArcGISTokenInfo
import com.sytenix.httpcore.authentication.coreElementForArcGISTokenInfo
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.httpcore.authentication.coreElementForTokenCredential
import com.sytenix.httpcore.authentication.TokenInfo
import com.sytenix.httpcore.authentication.coreElementForTokenInfo
import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.coreElementForArcGISScene
import com.sytenix.mapping.BasemapStyleInfo
import com.sytenix.mapping.coreElementForBasemapStyleInfo
import com.sytenix.mapping.RequestAttachment
import com.sytenix.mapping.coreElementForRequestAttachment
import com.sytenix.mapping.layers.RasterCell
import com.sytenix.mapping.layers.coreElementForRasterCell
import com.sytenix.mapping.layers.ScaleRangeDisplayFilter
import com.sytenix.mapping.layers.coreElementForScaleRangeDisplayFilter
import com.sytenix.mapping.layers.SubtypeSublayer
import com.sytenix.mapping.layers.coreElementForSubtypeSublayer
import com.sytenix.mapping.layers.TileCache
import com.sytenix.mapping.layers.coreElementForTileCache
import com.sytenix.mapping.layers.TileImageFormat
import com.sytenix.mapping.layers.coreElementForTileImageFormat
import com.sytenix.mapping.symbology.Symbol
import com.sytenix.mapping.symbology.coreElementForSymbol
import com.sytenix.mapping.symbology.SymbolLayer
import com.sytenix.mapping.symbology.coreElementForSymbolLayer
import com.sytenix.mapping.symbology.SymbolStyle
import com.sytenix.mapping.symbology.coreElementForSymbolStyle
import com.sytenix.mapping.symbology.SymbolStyleSearchParameters
import com.sytenix.mapping.symbology.coreElementForSymbolStyleSearchParameters
import com.sytenix.mapping.symbology.SymbolStyleSearchResult
import com.sytenix.mapping.symbology.coreElementForSymbolStyleSearchResult
import com.sytenix.mapping.view.geometryeditor.SnapSourceSettings
import com.sytenix.mapping.view.geometryeditor.coreElementForSnapSourceSettings
import com.sytenix.navigation.TrackingStatus
import com.sytenix.navigation.coreElementForTrackingStatus
import com.sytenix.tasks.geocode.SuggestResult
import com.sytenix.tasks.geocode.coreElementForSuggestResult
import com.sytenix.tasks.geodatabase.SyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.coreElementForSyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.SyncLayerOption
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerOption
import com.sytenix.tasks.geodatabase.SyncLayerResult
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerResult
import com.sytenix.tasks.networkanalysis.AttributeParameterValue
import com.sytenix.tasks.networkanalysis.coreElementForAttributeParameterValue
import com.sytenix.tasks.networkanalysis.RestrictionAttribute
import com.sytenix.tasks.networkanalysis.coreElementForRestrictionAttribute
import com.sytenix.tasks.networkanalysis.Route
import com.sytenix.tasks.networkanalysis.coreElementForRoute
import com.sytenix.tasks.networkanalysis.RouteParameters
import com.sytenix.tasks.networkanalysis.coreElementForRouteParameters
import com.sytenix.tasks.networkanalysis.RouteResult
import com.sytenix.tasks.networkanalysis.coreElementForRouteResult
import com.sytenix.tasks.networkanalysis.ServiceAreaFacility
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaFacility
import com.sytenix.tasks.networkanalysis.ServiceAreaParameters
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaParameters
import com.sytenix.tasks.networkanalysis.ServiceAreaPolygon
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaPolygon
import com.sytenix.tasks.networkanalysis.ServiceAreaPolyline
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaPolyline
import com.sytenix.tasks.networkanalysis.ServiceAreaResult
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaResult
import com.sytenix.tasks.networkanalysis.Stop
import com.sytenix.tasks.networkanalysis.coreElementForStop
import java.time.LocalTime
import java.time.OffsetDateTime

// Converters used by toElementLambda: each casts its argument to the expected type and returns its core element.

private fun rasterCellToElement(o: Any?): CoreElement = (o as RasterCell).coreElementForRasterCell

/**
 * The cast is unchecked at compile time: a null argument throws NullPointerException and an object
 * of any other type throws ClassCastException, so no element is produced. The same holds for every
 * converter in this file.
 */
private fun relatedFeatureQueryResultToElement(o: Any?): CoreElement =
    (o as RelatedFeatureQueryResult).coreElementForRelatedFeatureQueryResult

private fun relationshipConstraintViolationToElement(o: Any?): CoreElement =
    (o as RelationshipConstraintViolation).coreElementForRelationshipConstraintViolation

/**
 * All converters share the (Any?) -> CoreElement shape so they can be used interchangeably. The
 * type is checked only by the cast at run time.
 */
private fun relationshipInfoToElement(o: Any?): CoreElement = (o as RelationshipInfo).coreElementForRelationshipInfo

private fun renderingRuleInfoToElement(o: Any?): CoreElement = (o as RenderingRuleInfo).coreElementForRenderingRuleInfo

private fun requestAttachmentToElement(o: Any?): CoreElement = (o as RequestAttachment).coreElementForRequestAttachment

private fun restrictionAttributeToElement(o: Any?): CoreElement =
    (o as RestrictionAttribute).coreElementForRestrictionAttribute

/**
 * Route, RouteParameters and RouteResult are distinct types. A value passed to the wrong one of
 * these converters fails the cast instead of being adapted.
 */
private fun routeToElement(o: Any?): CoreElement = (o as Route).coreElementForRoute

private fun routeParametersToElement(o: Any?): CoreElement = (o as RouteParameters).coreElementForRouteParameters

/**
 * This is separate from tokenInfoToElement. Each converter casts to its own declared type, so a
 * value must reach a converter whose type it is or extends.
 */
private fun arcGISTokenInfoToElement(o: Any?): CoreElement = (o as ArcGISTokenInfo).coreElementForArcGISTokenInfo

private fun routeResultToElement(o: Any?): CoreElement = (o as RouteResult).coreElementForRouteResult

private fun scaleRangeDisplayFilterToElement(o: Any?): CoreElement =
    (o as ScaleRangeDisplayFilter).coreElementForScaleRangeDisplayFilter

private fun arcGISSceneToElement(o: Any?): CoreElement = (o as ArcGISScene).coreElementForArcGISScene

private fun serviceAreaFacilityToElement(o: Any?): CoreElement =
    (o as ServiceAreaFacility).coreElementForServiceAreaFacility

/**
 * Service area parameters, facilities, polygons, polylines and results each need their own
 * converter. A result passed here throws instead of returning its parameters.
 */
private fun serviceAreaParametersToElement(o: Any?): CoreElement =
    (o as ServiceAreaParameters).coreElementForServiceAreaParameters

private fun serviceAreaPolygonToElement(o: Any?): CoreElement =
    (o as ServiceAreaPolygon).coreElementForServiceAreaPolygon

private fun serviceAreaPolylineToElement(o: Any?): CoreElement =
    (o as ServiceAreaPolyline).coreElementForServiceAreaPolyline

private fun serviceAreaResultToElement(o: Any?): CoreElement = (o as ServiceAreaResult).coreElementForServiceAreaResult

private fun serviceFeatureTableToElement(o: Any?): CoreElement =
    (o as ServiceFeatureTable).coreElementForServiceFeatureTable

private fun serviceGeodatabaseToElement(o: Any?): CoreElement =
    (o as ServiceGeodatabase).coreElementForServiceGeodatabase

private fun attachmentToElement(o: Any?): CoreElement = (o as Attachment).coreElementForAttachment

private fun snapSourceSettingsToElement(o: Any?): CoreElement =
    (o as SnapSourceSettings).coreElementForSnapSourceSettings

private fun spatialReferenceToElement(o: Any?): CoreElement = (o as SpatialReference).coreElementForSpatialReference

private fun statisticDefinitionToElement(o: Any?): CoreElement =
    (o as StatisticDefinition).coreElementForStatisticDefinition

private fun statisticRecordToElement(o: Any?): CoreElement = (o as StatisticRecord).coreElementForStatisticRecord

/**
 * The parameters and the result of a statistics query go through separate converters. Each expects
 * its own type.
 */
private fun statisticsQueryParametersToElement(o: Any?): CoreElement =
    (o as StatisticsQueryParameters).coreElementForStatisticsQueryParameters

private fun statisticsQueryResultToElement(o: Any?): CoreElement =
    (o as StatisticsQueryResult).coreElementForStatisticsQueryResult

private fun stopToElement(o: Any?): CoreElement = (o as Stop).coreElementForStop

/**
 * String has no coreElementForString of its own and none is imported, so this extension property
 * resolves from this package. The argument must be a non-null String.
 */
private fun stringToElement(o: Any?): CoreElement = (o as String).coreElementForString

private fun subtypeSublayerToElement(o: Any?): CoreElement = (o as SubtypeSublayer).coreElementForSubtypeSublayer

private fun suggestResultToElement(o: Any?): CoreElement = (o as SuggestResult).coreElementForSuggestResult

private fun attributeParameterValueToElement(o: Any?): CoreElement =
    (o as AttributeParameterValue).coreElementForAttributeParameterValue

/**
 * The cast accepts any subclass of Symbol, so this one converter covers every symbol kind.
 * SymbolLayer, SymbolStyle and the search types each need their own converter.
 */
private fun symbolToElement(o: Any?): CoreElement = (o as Symbol).coreElementForSymbol

private fun symbolLayerToElement(o: Any?): CoreElement = (o as SymbolLayer).coreElementForSymbolLayer

private fun symbolStyleToElement(o: Any?): CoreElement = (o as SymbolStyle).coreElementForSymbolStyle

private fun symbolStyleSearchParametersToElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchParameters).coreElementForSymbolStyleSearchParameters

private fun symbolStyleSearchResultToElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchResult).coreElementForSymbolStyleSearchResult

/**
 * Sync parameters, layer options and layer results each have their own converter. A
 * SyncLayerOption passed here fails the cast.
 */
private fun syncGeodatabaseParametersToElement(o: Any?): CoreElement =
    (o as SyncGeodatabaseParameters).coreElementForSyncGeodatabaseParameters

private fun syncLayerOptionToElement(o: Any?): CoreElement = (o as SyncLayerOption).coreElementForSyncLayerOption

private fun syncLayerResultToElement(o: Any?): CoreElement = (o as SyncLayerResult).coreElementForSyncLayerResult

private fun tileCacheToElement(o: Any?): CoreElement = (o as TileCache).coreElementForTileCache

private fun tileImageFormatToElement(o: Any?): CoreElement = (o as TileImageFormat).coreElementForTileImageFormat

private fun basemapStyleInfoToElement(o: Any?): CoreElement = (o as BasemapStyleInfo).coreElementForBasemapStyleInfo

/**
 * As with String, coreElementForLocalTime is an extension on a java.time type and comes from this
 * package, not from an import beside its type.
 */
private fun localTimeToElement(o: Any?): CoreElement = (o as LocalTime).coreElementForLocalTime

/**
 * OffsetDateTime is cast exactly, so a LocalDateTime, ZonedDateTime or Instant passed here throws
 * rather than being converted.
 */
private fun offsetDateTimeToElement(o: Any?): CoreElement = (o as OffsetDateTime).coreElementForOffsetDateTime

private fun tokenCredentialToElement(o: Any?): CoreElement = (o as TokenCredential).coreElementForTokenCredential

/**
 * This succeeds for any instance of TokenInfo or a subtype. Picking between this and
 * arcGISTokenInfoToElement is the caller's job, since neither checks the type before casting.
 */
private fun tokenInfoToElement(o: Any?): CoreElement = (o as TokenInfo).coreElementForTokenInfo

private fun trackingStatusToElement(o: Any?): CoreElement = (o as TrackingStatus).coreElementForTrackingStatus

private fun transportationNetworkDatasetToElement(o: Any?): CoreElement =
    (o as TransportationNetworkDataset).coreElementForTransportationNetworkDataset
