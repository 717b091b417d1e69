/*
 * Maps Kotlin and Java values onto the native CoreElement wrapper. The Any?.coreElement getter is
 * one type switch that sends each value to its per-type conversion property or function. Null
 * becomes an empty CoreElement, and any unlisted type raises IllegalStateException. Conversions
 * for a few platform types (bitmap drawables, colors, GUIDs, java.time values and strings) are
 * defined here as public extension properties, each handing a converted value to a CoreElement
 * factory. Private single-type converters cast an untyped argument and delegate to one such
 * property, while toElement offers a shorter switch that keeps null as null and raises
 * IllegalArgumentException for unlisted types.
 */
package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import android.graphics.drawable.BitmapDrawable
import com.sytenix.Color
import com.sytenix.ExtensionLicense
import com.sytenix.getCoreElementForExtensionLicense
import com.sytenix.Guid
import com.sytenix.LicenseInfo
import com.sytenix.coreElementForLicenseInfo
import com.sytenix.analysis.Analysis
import com.sytenix.analysis.coreElementForAnalysis
import com.sytenix.arcade.ArcadeEvaluationResult
import com.sytenix.arcade.coreElementForArcadeEvaluationResult
import com.sytenix.arcgisservices.IdInfo
import com.sytenix.arcgisservices.coreElementForIdInfo
import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.arcgisservices.coreElementForLevelOfDetail
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.arcgisservices.coreElementForRelationshipInfo
import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.arcgisservices.coreElementForRenderingRuleInfo
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.coreElementForArcGISFeatureTable
import com.sytenix.data.Attachment
import com.sytenix.data.coreElementForAttachment
import com.sytenix.data.CodedValue
import com.sytenix.data.CodedValueDescription
import com.sytenix.data.coreElementForCodedValueDescription
import com.sytenix.data.coreElementForCodedValue
import com.sytenix.data.Contingency
import com.sytenix.data.ContingencyConstraintViolation
import com.sytenix.data.coreElementForContingencyConstraintViolation
import com.sytenix.data.coreElementForContingency
import com.sytenix.data.ContingentValue
import com.sytenix.data.coreElementForContingentValue
import com.sytenix.data.Domain
import com.sytenix.data.coreElementForDomain
import com.sytenix.data.EditResult
import com.sytenix.data.coreElementForEditResult
import com.sytenix.data.Feature
import com.sytenix.data.FeatureCollectionTable
import com.sytenix.data.coreElementForFeatureCollectionTable
import com.sytenix.data.FeatureEditResult
import com.sytenix.data.coreElementForFeatureEditResult
import com.sytenix.data.coreElementForFeature
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.coreElementForFeatureQueryResult
import com.sytenix.data.FeatureSubtype
import com.sytenix.data.coreElementForFeatureSubtype
import com.sytenix.data.FeatureTable
import com.sytenix.data.coreElementForFeatureTable
import com.sytenix.data.FeatureTemplate
import com.sytenix.data.coreElementForFeatureTemplate
import com.sytenix.data.FeatureType
import com.sytenix.data.coreElementForFeatureType
import com.sytenix.data.Field
import com.sytenix.data.FieldDescription
import com.sytenix.data.coreElementForFieldDescription
import com.sytenix.data.FieldGroup
import com.sytenix.data.coreElementForFieldGroup
import com.sytenix.data.coreElementForField
import com.sytenix.data.GeoPackageFeatureTable
import com.sytenix.data.coreElementForGeoPackageFeatureTable
import com.sytenix.data.Geodatabase
import com.sytenix.data.GeodatabaseFeatureTable
import com.sytenix.data.coreElementForGeodatabaseFeatureTable
import com.sytenix.data.coreElementForGeodatabase
import com.sytenix.data.LocalFeatureEdit
import com.sytenix.data.coreElementForLocalFeatureEdit
import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.data.coreElementForOgcFeatureCollectionTable
import com.sytenix.data.OrderBy
import com.sytenix.data.coreElementForOrderBy
import com.sytenix.data.QueryParameters
import com.sytenix.data.coreElementForQueryParameters
import com.sytenix.data.RelatedFeatureQueryResult
import com.sytenix.data.coreElementForRelatedFeatureQueryResult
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
import com.sytenix.data.WfsFeatureTable
import com.sytenix.data.coreElementForWfsFeatureTable
import com.sytenix.geometry.DatumTransformation
import com.sytenix.geometry.coreElementForDatumTransformation
import com.sytenix.geometry.GeographicTransformationStep
import com.sytenix.geometry.coreElementForGeographicTransformationStep
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.coreElementForGeometry
import com.sytenix.geometry.HorizontalVerticalTransformationStep
import com.sytenix.geometry.coreElementForHorizontalVerticalTransformationStep
import com.sytenix.geometry.SpatialReference
import com.sytenix.geometry.coreElementForSpatialReference
import com.sytenix.geotriggers.Geotrigger
import com.sytenix.geotriggers.coreElementForGeotrigger
import com.sytenix.httpcore.authentication.ArcGISCredential
import com.sytenix.httpcore.authentication.coreElementForArcGISCredential
import com.sytenix.httpcore.authentication.ArcGISTokenInfo
import com.sytenix.httpcore.authentication.coreElementForArcGISTokenInfo
import com.sytenix.httpcore.authentication.OAuthApplicationCredential
import com.sytenix.httpcore.authentication.coreElementForOAuthApplicationCredential
import com.sytenix.httpcore.authentication.OAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.coreElementForOAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.OAuthUserCredential
import com.sytenix.httpcore.authentication.coreElementForOAuthUserCredential
import com.sytenix.httpcore.authentication.OAuthUserTokenInfo
import com.sytenix.httpcore.authentication.coreElementForOAuthUserTokenInfo
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.httpcore.authentication.coreElementForTokenCredential
import com.sytenix.httpcore.authentication.TokenInfo
import com.sytenix.httpcore.authentication.coreElementForTokenInfo
import com.sytenix.hydrography.EncDataset
import com.sytenix.hydrography.coreElementForEncDataset
import com.sytenix.hydrography.EncFeature
import com.sytenix.hydrography.coreElementForEncFeature
import com.sytenix.internal.platformextensions.coreElement
import com.sytenix.location.BeaconInfo
import com.sytenix.location.getCoreElementForBeaconInfo
import com.sytenix.location.Location
import com.sytenix.location.coreElementForLocation
import com.sytenix.location.NmeaSatelliteInfo
import com.sytenix.location.coreElementForNmeaSatelliteInfo
import com.sytenix.location.WifiReading
import com.sytenix.location.coreElementForWifiReading
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.coreElementForArcGISMap
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.coreElementForArcGISScene
import com.sytenix.mapping.BasemapStyleInfo
import com.sytenix.mapping.coreElementForBasemapStyleInfo
import com.sytenix.mapping.BasemapStyleLanguageInfo
import com.sytenix.mapping.coreElementForBasemapStyleLanguageInfo
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.coreElementForBookmark
import com.sytenix.mapping.ClientResponse
import com.sytenix.mapping.coreElementForClientResponse
import com.sytenix.mapping.ElevationSource
import com.sytenix.mapping.coreElementForElevationSource
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.coreElementForPortalItem
import com.sytenix.mapping.RequestAttachment
import com.sytenix.mapping.coreElementForRequestAttachment
import com.sytenix.mapping.Worldview
import com.sytenix.mapping.coreElementForWorldview
import com.sytenix.mapping.floor.FloorFacility
import com.sytenix.mapping.floor.coreElementForFloorFacility
import com.sytenix.mapping.floor.FloorLevel
import com.sytenix.mapping.floor.coreElementForFloorLevel
import com.sytenix.mapping.floor.FloorSite
import com.sytenix.mapping.floor.coreElementForFloorSite
import com.sytenix.mapping.kml.KmlGeometry
import com.sytenix.mapping.kml.coreElementForKmlGeometry
import com.sytenix.mapping.kml.KmlNode
import com.sytenix.mapping.kml.coreElementForKmlNode
import com.sytenix.mapping.kml.KmlSchema
import com.sytenix.mapping.kml.KmlSchemaData
import com.sytenix.mapping.kml.coreElementForKmlSchemaData
import com.sytenix.mapping.kml.coreElementForKmlSchema
import com.sytenix.mapping.kml.KmlSimpleField
import com.sytenix.mapping.kml.coreElementForKmlSimpleField
import com.sytenix.mapping.kml.KmlTrack
import com.sytenix.mapping.kml.KmlTrackElement
import com.sytenix.mapping.kml.coreElementForKmlTrackElement
import com.sytenix.mapping.kml.coreElementForKmlTrack
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.labeling.coreElementForLabelDefinition
import com.sytenix.mapping.labeling.LabelStackSeparator
import com.sytenix.mapping.labeling.coreElementForLabelStackSeparator
import com.sytenix.mapping.labeling.LabelingInfo
import com.sytenix.mapping.labeling.coreElementForLabelingInfo
import com.sytenix.mapping.layers.AnnotationSublayer
import com.sytenix.mapping.layers.coreElementForAnnotationSublayer
import com.sytenix.mapping.layers.ArcGISSublayer
import com.sytenix.mapping.layers.coreElementForArcGISSublayer
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.layers.coreElementForDisplayFilter
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.coreElementForLayer
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.layers.coreElementForLegendInfo
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import com.sytenix.mapping.layers.coreElementForOgcFeatureCollectionInfo
import com.sytenix.mapping.layers.RasterCell
import com.sytenix.mapping.layers.coreElementForRasterCell
import com.sytenix.mapping.layers.ScaleRangeDisplayFilter
import com.sytenix.mapping.layers.coreElementForScaleRangeDisplayFilter
import com.sytenix.mapping.layers.SubtypeSublayer
import com.sytenix.mapping.layers.coreElementForSubtypeSublayer
import com.sytenix.mapping.layers.TileCache
import com.sytenix.mapping.layers.coreElementForTileCache
import com.sytenix.mapping.layers.WfsLayerInfo
import com.sytenix.mapping.layers.coreElementForWfsLayerInfo
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.coreElementForWmsFeature
import com.sytenix.mapping.layers.WmsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmsLayerInfo
import com.sytenix.mapping.layers.WmsSublayer
import com.sytenix.mapping.layers.coreElementForWmsSublayer
import com.sytenix.mapping.layers.WmtsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmtsLayerInfo
import com.sytenix.mapping.layers.WmtsTileMatrix
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrix
import com.sytenix.mapping.layers.WmtsTileMatrixSet
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrixSet
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.layers.vectortiles.coreElementForVectorTileCache
import com.sytenix.mapping.popup.Popup
import com.sytenix.mapping.popup.coreElementForPopup
import com.sytenix.mapping.popup.PopupAttachment
import com.sytenix.mapping.popup.coreElementForPopupAttachment
import com.sytenix.mapping.popup.PopupElement
import com.sytenix.mapping.popup.coreElementForPopupElement
import com.sytenix.mapping.popup.PopupExpression
import com.sytenix.mapping.popup.PopupExpressionEvaluation
import com.sytenix.mapping.popup.coreElementForPopupExpressionEvaluation
import com.sytenix.mapping.popup.coreElementForPopupExpression
import com.sytenix.mapping.popup.PopupField
import com.sytenix.mapping.popup.coreElementForPopupField
import com.sytenix.mapping.popup.PopupMedia
import com.sytenix.mapping.popup.coreElementForPopupMedia
import com.sytenix.mapping.popup.PopupRelatedFeaturesSortOrder
import com.sytenix.mapping.popup.coreElementForPopupRelatedFeaturesSortOrder
import com.sytenix.mapping.reduction.AggregateField
import com.sytenix.mapping.reduction.coreElementForAggregateField
import com.sytenix.mapping.reduction.AggregateGeoElement
import com.sytenix.mapping.reduction.coreElementForAggregateGeoElement
import com.sytenix.mapping.reduction.AggregationFeatureReduction
import com.sytenix.mapping.reduction.coreElementForAggregationFeatureReduction
import com.sytenix.mapping.symbology.ClassBreak
import com.sytenix.mapping.symbology.coreElementForClassBreak
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.coreElementForDictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.DistanceSymbolRange
import com.sytenix.mapping.symbology.coreElementForDistanceSymbolRange
import com.sytenix.mapping.symbology.GeometricEffect
import com.sytenix.mapping.symbology.coreElementForGeometricEffect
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
import com.sytenix.mapping.symbology.UniqueValue
import com.sytenix.mapping.symbology.coreElementForUniqueValue
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement
import com.sytenix.mapping.symbology.coreElementForVectorMarkerSymbolElement
import com.sytenix.mapping.view.AnalysisOverlay
import com.sytenix.mapping.view.getCoreElementForAnalysisOverlay
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.coreElementForGraphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.coreElementForGraphicsOverlay
import com.sytenix.mapping.view.IdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.coreElementForIdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.mapping.view.coreElementForIdentifyLayerResult
import com.sytenix.mapping.view.ImageFrame
import com.sytenix.mapping.view.coreElementForImageFrame
import com.sytenix.mapping.view.ImageOverlay
import com.sytenix.mapping.view.coreElementForImageOverlay
import com.sytenix.mapping.view.geometryeditor.SnapSourceSettings
import com.sytenix.mapping.view.geometryeditor.coreElementForSnapSourceSettings
import com.sytenix.navigation.TrackingStatus
import com.sytenix.navigation.coreElementForTrackingStatus
import com.sytenix.portal.Portal
import com.sytenix.portal.coreElementForPortal
import com.sytenix.raster.GeoPackageRaster
import com.sytenix.raster.coreElementForGeoPackageRaster
import com.sytenix.realtime.DynamicEntity
import com.sytenix.realtime.coreElementForDynamicEntity
import com.sytenix.realtime.DynamicEntityObservation
import com.sytenix.realtime.coreElementForDynamicEntityObservation
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.coreElementForJob
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.coreElementForJobMessage
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesParameters
import com.sytenix.tasks.exportvectortiles.coreElementForExportVectorTilesParameters
import com.sytenix.tasks.exportvectortiles.ItemResourceCache
import com.sytenix.tasks.exportvectortiles.getCoreElementForItemResourceCache
import com.sytenix.tasks.geocode.GeocodeResult
import com.sytenix.tasks.geocode.coreElementForGeocodeResult
import com.sytenix.tasks.geocode.LocatorAttribute
import com.sytenix.tasks.geocode.coreElementForLocatorAttribute
import com.sytenix.tasks.geocode.SuggestResult
import com.sytenix.tasks.geocode.coreElementForSuggestResult
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.coreElementForGenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import com.sytenix.tasks.geodatabase.coreElementForGenerateLayerOption
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import com.sytenix.tasks.geodatabase.getCoreElementForGeodatabaseDeltaInfo
import com.sytenix.tasks.geodatabase.SyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.getCoreElementForSyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.SyncLayerOption
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerOption
import com.sytenix.tasks.geodatabase.SyncLayerResult
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerResult
import com.sytenix.tasks.geoprocessing.GeoprocessingParameterInfo
import com.sytenix.tasks.geoprocessing.coreElementForGeoprocessingParameterInfo
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.coreElementForGeoprocessingParameters
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.coreElementForGeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.coreElementForGeoprocessingParameter
import com.sytenix.tasks.networkanalysis.AttributeParameterValue
import com.sytenix.tasks.networkanalysis.coreElementForAttributeParameterValue
import com.sytenix.tasks.networkanalysis.ClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.ClosestFacilityResult
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityResult
import com.sytenix.tasks.networkanalysis.ClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.CostAttribute
import com.sytenix.tasks.networkanalysis.coreElementForCostAttribute
import com.sytenix.tasks.networkanalysis.DirectionEvent
import com.sytenix.tasks.networkanalysis.coreElementForDirectionEvent
import com.sytenix.tasks.networkanalysis.DirectionManeuver
import com.sytenix.tasks.networkanalysis.coreElementForDirectionManeuver
import com.sytenix.tasks.networkanalysis.DirectionMessage
import com.sytenix.tasks.networkanalysis.coreElementForDirectionMessage
import com.sytenix.tasks.networkanalysis.Facility
import com.sytenix.tasks.networkanalysis.coreElementForFacility
import com.sytenix.tasks.networkanalysis.Incident
import com.sytenix.tasks.networkanalysis.coreElementForIncident
import com.sytenix.tasks.networkanalysis.PointBarrier
import com.sytenix.tasks.networkanalysis.coreElementForPointBarrier
import com.sytenix.tasks.networkanalysis.PolygonBarrier
import com.sytenix.tasks.networkanalysis.coreElementForPolygonBarrier
import com.sytenix.tasks.networkanalysis.PolylineBarrier
import com.sytenix.tasks.networkanalysis.coreElementForPolylineBarrier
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
import com.sytenix.tasks.networkanalysis.TravelMode
import com.sytenix.tasks.networkanalysis.coreElementForTravelMode
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.coreElementForDownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.coreElementForGenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.coreElementForGenerateOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.OfflineCapability
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineCapability
import com.sytenix.tasks.offlinemaptask.OfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.OfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.OfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.PreplannedMapArea
import com.sytenix.tasks.offlinemaptask.coreElementForPreplannedMapArea
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.coreElementForEstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.ExportTileCacheParameters
import com.sytenix.tasks.tilecache.coreElementForExportTileCacheParameters
import com.sytenix.utilitynetworks.UtilityAssetType
import com.sytenix.utilitynetworks.coreElementForUtilityAssetType
import com.sytenix.utilitynetworks.UtilityAssociation
import com.sytenix.utilitynetworks.coreElementForUtilityAssociation
import com.sytenix.utilitynetworks.UtilityCategory
import com.sytenix.utilitynetworks.coreElementForUtilityCategory
import com.sytenix.utilitynetworks.UtilityElement
import com.sytenix.utilitynetworks.coreElementForUtilityElement
import com.sytenix.utilitynetworks.UtilityNetwork
import com.sytenix.utilitynetworks.coreElementForUtilityNetwork
import com.sytenix.utilitynetworks.UtilityPropagator
import com.sytenix.utilitynetworks.coreElementForUtilityPropagator
import com.sytenix.utilitynetworks.UtilityTraceFunction
import com.sytenix.utilitynetworks.UtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunction
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import com.sytenix.internal.platformextensions.getCoreDateOnly
import com.sytenix.internal.platformextensions.getCoreDateTime
import com.sytenix.internal.platformextensions.getCoreImage
import com.sytenix.internal.platformextensions.getCoreTimeOnly
import com.sytenix.internal.platformextensions.getCoreTimestampOffset

// Subtypes are checked before their supertypes so that the most specific conversion is used.
internal val Any?.coreElement: CoreElement
  get() {
    // The first matching `is` branch wins, top to bottom. Numbers are told apart by their boxed
    // type, so 5 takes the Int branch and 5L the Long branch. A Byte, a Char or an Array, which is
    // not an Iterable, matches nothing and reaches the final else. Iterable and Map are tested
    // before every domain type. A Job is converted only after being cast to JobImpl, so a Job of
    // any other class fails that cast with ClassCastException instead of reaching the else.
    return when (this) {
      // Null becomes a CoreElement from the no-argument constructor rather than a Kotlin null, so
      // the result type stays non-null; toElement returns null instead. In the primitive branches
      // that follow, `this` is smart-cast, and the bare `coreElement` then binds to a
      // receiver-specific overload where one is in scope, because Kotlin picks the most specific
      // extension receiver over Any?.
      null -> CoreElement()
      is Boolean -> coreElement
      is Float -> coreElement
      is Double -> coreElement
      is Short -> coreElement
      is Int -> coreElement
      is Long -> coreElement
      is Iterable<*> -> coreElement
      is Map<*, *> -> coreElement
      is AggregateField -> coreElementForAggregateField
      is AggregateGeoElement -> coreElementForAggregateGeoElement
      is Analysis -> coreElementForAnalysis
      is AnalysisOverlay -> getCoreElementForAnalysisOverlay()
      is AnnotationSublayer -> coreElementForAnnotationSublayer
      is OAuthApplicationCredential -> coreElementForOAuthApplicationCredential
      is OAuthUserCredential -> coreElementForOAuthUserCredential
      is TokenCredential -> coreElementForTokenCredential
      is ArcGISCredential -> coreElementForArcGISCredential
      is SubtypeSublayer -> coreElementForSubtypeSublayer
      is ArcGISSublayer -> coreElementForArcGISSublayer
      is ArcGISTokenInfo -> coreElementForArcGISTokenInfo
      is ArcadeEvaluationResult -> coreElementForArcadeEvaluationResult
      is Attachment -> coreElementForAttachment
      is AttributeParameterValue -> coreElementForAttributeParameterValue
      is BasemapStyleInfo -> coreElementForBasemapStyleInfo
      is BasemapStyleLanguageInfo -> coreElementForBasemapStyleLanguageInfo
      is BeaconInfo -> getCoreElementForBeaconInfo()
      is BitmapDrawable -> coreElementForBitmapDrawable
      is Bookmark -> coreElementForBookmark
      is ClassBreak -> coreElementForClassBreak
      is ClientResponse -> coreElementForClientResponse
      is ClosestFacilityParameters -> coreElementForClosestFacilityParameters
      is ClosestFacilityResult -> coreElementForClosestFacilityResult
      is ClosestFacilityRoute -> coreElementForClosestFacilityRoute
      is CodedValue -> coreElementForCodedValue
      is CodedValueDescription -> coreElementForCodedValueDescription
      is Color -> coreElementForColor
      is Contingency -> coreElementForContingency
      is ContingencyConstraintViolation -> coreElementForContingencyConstraintViolation
      is ContingentValue -> coreElementForContingentValue
      is CostAttribute -> coreElementForCostAttribute
      is DatumTransformation -> coreElementForDatumTransformation
      is DictionarySymbolStyleConfiguration -> coreElementForDictionarySymbolStyleConfiguration
      is DirectionEvent -> coreElementForDirectionEvent
      is DirectionManeuver -> coreElementForDirectionManeuver
      is DirectionMessage -> coreElementForDirectionMessage
      is ScaleRangeDisplayFilter -> coreElementForScaleRangeDisplayFilter
      is DisplayFilter -> coreElementForDisplayFilter
      is DistanceSymbolRange -> coreElementForDistanceSymbolRange
      is Domain -> coreElementForDomain
      is DownloadPreplannedOfflineMapParameters -> coreElementForDownloadPreplannedOfflineMapParameters
      is DynamicEntity -> coreElementForDynamicEntity
      is DynamicEntityObservation -> coreElementForDynamicEntityObservation
      is FeatureEditResult -> coreElementForFeatureEditResult
      is EditResult -> coreElementForEditResult
      is ElevationSource -> coreElementForElevationSource
      is EncDataset -> coreElementForEncDataset
      is EncFeature -> coreElementForEncFeature
      is EstimateTileCacheSizeResult -> coreElementForEstimateTileCacheSizeResult
      is ExportTileCacheParameters -> coreElementForExportTileCacheParameters
      is ExportVectorTilesParameters -> coreElementForExportVectorTilesParameters
      is ExtensionLicense -> getCoreElementForExtensionLicense()
      is Facility -> coreElementForFacility
      is Feature -> coreElementForFeature
      is FeatureQueryResult -> coreElementForFeatureQueryResult
      is AggregationFeatureReduction -> coreElementForAggregationFeatureReduction
      is FeatureSubtype -> coreElementForFeatureSubtype
      is GeodatabaseFeatureTable -> coreElementForGeodatabaseFeatureTable
      is ServiceFeatureTable -> coreElementForServiceFeatureTable
      is ArcGISFeatureTable -> coreElementForArcGISFeatureTable
      is FeatureCollectionTable -> coreElementForFeatureCollectionTable
      is GeoPackageFeatureTable -> coreElementForGeoPackageFeatureTable
      is OgcFeatureCollectionTable -> coreElementForOgcFeatureCollectionTable
      is WfsFeatureTable -> coreElementForWfsFeatureTable
      is FeatureTable -> coreElementForFeatureTable
      is FeatureTemplate -> coreElementForFeatureTemplate
      is FeatureType -> coreElementForFeatureType
      is Field -> coreElementForField
      is FieldDescription -> coreElementForFieldDescription
      is FieldGroup -> coreElementForFieldGroup
      is FloorFacility -> coreElementForFloorFacility
      is FloorLevel -> coreElementForFloorLevel
      is FloorSite -> coreElementForFloorSite
      is GenerateGeodatabaseParameters -> coreElementForGenerateGeodatabaseParameters
      is GenerateLayerOption -> coreElementForGenerateLayerOption
      is GenerateOfflineMapParameterOverrides -> coreElementForGenerateOfflineMapParameterOverrides
      is GenerateOfflineMapParameters -> coreElementForGenerateOfflineMapParameters
      is ArcGISMap -> coreElementForArcGISMap
      is ArcGISScene -> coreElementForArcGISScene
      is GeocodeResult -> coreElementForGeocodeResult
      is Geodatabase -> coreElementForGeodatabase
      is GeodatabaseDeltaInfo -> getCoreElementForGeodatabaseDeltaInfo()
      is GeographicTransformationStep -> coreElementForGeographicTransformationStep
      is GeometricEffect -> coreElementForGeometricEffect
      is Geometry -> coreElementForGeometry
      is GeoprocessingFeatureSet -> coreElementForGeoprocessingFeatureSet
      is GeoprocessingParameter -> coreElementForGeoprocessingParameter
      is GeoprocessingParameterInfo -> coreElementForGeoprocessingParameterInfo
      is GeoprocessingParameters -> coreElementForGeoprocessingParameters
      is Geotrigger -> coreElementForGeotrigger
      is Graphic -> coreElementForGraphic
      is GraphicsOverlay -> coreElementForGraphicsOverlay
      is Guid -> coreElementForGuid
      is HorizontalVerticalTransformationStep -> coreElementForHorizontalVerticalTransformationStep
      is IdInfo -> coreElementForIdInfo
      is IdentifyGraphicsOverlayResult -> coreElementForIdentifyGraphicsOverlayResult
      is IdentifyLayerResult -> coreElementForIdentifyLayerResult
      is ImageFrame -> coreElementForImageFrame
      is ImageOverlay -> coreElementForImageOverlay
      is Incident -> coreElementForIncident
      is Instant -> coreElementForInstant
      is PortalItem -> coreElementForPortalItem
      is ItemResourceCache -> getCoreElementForItemResourceCache()
      is JobMessage -> coreElementForJobMessage
      is KmlTrack -> coreElementForKmlTrack
      is KmlGeometry -> coreElementForKmlGeometry
      is KmlNode -> coreElementForKmlNode
      is KmlSchema -> coreElementForKmlSchema
      is KmlSchemaData -> coreElementForKmlSchemaData
      is KmlSimpleField -> coreElementForKmlSimpleField
      is KmlTrackElement -> coreElementForKmlTrackElement
      is LabelDefinition -> coreElementForLabelDefinition
      is LabelStackSeparator -> coreElementForLabelStackSeparator
      is LabelingInfo -> coreElementForLabelingInfo
      is Layer -> coreElementForLayer
      is LegendInfo -> coreElementForLegendInfo
      is LevelOfDetail -> coreElementForLevelOfDetail
      is LicenseInfo -> coreElementForLicenseInfo
      is LocalDate -> coreElementForLocalDate
      is LocalFeatureEdit -> coreElementForLocalFeatureEdit
      is LocalTime -> coreElementForLocalTime
      is Location -> coreElementForLocation
      is LocatorAttribute -> coreElementForLocatorAttribute
      is NmeaSatelliteInfo -> coreElementForNmeaSatelliteInfo
      is OAuthApplicationTokenInfo -> coreElementForOAuthApplicationTokenInfo
      is OAuthUserTokenInfo -> coreElementForOAuthUserTokenInfo
      is OfflineCapability -> coreElementForOfflineCapability
      is OfflineMapCapabilities -> coreElementForOfflineMapCapabilities
      is OfflineMapParametersKey -> coreElementForOfflineMapParametersKey
      is OfflineMapSyncLayerResult -> coreElementForOfflineMapSyncLayerResult
      is OfflineMapSyncParameters -> coreElementForOfflineMapSyncParameters
      is OfflineMapUpdatesInfo -> coreElementForOfflineMapUpdatesInfo
      is OffsetDateTime -> coreElementForOffsetDateTime
      is OgcFeatureCollectionInfo -> coreElementForOgcFeatureCollectionInfo
      is OrderBy -> coreElementForOrderBy
      is PointBarrier -> coreElementForPointBarrier
      is PolygonBarrier -> coreElementForPolygonBarrier
      is PolylineBarrier -> coreElementForPolylineBarrier
      is Popup -> coreElementForPopup
      is PopupAttachment -> coreElementForPopupAttachment
      is PopupElement -> coreElementForPopupElement
      is PopupExpression -> coreElementForPopupExpression
      is PopupExpressionEvaluation -> coreElementForPopupExpressionEvaluation
      is PopupField -> coreElementForPopupField
      is PopupMedia -> coreElementForPopupMedia
      is PopupRelatedFeaturesSortOrder -> coreElementForPopupRelatedFeaturesSortOrder
      is Portal -> coreElementForPortal
      is PreplannedMapArea -> coreElementForPreplannedMapArea
      is QueryParameters -> coreElementForQueryParameters
      is GeoPackageRaster -> coreElementForGeoPackageRaster
      is RasterCell -> coreElementForRasterCell
      is RelatedFeatureQueryResult -> coreElementForRelatedFeatureQueryResult
      is RelationshipInfo -> coreElementForRelationshipInfo
      is RenderingRuleInfo -> coreElementForRenderingRuleInfo
      is RequestAttachment -> coreElementForRequestAttachment
      is RestrictionAttribute -> coreElementForRestrictionAttribute
      is Route -> coreElementForRoute
      is RouteParameters -> coreElementForRouteParameters
      is RouteResult -> coreElementForRouteResult
      is ServiceAreaFacility -> coreElementForServiceAreaFacility
      is ServiceAreaParameters -> coreElementForServiceAreaParameters
      is ServiceAreaPolygon -> coreElementForServiceAreaPolygon
      is ServiceAreaPolyline -> coreElementForServiceAreaPolyline
      is ServiceAreaResult -> coreElementForServiceAreaResult
      is ServiceGeodatabase -> coreElementForServiceGeodatabase
      is SnapSourceSettings -> coreElementForSnapSourceSettings
      is SpatialReference -> coreElementForSpatialReference
      is StatisticDefinition -> coreElementForStatisticDefinition
      is StatisticRecord -> coreElementForStatisticRecord
      is StatisticsQueryParameters -> coreElementForStatisticsQueryParameters
      is StatisticsQueryResult -> coreElementForStatisticsQueryResult
      is Stop -> coreElementForStop
      is String -> coreElementForString
      is SuggestResult -> coreElementForSuggestResult
      is Symbol -> coreElementForSymbol
      is SymbolLayer -> coreElementForSymbolLayer
      is SymbolStyle -> coreElementForSymbolStyle
      is SymbolStyleSearchParameters -> coreElementForSymbolStyleSearchParameters
      is SymbolStyleSearchResult -> coreElementForSymbolStyleSearchResult
      is SyncGeodatabaseParameters -> getCoreElementForSyncGeodatabaseParameters()
      is SyncLayerOption -> coreElementForSyncLayerOption
      is SyncLayerResult -> coreElementForSyncLayerResult
      is TileCache -> coreElementForTileCache
      is TokenInfo -> coreElementForTokenInfo
      is TrackingStatus -> coreElementForTrackingStatus
      is TransportationNetworkDataset -> coreElementForTransportationNetworkDataset
      is TravelMode -> coreElementForTravelMode
      is UniqueValue -> coreElementForUniqueValue
      is UtilityAssetType -> coreElementForUtilityAssetType
      is UtilityAssociation -> coreElementForUtilityAssociation
      is UtilityCategory -> coreElementForUtilityCategory
      is UtilityElement -> coreElementForUtilityElement
      is UtilityNetwork -> coreElementForUtilityNetwork
      is UtilityPropagator -> coreElementForUtilityPropagator
      is UtilityTraceFunction -> coreElementForUtilityTraceFunction
      is UtilityTraceFunctionBarrier -> coreElementForUtilityTraceFunctionBarrier
      is VectorMarkerSymbolElement -> coreElementForVectorMarkerSymbolElement
      is VectorTileCache -> coreElementForVectorTileCache
      is WfsLayerInfo -> coreElementForWfsLayerInfo
      is WifiReading -> coreElementForWifiReading
      is WmsFeature -> coreElementForWmsFeature
      is WmsLayerInfo -> coreElementForWmsLayerInfo
      is WmsSublayer -> coreElementForWmsSublayer
      is WmtsLayerInfo -> coreElementForWmtsLayerInfo
      is WmtsTileMatrix -> coreElementForWmtsTileMatrix
      is WmtsTileMatrixSet -> coreElementForWmtsTileMatrixSet
      is Worldview -> coreElementForWorldview
      is Job<*> -> (this as JobImpl<*>).coreElementForJob
      else -> throw IllegalStateException("Cannot convert to core element")
    }
  }

/**
 * Serves the BitmapDrawable branch of Any?.coreElement and can also be read directly. As a getter
 * without a backing field it recomputes on every access, so a caller that converts the same
 * drawable repeatedly pays for the conversion each time.
 */
val BitmapDrawable.coreElementForBitmapDrawable: CoreElement
    get() {
        // Runs two steps in order: getCoreImage turns the drawable into the core image form, and
        // CoreElement.fromImage wraps that image; the factory receives only that converted image,
        // not the drawable.
        return CoreElement.fromImage(this.getCoreImage())
    }

/**
 * Serves the Color branch of Any?.coreElement. It reads the color's coreColor property rather than
 * converting channel values itself, so the element gets whatever that property yields at the
 * moment of the read.
 */
val Color.coreElementForColor: CoreElement
    get() {
        // CoreElement.fromColor takes the already converted coreColor, and nothing in this getter
        // checks or adjusts the color's components.
        return CoreElement.fromColor(coreColor)
    }

/**
 * Serves the Guid branch of Any?.coreElement, following the same pattern as the color conversion:
 * it passes on the value held in coreGuid and does no conversion of its own.
 */
val Guid.coreElementForGuid: CoreElement
    get() {
        // CoreElement.fromGUID receives coreGuid as is; the receiver is non-null by type, so no
        // null case arises inside this getter.
        return CoreElement.fromGUID(coreGuid)
    }

/**
 * An Instant names a moment without a zone or offset and is mapped to the date-time element kind;
 * getCoreDateTime performs the conversion to the core type before the factory runs.
 */
val Instant.coreElementForInstant: CoreElement
    get() {
        // The kind is chosen by Java type, not by value: an Instant and an OffsetDateTime for the
        // same moment still produce different element kinds, fromDateTime here versus
        // fromTimestampOffset below, so switching a caller between the two java.time types changes
        // what the core receives.
        return CoreElement.fromDateTime(this.getCoreDateTime())
    }

/**
 * A LocalDate has no time of day and no zone, so it goes to the date-only kind rather than the
 * date-time kind used for Instant.
 */
val LocalDate.coreElementForLocalDate: CoreElement
    get() {
        // getCoreDateOnly converts the date first and CoreElement.fromDateOnly then wraps it, the
        // same two-step pattern as the other java.time conversions here.
        return CoreElement.fromDateOnly(this.getCoreDateOnly())
    }

/**
 * The counterpart of the date-only conversion: a time of day with no date and no zone maps to the
 * time-only kind.
 */
val LocalTime.coreElementForLocalTime: CoreElement
    get() {
        // Both steps run on each read: getCoreTimeOnly produces the core time value, then
        // CoreElement.fromTimeOnly wraps it.
        return CoreElement.fromTimeOnly(this.getCoreTimeOnly())
    }

/**
 * Of the four java.time conversions here, this is the one whose input carries an offset from UTC,
 * and it uses the timestamp-with-offset kind rather than the plain date-time kind used for
 * Instant.
 */
val OffsetDateTime.coreElementForOffsetDateTime: CoreElement
    get() {
        // The whole OffsetDateTime, offset included, is passed to getCoreTimestampOffset, and
        // CoreElement.fromTimestampOffset wraps what that returns.
        return CoreElement.fromTimestampOffset(this.getCoreTimestampOffset())
    }

/**
 * Any?.coreElement reaches this only after testing every branch above its String entry;
 * stringToElement below calls it directly and skips that search.
 */
val String.coreElementForString: CoreElement
    get() {
        // The string is passed to CoreElement.fromString unchanged; an empty string is still a
        // non-null receiver and takes this same path.
        return CoreElement.fromString(this)
    }

// Converters used by toElementLambda: each casts its argument to the expected type and returns its core element.

private fun rasterCellToElement(o: Any?): CoreElement = (o as RasterCell).coreElementForRasterCell

/**
 * Like every converter here, the argument is typed Any?, but the plain `as` cast accepts neither
 * null nor another type: null throws NullPointerException and a wrong type throws
 * ClassCastException. The cast also fixes which extension property is called, because Kotlin
 * resolves extension properties from the static type.
 */
private fun relatedFeatureQueryResultToElement(o: Any?): CoreElement =
    (o as RelatedFeatureQueryResult).coreElementForRelatedFeatureQueryResult

/**
 * Gives the same conversion as the RelationshipInfo branch of Any?.coreElement, but without the
 * search through earlier branches and without the empty element for null: here a null argument
 * throws instead.
 */
private fun relationshipInfoToElement(o: Any?): CoreElement = (o as RelationshipInfo).coreElementForRelationshipInfo

/**
 * Returns whatever coreElementForRenderingRuleInfo builds; this wrapper adds only the cast and
 * keeps no state of its own, so calls do not depend on each other's order.
 */
private fun renderingRuleInfoToElement(o: Any?): CoreElement = (o as RenderingRuleInfo).coreElementForRenderingRuleInfo

/**
 * RequestAttachment has no branch in toElement, so this converter and Any?.coreElement are the two
 * ways shown here to convert one from an untyped value.
 */
private fun requestAttachmentToElement(o: Any?): CoreElement = (o as RequestAttachment).coreElementForRequestAttachment

/**
 * Its shape, (Any?) -> CoreElement, lets a reference to it stand wherever that function type is
 * expected, with the cast adapting the untyped argument to RestrictionAttribute.
 */
private fun restrictionAttributeToElement(o: Any?): CoreElement =
    (o as RestrictionAttribute).coreElementForRestrictionAttribute

/**
 * Each of the three route-related converters casts to exactly one type, so a RouteResult passed
 * here fails the Route cast with ClassCastException unless that object is also a Route.
 */
private fun routeToElement(o: Any?): CoreElement = (o as Route).coreElementForRoute

/**
 * Reads coreElementForRouteParameters once per call and keeps nothing between calls, so two calls
 * with the same parameters each run the conversion again.
 */
private fun routeParametersToElement(o: Any?): CoreElement = (o as RouteParameters).coreElementForRouteParameters

/**
 * Any?.coreElement tests ArcGISTokenInfo near its top, well before TokenInfo; this converter
 * reaches the same ArcGISTokenInfo conversion directly.
 */
private fun arcGISTokenInfoToElement(o: Any?): CoreElement = (o as ArcGISTokenInfo).coreElementForArcGISTokenInfo

/**
 * The argument must be the Kotlin-side object: passing a CoreElement, such as the output of
 * another converter, fails the cast.
 */
private fun routeResultToElement(o: Any?): CoreElement = (o as RouteResult).coreElementForRouteResult

/**
 * For an object that is both a ScaleRangeDisplayFilter and a DisplayFilter, this uses the
 * ScaleRangeDisplayFilter conversion, matching Any?.coreElement, which lists that type first;
 * toElement has only a DisplayFilter branch and so picks that conversion for the same object.
 */
private fun scaleRangeDisplayFilterToElement(o: Any?): CoreElement =
    (o as ScaleRangeDisplayFilter).coreElementForScaleRangeDisplayFilter

/**
 * ArcGISScene has no branch in toElement; Any?.coreElement places it right after ArcGISMap, and
 * this converter calls the same scene conversion directly.
 */
private fun arcGISSceneToElement(o: Any?): CoreElement = (o as ArcGISScene).coreElementForArcGISScene

/**
 * The five service-area converters that follow differ only in the type they cast to; each accepts
 * its own type or a subtype of it and rejects every other object.
 */
private fun serviceAreaFacilityToElement(o: Any?): CoreElement =
    (o as ServiceAreaFacility).coreElementForServiceAreaFacility

/**
 * An argument of another service-area type, for example a ServiceAreaResult, fails the cast with
 * ClassCastException unless that object is also ServiceAreaParameters.
 */
private fun serviceAreaParametersToElement(o: Any?): CoreElement =
    (o as ServiceAreaParameters).coreElementForServiceAreaParameters

/**
 * Mirrors the ServiceAreaPolygon branch of Any?.coreElement for callers that already know the
 * type, without the branch-by-branch search through that switch.
 */
private fun serviceAreaPolygonToElement(o: Any?): CoreElement =
    (o as ServiceAreaPolygon).coreElementForServiceAreaPolygon

/**
 * ServiceAreaPolygon and ServiceAreaPolyline are cast separately, so neither converter accepts the
 * other's objects unless an object is both.
 */
private fun serviceAreaPolylineToElement(o: Any?): CoreElement =
    (o as ServiceAreaPolyline).coreElementForServiceAreaPolyline

/**
 * The whole result is handed to coreElementForServiceAreaResult as one receiver; this function
 * does not walk its polygons or polylines itself.
 */
private fun serviceAreaResultToElement(o: Any?): CoreElement = (o as ServiceAreaResult).coreElementForServiceAreaResult

/**
 * Uses the ServiceFeatureTable conversion, as Any?.coreElement does by testing that type before
 * ArcGISFeatureTable and FeatureTable. toElement has no ServiceFeatureTable branch, so there the
 * same table would fall to the FeatureTable conversion if it is a FeatureTable.
 */
private fun serviceFeatureTableToElement(o: Any?): CoreElement =
    (o as ServiceFeatureTable).coreElementForServiceFeatureTable

/**
 * ServiceGeodatabase and Geodatabase are separate branches in Any?.coreElement, and this converter
 * only ever uses the ServiceGeodatabase conversion.
 */
private fun serviceGeodatabaseToElement(o: Any?): CoreElement =
    (o as ServiceGeodatabase).coreElementForServiceGeodatabase

/**
 * Converts an Attachment; RequestAttachment and PopupAttachment have their own branches in
 * Any?.coreElement and are rejected here unless the object is also an Attachment.
 */
private fun attachmentToElement(o: Any?): CoreElement = (o as Attachment).coreElementForAttachment

/**
 * Follows the same cast-then-read pattern; toElement has no SnapSourceSettings branch, so this
 * converter and Any?.coreElement are the two routes shown for it.
 */
private fun snapSourceSettingsToElement(o: Any?): CoreElement =
    (o as SnapSourceSettings).coreElementForSnapSourceSettings

/**
 * Converts a spatial reference on its own; a Geometry argument fails the cast unless it is also a
 * SpatialReference, since this function does not take a reference out of a geometry.
 */
private fun spatialReferenceToElement(o: Any?): CoreElement = (o as SpatialReference).coreElementForSpatialReference

/**
 * The cast and the property must name the same type: the property is an extension on
 * StatisticDefinition, so changing the cast to an unrelated type stops this line from compiling.
 */
private fun statisticDefinitionToElement(o: Any?): CoreElement =
    (o as StatisticDefinition).coreElementForStatisticDefinition

/**
 * Converts a single StatisticRecord; a StatisticsQueryResult has its own converter below and is
 * not broken into records here.
 */
private fun statisticRecordToElement(o: Any?): CoreElement = (o as StatisticRecord).coreElementForStatisticRecord

/**
 * The cast is to StatisticsQueryParameters, the plural form, unlike StatisticDefinition and
 * StatisticRecord above; QueryParameters objects go through a different branch and conversion in
 * Any?.coreElement.
 */
private fun statisticsQueryParametersToElement(o: Any?): CoreElement =
    (o as StatisticsQueryParameters).coreElementForStatisticsQueryParameters

/**
 * The query result converts as one unit through coreElementForStatisticsQueryResult; this function
 * does not iterate its records.
 */
private fun statisticsQueryResultToElement(o: Any?): CoreElement =
    (o as StatisticsQueryResult).coreElementForStatisticsQueryResult

/**
 * A Stop converts through coreElementForStop; Facility and Incident, which have other branches in
 * Any?.coreElement, are not accepted here unless the object is also a Stop.
 */
private fun stopToElement(o: Any?): CoreElement = (o as Stop).coreElementForStop

/**
 * One of three converters whose target property is defined in this file, along with localTime and
 * offsetDateTime below; the cast feeds coreElementForString and from there CoreElement.fromString.
 */
private fun stringToElement(o: Any?): CoreElement = (o as String).coreElementForString

/**
 * Uses the SubtypeSublayer conversion, not the ArcGISSublayer one; Any?.coreElement also tests
 * SubtypeSublayer first, so both paths agree for such an object.
 */
private fun subtypeSublayerToElement(o: Any?): CoreElement = (o as SubtypeSublayer).coreElementForSubtypeSublayer

/**
 * A GeocodeResult has a separate branch and conversion in both type switches and fails this cast
 * unless it is also a SuggestResult.
 */
private fun suggestResultToElement(o: Any?): CoreElement = (o as SuggestResult).coreElementForSuggestResult

/**
 * Converts one AttributeParameterValue; a list of them fails the cast, whereas Any?.coreElement
 * would send such a list to its Iterable branch.
 */
private fun attributeParameterValueToElement(o: Any?): CoreElement =
    (o as AttributeParameterValue).coreElementForAttributeParameterValue

/**
 * The cast accepts any subtype of Symbol, and every such object converts through
 * coreElementForSymbol; unlike the type switch, this function consults no other branch.
 */
private fun symbolToElement(o: Any?): CoreElement = (o as Symbol).coreElementForSymbol

/**
 * Any?.coreElement tests Symbol just before SymbolLayer, so an object that were both would take
 * the Symbol branch there, while this converter always uses the SymbolLayer conversion.
 */
private fun symbolLayerToElement(o: Any?): CoreElement = (o as SymbolLayer).coreElementForSymbolLayer

/**
 * Converts the style object itself; the search parameters and search results used with it have
 * their own converters next.
 */
private fun symbolStyleToElement(o: Any?): CoreElement = (o as SymbolStyle).coreElementForSymbolStyle

/**
 * Pairs with the search-result converter below; the two cast to different types, so passing a
 * search result here throws ClassCastException.
 */
private fun symbolStyleSearchParametersToElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchParameters).coreElementForSymbolStyleSearchParameters

/**
 * Reads coreElementForSymbolStyleSearchResult on the cast value; a list of results is rejected,
 * since the cast is to a single result.
 */
private fun symbolStyleSearchResultToElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchResult).coreElementForSymbolStyleSearchResult

/**
 * Unlike most targets, this conversion is a function,
 * getCoreElementForSyncGeodatabaseParameters(), called once per converter call.
 * GenerateGeodatabaseParameters is a different type with its own branch and is rejected here
 * unless the object is also SyncGeodatabaseParameters.
 */
private fun syncGeodatabaseParametersToElement(o: Any?): CoreElement =
    (o as SyncGeodatabaseParameters).getCoreElementForSyncGeodatabaseParameters()

/**
 * Converts one SyncLayerOption; GenerateLayerOption goes through a different conversion in both
 * type switches.
 */
private fun syncLayerOptionToElement(o: Any?): CoreElement = (o as SyncLayerOption).coreElementForSyncLayerOption

/**
 * OfflineMapSyncLayerResult is a separate type with its own branch in Any?.coreElement and fails
 * this cast unless the object is also a SyncLayerResult.
 */
private fun syncLayerResultToElement(o: Any?): CoreElement = (o as SyncLayerResult).coreElementForSyncLayerResult

/**
 * VectorTileCache and ItemResourceCache are separate branches in Any?.coreElement and are not
 * handled here unless an object is also a TileCache.
 */
private fun tileCacheToElement(o: Any?): CoreElement = (o as TileCache).coreElementForTileCache

/**
 * BasemapStyleLanguageInfo is a different type with its own branch and conversion in
 * Any?.coreElement, so only BasemapStyleInfo objects pass this cast.
 */
private fun basemapStyleInfoToElement(o: Any?): CoreElement = (o as BasemapStyleInfo).coreElementForBasemapStyleInfo

/**
 * Casts and then takes the time-only path defined above, getCoreTimeOnly followed by
 * CoreElement.fromTimeOnly; a LocalDate or OffsetDateTime passed here fails the cast rather than
 * being reduced to a time of day.
 */
private fun localTimeToElement(o: Any?): CoreElement = (o as LocalTime).coreElementForLocalTime

/**
 * Keeps the offset by using the timestamp-offset conversion above; an Instant passed here is not
 * turned into an offset time but fails the cast.
 */
private fun offsetDateTimeToElement(o: Any?): CoreElement = (o as OffsetDateTime).coreElementForOffsetDateTime

/**
 * TokenCredential is tested before ArcGISCredential in Any?.coreElement, and this converter
 * likewise uses the TokenCredential conversion; an OAuth credential fails this cast unless it is
 * also a TokenCredential.
 */
private fun tokenCredentialToElement(o: Any?): CoreElement = (o as TokenCredential).coreElementForTokenCredential

/**
 * The cast fixes the receiver type at TokenInfo, so an argument that is also an ArcGISTokenInfo or
 * an OAuth token info still gets the TokenInfo conversion here; Any?.coreElement tests those types
 * before TokenInfo and would pick theirs.
 */
private fun tokenInfoToElement(o: Any?): CoreElement = (o as TokenInfo).coreElementForTokenInfo

/**
 * toElement has no TrackingStatus branch, so an untyped TrackingStatus throws
 * IllegalArgumentException there, while this converter handles it with the same single cast as the
 * rest.
 */
private fun trackingStatusToElement(o: Any?): CoreElement = (o as TrackingStatus).coreElementForTrackingStatus

/**
 * Like the other converters, this throws for null and for other types and never returns null, so
 * its result can be used wherever a non-null CoreElement is required.
 */
private fun transportationNetworkDatasetToElement(o: Any?): CoreElement =
    (o as TransportationNetworkDataset).coreElementForTransportationNetworkDataset

/**
 * Returns the CoreElement of the object or NULL if the object is null.
 *
 * Throws IllegalArgumentException if not of the specified type.
 */
fun Any?.toElement(): CoreElement? = this?.let {
    // Branches are tested top to bottom and the first matching `is` check wins, so a type must be
    // listed above any type it extends, or its own branch is never reached; keep that order when
    // adding entries. A null receiver never gets here, since `?.let` skips the block and the
    // function yields null. Because `let` is inline, this `return` exits `toElement` itself rather
    // than only the lambda. A `Long` goes through `coreElement`, while every other type has
    // its own lookup. Any type not listed, such as a `String`, throws an
    // `IllegalArgumentException` with no message, so each new wrapper type must get a branch here
    // before it is passed in.
    return when (it) {
        is ExtensionLicense -> it.getCoreElementForExtensionLicense()
        is Long -> it.coreElement

        is AggregateField -> it.coreElementForAggregateField
        is AggregateGeoElement -> it.coreElementForAggregateGeoElement
        is AggregationFeatureReduction -> it.coreElementForAggregationFeatureReduction
        is DirectionMessage -> it.coreElementForDirectionMessage
        is DisplayFilter -> it.coreElementForDisplayFilter
        is DistanceSymbolRange -> it.coreElementForDistanceSymbolRange
        is Domain -> it.coreElementForDomain
        is DownloadPreplannedOfflineMapParameters -> it.coreElementForDownloadPreplannedOfflineMapParameters
        is DynamicEntity -> it.coreElementForDynamicEntity
        is DynamicEntityObservation -> it.coreElementForDynamicEntityObservation
        is EditResult -> it.coreElementForEditResult
        is ElevationSource -> it.coreElementForElevationSource
        is EncDataset -> it.coreElementForEncDataset
        is EncFeature -> it.coreElementForEncFeature
        is EstimateTileCacheSizeResult -> it.coreElementForEstimateTileCacheSizeResult
        is ExportTileCacheParameters -> it.coreElementForExportTileCacheParameters
        is ExportVectorTilesParameters -> it.coreElementForExportVectorTilesParameters
        is Facility -> it.coreElementForFacility
        is Feature -> it.coreElementForFeature
        is FeatureCollectionTable -> it.coreElementForFeatureCollectionTable
        is FeatureEditResult -> it.coreElementForFeatureEditResult
        is FeatureQueryResult -> it.coreElementForFeatureQueryResult
        is FeatureSubtype -> it.coreElementForFeatureSubtype
        is FeatureTemplate -> it.coreElementForFeatureTemplate
        is FeatureType -> it.coreElementForFeatureType
        is Field -> it.coreElementForField
        is FieldDescription -> it.coreElementForFieldDescription
        is FieldGroup -> it.coreElementForFieldGroup
        is FloorFacility -> it.coreElementForFloorFacility
        is FloorLevel -> it.coreElementForFloorLevel
        is FloorSite -> it.coreElementForFloorSite
        is GenerateGeodatabaseParameters -> it.coreElementForGenerateGeodatabaseParameters
        is GenerateLayerOption -> it.coreElementForGenerateLayerOption
        is GenerateOfflineMapParameterOverrides -> it.coreElementForGenerateOfflineMapParameterOverrides
        is GenerateOfflineMapParameters -> it.coreElementForGenerateOfflineMapParameters
        is GeocodeResult -> it.coreElementForGeocodeResult
        is Geodatabase -> it.coreElementForGeodatabase
        is GeodatabaseDeltaInfo -> it.getCoreElementForGeodatabaseDeltaInfo()
        is GeodatabaseFeatureTable -> it.coreElementForGeodatabaseFeatureTable
        is GeographicTransformationStep -> it.coreElementForGeographicTransformationStep
        is GeometricEffect -> it.coreElementForGeometricEffect
        is Geometry -> it.coreElementForGeometry
        is GeoPackageFeatureTable -> it.coreElementForGeoPackageFeatureTable
        is FeatureTable -> it.coreElementForFeatureTable
        is GeoPackageRaster -> it.coreElementForGeoPackageRaster
        is GeoprocessingFeatureSet -> it.coreElementForGeoprocessingFeatureSet
        is GeoprocessingParameter -> it.coreElementForGeoprocessingParameter

        else -> throw java.lang.IllegalArgumentException()
    }
}
