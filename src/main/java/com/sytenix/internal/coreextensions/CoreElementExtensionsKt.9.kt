package com.sytenix.internal.coreextensions

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.arcgisservices.ServiceVersionInfo
import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.data.OrderBy
import com.sytenix.data.QueryParameters
import com.sytenix.data.RelatedFeatureQueryResult
import com.sytenix.data.RelationshipConstraintViolation
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.data.StatisticDefinition
import com.sytenix.data.StatisticRecord
import com.sytenix.data.StatisticsQueryParameters
import com.sytenix.data.StatisticsQueryResult
import com.sytenix.geometry.SpatialReference
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.httpcore.authentication.TokenInfo
import com.sytenix.internal.jni.CoreElement
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.RequestAttachment
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import com.sytenix.mapping.layers.RasterCell
import com.sytenix.mapping.layers.ScaleRangeDisplayFilter
import com.sytenix.mapping.layers.SubtypeSublayer
import com.sytenix.mapping.layers.TileCache
import com.sytenix.mapping.layers.TileImageFormat
import com.sytenix.mapping.popup.Popup
import com.sytenix.mapping.popup.PopupAttachment
import com.sytenix.mapping.popup.PopupElement
import com.sytenix.mapping.popup.PopupExpression
import com.sytenix.mapping.popup.PopupExpressionEvaluation
import com.sytenix.mapping.popup.PopupField
import com.sytenix.mapping.popup.PopupMedia
import com.sytenix.mapping.popup.PopupRelatedFeaturesSortOrder
import com.sytenix.mapping.symbology.Symbol
import com.sytenix.mapping.symbology.SymbolLayer
import com.sytenix.mapping.symbology.SymbolStyle
import com.sytenix.mapping.symbology.SymbolStyleSearchParameters
import com.sytenix.mapping.symbology.SymbolStyleSearchResult
import com.sytenix.mapping.view.geometryeditor.SnapSourceSettings
import com.sytenix.portal.Portal
import com.sytenix.tasks.geocode.SuggestResult
import com.sytenix.tasks.geodatabase.SyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.SyncLayerOption
import com.sytenix.tasks.geodatabase.SyncLayerResult
import com.sytenix.tasks.networkanalysis.PointBarrier
import com.sytenix.tasks.networkanalysis.PolygonBarrier
import com.sytenix.tasks.networkanalysis.PolylineBarrier
import com.sytenix.tasks.networkanalysis.RestrictionAttribute
import com.sytenix.tasks.networkanalysis.Route
import com.sytenix.tasks.networkanalysis.RouteParameters
import com.sytenix.tasks.networkanalysis.RouteResult
import com.sytenix.tasks.networkanalysis.ServiceAreaFacility
import com.sytenix.tasks.networkanalysis.ServiceAreaParameters
import com.sytenix.tasks.networkanalysis.ServiceAreaPolygon
import com.sytenix.tasks.networkanalysis.ServiceAreaPolyline
import com.sytenix.tasks.networkanalysis.ServiceAreaResult
import com.sytenix.tasks.networkanalysis.Stop
import com.sytenix.tasks.offlinemaptask.OfflineCapability
import com.sytenix.tasks.offlinemaptask.OfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.OfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.OfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.PreplannedMapArea

/**
 * Each converter reads the element through the one typed getter for its kind, then passes the core
 * value to that public type's Factory.convertToPublic. The element must hold the kind the getter
 * reads. A mismatched getter and Factory would pair a core value with the wrong public type. Every
 * converter is typed (CoreElement) -> Any? so all share one function type whatever public class
 * they produce. Because the result type admits null, callers must handle null.
 */
private val toPublicLambda361: (element: CoreElement) -> Any? = { element ->
  OfflineCapability.Factory.convertToPublic(element.getValueAsOfflineCapability())
}

private val toPublicLambda362: (element: CoreElement) -> Any? = { element ->
  OfflineMapCapabilities.Factory.convertToPublic(element.getValueAsOfflineMapCapabilities())
}

private val toPublicLambda363: (element: CoreElement) -> Any? = { element ->
  OfflineMapParametersKey.Factory.convertToPublic(element.getValueAsOfflineMapParametersKey())
}

private val toPublicLambda364: (element: CoreElement) -> Any? = { element ->
  OfflineMapSyncLayerResult.Factory.convertToPublic(element.getValueAsOfflineMapSyncLayerResult())
}

private val toPublicLambda365: (element: CoreElement) -> Any? = { element ->
  OfflineMapSyncParameters.Factory.convertToPublic(element.getValueAsOfflineMapSyncParameters())
}

private val toPublicLambda366: (element: CoreElement) -> Any? = { element ->
  OfflineMapUpdatesInfo.Factory.convertToPublic(element.getValueAsOfflineMapUpdatesInfo())
}

/**
 * The getter spells OGC in capitals and the public class uses Ogc. Keep both sides of this pair on
 * the same type when either is renamed.
 */
private val toPublicLambda367: (element: CoreElement) -> Any? = { element ->
  OgcFeatureCollectionInfo.Factory.convertToPublic(element.getValueAsOGCFeatureCollectionInfo())
}

/**
 * Same capitalisation difference as the collection-info converter above; the getter and the
 * Factory still refer to one type.
 */
private val toPublicLambda368: (element: CoreElement) -> Any? = { element ->
  OgcFeatureCollectionTable.Factory.convertToPublic(element.getValueAsOGCFeatureCollectionTable())
}

private val toPublicLambda369: (element: CoreElement) -> Any? = { element ->
  OrderBy.Factory.convertToPublic(element.getValueAsOrderBy())
}

/**
 * Point, polygon and polyline barriers each have their own getter and Factory, so a barrier
 * element must go through the converter for its own geometry kind.
 */
private val toPublicLambda370: (element: CoreElement) -> Any? = { element ->
  PointBarrier.Factory.convertToPublic(element.getValueAsPointBarrier())
}

private val toPublicLambda371: (element: CoreElement) -> Any? = { element ->
  PolygonBarrier.Factory.convertToPublic(element.getValueAsPolygonBarrier())
}

private val toPublicLambda372: (element: CoreElement) -> Any? = { element ->
  PolylineBarrier.Factory.convertToPublic(element.getValueAsPolylineBarrier())
}

/**
 * Popup and each of its parts (attachment, element, expression, evaluation, field, media, sort
 * order) convert through their own Factory. Keep each getter matched to the Factory of the same
 * name.
 */
private val toPublicLambda373: (element: CoreElement) -> Any? = { element ->
  Popup.Factory.convertToPublic(element.getValueAsPopup())
}

private val toPublicLambda374: (element: CoreElement) -> Any? = { element ->
  PopupAttachment.Factory.convertToPublic(element.getValueAsPopupAttachment())
}

private val toPublicLambda375: (element: CoreElement) -> Any? = { element ->
  PopupElement.Factory.convertToPublic(element.getValueAsPopupElement())
}

private val toPublicLambda376: (element: CoreElement) -> Any? = { element ->
  PopupExpression.Factory.convertToPublic(element.getValueAsPopupExpression())
}

private val toPublicLambda377: (element: CoreElement) -> Any? = { element ->
  PopupExpressionEvaluation.Factory.convertToPublic(element.getValueAsPopupExpressionEvaluation())
}

private val toPublicLambda378: (element: CoreElement) -> Any? = { element ->
  PopupField.Factory.convertToPublic(element.getValueAsPopupField())
}

private val toPublicLambda379: (element: CoreElement) -> Any? = { element ->
  PopupMedia.Factory.convertToPublic(element.getValueAsPopupMedia())
}

private val toPublicLambda380: (element: CoreElement) -> Any? = { element ->
  PopupRelatedFeaturesSortOrder.Factory.convertToPublic(element.getValueAsPopupRelatedFeaturesSortOrder())
}

private val toPublicLambda381: (element: CoreElement) -> Any? = { element ->
  Portal.Factory.convertToPublic(element.getValueAsPortal())
}

private val toPublicLambda382: (element: CoreElement) -> Any? = { element ->
  PortalItem.Factory.convertToPublic(element.getValueAsPortalItem())
}

private val toPublicLambda383: (element: CoreElement) -> Any? = { element ->
  PreplannedMapArea.Factory.convertToPublic(element.getValueAsPreplannedMapArea())
}

private val toPublicLambda384: (element: CoreElement) -> Any? = { element ->
  QueryParameters.Factory.convertToPublic(element.getValueAsQueryParameters())
}

private val toPublicLambda385: (element: CoreElement) -> Any? = { element ->
  RasterCell.Factory.convertToPublic(element.getValueAsRasterCell())
}

private val toPublicLambda386: (element: CoreElement) -> Any? = { element ->
  RelatedFeatureQueryResult.Factory.convertToPublic(element.getValueAsRelatedFeatureQueryResult())
}

private val toPublicLambda387: (element: CoreElement) -> Any? = { element ->
  RelationshipConstraintViolation.Factory.convertToPublic(element.getValueAsRelationshipConstraintViolation())
}

private val toPublicLambda388: (element: CoreElement) -> Any? = { element ->
  RelationshipInfo.Factory.convertToPublic(element.getValueAsRelationshipInfo())
}

private val toPublicLambda389: (element: CoreElement) -> Any? = { element ->
  RenderingRuleInfo.Factory.convertToPublic(element.getValueAsRenderingRuleInfo())
}

private val toPublicLambda390: (element: CoreElement) -> Any? = { element ->
  RequestAttachment.Factory.convertToPublic(element.getValueAsRequestAttachment())
}

private val toPublicLambda391: (element: CoreElement) -> Any? = { element ->
  RestrictionAttribute.Factory.convertToPublic(element.getValueAsRestrictionAttribute())
}

private val toPublicLambda392: (element: CoreElement) -> Any? = { element ->
  Route.Factory.convertToPublic(element.getValueAsRoute())
}

private val toPublicLambda393: (element: CoreElement) -> Any? = { element ->
  RouteParameters.Factory.convertToPublic(element.getValueAsRouteParameters())
}

private val toPublicLambda394: (element: CoreElement) -> Any? = { element ->
  RouteResult.Factory.convertToPublic(element.getValueAsRouteResult())
}

private val toPublicLambda395: (element: CoreElement) -> Any? = { element ->
  ScaleRangeDisplayFilter.Factory.convertToPublic(element.getValueAsScaleRangeDisplayFilter())
}

/**
 * The core getter is named Scene while the public class is ArcGISScene. Match getter and Factory
 * by the type they carry, not by name, when editing this pairing.
 */
private val toPublicLambda396: (element: CoreElement) -> Any? = { element ->
  ArcGISScene.Factory.convertToPublic(element.getValueAsScene())
}

/**
 * Service-area facilities, parameters, polygons, polylines and results are separate types; each
 * keeps its own getter and Factory pairing rather than sharing one.
 */
private val toPublicLambda397: (element: CoreElement) -> Any? = { element ->
  ServiceAreaFacility.Factory.convertToPublic(element.getValueAsServiceAreaFacility())
}

private val toPublicLambda398: (element: CoreElement) -> Any? = { element ->
  ServiceAreaParameters.Factory.convertToPublic(element.getValueAsServiceAreaParameters())
}

private val toPublicLambda399: (element: CoreElement) -> Any? = { element ->
  ServiceAreaPolygon.Factory.convertToPublic(element.getValueAsServiceAreaPolygon())
}

private val toPublicLambda400: (element: CoreElement) -> Any? = { element ->
  ServiceAreaPolyline.Factory.convertToPublic(element.getValueAsServiceAreaPolyline())
}

private val toPublicLambda401: (element: CoreElement) -> Any? = { element ->
  ServiceAreaResult.Factory.convertToPublic(element.getValueAsServiceAreaResult())
}

private val toPublicLambda402: (element: CoreElement) -> Any? = { element ->
  ServiceFeatureTable.Factory.convertToPublic(element.getValueAsServiceFeatureTable())
}

private val toPublicLambda403: (element: CoreElement) -> Any? = { element ->
  ServiceVersionInfo.Factory.convertToPublic(element.getValueAsServiceVersionInfo())
}

private val toPublicLambda404: (element: CoreElement) -> Any? = { element ->
  SnapSourceSettings.Factory.convertToPublic(element.getValueAsSnapSourceSettings())
}

private val toPublicLambda405: (element: CoreElement) -> Any? = { element ->
  SpatialReference.Factory.convertToPublic(element.getValueAsSpatialReference())
}

private val toPublicLambda406: (element: CoreElement) -> Any? = { element ->
  StatisticDefinition.Factory.convertToPublic(element.getValueAsStatisticDefinition())
}

private val toPublicLambda407: (element: CoreElement) -> Any? = { element ->
  StatisticRecord.Factory.convertToPublic(element.getValueAsStatisticRecord())
}

private val toPublicLambda408: (element: CoreElement) -> Any? = { element ->
  StatisticsQueryParameters.Factory.convertToPublic(element.getValueAsStatisticsQueryParameters())
}

private val toPublicLambda409: (element: CoreElement) -> Any? = { element ->
  StatisticsQueryResult.Factory.convertToPublic(element.getValueAsStatisticsQueryResult())
}

private val toPublicLambda410: (element: CoreElement) -> Any? = { element ->
  Stop.Factory.convertToPublic(element.getValueAsStop())
}

/**
 * Strings need no Factory conversion, so the getter's result is returned as it comes from the
 * element.
 */
private val toPublicLambda411: (element: CoreElement) -> Any? = { element ->
  element.getValueAsString()
}

private val toPublicLambda412: (element: CoreElement) -> Any? = { element ->
  SubtypeSublayer.Factory.convertToPublic(element.getValueAsSubtypeSublayer())
}

private val toPublicLambda413: (element: CoreElement) -> Any? = { element ->
  SuggestResult.Factory.convertToPublic(element.getValueAsSuggestResult())
}

private val toPublicLambda414: (element: CoreElement) -> Any? = { element ->
  Symbol.Factory.convertToPublic(element.getValueAsSymbol())
}

private val toPublicLambda415: (element: CoreElement) -> Any? = { element ->
  SymbolLayer.Factory.convertToPublic(element.getValueAsSymbolLayer())
}

private val toPublicLambda416: (element: CoreElement) -> Any? = { element ->
  SymbolStyle.Factory.convertToPublic(element.getValueAsSymbolStyle())
}

private val toPublicLambda417: (element: CoreElement) -> Any? = { element ->
  SymbolStyleSearchParameters.Factory.convertToPublic(element.getValueAsSymbolStyleSearchParameters())
}

private val toPublicLambda418: (element: CoreElement) -> Any? = { element ->
  SymbolStyleSearchResult.Factory.convertToPublic(element.getValueAsSymbolStyleSearchResult())
}

/**
 * Geodatabase sync parameters, layer options and layer results are distinct types from the
 * offline-map sync types above. Keep these converters separate from those when the two are edited
 * together.
 */
private val toPublicLambda419: (element: CoreElement) -> Any? = { element ->
  SyncGeodatabaseParameters.Factory.convertToPublic(element.getValueAsSyncGeodatabaseParameters())
}

private val toPublicLambda420: (element: CoreElement) -> Any? = { element ->
  SyncLayerOption.Factory.convertToPublic(element.getValueAsSyncLayerOption())
}

private val toPublicLambda421: (element: CoreElement) -> Any? = { element ->
  SyncLayerResult.Factory.convertToPublic(element.getValueAsSyncLayerResult())
}

private val toPublicLambda422: (element: CoreElement) -> Any? = { element ->
  TileCache.Factory.convertToPublic(element.getValueAsTileCache())
}

private val toPublicLambda423: (element: CoreElement) -> Any? = { element ->
  TileImageFormat.Factory.convertToPublic(element.getValueAsTileImageFormat())
}

/**
 * The time-only value has no Factory conversion; the lambda returns the LocalTime the core object
 * exposes, so callers get that value type directly rather than an SDK wrapper.
 */
private val toPublicLambda424: (element: CoreElement) -> Any? = { element ->
  element.getValueAsTimeOnly().getLocalTime()
}

/**
 * Timestamps with an offset are handled like time-only values: the OffsetDateTime taken from the
 * core object is returned directly, with no Factory step.
 */
private val toPublicLambda425: (element: CoreElement) -> Any? = { element ->
  element.getValueAsTimestampOffset().getOffsetDateTime()
}

/**
 * Token credentials and token info convert through their own Factories; keep the credential getter
 * away from the info Factory, as the two names differ only in the suffix.
 */
private val toPublicLambda426: (element: CoreElement) -> Any? = { element ->
  TokenCredential.Factory.convertToPublic(element.getValueAsTokenCredential())
}

private val toPublicLambda427: (element: CoreElement) -> Any? = { element ->
  TokenInfo.Factory.convertToPublic(element.getValueAsTokenInfo())
}
