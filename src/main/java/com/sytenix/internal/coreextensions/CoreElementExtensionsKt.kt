package com.sytenix.internal.coreextensions

import com.sytenix.Color
import com.sytenix.ExtensionLicense
import com.sytenix.Guid
import com.sytenix.LicenseInfo
import com.sytenix.LicenseStatus
import com.sytenix.analysis.Analysis
import com.sytenix.arcade.ArcadeEvaluationResult
import com.sytenix.arcgisservices.IdInfo
import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.arcgisservices.RenderingRuleInfo
import com.sytenix.arcgisservices.ServiceVersionInfo
import com.sytenix.data.ArcGISFeature
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.Attachment
import com.sytenix.data.CodedValue
import com.sytenix.data.CodedValueDescription
import com.sytenix.data.Contingency
import com.sytenix.data.ContingencyConstraintViolation
import com.sytenix.data.ContingentValue
import com.sytenix.data.Domain
import com.sytenix.data.EditResult
import com.sytenix.data.Feature
import com.sytenix.data.FeatureCollectionTable
import com.sytenix.data.FeatureEditResult
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureSubtype
import com.sytenix.data.FeatureTable
import com.sytenix.data.FeatureTableEditResult
import com.sytenix.data.FeatureTemplate
import com.sytenix.data.FeatureType
import com.sytenix.data.Field
import com.sytenix.data.FieldDescription
import com.sytenix.data.FieldGroup
import com.sytenix.data.GeoPackageFeatureTable
import com.sytenix.data.Geodatabase
import com.sytenix.data.GeodatabaseFeatureTable
import com.sytenix.data.LocalFeatureEdit
import com.sytenix.data.LocalFeatureEditsResult
import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.data.OrderBy
import com.sytenix.data.QueryParameters
import com.sytenix.data.RelatedFeatureQueryResult
import com.sytenix.data.RelationshipConstraintViolation
import com.sytenix.data.coreElementForRelationshipConstraintViolation
import com.sytenix.data.ServiceFeatureTable
import com.sytenix.data.StatisticDefinition
import com.sytenix.data.StatisticRecord
import com.sytenix.data.StatisticsQueryParameters
import com.sytenix.data.StatisticsQueryResult
import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.data.WfsFeatureTable
import com.sytenix.geometry.DatumTransformation
import com.sytenix.geometry.GeographicTransformationStep
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.HorizontalVerticalTransformationStep
import com.sytenix.geometry.SpatialReference
import com.sytenix.geotriggers.Geotrigger
import com.sytenix.httpcore.authentication.ArcGISCredential
import com.sytenix.httpcore.authentication.ArcGISTokenInfo
import com.sytenix.httpcore.authentication.OAuthApplicationCredential
import com.sytenix.httpcore.authentication.OAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.OAuthUserCredential
import com.sytenix.httpcore.authentication.OAuthUserTokenInfo
import com.sytenix.httpcore.authentication.TokenCredential
import com.sytenix.httpcore.authentication.TokenInfo
import com.sytenix.hydrography.EncDataset
import com.sytenix.hydrography.EncFeature
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.location.BeaconInfo
import com.sytenix.location.Location
import com.sytenix.location.NmeaSatelliteInfo
import com.sytenix.location.WifiReading
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.ArcGISScene
import com.sytenix.mapping.BasemapStyleInfo
import com.sytenix.mapping.BasemapStyleLanguageInfo
import com.sytenix.mapping.BasemapStyleLanguageStrategy
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.ChartImage
import com.sytenix.mapping.ClientResponse
import com.sytenix.mapping.ElevationSource
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.RequestAttachment
import com.sytenix.mapping.Worldview
import com.sytenix.mapping.featureforms.FormAttachment
import com.sytenix.mapping.featureforms.FormElement
import com.sytenix.mapping.featureforms.FormExpressionEvaluationError
import com.sytenix.mapping.floor.FloorFacility
import com.sytenix.mapping.floor.FloorLevel
import com.sytenix.mapping.floor.FloorSite
import com.sytenix.mapping.kml.KmlGeometry
import com.sytenix.mapping.kml.KmlNode
import com.sytenix.mapping.kml.KmlSchema
import com.sytenix.mapping.kml.KmlSchemaData
import com.sytenix.mapping.kml.KmlSimpleField
import com.sytenix.mapping.kml.KmlTrack
import com.sytenix.mapping.kml.KmlTrackElement
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.labeling.LabelStackSeparator
import com.sytenix.mapping.labeling.LabelingInfo
import com.sytenix.mapping.layers.AnnotationSublayer
import com.sytenix.mapping.layers.ArcGISSublayer
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.layers.MapServiceImageFormat
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import com.sytenix.mapping.layers.RasterCell
import com.sytenix.mapping.layers.ScaleRangeDisplayFilter
import com.sytenix.mapping.layers.SubtypeSublayer
import com.sytenix.mapping.layers.TileCache
import com.sytenix.mapping.layers.TileImageFormat
import com.sytenix.mapping.layers.coreElementForTileImageFormat
import com.sytenix.mapping.layers.WfsLayerInfo
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.WmsLayerInfo
import com.sytenix.mapping.layers.WmsSublayer
import com.sytenix.mapping.layers.WmtsLayerInfo
import com.sytenix.mapping.layers.WmtsTileMatrix
import com.sytenix.mapping.layers.WmtsTileMatrixSet
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.popup.Popup
import com.sytenix.mapping.popup.PopupAttachment
import com.sytenix.mapping.popup.PopupElement
import com.sytenix.mapping.popup.PopupExpression
import com.sytenix.mapping.popup.PopupExpressionEvaluation
import com.sytenix.mapping.popup.PopupField
import com.sytenix.mapping.popup.PopupMedia
import com.sytenix.mapping.popup.PopupRelatedFeaturesSortOrder
import com.sytenix.mapping.reduction.AggregateField
import com.sytenix.mapping.reduction.AggregateGeoElement
import com.sytenix.mapping.reduction.AggregationFeatureReduction
import com.sytenix.mapping.symbology.ClassBreak
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.DistanceSymbolRange
import com.sytenix.mapping.symbology.GeometricEffect
import com.sytenix.mapping.symbology.Symbol
import com.sytenix.mapping.symbology.SymbolLayer
import com.sytenix.mapping.symbology.SymbolStyle
import com.sytenix.mapping.symbology.SymbolStyleSearchParameters
import com.sytenix.mapping.symbology.SymbolStyleSearchResult
import com.sytenix.mapping.symbology.UniqueValue
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement
import com.sytenix.mapping.view.AnalysisOverlay
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.IdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.mapping.view.ImageFrame
import com.sytenix.mapping.view.ImageOverlay
import com.sytenix.mapping.view.geometryeditor.SnapSourceSettings
import com.sytenix.navigation.TrackingStatus
import com.sytenix.portal.Portal
import com.sytenix.raster.GeoPackageRaster
import com.sytenix.realtime.DynamicEntity
import com.sytenix.realtime.DynamicEntityObservation
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesParameters
import com.sytenix.tasks.exportvectortiles.ItemResourceCache
import com.sytenix.tasks.geocode.GeocodeResult
import com.sytenix.tasks.geocode.LocatorAttribute
import com.sytenix.tasks.geocode.SuggestResult
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import com.sytenix.tasks.geodatabase.SyncGeodatabaseParameters
import com.sytenix.tasks.geodatabase.SyncLayerOption
import com.sytenix.tasks.geodatabase.SyncLayerResult
import com.sytenix.tasks.geoprocessing.GeoprocessingParameterInfo
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.networkanalysis.AttributeParameterValue
import com.sytenix.tasks.networkanalysis.ClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.ClosestFacilityResult
import com.sytenix.tasks.networkanalysis.ClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.CostAttribute
import com.sytenix.tasks.networkanalysis.DirectionEvent
import com.sytenix.tasks.networkanalysis.DirectionManeuver
import com.sytenix.tasks.networkanalysis.DirectionMessage
import com.sytenix.tasks.networkanalysis.Facility
import com.sytenix.tasks.networkanalysis.Incident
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
import com.sytenix.tasks.networkanalysis.TravelMode
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.OfflineCapability
import com.sytenix.tasks.offlinemaptask.OfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.OfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.OfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.PreplannedMapArea
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.ExportTileCacheParameters
import com.sytenix.utilitynetworks.UtilityAssetGroup
import com.sytenix.utilitynetworks.UtilityAssetType
import com.sytenix.utilitynetworks.UtilityAssociation
import com.sytenix.utilitynetworks.UtilityCategory
import com.sytenix.utilitynetworks.UtilityDomainNetwork
import com.sytenix.utilitynetworks.UtilityElement
import com.sytenix.utilitynetworks.UtilityFunctionTraceResult
import com.sytenix.utilitynetworks.UtilityGeometryTraceResult
import com.sytenix.utilitynetworks.UtilityNamedTraceConfiguration
import com.sytenix.utilitynetworks.UtilityNetwork
import com.sytenix.utilitynetworks.UtilityNetworkAttribute
import com.sytenix.utilitynetworks.UtilityNetworkSource
import com.sytenix.utilitynetworks.UtilityNetworkState
import com.sytenix.utilitynetworks.UtilityPropagator
import com.sytenix.utilitynetworks.UtilityRule
import com.sytenix.utilitynetworks.UtilityTerminal
import com.sytenix.utilitynetworks.UtilityTerminalConfiguration
import com.sytenix.utilitynetworks.UtilityTerminalConfigurationPath
import com.sytenix.utilitynetworks.UtilityTerminalPath
import com.sytenix.utilitynetworks.UtilityTier
import com.sytenix.utilitynetworks.UtilityTierGroup
import com.sytenix.utilitynetworks.UtilityTraceFunction
import com.sytenix.utilitynetworks.UtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.UtilityTraceFunctionOutput
import com.sytenix.utilitynetworks.UtilityTraceResult
import com.sytenix.utilitynetworks.UtilityTraceResultType
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.mapping.kml.coreElementForKmlGeometry
import com.sytenix.mapping.kml.coreElementForKmlNode
import com.sytenix.mapping.kml.coreElementForKmlSchema
import com.sytenix.mapping.kml.coreElementForKmlSchemaData
import com.sytenix.mapping.kml.coreElementForKmlSimpleField
import com.sytenix.mapping.view.getCoreElementForAnalysisOverlay
import com.sytenix.tasks.coreElementForJobMessage
import com.sytenix.tasks.exportvectortiles.getCoreElementForItemResourceCache
import com.sytenix.tasks.networkanalysis.coreElementForIncident
import com.sytenix.coreElementForLicenseInfo
import com.sytenix.arcade.coreElementForArcadeEvaluationResult
import com.sytenix.arcgisservices.coreElementForLevelOfDetail
import com.sytenix.data.coreElementForArcGISFeatureTable
import com.sytenix.data.coreElementForLocalFeatureEdit
import com.sytenix.data.coreElementForOgcFeatureCollectionTable
import com.sytenix.data.coreElementForOrderBy
import com.sytenix.data.coreElementForQueryParameters
import com.sytenix.httpcore.authentication.coreElementForArcGISCredential
import com.sytenix.httpcore.authentication.coreElementForOAuthApplicationCredential
import com.sytenix.httpcore.authentication.coreElementForOAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.coreElementForOAuthUserCredential
import com.sytenix.httpcore.authentication.coreElementForOAuthUserTokenInfo
import com.sytenix.location.coreElementForLocation
import com.sytenix.location.coreElementForNmeaSatelliteInfo
import com.sytenix.mapping.coreElementForArcGISMap
import com.sytenix.mapping.coreElementForPortalItem
import com.sytenix.mapping.kml.coreElementForKmlTrack
import com.sytenix.mapping.kml.coreElementForKmlTrackElement
import com.sytenix.mapping.labeling.coreElementForLabelDefinition
import com.sytenix.mapping.labeling.coreElementForLabelingInfo
import com.sytenix.mapping.labeling.coreElementForLabelStackSeparator
import com.sytenix.mapping.layers.coreElementForAnnotationSublayer
import com.sytenix.mapping.layers.coreElementForArcGISSublayer
import com.sytenix.mapping.layers.coreElementForLayer
import com.sytenix.mapping.layers.coreElementForLegendInfo
import com.sytenix.mapping.layers.coreElementForOgcFeatureCollectionInfo
import com.sytenix.mapping.popup.coreElementForPopup
import com.sytenix.mapping.popup.coreElementForPopupAttachment
import com.sytenix.mapping.popup.coreElementForPopupElement
import com.sytenix.mapping.popup.coreElementForPopupExpression
import com.sytenix.mapping.popup.coreElementForPopupExpressionEvaluation
import com.sytenix.mapping.popup.coreElementForPopupField
import com.sytenix.mapping.popup.coreElementForPopupMedia
import com.sytenix.mapping.popup.coreElementForPopupRelatedFeaturesSortOrder
import com.sytenix.portal.coreElementForPortal
import com.sytenix.tasks.geocode.coreElementForLocatorAttribute
import com.sytenix.tasks.networkanalysis.coreElementForPointBarrier
import com.sytenix.tasks.networkanalysis.coreElementForPolygonBarrier
import com.sytenix.tasks.networkanalysis.coreElementForPolylineBarrier
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineCapability
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.coreElementForOfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.coreElementForPreplannedMapArea
import com.sytenix.data.coreElementForCodedValue
import com.sytenix.data.coreElementForCodedValueDescription
import com.sytenix.data.coreElementForContingency
import com.sytenix.data.coreElementForContingencyConstraintViolation
import com.sytenix.data.coreElementForContingentValue
import com.sytenix.data.coreElementForWfsFeatureTable
import com.sytenix.geometry.coreElementForDatumTransformation
import com.sytenix.internal.collections.ListImpl
import com.sytenix.internal.collections.coreElementForArray
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.platformextensions.coreElement
import com.sytenix.location.getCoreElementForBeaconInfo
import com.sytenix.location.coreElementForWifiReading
import com.sytenix.mapping.coreElementForBasemapStyleLanguageInfo
import com.sytenix.mapping.coreElementForBasemapStyleLanguageStrategy
import com.sytenix.mapping.coreElementForBookmark
import com.sytenix.mapping.coreElementForClientResponse
import com.sytenix.mapping.coreElementForWorldview
import com.sytenix.mapping.layers.coreElementForWfsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmsFeature
import com.sytenix.mapping.layers.coreElementForWmsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmsSublayer
import com.sytenix.mapping.layers.coreElementForWmtsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrix
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrixSet
import com.sytenix.mapping.layers.vectortiles.coreElementForVectorTileCache
import com.sytenix.mapping.symbology.coreElementForClassBreak
import com.sytenix.mapping.symbology.coreElementForDictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.coreElementForUniqueValue
import com.sytenix.mapping.symbology.coreElementForVectorMarkerSymbolElement
import com.sytenix.tasks.coreElementForJob
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityResult
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.coreElementForCostAttribute
import com.sytenix.tasks.networkanalysis.coreElementForDirectionEvent
import com.sytenix.tasks.networkanalysis.coreElementForDirectionManeuver
import com.sytenix.tasks.networkanalysis.coreElementForTravelMode
import com.sytenix.utilitynetworks.coreElementForUtilityAssetType
import com.sytenix.utilitynetworks.coreElementForUtilityAssociation
import com.sytenix.utilitynetworks.coreElementForUtilityCategory
import com.sytenix.utilitynetworks.coreElementForUtilityElement
import com.sytenix.utilitynetworks.coreElementForUtilityNetwork
import com.sytenix.utilitynetworks.coreElementForUtilityPropagator
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunction
import com.sytenix.utilitynetworks.coreElementForUtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.coreElementForUtilityTraceResultType
import java.time.Instant
import java.time.LocalDate
import android.graphics.drawable.BitmapDrawable
import com.sytenix.analysis.coreElementForAnalysis
import com.sytenix.arcgisservices.coreElementForIdInfo
import com.sytenix.geometry.coreElementForHorizontalVerticalTransformationStep
import com.sytenix.geotriggers.coreElementForGeotrigger
import com.sytenix.mapping.view.coreElementForGraphic
import com.sytenix.mapping.view.coreElementForGraphicsOverlay
import com.sytenix.mapping.view.coreElementForIdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.coreElementForIdentifyLayerResult
import com.sytenix.mapping.view.coreElementForImageFrame
import com.sytenix.mapping.view.coreElementForImageOverlay
import com.sytenix.tasks.geoprocessing.coreElementForGeoprocessingParameterInfo
import com.sytenix.tasks.geoprocessing.coreElementForGeoprocessingParameters
import java.time.LocalTime
import java.time.OffsetDateTime
import com.sytenix.data.ServiceGeodatabase
import com.sytenix.mapping.reduction.coreElementForAggregateField
import com.sytenix.mapping.reduction.coreElementForAggregateGeoElement
import com.sytenix.mapping.reduction.coreElementForAggregationFeatureReduction
import com.sytenix.mapping.coreElementForArcGISScene
import com.sytenix.httpcore.authentication.coreElementForArcGISTokenInfo
import com.sytenix.data.coreElementForAttachment
import com.sytenix.tasks.networkanalysis.coreElementForAttributeParameterValue
import com.sytenix.mapping.coreElementForBasemapStyleInfo
import com.sytenix.tasks.networkanalysis.coreElementForDirectionMessage
import com.sytenix.mapping.layers.coreElementForDisplayFilter
import com.sytenix.mapping.symbology.coreElementForDistanceSymbolRange
import com.sytenix.data.coreElementForDomain
import com.sytenix.tasks.offlinemaptask.coreElementForDownloadPreplannedOfflineMapParameters
import com.sytenix.realtime.coreElementForDynamicEntity
import com.sytenix.realtime.coreElementForDynamicEntityObservation
import com.sytenix.data.coreElementForEditResult
import com.sytenix.mapping.coreElementForElevationSource
import com.sytenix.hydrography.coreElementForEncDataset
import com.sytenix.hydrography.coreElementForEncFeature
import com.sytenix.tasks.tilecache.coreElementForEstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.coreElementForExportTileCacheParameters
import com.sytenix.tasks.exportvectortiles.coreElementForExportVectorTilesParameters
import com.sytenix.tasks.networkanalysis.coreElementForFacility
import com.sytenix.data.coreElementForFeature
import com.sytenix.data.coreElementForFeatureCollectionTable
import com.sytenix.data.coreElementForFeatureEditResult
import com.sytenix.data.coreElementForFeatureQueryResult
import com.sytenix.data.coreElementForFeatureSubtype
import com.sytenix.data.coreElementForFeatureTable
import com.sytenix.data.coreElementForFeatureTemplate
import com.sytenix.data.coreElementForFeatureType
import com.sytenix.data.coreElementForField
import com.sytenix.data.coreElementForFieldDescription
import com.sytenix.data.coreElementForFieldGroup
import com.sytenix.mapping.floor.coreElementForFloorFacility
import com.sytenix.mapping.floor.coreElementForFloorLevel
import com.sytenix.mapping.floor.coreElementForFloorSite
import com.sytenix.tasks.geodatabase.coreElementForGenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.coreElementForGenerateLayerOption
import com.sytenix.tasks.offlinemaptask.coreElementForGenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.coreElementForGenerateOfflineMapParameters
import com.sytenix.data.coreElementForGeoPackageFeatureTable
import com.sytenix.raster.coreElementForGeoPackageRaster
import com.sytenix.tasks.geocode.coreElementForGeocodeResult
import com.sytenix.data.coreElementForGeodatabase
import com.sytenix.data.coreElementForGeodatabaseFeatureTable
import com.sytenix.geometry.coreElementForGeographicTransformationStep
import com.sytenix.mapping.symbology.coreElementForGeometricEffect
import com.sytenix.geometry.coreElementForGeometry
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.coreElementForGeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.coreElementForGeoprocessingParameter
import com.sytenix.mapping.layers.coreElementForRasterCell
import com.sytenix.data.coreElementForRelatedFeatureQueryResult
import com.sytenix.arcgisservices.coreElementForRelationshipInfo
import com.sytenix.arcgisservices.coreElementForRenderingRuleInfo
import com.sytenix.mapping.coreElementForRequestAttachment
import com.sytenix.tasks.networkanalysis.coreElementForRestrictionAttribute
import com.sytenix.tasks.networkanalysis.coreElementForRoute
import com.sytenix.tasks.networkanalysis.coreElementForRouteParameters
import com.sytenix.tasks.networkanalysis.coreElementForRouteResult
import com.sytenix.mapping.layers.coreElementForScaleRangeDisplayFilter
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaFacility
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaParameters
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaPolygon
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaPolyline
import com.sytenix.tasks.networkanalysis.coreElementForServiceAreaResult
import com.sytenix.data.coreElementForServiceFeatureTable
import com.sytenix.data.coreElementForServiceGeodatabase
import com.sytenix.mapping.view.geometryeditor.coreElementForSnapSourceSettings
import com.sytenix.geometry.coreElementForSpatialReference
import com.sytenix.data.coreElementForStatisticDefinition
import com.sytenix.data.coreElementForStatisticRecord
import com.sytenix.data.coreElementForStatisticsQueryParameters
import com.sytenix.data.coreElementForStatisticsQueryResult
import com.sytenix.tasks.networkanalysis.coreElementForStop
import com.sytenix.mapping.layers.coreElementForSubtypeSublayer
import com.sytenix.tasks.geocode.coreElementForSuggestResult
import com.sytenix.mapping.symbology.coreElementForSymbol
import com.sytenix.mapping.symbology.coreElementForSymbolLayer
import com.sytenix.mapping.symbology.coreElementForSymbolStyle
import com.sytenix.mapping.symbology.coreElementForSymbolStyleSearchParameters
import com.sytenix.mapping.symbology.coreElementForSymbolStyleSearchResult
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerOption
import com.sytenix.tasks.geodatabase.coreElementForSyncLayerResult
import com.sytenix.mapping.layers.coreElementForTileCache
import com.sytenix.httpcore.authentication.coreElementForTokenCredential
import com.sytenix.httpcore.authentication.coreElementForTokenInfo
import com.sytenix.navigation.coreElementForTrackingStatus
import com.sytenix.data.coreElementForTransportationNetworkDataset
import com.sytenix.getCoreElementForExtensionLicense
import com.sytenix.tasks.geodatabase.getCoreElementForGeodatabaseDeltaInfo
import com.sytenix.tasks.geodatabase.getCoreElementForSyncGeodatabaseParameters

/**
 * Converts the value held by this element to its public API type, based on the element's object type.
 * Throws [IllegalArgumentException] for object types that have no conversion.
 */
internal fun <E> CoreElement.convertToPublic(): E {
    // Each branch matches one exact object type, so branch order does not matter and a general
    // type never captures a more specific one. An element tagged SERVICE_FEATURE_TABLE reaches
    // only the ServiceFeatureTable branch and never FEATURE_TABLE or ARCGIS_FEATURE_TABLE. Every
    // branch reads the valueAs accessor paired with its own type, so moving a type to another
    // accessor changes which value is read. The result is held as Any? because the branches yield
    // unrelated types and NULL yields null.
    val converted: Any? = when (objectType) {
        // Primitive types return the accessor's value unchanged, boxed into the Any? result. E
        // must be that exact type, because nothing converts between numeric widths here. INT and
        // LONG elements, for example, are read with different accessors.
        CoreElementType.BOOL -> valueAsBool
        CoreElementType.FLOAT32 -> valueAsFloat32
        CoreElementType.FLOAT64 -> valueAsFloat64
        CoreElementType.INT16 -> valueAsInt16
        CoreElementType.INT32 -> valueAsInt32
        CoreElementType.INT64 -> valueAsInt64
        // Object types go through the Factory on their public type, passing the value read by the
        // matching accessor. Each branch keeps one object type, one accessor and one Factory
        // together.
        CoreElementType.AGGREGATEFIELD -> AggregateField.Factory.convertToPublic(valueAsAggregateField)
        CoreElementType.AGGREGATEGEOELEMENT -> AggregateGeoElement.Factory.convertToPublic(valueAsAggregateGeoElement)
        CoreElementType.AGGREGATIONFEATUREREDUCTION -> AggregationFeatureReduction.Factory.convertToPublic(valueAsAggregationFeatureReduction)
        CoreElementType.ANALYSIS -> Analysis.Factory.convertToPublic(valueAsAnalysis)
        CoreElementType.ANALYSISOVERLAY -> AnalysisOverlay.Factory.convertToPublic(valueAsAnalysisOverlay)
        CoreElementType.ANNOTATIONSUBLAYER -> AnnotationSublayer.Factory.convertToPublic(valueAsAnnotationSublayer)
        CoreElementType.ARCADEEVALUATIONRESULT -> ArcadeEvaluationResult.Factory.convertToPublic(valueAsArcadeEvaluationResult)
        CoreElementType.ARCGISCREDENTIAL -> ArcGISCredential.Factory.convertToPublic(valueAsArcGISCredential)
        CoreElementType.ARCGISFEATURETABLE -> ArcGISFeatureTable.Factory.convertToPublic(valueAsArcGISFeatureTable)
        CoreElementType.ARCGISSUBLAYER -> ArcGISSublayer.Factory.convertToPublic(valueAsArcGISSublayer)
        CoreElementType.ARCGISTOKENINFO -> ArcGISTokenInfo.Factory.convertToPublic(valueAsArcGISTokenInfo)
        CoreElementType.ATTACHMENT -> Attachment.Factory.convertToPublic(valueAsAttachment)
        CoreElementType.ATTRIBUTEPARAMETERVALUE -> AttributeParameterValue.Factory.convertToPublic(valueAsAttributeParameterValue)
        // The object type name and the public type differ here. BASEMAP_STYLE_SERVICE_STYLE maps
        // to BasemapStyleInfo, and the next two branches map to BasemapStyleLanguageInfo and
        // BasemapStyleLanguageStrategy. Matching by name alone would misroute them.
        CoreElementType.BASEMAPSTYLEINFO -> BasemapStyleInfo.Factory.convertToPublic(valueAsBasemapStyleInfo)
        CoreElementType.BASEMAPSTYLELANGUAGEINFO -> BasemapStyleLanguageInfo.Factory.convertToPublic(valueAsBasemapStyleLanguageInfo)
        CoreElementType.BASEMAPSTYLELANGUAGESTRATEGY -> BasemapStyleLanguageStrategy.Factory.convertToPublic(valueAsBasemapStyleLanguageStrategy)
        CoreElementType.BEACONINFO -> BeaconInfo.Factory.convertToPublic(valueAsBeaconInfo)
        CoreElementType.BOOKMARK -> Bookmark.Factory.convertToPublic(valueAsBookmark)
        CoreElementType.CLASSBREAK -> ClassBreak.Factory.convertToPublic(valueAsClassBreak)
        CoreElementType.CLIENTRESPONSE -> ClientResponse.Factory.convertToPublic(valueAsClientResponse)
        CoreElementType.CLOSESTFACILITYPARAMETERS -> ClosestFacilityParameters.Factory.convertToPublic(valueAsClosestFacilityParameters)
        CoreElementType.CLOSESTFACILITYRESULT -> ClosestFacilityResult.Factory.convertToPublic(valueAsClosestFacilityResult)
        CoreElementType.CLOSESTFACILITYROUTE -> ClosestFacilityRoute.Factory.convertToPublic(valueAsClosestFacilityRoute)
        CoreElementType.CODEDVALUE -> CodedValue.Factory.convertToPublic(valueAsCodedValue)
        CoreElementType.CODEDVALUEDESCRIPTION -> CodedValueDescription.Factory.convertToPublic(valueAsCodedValueDescription)
        CoreElementType.COLOR -> Color.Factory.convertToPublic(valueAsColor)
        CoreElementType.CONTINGENCY -> Contingency.Factory.convertToPublic(valueAsContingency)
        CoreElementType.CONTINGENCYCONSTRAINTVIOLATION -> ContingencyConstraintViolation.Factory.convertToPublic(valueAsContingencyConstraintViolation)
        CoreElementType.CONTINGENTVALUE -> ContingentValue.Factory.convertToPublic(valueAsContingentValue)
        CoreElementType.COSTATTRIBUTE -> CostAttribute.Factory.convertToPublic(valueAsCostAttribute)
        // Date and time types are converted by a method on the read value, with no Factory
        // involved. LOCAL_TIME and TIMESTAMP_OFFSET below follow the same pattern.
        CoreElementType.DATEONLY -> valueAsDateOnly.getLocalDate()
        // DATE_TIME is read with valueAsDateTime and converted with getInstant. This differs from
        // LOCAL_DATE, which goes through valueAsDateOnly.
        CoreElementType.DATETIME -> valueAsDateTime.getInstant()
        CoreElementType.DATUMTRANSFORMATION -> DatumTransformation.Factory.convertToPublic(valueAsDatumTransformation)
        CoreElementType.DICTIONARYSYMBOLSTYLECONFIGURATION -> DictionarySymbolStyleConfiguration.Factory.convertToPublic(valueAsDictionarySymbolStyleConfiguration)
        CoreElementType.DIRECTIONEVENT -> DirectionEvent.Factory.convertToPublic(valueAsDirectionEvent)
        CoreElementType.DIRECTIONMANEUVER -> DirectionManeuver.Factory.convertToPublic(valueAsDirectionManeuver)
        CoreElementType.DIRECTIONMESSAGE -> DirectionMessage.Factory.convertToPublic(valueAsDirectionMessage)
        CoreElementType.DISPLAYFILTER -> DisplayFilter.Factory.convertToPublic(valueAsDisplayFilter)
        CoreElementType.DISTANCESYMBOLRANGE -> DistanceSymbolRange.Factory.convertToPublic(valueAsDistanceSymbolRange)
        CoreElementType.DOMAIN -> Domain.Factory.convertToPublic(valueAsDomain)
        CoreElementType.DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS -> DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(valueAsDownloadPreplannedOfflineMapParameters)
        CoreElementType.DYNAMICENTITY -> DynamicEntity.Factory.convertToPublic(valueAsDynamicEntity)
        CoreElementType.DYNAMICENTITYOBSERVATION -> DynamicEntityObservation.Factory.convertToPublic(valueAsDynamicEntityObservation)
        CoreElementType.EDITRESULT -> EditResult.Factory.convertToPublic(valueAsEditResult)
        CoreElementType.ELEVATIONSOURCE -> ElevationSource.Factory.convertToPublic(valueAsElevationSource)
        // The ENC branches read valueAsENCDataset and valueAsENCFeature but convert to EncDataset
        // and EncFeature, so the accessor and public type names differ in case.
        CoreElementType.ENCDATASET -> EncDataset.Factory.convertToPublic(valueAsENCDataset)
        CoreElementType.ENCFEATURE -> EncFeature.Factory.convertToPublic(valueAsENCFeature)
        CoreElementType.ESTIMATETILECACHESIZERESULT -> EstimateTileCacheSizeResult.Factory.convertToPublic(valueAsEstimateTileCacheSizeResult)
        CoreElementType.EXPORTTILECACHEPARAMETERS -> ExportTileCacheParameters.Factory.convertToPublic(valueAsExportTileCacheParameters)
        CoreElementType.EXPORTVECTORTILESPARAMETERS -> ExportVectorTilesParameters.Factory.convertToPublic(valueAsExportVectorTilesParameters)
        CoreElementType.EXTENSIONLICENSE -> ExtensionLicense.Factory.convertToPublic(valueAsExtensionLicense)
        CoreElementType.FACILITY -> Facility.Factory.convertToPublic(valueAsFacility)
        CoreElementType.FEATURE -> Feature.Factory.convertToPublic(valueAsFeature)
        CoreElementType.FEATURECOLLECTIONTABLE -> FeatureCollectionTable.Factory.convertToPublic(valueAsFeatureCollectionTable)
        CoreElementType.FEATUREEDITRESULT -> FeatureEditResult.Factory.convertToPublic(valueAsFeatureEditResult)
        CoreElementType.FEATUREQUERYRESULT -> FeatureQueryResult.Factory.convertToPublic(valueAsFeatureQueryResult)
        CoreElementType.FEATURESUBTYPE -> FeatureSubtype.Factory.convertToPublic(valueAsFeatureSubtype)
        CoreElementType.FEATURETABLE -> FeatureTable.Factory.convertToPublic(valueAsFeatureTable)
        CoreElementType.FEATURETEMPLATE -> FeatureTemplate.Factory.convertToPublic(valueAsFeatureTemplate)
        CoreElementType.FEATURETYPE -> FeatureType.Factory.convertToPublic(valueAsFeatureType)
        CoreElementType.FIELD -> Field.Factory.convertToPublic(valueAsField)
        CoreElementType.FIELDDESCRIPTION -> FieldDescription.Factory.convertToPublic(valueAsFieldDescription)
        CoreElementType.FIELDGROUP -> FieldGroup.Factory.convertToPublic(valueAsFieldGroup)
        CoreElementType.FLOORFACILITY -> FloorFacility.Factory.convertToPublic(valueAsFloorFacility)
        CoreElementType.FLOORLEVEL -> FloorLevel.Factory.convertToPublic(valueAsFloorLevel)
        CoreElementType.FLOORSITE -> FloorSite.Factory.convertToPublic(valueAsFloorSite)
        CoreElementType.GENERATEGEODATABASEPARAMETERS -> GenerateGeodatabaseParameters.Factory.convertToPublic(valueAsGenerateGeodatabaseParameters)
        CoreElementType.GENERATELAYEROPTION -> GenerateLayerOption.Factory.convertToPublic(valueAsGenerateLayerOption)
        CoreElementType.GENERATEOFFLINEMAPPARAMETEROVERRIDES -> GenerateOfflineMapParameterOverrides.Factory.convertToPublic(valueAsGenerateOfflineMapParameterOverrides)
        CoreElementType.GENERATEOFFLINEMAPPARAMETERS -> GenerateOfflineMapParameters.Factory.convertToPublic(valueAsGenerateOfflineMapParameters)
        CoreElementType.GEOCODERESULT -> GeocodeResult.Factory.convertToPublic(valueAsGeocodeResult)
        CoreElementType.GEODATABASE -> Geodatabase.Factory.convertToPublic(valueAsGeodatabase)
        CoreElementType.GEODATABASEDELTAINFO -> GeodatabaseDeltaInfo.Factory.convertToPublic(valueAsGeodatabaseDeltaInfo)
        CoreElementType.GEODATABASEFEATURETABLE -> GeodatabaseFeatureTable.Factory.convertToPublic(valueAsGeodatabaseFeatureTable)
        CoreElementType.GEOGRAPHICTRANSFORMATIONSTEP -> GeographicTransformationStep.Factory.convertToPublic(valueAsGeographicTransformationStep)
        CoreElementType.GEOMETRICEFFECT -> GeometricEffect.Factory.convertToPublic(valueAsGeometricEffect)
        CoreElementType.GEOMETRY -> Geometry.Factory.convertToPublic(valueAsGeometry)
        CoreElementType.GEOPACKAGEFEATURETABLE -> GeoPackageFeatureTable.Factory.convertToPublic(valueAsGeoPackageFeatureTable)
        CoreElementType.GEOPACKAGERASTER -> GeoPackageRaster.Factory.convertToPublic(valueAsGeoPackageRaster)
        CoreElementType.GEOPROCESSINGFEATURESET -> GeoprocessingFeatureSet.Factory.convertToPublic(valueAsGeoprocessingFeatureSet)
        CoreElementType.GEOPROCESSINGPARAMETER -> GeoprocessingParameter.Factory.convertToPublic(valueAsGeoprocessingParameter)
        CoreElementType.GEOPROCESSINGPARAMETERINFO -> GeoprocessingParameterInfo.Factory.convertToPublic(valueAsGeoprocessingParameterInfo)
        CoreElementType.GEOPROCESSINGPARAMETERS -> GeoprocessingParameters.Factory.convertToPublic(valueAsGeoprocessingParameters)
        CoreElementType.GEOTRIGGER -> Geotrigger.Factory.convertToPublic(valueAsGeotrigger)
        CoreElementType.GRAPHIC -> Graphic.Factory.convertToPublic(valueAsGraphic)
        CoreElementType.GRAPHICSOVERLAY -> GraphicsOverlay.Factory.convertToPublic(valueAsGraphicsOverlay)
        CoreElementType.GUID -> Guid.Factory.convertToPublic(valueAsGUID)
        CoreElementType.HORIZONTALVERTICALTRANSFORMATIONSTEP -> HorizontalVerticalTransformationStep.Factory.convertToPublic(valueAsHorizontalVerticalTransformationStep)
        CoreElementType.IDENTIFYGRAPHICSOVERLAYRESULT -> IdentifyGraphicsOverlayResult.Factory.convertToPublic(valueAsIdentifyGraphicsOverlayResult)
        CoreElementType.IDENTIFYLAYERRESULT -> IdentifyLayerResult.Factory.convertToPublic(valueAsIdentifyLayerResult)
        CoreElementType.IDINFO -> IdInfo.Factory.convertToPublic(valueAsIdInfo)
        // IMAGE is converted by getBitmapDrawable on the read value rather than by a Factory, so
        // its result type differs from ImageFrame and ImageOverlay below.
        CoreElementType.IMAGE -> valueAsImage.getBitmapDrawable()
        CoreElementType.IMAGEFRAME -> ImageFrame.Factory.convertToPublic(valueAsImageFrame)
        CoreElementType.IMAGEOVERLAY -> ImageOverlay.Factory.convertToPublic(valueAsImageOverlay)
        CoreElementType.INCIDENT -> Incident.Factory.convertToPublic(valueAsIncident)
        CoreElementType.ITEMRESOURCECACHE -> ItemResourceCache.Factory.convertToPublic(valueAsItemResourceCache)
        CoreElementType.JOBMESSAGE -> JobMessage.Factory.convertToPublic(valueAsJobMessage)
        CoreElementType.KMLGEOMETRY -> KmlGeometry.Factory.convertToPublic(valueAsKMLGeometry)
        CoreElementType.KMLNODE -> KmlNode.Factory.convertToPublic(valueAsKMLNode)
        CoreElementType.KMLSCHEMA -> KmlSchema.Factory.convertToPublic(valueAsKMLSchema)
        CoreElementType.KMLSCHEMADATA -> KmlSchemaData.Factory.convertToPublic(valueAsKMLSchemaData)
        CoreElementType.KMLSIMPLEFIELD -> KmlSimpleField.Factory.convertToPublic(valueAsKMLSimpleField)
        CoreElementType.KMLTRACK -> KmlTrack.Factory.convertToPublic(valueAsKMLTrack)
        CoreElementType.KMLTRACKELEMENT -> KmlTrackElement.Factory.convertToPublic(valueAsKMLTrackElement)
        CoreElementType.LABELDEFINITION -> LabelDefinition.Factory.convertToPublic(valueAsLabelDefinition)
        CoreElementType.LABELINGINFO -> LabelingInfo.Factory.convertToPublic(valueAsLabelingInfo)
        CoreElementType.LABELSTACKSEPARATOR -> LabelStackSeparator.Factory.convertToPublic(valueAsLabelStackSeparator)
        CoreElementType.LAYER -> Layer.Factory.convertToPublic(valueAsLayer)
        CoreElementType.LEGENDINFO -> LegendInfo.Factory.convertToPublic(valueAsLegendInfo)
        CoreElementType.LEVELOFDETAIL -> LevelOfDetail.Factory.convertToPublic(valueAsLevelOfDetail)
        CoreElementType.LICENSEINFO -> LicenseInfo.Factory.convertToPublic(valueAsLicenseInfo)
        CoreElementType.LOCALFEATUREEDIT -> LocalFeatureEdit.Factory.convertToPublic(valueAsLocalFeatureEdit)
        CoreElementType.LOCATION -> Location.Factory.convertToPublic(valueAsLocation)
        CoreElementType.LOCATORATTRIBUTE -> LocatorAttribute.Factory.convertToPublic(valueAsLocatorAttribute)
        // MAP converts to ArcGISMap and SCENE converts to ArcGISScene. The public names carry a
        // prefix that the object type names lack.
        CoreElementType.MAP -> ArcGISMap.Factory.convertToPublic(valueAsMap)
        CoreElementType.MAPSERVICEIMAGEFORMAT -> MapServiceImageFormat.Factory.convertToPublic(valueAsMapServiceImageFormat)
        CoreElementType.NMEASATELLITEINFO -> NmeaSatelliteInfo.Factory.convertToPublic(valueAsNMEASatelliteInfo)
        CoreElementType.OAUTHAPPLICATIONCREDENTIAL -> OAuthApplicationCredential.Factory.convertToPublic(valueAsOAuthApplicationCredential)
        CoreElementType.OAUTHAPPLICATIONTOKENINFO -> OAuthApplicationTokenInfo.Factory.convertToPublic(valueAsOAuthApplicationTokenInfo)
        CoreElementType.OAUTHUSERCREDENTIAL -> OAuthUserCredential.Factory.convertToPublic(valueAsOAuthUserCredential)
        CoreElementType.OAUTHUSERTOKENINFO -> OAuthUserTokenInfo.Factory.convertToPublic(valueAsOAuthUserTokenInfo)
        CoreElementType.OFFLINECAPABILITY -> OfflineCapability.Factory.convertToPublic(valueAsOfflineCapability)
        CoreElementType.OFFLINEMAPCAPABILITIES -> OfflineMapCapabilities.Factory.convertToPublic(valueAsOfflineMapCapabilities)
        CoreElementType.OFFLINEMAPPARAMETERSKEY -> OfflineMapParametersKey.Factory.convertToPublic(valueAsOfflineMapParametersKey)
        CoreElementType.OFFLINEMAPSYNCLAYERRESULT -> OfflineMapSyncLayerResult.Factory.convertToPublic(valueAsOfflineMapSyncLayerResult)
        CoreElementType.OFFLINEMAPSYNCPARAMETERS -> OfflineMapSyncParameters.Factory.convertToPublic(valueAsOfflineMapSyncParameters)
        CoreElementType.OFFLINEMAPUPDATESINFO -> OfflineMapUpdatesInfo.Factory.convertToPublic(valueAsOfflineMapUpdatesInfo)
        CoreElementType.OGCFEATURECOLLECTIONINFO -> OgcFeatureCollectionInfo.Factory.convertToPublic(valueAsOGCFeatureCollectionInfo)
        CoreElementType.OGCFEATURECOLLECTIONTABLE -> OgcFeatureCollectionTable.Factory.convertToPublic(valueAsOGCFeatureCollectionTable)
        CoreElementType.ORDERBY -> OrderBy.Factory.convertToPublic(valueAsOrderBy)
        CoreElementType.POINTBARRIER -> PointBarrier.Factory.convertToPublic(valueAsPointBarrier)
        CoreElementType.POLYGONBARRIER -> PolygonBarrier.Factory.convertToPublic(valueAsPolygonBarrier)
        CoreElementType.POLYLINEBARRIER -> PolylineBarrier.Factory.convertToPublic(valueAsPolylineBarrier)
        CoreElementType.POPUP -> Popup.Factory.convertToPublic(valueAsPopup)
        CoreElementType.POPUPATTACHMENT -> PopupAttachment.Factory.convertToPublic(valueAsPopupAttachment)
        CoreElementType.POPUPELEMENT -> PopupElement.Factory.convertToPublic(valueAsPopupElement)
        CoreElementType.POPUPEXPRESSION -> PopupExpression.Factory.convertToPublic(valueAsPopupExpression)
        CoreElementType.POPUPEXPRESSIONEVALUATION -> PopupExpressionEvaluation.Factory.convertToPublic(valueAsPopupExpressionEvaluation)
        CoreElementType.POPUPFIELD -> PopupField.Factory.convertToPublic(valueAsPopupField)
        CoreElementType.POPUPMEDIA -> PopupMedia.Factory.convertToPublic(valueAsPopupMedia)
        CoreElementType.POPUPRELATEDFEATURESSORTORDER -> PopupRelatedFeaturesSortOrder.Factory.convertToPublic(valueAsPopupRelatedFeaturesSortOrder)
        CoreElementType.PORTAL -> Portal.Factory.convertToPublic(valueAsPortal)
        CoreElementType.PORTALITEM -> PortalItem.Factory.convertToPublic(valueAsPortalItem)
        CoreElementType.PREPLANNEDMAPAREA -> PreplannedMapArea.Factory.convertToPublic(valueAsPreplannedMapArea)
        CoreElementType.QUERYPARAMETERS -> QueryParameters.Factory.convertToPublic(valueAsQueryParameters)
        CoreElementType.RASTERCELL -> RasterCell.Factory.convertToPublic(valueAsRasterCell)
        CoreElementType.RELATEDFEATUREQUERYRESULT -> RelatedFeatureQueryResult.Factory.convertToPublic(valueAsRelatedFeatureQueryResult)
        CoreElementType.RELATIONSHIPCONSTRAINTVIOLATION -> RelationshipConstraintViolation.Factory.convertToPublic(valueAsRelationshipConstraintViolation)
        CoreElementType.RELATIONSHIPINFO -> RelationshipInfo.Factory.convertToPublic(valueAsRelationshipInfo)
        CoreElementType.RENDERINGRULEINFO -> RenderingRuleInfo.Factory.convertToPublic(valueAsRenderingRuleInfo)
        CoreElementType.REQUESTATTACHMENT -> RequestAttachment.Factory.convertToPublic(valueAsRequestAttachment)
        CoreElementType.RESTRICTIONATTRIBUTE -> RestrictionAttribute.Factory.convertToPublic(valueAsRestrictionAttribute)
        CoreElementType.ROUTE -> Route.Factory.convertToPublic(valueAsRoute)
        CoreElementType.ROUTEPARAMETERS -> RouteParameters.Factory.convertToPublic(valueAsRouteParameters)
        CoreElementType.ROUTERESULT -> RouteResult.Factory.convertToPublic(valueAsRouteResult)
        CoreElementType.SCALERANGEDISPLAYFILTER -> ScaleRangeDisplayFilter.Factory.convertToPublic(valueAsScaleRangeDisplayFilter)
        CoreElementType.SCENE -> ArcGISScene.Factory.convertToPublic(valueAsScene)
        CoreElementType.SERVICEAREAFACILITY -> ServiceAreaFacility.Factory.convertToPublic(valueAsServiceAreaFacility)
        CoreElementType.SERVICEAREAPARAMETERS -> ServiceAreaParameters.Factory.convertToPublic(valueAsServiceAreaParameters)
        CoreElementType.SERVICEAREAPOLYGON -> ServiceAreaPolygon.Factory.convertToPublic(valueAsServiceAreaPolygon)
        CoreElementType.SERVICEAREAPOLYLINE -> ServiceAreaPolyline.Factory.convertToPublic(valueAsServiceAreaPolyline)
        CoreElementType.SERVICEAREARESULT -> ServiceAreaResult.Factory.convertToPublic(valueAsServiceAreaResult)
        CoreElementType.SERVICEFEATURETABLE -> ServiceFeatureTable.Factory.convertToPublic(valueAsServiceFeatureTable)
        CoreElementType.SERVICEGEODATABASE -> ServiceGeodatabase.Factory.convertToPublic(valueAsServiceGeodatabase)
        // GEOMETRY_EDITOR_SNAP_SOURCE_SETTINGS converts to SnapSourceSettings, whose name is
        // shorter than the object type's.
        CoreElementType.SNAPSOURCESETTINGS -> SnapSourceSettings.Factory.convertToPublic(valueAsSnapSourceSettings)
        CoreElementType.SPATIALREFERENCE -> SpatialReference.Factory.convertToPublic(valueAsSpatialReference)
        CoreElementType.STATISTICDEFINITION -> StatisticDefinition.Factory.convertToPublic(valueAsStatisticDefinition)
        CoreElementType.STATISTICRECORD -> StatisticRecord.Factory.convertToPublic(valueAsStatisticRecord)
        CoreElementType.STATISTICSQUERYPARAMETERS -> StatisticsQueryParameters.Factory.convertToPublic(valueAsStatisticsQueryParameters)
        CoreElementType.STATISTICSQUERYRESULT -> StatisticsQueryResult.Factory.convertToPublic(valueAsStatisticsQueryResult)
        CoreElementType.STOP -> Stop.Factory.convertToPublic(valueAsStop)
        CoreElementType.STRING -> valueAsString
        CoreElementType.SUBTYPESUBLAYER -> SubtypeSublayer.Factory.convertToPublic(valueAsSubtypeSublayer)
        CoreElementType.SUGGESTRESULT -> SuggestResult.Factory.convertToPublic(valueAsSuggestResult)
        CoreElementType.SYMBOL -> Symbol.Factory.convertToPublic(valueAsSymbol)
        CoreElementType.SYMBOLLAYER -> SymbolLayer.Factory.convertToPublic(valueAsSymbolLayer)
        // The ONLINE_SYMBOL_STYLE types convert to SymbolStyle and SymbolStyleSearchParameters,
        // without the ONLINE prefix. SYMBOL_STYLE_SEARCH_RESULT has no such prefix.
        CoreElementType.SYMBOLSTYLE -> SymbolStyle.Factory.convertToPublic(valueAsSymbolStyle)
        CoreElementType.SYMBOLSTYLESEARCHPARAMETERS -> SymbolStyleSearchParameters.Factory.convertToPublic(valueAsSymbolStyleSearchParameters)
        CoreElementType.SYMBOLSTYLESEARCHRESULT -> SymbolStyleSearchResult.Factory.convertToPublic(valueAsSymbolStyleSearchResult)
        CoreElementType.SYNCGEODATABASEPARAMETERS -> SyncGeodatabaseParameters.Factory.convertToPublic(valueAsSyncGeodatabaseParameters)
        CoreElementType.SYNCLAYEROPTION -> SyncLayerOption.Factory.convertToPublic(valueAsSyncLayerOption)
        CoreElementType.SYNCLAYERRESULT -> SyncLayerResult.Factory.convertToPublic(valueAsSyncLayerResult)
        CoreElementType.TILECACHE -> TileCache.Factory.convertToPublic(valueAsTileCache)
        CoreElementType.TILEIMAGEFORMAT -> TileImageFormat.Factory.convertToPublic(valueAsTileImageFormat)
        // LOCAL_TIME is read with valueAsTimeOnly, not valueAsDateTime. Swapping the two accessors
        // would read the wrong value kind.
        CoreElementType.TIMEONLY -> valueAsTimeOnly.getLocalTime()
        // TIMESTAMP_OFFSET has its own accessor and conversion, separate from DATE_TIME. The two
        // types give different results and must stay on separate branches.
        CoreElementType.TIMESTAMPOFFSET -> valueAsTimestampOffset.getOffsetDateTime()
        CoreElementType.TOKENCREDENTIAL -> TokenCredential.Factory.convertToPublic(valueAsTokenCredential)
        CoreElementType.TOKENINFO -> TokenInfo.Factory.convertToPublic(valueAsTokenInfo)
        CoreElementType.TRACKINGSTATUS -> TrackingStatus.Factory.convertToPublic(valueAsTrackingStatus)
        CoreElementType.TRANSPORTATIONNETWORKDATASET -> TransportationNetworkDataset.Factory.convertToPublic(valueAsTransportationNetworkDataset)
        CoreElementType.TRAVELMODE -> TravelMode.Factory.convertToPublic(valueAsTravelMode)
        CoreElementType.UNIQUEVALUE -> UniqueValue.Factory.convertToPublic(valueAsUniqueValue)
        CoreElementType.UTILITYASSETTYPE -> UtilityAssetType.Factory.convertToPublic(valueAsUtilityAssetType)
        CoreElementType.UTILITYASSOCIATION -> UtilityAssociation.Factory.convertToPublic(valueAsUtilityAssociation)
        CoreElementType.UTILITYCATEGORY -> UtilityCategory.Factory.convertToPublic(valueAsUtilityCategory)
        CoreElementType.UTILITYELEMENT -> UtilityElement.Factory.convertToPublic(valueAsUtilityElement)
        CoreElementType.UTILITYNETWORK -> UtilityNetwork.Factory.convertToPublic(valueAsUtilityNetwork)
        CoreElementType.UTILITYPROPAGATOR -> UtilityPropagator.Factory.convertToPublic(valueAsUtilityPropagator)
        CoreElementType.UTILITYTRACEFUNCTION -> UtilityTraceFunction.Factory.convertToPublic(valueAsUtilityTraceFunction)
        CoreElementType.UTILITYTRACEFUNCTIONBARRIER -> UtilityTraceFunctionBarrier.Factory.convertToPublic(valueAsUtilityTraceFunctionBarrier)
        CoreElementType.UTILITYTRACERESULTTYPE -> UtilityTraceResultType.Factory.convertToPublic(valueAsUtilityTraceResultType)
        CoreElementType.VECTORMARKERSYMBOLELEMENT -> VectorMarkerSymbolElement.Factory.convertToPublic(valueAsVectorMarkerSymbolElement)
        CoreElementType.VECTORTILECACHE -> VectorTileCache.Factory.convertToPublic(valueAsVectorTileCache)
        CoreElementType.WFSFEATURETABLE -> WfsFeatureTable.Factory.convertToPublic(valueAsWFSFeatureTable)
        CoreElementType.WFSLAYERINFO -> WfsLayerInfo.Factory.convertToPublic(valueAsWFSLayerInfo)
        CoreElementType.WIFIREADING -> WifiReading.Factory.convertToPublic(valueAsWifiReading)
        CoreElementType.WMSFEATURE -> WmsFeature.Factory.convertToPublic(valueAsWMSFeature)
        CoreElementType.WMSLAYERINFO -> WmsLayerInfo.Factory.convertToPublic(valueAsWMSLayerInfo)
        CoreElementType.WMSSUBLAYER -> WmsSublayer.Factory.convertToPublic(valueAsWMSSublayer)
        CoreElementType.WMTSLAYERINFO -> WmtsLayerInfo.Factory.convertToPublic(valueAsWMTSLayerInfo)
        CoreElementType.WMTSTILEMATRIX -> WmtsTileMatrix.Factory.convertToPublic(valueAsWMTSTileMatrix)
        CoreElementType.WMTSTILEMATRIXSET -> WmtsTileMatrixSet.Factory.convertToPublic(valueAsWMTSTileMatrixSet)
        CoreElementType.WORLDVIEW -> Worldview.Factory.convertToPublic(valueAsWorldview)
        // Arrays are converted by a convertToPublic extension on the array value rather than by a
        // Factory. The element type of the result is not fixed here, so the caller's E must match
        // whatever that conversion produces.
        CoreElementType.ARRAY -> valueAsArray.convertToPublic<Any?>()
        // RESULT is read through valueAsError and converted by an extension rather than a Factory.
        // The converted value is returned to the caller like any other branch result.
        CoreElementType.ERROR -> valueAsError.convertToPublic()
        // JOB is the one object type converted through JobImpl's Factory rather than a Factory on
        // a type of the same name. Keep this pairing if the job types are reorganised.
        CoreElementType.JOB -> JobImpl.Factory.convertToPublic(valueAsJob)
        CoreElementType.ARCGISFEATURE -> ArcGISFeature.Factory.convertToPublic(valueAsArcGISFeature)
        CoreElementType.CHARTIMAGE -> ChartImage.Factory.convertToPublic(valueAsChartImage)
        // The object type name contains a double underscore. FEATURE_TABLE__EDIT_RESULT maps to
        // FeatureTableEditResult, which is a different type from FEATURE_EDIT_RESULT and
        // EDIT_RESULT.
        CoreElementType.FEATURETABLEEDITRESULT -> FeatureTableEditResult.Factory.convertToPublic(valueAsFeatureTableEditResult)
        CoreElementType.FORMATTACHMENT -> FormAttachment.Factory.convertToPublic(valueAsFormAttachment)
        // FEATURE_FORM_ELEMENT converts to FormElement, while FORM_ATTACHMENT and
        // FORM_EXPRESSION_EVALUATION_ERROR keep matching names.
        CoreElementType.FORMELEMENT -> FormElement.Factory.convertToPublic(valueAsFormElement)
        CoreElementType.FORMEXPRESSIONEVALUATIONERROR -> FormExpressionEvaluationError.Factory.convertToPublic(valueAsFormExpressionEvaluationError)
        // INT8 sits apart from the other signed integer branches. It still pairs only with
        // valueAsInt8 and must not share a branch with INT16.
        CoreElementType.INT8 -> valueAsInt8
        CoreElementType.LICENSESTATUS -> LicenseStatus.Factory.convertToPublic(valueAsLicenseStatus)
        CoreElementType.LOCALFEATUREEDITSRESULT -> LocalFeatureEditsResult.Factory.convertToPublic(valueAsLocalFeatureEditsResult)
        CoreElementType.SERVICEVERSIONINFO -> ServiceVersionInfo.Factory.convertToPublic(valueAsServiceVersionInfo)
        // Each unsigned width has its own accessor. U_INT16 and INT16 are different object types,
        // and reading one through the other's accessor would change the value read.
        CoreElementType.UINT16 -> valueAsUInt16
        // UINT pairs with valueAsUInt32, and ULONG below pairs with valueAsUInt64. The widths
        // follow the accessor names, not the object type names.
        CoreElementType.UINT32 -> valueAsUInt32
        CoreElementType.UINT64 -> valueAsUInt64
        CoreElementType.UINT8 -> valueAsUInt8
        CoreElementType.UTILITYASSETGROUP -> UtilityAssetGroup.Factory.convertToPublic(valueAsUtilityAssetGroup)
        CoreElementType.UTILITYDOMAINNETWORK -> UtilityDomainNetwork.Factory.convertToPublic(valueAsUtilityDomainNetwork)
        CoreElementType.UTILITYFUNCTIONTRACERESULT -> UtilityFunctionTraceResult.Factory.convertToPublic(valueAsUtilityFunctionTraceResult)
        CoreElementType.UTILITYGEOMETRYTRACERESULT -> UtilityGeometryTraceResult.Factory.convertToPublic(valueAsUtilityGeometryTraceResult)
        CoreElementType.UTILITYNAMEDTRACECONFIGURATION -> UtilityNamedTraceConfiguration.Factory.convertToPublic(valueAsUtilityNamedTraceConfiguration)
        CoreElementType.UTILITYNETWORKATTRIBUTE -> UtilityNetworkAttribute.Factory.convertToPublic(valueAsUtilityNetworkAttribute)
        CoreElementType.UTILITYNETWORKSOURCE -> UtilityNetworkSource.Factory.convertToPublic(valueAsUtilityNetworkSource)
        CoreElementType.UTILITYNETWORKSTATE -> UtilityNetworkState.Factory.convertToPublic(valueAsUtilityNetworkState)
        CoreElementType.UTILITYRULE -> UtilityRule.Factory.convertToPublic(valueAsUtilityRule)
        CoreElementType.UTILITYTERMINAL -> UtilityTerminal.Factory.convertToPublic(valueAsUtilityTerminal)
        CoreElementType.UTILITYTERMINALCONFIGURATION -> UtilityTerminalConfiguration.Factory.convertToPublic(valueAsUtilityTerminalConfiguration)
        CoreElementType.UTILITYTERMINALCONFIGURATIONPATH -> UtilityTerminalConfigurationPath.Factory.convertToPublic(valueAsUtilityTerminalConfigurationPath)
        CoreElementType.UTILITYTERMINALPATH -> UtilityTerminalPath.Factory.convertToPublic(valueAsUtilityTerminalPath)
        CoreElementType.UTILITYTIER -> UtilityTier.Factory.convertToPublic(valueAsUtilityTier)
        CoreElementType.UTILITYTIERGROUP -> UtilityTierGroup.Factory.convertToPublic(valueAsUtilityTierGroup)
        CoreElementType.UTILITYTRACEFUNCTIONOUTPUT -> UtilityTraceFunctionOutput.Factory.convertToPublic(valueAsUtilityTraceFunctionOutput)
        CoreElementType.UTILITYTRACERESULT -> UtilityTraceResult.Factory.convertToPublic(valueAsUtilityTraceResult)
        // Dictionaries are converted like arrays, through an extension on the value rather than a
        // Factory, so E must match the converted dictionary type.
        CoreElementType.DICTIONARY -> valueAsDictionary.convertToPublic<Any?, Any?>()
        // NULL yields null, and the unchecked cast below passes null through even when E is a
        // non-null type. Nothing in this function stops a caller that declared a non-null E from
        // receiving null. Object types with no branch fall to the else branch, which throws
        // IllegalArgumentException naming the type. A newly added object type needs its own branch
        // here, or every conversion of it throws.
        CoreElementType.NULL -> null
        else -> throw IllegalArgumentException("conversion to $objectType from CoreElement is not supported")
    }
    // The cast is unchecked because E is erased at run time, so it never fails inside this
    // function. If a caller picks an E that does not match the branch that ran, for example a BOOL
    // element requested with E = String, this returns normally and the ClassCastException appears
    // later, where the caller first uses the result as a String. Matching E to the object type is
    // the caller's responsibility.
    @Suppress("UNCHECKED_CAST")
    return converted as E
}

// Maps each core element type to the lambda that converts a single element of that type
// into a CoreElement.

// Element Lambdas
// @formatter:off
fun CoreElementType.toElementLambda(): (element: Any?) -> CoreElement {
    // Nothing is converted here; this only picks a converter. The else branch returns a lambda
    // rather than throwing, so asking for a type with no converter succeeds, and the
    // IllegalArgumentException comes only when the returned function is first called on an
    // element. Because an else branch exists, a new CoreElementType entry compiles without its own
    // line and falls into that throwing lambda. Every type that has to convert therefore needs an
    // explicit branch.
    return when (this) {
        // Each scalar type maps to exactly one boxed Kotlin type: BOOL to Boolean, FLOAT32 to
        // Float, FLOAT64 to Double, INT16 to Short, INT32 to Int and INT64 to Long. No widening or
        // narrowing happens, so an Int passed for INT64 fails the cast instead of becoming a Long.
        CoreElementType.BOOL -> ::booleanToCoreElement
        CoreElementType.FLOAT32 -> ::floatToCoreElement
        CoreElementType.FLOAT64 -> ::doubleToCoreElement
        CoreElementType.INT16 -> ::shortToCoreElement
        CoreElementType.INT32 -> ::intToCoreElement
        CoreElementType.INT64 -> ::longToCoreElement
        // Each converter named here takes one Any? and returns CoreElement, so its bare function
        // reference matches the declared return type. A converter declared with a narrower
        // parameter, such as Boolean, would not be assignable to (Any?) -> CoreElement and would
        // not compile here.
        CoreElementType.AGGREGATEFIELD -> ::aggregateFieldToCoreElement
        CoreElementType.AGGREGATEGEOELEMENT -> ::aggregateGeoElementToCoreElement
        CoreElementType.AGGREGATIONFEATUREREDUCTION -> ::aggregationFeatureReductionToCoreElement
        CoreElementType.ANALYSIS -> ::analysisToCoreElement
        CoreElementType.ANALYSISOVERLAY -> ::analysisOverlayToCoreElement
        CoreElementType.ANNOTATIONSUBLAYER -> ::annotationSublayerToCoreElement
        CoreElementType.ARCADEEVALUATIONRESULT -> ::arcadeEvaluationResultToCoreElement
        CoreElementType.ARCGISCREDENTIAL -> ::arcGISCredentialToCoreElement
        CoreElementType.ARCGISFEATURETABLE -> ::arcGISFeatureTableToCoreElement
        CoreElementType.ARCGISSUBLAYER -> ::arcGISSublayerToCoreElement
        CoreElementType.ARCGISTOKENINFO -> ::arcGISTokenInfoToCoreElement
        CoreElementType.ATTACHMENT -> ::attachmentToCoreElement
        CoreElementType.ATTRIBUTEPARAMETERVALUE -> ::attributeParameterValueToCoreElement
        CoreElementType.BASEMAPSTYLEINFO -> ::basemapStyleInfoToCoreElement
        CoreElementType.BASEMAPSTYLELANGUAGEINFO -> ::basemapStyleLanguageInfoToCoreElement
        CoreElementType.BASEMAPSTYLELANGUAGESTRATEGY -> ::basemapStyleLanguageStrategyToCoreElement
        CoreElementType.BEACONINFO -> ::beaconInfoToCoreElement
        CoreElementType.BOOKMARK -> ::bookmarkToCoreElement
        CoreElementType.CLASSBREAK -> ::classBreakToCoreElement
        CoreElementType.CLIENTRESPONSE -> ::clientResponseToCoreElement
        CoreElementType.CLOSESTFACILITYPARAMETERS -> ::closestFacilityParametersToCoreElement
        CoreElementType.CLOSESTFACILITYRESULT -> ::closestFacilityResultToCoreElement
        CoreElementType.CLOSESTFACILITYROUTE -> ::closestFacilityRouteToCoreElement
        CoreElementType.CODEDVALUE -> ::codedValueToCoreElement
        CoreElementType.CODEDVALUEDESCRIPTION -> ::codedValueDescriptionToCoreElement
        CoreElementType.COLOR -> ::colorToCoreElement
        CoreElementType.CONTINGENCY -> ::contingencyToCoreElement
        CoreElementType.CONTINGENCYCONSTRAINTVIOLATION -> ::contingencyConstraintViolationToCoreElement
        CoreElementType.CONTINGENTVALUE -> ::contingentValueToCoreElement
        CoreElementType.COSTATTRIBUTE -> ::costAttributeToCoreElement
        CoreElementType.DATEONLY -> ::dateOnlyToCoreElement
        CoreElementType.DATETIME -> ::dateTimeToCoreElement
        CoreElementType.DATUMTRANSFORMATION -> ::datumTransformationToCoreElement
        CoreElementType.DICTIONARYSYMBOLSTYLECONFIGURATION -> ::dictionarySymbolStyleConfigurationToCoreElement
        CoreElementType.DIRECTIONEVENT -> ::directionEventToCoreElement
        CoreElementType.DIRECTIONMANEUVER -> ::directionManeuverToCoreElement
        CoreElementType.DIRECTIONMESSAGE -> ::directionMessageToCoreElement
        CoreElementType.DISPLAYFILTER -> ::displayFilterToCoreElement
        CoreElementType.DISTANCESYMBOLRANGE -> ::distanceSymbolRangeToCoreElement
        CoreElementType.DOMAIN -> ::domainToCoreElement
        CoreElementType.DOWNLOADPREPLANNEDOFFLINEMAPPARAMETERS -> ::downloadPreplannedOfflineMapParametersToCoreElement
        CoreElementType.DYNAMICENTITY -> ::dynamicEntityToCoreElement
        CoreElementType.DYNAMICENTITYOBSERVATION -> ::dynamicEntityObservationToCoreElement
        CoreElementType.EDITRESULT -> ::editResultToCoreElement
        CoreElementType.ELEVATIONSOURCE -> ::elevationSourceToCoreElement
        CoreElementType.ENCDATASET -> ::encDatasetToCoreElement
        CoreElementType.ENCFEATURE -> ::encFeatureToCoreElement
        CoreElementType.ESTIMATETILECACHESIZERESULT -> ::estimateTileCacheSizeResultToCoreElement
        CoreElementType.EXPORTTILECACHEPARAMETERS -> ::exportTileCacheParametersToCoreElement
        CoreElementType.EXPORTVECTORTILESPARAMETERS -> ::exportVectorTilesParametersToCoreElement
        CoreElementType.EXTENSIONLICENSE -> ::extensionLicenseToCoreElement
        CoreElementType.FACILITY -> ::facilityToCoreElement
        CoreElementType.FEATURE -> ::featureToCoreElement
        CoreElementType.FEATURECOLLECTIONTABLE -> ::featureCollectionTableToCoreElement
        CoreElementType.FEATUREEDITRESULT -> ::featureEditResultToCoreElement
        CoreElementType.FEATUREQUERYRESULT -> ::featureQueryResultToCoreElement
        CoreElementType.FEATURESUBTYPE -> ::featureSubtypeToCoreElement
        CoreElementType.FEATURETABLE -> ::featureTableToCoreElement
        CoreElementType.FEATURETEMPLATE -> ::featureTemplateToCoreElement
        CoreElementType.FEATURETYPE -> ::featureTypeToCoreElement
        CoreElementType.FIELD -> ::fieldToCoreElement
        CoreElementType.FIELDDESCRIPTION -> ::fieldDescriptionToCoreElement
        CoreElementType.FIELDGROUP -> ::fieldGroupToCoreElement
        CoreElementType.FLOORFACILITY -> ::floorFacilityToCoreElement
        CoreElementType.FLOORLEVEL -> ::floorLevelToCoreElement
        CoreElementType.FLOORSITE -> ::floorSiteToCoreElement
        CoreElementType.GENERATEGEODATABASEPARAMETERS -> ::generateGeodatabaseParametersToCoreElement
        CoreElementType.GENERATELAYEROPTION -> ::generateLayerOptionToCoreElement
        CoreElementType.GENERATEOFFLINEMAPPARAMETEROVERRIDES -> ::generateOfflineMapParameterOverridesToCoreElement
        CoreElementType.GENERATEOFFLINEMAPPARAMETERS -> ::generateOfflineMapParametersToCoreElement
        CoreElementType.GEOCODERESULT -> ::geocodeResultToCoreElement
        CoreElementType.GEODATABASE -> ::geodatabaseToCoreElement
        CoreElementType.GEODATABASEDELTAINFO -> ::geodatabaseDeltaInfoToCoreElement
        CoreElementType.GEODATABASEFEATURETABLE -> ::geodatabaseFeatureTableToCoreElement
        CoreElementType.GEOGRAPHICTRANSFORMATIONSTEP -> ::geographicTransformationStepToCoreElement
        CoreElementType.GEOMETRICEFFECT -> ::geometricEffectToCoreElement
        CoreElementType.GEOMETRY -> ::geometryToCoreElement
        CoreElementType.GEOPACKAGEFEATURETABLE -> ::geoPackageFeatureTableToCoreElement
        CoreElementType.GEOPACKAGERASTER -> ::geoPackageRasterToCoreElement
        CoreElementType.GEOPROCESSINGFEATURESET -> ::geoprocessingFeatureSetToCoreElement
        CoreElementType.GEOPROCESSINGPARAMETER -> ::geoprocessingParameterToCoreElement
        CoreElementType.GEOPROCESSINGPARAMETERINFO -> ::geoprocessingParameterInfoToCoreElement
        CoreElementType.GEOPROCESSINGPARAMETERS -> ::geoprocessingParametersToCoreElement
        CoreElementType.GEOTRIGGER -> ::geotriggerToCoreElement
        CoreElementType.GRAPHIC -> ::graphicToCoreElement
        CoreElementType.GRAPHICSOVERLAY -> ::graphicsOverlayToCoreElement
        CoreElementType.GUID -> ::guidToCoreElement
        CoreElementType.HORIZONTALVERTICALTRANSFORMATIONSTEP -> ::horizontalVerticalTransformationStepToCoreElement
        CoreElementType.IDENTIFYGRAPHICSOVERLAYRESULT -> ::identifyGraphicsOverlayResultToCoreElement
        CoreElementType.IDENTIFYLAYERRESULT -> ::identifyLayerResultToCoreElement
        CoreElementType.IDINFO -> ::idInfoToCoreElement
        CoreElementType.IMAGE -> ::imageToCoreElement
        CoreElementType.IMAGEFRAME -> ::imageFrameToCoreElement
        CoreElementType.IMAGEOVERLAY -> ::imageOverlayToCoreElement
        CoreElementType.INCIDENT -> ::incidentToCoreElement
        CoreElementType.ITEMRESOURCECACHE -> ::itemResourceCacheToCoreElement
        CoreElementType.JOBMESSAGE -> ::jobMessageToCoreElement
        CoreElementType.KMLGEOMETRY -> ::kmlGeometryToCoreElement
        CoreElementType.KMLNODE -> ::kmlNodeToCoreElement
        CoreElementType.KMLSCHEMA -> ::kmlSchemaToCoreElement
        CoreElementType.KMLSCHEMADATA -> ::kmlSchemaDataToCoreElement
        CoreElementType.KMLSIMPLEFIELD -> ::kmlSimpleFieldToCoreElement
        CoreElementType.KMLTRACK -> ::kmlTrackToCoreElement
        CoreElementType.KMLTRACKELEMENT -> ::kmlTrackElementToCoreElement
        CoreElementType.LABELDEFINITION -> ::labelDefinitionToCoreElement
        CoreElementType.LABELINGINFO -> ::labelingInfoToCoreElement
        CoreElementType.LABELSTACKSEPARATOR -> ::labelStackSeparatorToCoreElement
        CoreElementType.LAYER -> ::layerToCoreElement
        CoreElementType.LEGENDINFO -> ::legendInfoToCoreElement
        CoreElementType.LEVELOFDETAIL -> ::levelOfDetailToCoreElement
        CoreElementType.LICENSEINFO -> ::licenseInfoToCoreElement
        CoreElementType.LOCALFEATUREEDIT -> ::localFeatureEditToCoreElement
        CoreElementType.LOCATION -> ::locationToCoreElement
        CoreElementType.LOCATORATTRIBUTE -> ::locatorAttributeToCoreElement
        CoreElementType.MAP -> ::mapToCoreElement
        CoreElementType.MAPSERVICEIMAGEFORMAT -> ::mapServiceImageFormatToCoreElement
        CoreElementType.NMEASATELLITEINFO -> ::nmeaSatelliteInfoToCoreElement
        CoreElementType.OAUTHAPPLICATIONCREDENTIAL -> ::oAuthApplicationCredentialToCoreElement
        CoreElementType.OAUTHAPPLICATIONTOKENINFO -> ::oAuthApplicationTokenInfoToCoreElement
        CoreElementType.OAUTHUSERCREDENTIAL -> ::oAuthUserCredentialToCoreElement
        CoreElementType.OAUTHUSERTOKENINFO -> ::oAuthUserTokenInfoToCoreElement
        CoreElementType.OFFLINECAPABILITY -> ::offlineCapabilityToCoreElement
        CoreElementType.OFFLINEMAPCAPABILITIES -> ::offlineMapCapabilitiesToCoreElement
        CoreElementType.OFFLINEMAPPARAMETERSKEY -> ::offlineMapParametersKeyToCoreElement
        CoreElementType.OFFLINEMAPSYNCLAYERRESULT -> ::offlineMapSyncLayerResultToCoreElement
        CoreElementType.OFFLINEMAPSYNCPARAMETERS -> ::offlineMapSyncParametersToCoreElement
        CoreElementType.OFFLINEMAPUPDATESINFO -> ::offlineMapUpdatesInfoToCoreElement
        CoreElementType.OGCFEATURECOLLECTIONINFO -> ::ogcFeatureCollectionInfoToCoreElement
        CoreElementType.OGCFEATURECOLLECTIONTABLE -> ::ogcFeatureCollectionTableToCoreElement
        CoreElementType.ORDERBY -> ::orderByToCoreElement
        CoreElementType.POINTBARRIER -> ::pointBarrierToCoreElement
        CoreElementType.POLYGONBARRIER -> ::polygonBarrierToCoreElement
        CoreElementType.POLYLINEBARRIER -> ::polylineBarrierToCoreElement
        CoreElementType.POPUP -> ::popupToCoreElement
        CoreElementType.POPUPATTACHMENT -> ::popupAttachmentToCoreElement
        CoreElementType.POPUPELEMENT -> ::popupElementToCoreElement
        CoreElementType.POPUPEXPRESSION -> ::popupExpressionToCoreElement
        CoreElementType.POPUPEXPRESSIONEVALUATION -> ::popupExpressionEvaluationToCoreElement
        CoreElementType.POPUPFIELD -> ::popupFieldToCoreElement
        CoreElementType.POPUPMEDIA -> ::popupMediaToCoreElement
        CoreElementType.POPUPRELATEDFEATURESSORTORDER -> ::popupRelatedFeaturesSortOrderToCoreElement
        CoreElementType.PORTAL -> ::portalToCoreElement
        CoreElementType.PORTALITEM -> ::portalItemToCoreElement
        CoreElementType.PREPLANNEDMAPAREA -> ::preplannedMapAreaToCoreElement
        CoreElementType.QUERYPARAMETERS -> ::queryParametersToCoreElement
        CoreElementType.RASTERCELL -> ::rasterCellToCoreElement
        CoreElementType.RELATEDFEATUREQUERYRESULT -> ::relatedFeatureQueryResultToCoreElement
        CoreElementType.RELATIONSHIPCONSTRAINTVIOLATION -> ::relationshipConstraintViolationToCoreElement
        CoreElementType.RELATIONSHIPINFO -> ::relationshipInfoToCoreElement
        CoreElementType.RENDERINGRULEINFO -> ::renderingRuleInfoToCoreElement
        CoreElementType.REQUESTATTACHMENT -> ::requestAttachmentToCoreElement
        CoreElementType.RESTRICTIONATTRIBUTE -> ::restrictionAttributeToCoreElement
        CoreElementType.ROUTE -> ::routeToCoreElement
        CoreElementType.ROUTEPARAMETERS -> ::routeParametersToCoreElement
        CoreElementType.ROUTERESULT -> ::routeResultToCoreElement
        CoreElementType.SCALERANGEDISPLAYFILTER -> ::scaleRangeDisplayFilterToCoreElement
        CoreElementType.SCENE -> ::sceneToCoreElement
        CoreElementType.SERVICEAREAFACILITY -> ::serviceAreaFacilityToCoreElement
        CoreElementType.SERVICEAREAPARAMETERS -> ::serviceAreaParametersToCoreElement
        CoreElementType.SERVICEAREAPOLYGON -> ::serviceAreaPolygonToCoreElement
        CoreElementType.SERVICEAREAPOLYLINE -> ::serviceAreaPolylineToCoreElement
        CoreElementType.SERVICEAREARESULT -> ::serviceAreaResultToCoreElement
        CoreElementType.SERVICEFEATURETABLE -> ::serviceFeatureTableToCoreElement
        CoreElementType.SERVICEGEODATABASE -> ::serviceGeodatabaseToCoreElement
        CoreElementType.SNAPSOURCESETTINGS -> ::snapSourceSettingsToCoreElement
        CoreElementType.SPATIALREFERENCE -> ::spatialReferenceToCoreElement
        CoreElementType.STATISTICDEFINITION -> ::statisticDefinitionToCoreElement
        CoreElementType.STATISTICRECORD -> ::statisticRecordToCoreElement
        CoreElementType.STATISTICSQUERYPARAMETERS -> ::statisticsQueryParametersToCoreElement
        CoreElementType.STATISTICSQUERYRESULT -> ::statisticsQueryResultToCoreElement
        CoreElementType.STOP -> ::stopToCoreElement
        CoreElementType.STRING -> ::stringToCoreElement
        CoreElementType.SUBTYPESUBLAYER -> ::subtypeSublayerToCoreElement
        CoreElementType.SUGGESTRESULT -> ::suggestResultToCoreElement
        CoreElementType.SYMBOL -> ::symbolToCoreElement
        CoreElementType.SYMBOLLAYER -> ::symbolLayerToCoreElement
        CoreElementType.SYMBOLSTYLE -> ::symbolStyleToCoreElement
        CoreElementType.SYMBOLSTYLESEARCHPARAMETERS -> ::symbolStyleSearchParametersToCoreElement
        CoreElementType.SYMBOLSTYLESEARCHRESULT -> ::symbolStyleSearchResultToCoreElement
        CoreElementType.SYNCGEODATABASEPARAMETERS -> ::syncGeodatabaseParametersToCoreElement
        CoreElementType.SYNCLAYEROPTION -> ::syncLayerOptionToCoreElement
        CoreElementType.SYNCLAYERRESULT -> ::syncLayerResultToCoreElement
        CoreElementType.TILECACHE -> ::tileCacheToCoreElement
        CoreElementType.TILEIMAGEFORMAT -> ::tileImageFormatToCoreElement
        CoreElementType.TIMEONLY -> ::timeOnlyToCoreElement
        CoreElementType.TIMESTAMPOFFSET -> ::timestampOffsetToCoreElement
        CoreElementType.TOKENCREDENTIAL -> ::tokenCredentialToCoreElement
        CoreElementType.TOKENINFO -> ::tokenInfoToCoreElement
        CoreElementType.TRACKINGSTATUS -> ::trackingStatusToCoreElement
        CoreElementType.TRANSPORTATIONNETWORKDATASET -> ::transportationNetworkDatasetToCoreElement
        CoreElementType.TRAVELMODE -> ::travelModeToCoreElement
        CoreElementType.UNIQUEVALUE -> ::uniqueValueToCoreElement
        CoreElementType.UTILITYASSETTYPE -> ::utilityAssetTypeToCoreElement
        CoreElementType.UTILITYASSOCIATION -> ::utilityAssociationToCoreElement
        CoreElementType.UTILITYCATEGORY -> ::utilityCategoryToCoreElement
        CoreElementType.UTILITYELEMENT -> ::utilityElementToCoreElement
        CoreElementType.UTILITYNETWORK -> ::utilityNetworkToCoreElement
        CoreElementType.UTILITYPROPAGATOR -> ::utilityPropagatorToCoreElement
        CoreElementType.UTILITYTRACEFUNCTION -> ::utilityTraceFunctionToCoreElement
        CoreElementType.UTILITYTRACEFUNCTIONBARRIER -> ::utilityTraceFunctionBarrierToCoreElement
        CoreElementType.UTILITYTRACERESULTTYPE -> ::utilityTraceResultTypeToCoreElement
        CoreElementType.VECTORMARKERSYMBOLELEMENT -> ::vectorMarkerSymbolElementToCoreElement
        CoreElementType.VECTORTILECACHE -> ::vectorTileCacheToCoreElement
        CoreElementType.WFSFEATURETABLE -> ::wfsFeatureTableToCoreElement
        CoreElementType.WFSLAYERINFO -> ::wfsLayerInfoToCoreElement
        CoreElementType.WIFIREADING -> ::wifiReadingToCoreElement
        CoreElementType.WMSFEATURE -> ::wmsFeatureToCoreElement
        CoreElementType.WMSLAYERINFO -> ::wmsLayerInfoToCoreElement
        CoreElementType.WMSSUBLAYER -> ::wmsSublayerToCoreElement
        CoreElementType.WMTSLAYERINFO -> ::wmtsLayerInfoToCoreElement
        CoreElementType.WMTSTILEMATRIX -> ::wmtsTileMatrixToCoreElement
        CoreElementType.WMTSTILEMATRIXSET -> ::wmtsTileMatrixSetToCoreElement
        CoreElementType.WORLDVIEW -> ::worldviewToCoreElement
        // The subject is an enum and each entry matches at most one label, so moving these
        // branches in or out of alphabetical order changes no result.
        CoreElementType.ARRAY -> ::arrayToCoreElement
        CoreElementType.ERROR -> ::errorToCoreElement
        CoreElementType.JOB -> ::jobToCoreElement
        CoreElementType.VARIANT -> ::variantToCoreElement
        // Element types without a conversion
        else -> { _: Any? -> throw IllegalArgumentException() }
    }
}
// @formatter:on

// Element converters of the element types that had none under the name toElementLambda uses.
private fun longToCoreElement(o: Any?): CoreElement =
    (o as Long).coreElement

private fun aggregateFieldToCoreElement(o: Any?): CoreElement =
    (o as AggregateField).coreElementForAggregateField

private fun aggregateGeoElementToCoreElement(o: Any?): CoreElement =
    (o as AggregateGeoElement).coreElementForAggregateGeoElement

private fun aggregationFeatureReductionToCoreElement(o: Any?): CoreElement =
    (o as AggregationFeatureReduction).coreElementForAggregationFeatureReduction

private fun arcGISTokenInfoToCoreElement(o: Any?): CoreElement =
    (o as ArcGISTokenInfo).coreElementForArcGISTokenInfo

private fun attachmentToCoreElement(o: Any?): CoreElement =
    (o as Attachment).coreElementForAttachment

private fun attributeParameterValueToCoreElement(o: Any?): CoreElement =
    (o as AttributeParameterValue).coreElementForAttributeParameterValue

private fun basemapStyleInfoToCoreElement(o: Any?): CoreElement =
    (o as BasemapStyleInfo).coreElementForBasemapStyleInfo

private fun directionMessageToCoreElement(o: Any?): CoreElement =
    (o as DirectionMessage).coreElementForDirectionMessage

private fun displayFilterToCoreElement(o: Any?): CoreElement =
    (o as DisplayFilter).coreElementForDisplayFilter

private fun distanceSymbolRangeToCoreElement(o: Any?): CoreElement =
    (o as DistanceSymbolRange).coreElementForDistanceSymbolRange

private fun domainToCoreElement(o: Any?): CoreElement =
    (o as Domain).coreElementForDomain

private fun downloadPreplannedOfflineMapParametersToCoreElement(o: Any?): CoreElement =
    (o as DownloadPreplannedOfflineMapParameters).coreElementForDownloadPreplannedOfflineMapParameters

private fun dynamicEntityToCoreElement(o: Any?): CoreElement =
    (o as DynamicEntity).coreElementForDynamicEntity

private fun dynamicEntityObservationToCoreElement(o: Any?): CoreElement =
    (o as DynamicEntityObservation).coreElementForDynamicEntityObservation

private fun editResultToCoreElement(o: Any?): CoreElement =
    (o as EditResult).coreElementForEditResult

private fun elevationSourceToCoreElement(o: Any?): CoreElement =
    (o as ElevationSource).coreElementForElevationSource

private fun encDatasetToCoreElement(o: Any?): CoreElement =
    (o as EncDataset).coreElementForEncDataset

private fun encFeatureToCoreElement(o: Any?): CoreElement =
    (o as EncFeature).coreElementForEncFeature

private fun estimateTileCacheSizeResultToCoreElement(o: Any?): CoreElement =
    (o as EstimateTileCacheSizeResult).coreElementForEstimateTileCacheSizeResult

private fun exportTileCacheParametersToCoreElement(o: Any?): CoreElement =
    (o as ExportTileCacheParameters).coreElementForExportTileCacheParameters

private fun exportVectorTilesParametersToCoreElement(o: Any?): CoreElement =
    (o as ExportVectorTilesParameters).coreElementForExportVectorTilesParameters

private fun extensionLicenseToCoreElement(o: Any?): CoreElement =
    (o as ExtensionLicense).getCoreElementForExtensionLicense()

private fun facilityToCoreElement(o: Any?): CoreElement =
    (o as Facility).coreElementForFacility

private fun featureToCoreElement(o: Any?): CoreElement =
    (o as Feature).coreElementForFeature

private fun featureCollectionTableToCoreElement(o: Any?): CoreElement =
    (o as FeatureCollectionTable).coreElementForFeatureCollectionTable

private fun featureEditResultToCoreElement(o: Any?): CoreElement =
    (o as FeatureEditResult).coreElementForFeatureEditResult

private fun featureQueryResultToCoreElement(o: Any?): CoreElement =
    (o as FeatureQueryResult).coreElementForFeatureQueryResult

private fun featureSubtypeToCoreElement(o: Any?): CoreElement =
    (o as FeatureSubtype).coreElementForFeatureSubtype

private fun featureTableToCoreElement(o: Any?): CoreElement =
    (o as FeatureTable).coreElementForFeatureTable

private fun featureTemplateToCoreElement(o: Any?): CoreElement =
    (o as FeatureTemplate).coreElementForFeatureTemplate

private fun featureTypeToCoreElement(o: Any?): CoreElement =
    (o as FeatureType).coreElementForFeatureType

private fun fieldToCoreElement(o: Any?): CoreElement =
    (o as Field).coreElementForField

private fun fieldDescriptionToCoreElement(o: Any?): CoreElement =
    (o as FieldDescription).coreElementForFieldDescription

private fun fieldGroupToCoreElement(o: Any?): CoreElement =
    (o as FieldGroup).coreElementForFieldGroup

private fun floorFacilityToCoreElement(o: Any?): CoreElement =
    (o as FloorFacility).coreElementForFloorFacility

private fun floorLevelToCoreElement(o: Any?): CoreElement =
    (o as FloorLevel).coreElementForFloorLevel

private fun floorSiteToCoreElement(o: Any?): CoreElement =
    (o as FloorSite).coreElementForFloorSite

private fun generateGeodatabaseParametersToCoreElement(o: Any?): CoreElement =
    (o as GenerateGeodatabaseParameters).coreElementForGenerateGeodatabaseParameters

private fun generateLayerOptionToCoreElement(o: Any?): CoreElement =
    (o as GenerateLayerOption).coreElementForGenerateLayerOption

private fun generateOfflineMapParameterOverridesToCoreElement(o: Any?): CoreElement =
    (o as GenerateOfflineMapParameterOverrides).coreElementForGenerateOfflineMapParameterOverrides

private fun generateOfflineMapParametersToCoreElement(o: Any?): CoreElement =
    (o as GenerateOfflineMapParameters).coreElementForGenerateOfflineMapParameters

private fun geocodeResultToCoreElement(o: Any?): CoreElement =
    (o as GeocodeResult).coreElementForGeocodeResult

private fun geodatabaseToCoreElement(o: Any?): CoreElement =
    (o as Geodatabase).coreElementForGeodatabase

private fun geodatabaseDeltaInfoToCoreElement(o: Any?): CoreElement =
    (o as GeodatabaseDeltaInfo).getCoreElementForGeodatabaseDeltaInfo()

private fun geodatabaseFeatureTableToCoreElement(o: Any?): CoreElement =
    (o as GeodatabaseFeatureTable).coreElementForGeodatabaseFeatureTable

private fun geographicTransformationStepToCoreElement(o: Any?): CoreElement =
    (o as GeographicTransformationStep).coreElementForGeographicTransformationStep

private fun geometricEffectToCoreElement(o: Any?): CoreElement =
    (o as GeometricEffect).coreElementForGeometricEffect

private fun geometryToCoreElement(o: Any?): CoreElement =
    (o as Geometry).coreElementForGeometry

private fun geoPackageFeatureTableToCoreElement(o: Any?): CoreElement =
    (o as GeoPackageFeatureTable).coreElementForGeoPackageFeatureTable

private fun geoPackageRasterToCoreElement(o: Any?): CoreElement =
    (o as GeoPackageRaster).coreElementForGeoPackageRaster

private fun geoprocessingFeatureSetToCoreElement(o: Any?): CoreElement =
    (o as GeoprocessingFeatureSet).coreElementForGeoprocessingFeatureSet

private fun geoprocessingParameterToCoreElement(o: Any?): CoreElement =
    (o as GeoprocessingParameter).coreElementForGeoprocessingParameter

private fun imageToCoreElement(o: Any?): CoreElement =
    (o as BitmapDrawable).coreElementForBitmapDrawable

private fun rasterCellToCoreElement(o: Any?): CoreElement =
    (o as RasterCell).coreElementForRasterCell

private fun relatedFeatureQueryResultToCoreElement(o: Any?): CoreElement =
    (o as RelatedFeatureQueryResult).coreElementForRelatedFeatureQueryResult

private fun relationshipInfoToCoreElement(o: Any?): CoreElement =
    (o as RelationshipInfo).coreElementForRelationshipInfo

private fun renderingRuleInfoToCoreElement(o: Any?): CoreElement =
    (o as RenderingRuleInfo).coreElementForRenderingRuleInfo

private fun requestAttachmentToCoreElement(o: Any?): CoreElement =
    (o as RequestAttachment).coreElementForRequestAttachment

private fun restrictionAttributeToCoreElement(o: Any?): CoreElement =
    (o as RestrictionAttribute).coreElementForRestrictionAttribute

private fun routeToCoreElement(o: Any?): CoreElement =
    (o as Route).coreElementForRoute

private fun routeParametersToCoreElement(o: Any?): CoreElement =
    (o as RouteParameters).coreElementForRouteParameters

private fun routeResultToCoreElement(o: Any?): CoreElement =
    (o as RouteResult).coreElementForRouteResult

private fun scaleRangeDisplayFilterToCoreElement(o: Any?): CoreElement =
    (o as ScaleRangeDisplayFilter).coreElementForScaleRangeDisplayFilter

private fun sceneToCoreElement(o: Any?): CoreElement =
    (o as ArcGISScene).coreElementForArcGISScene

private fun serviceAreaFacilityToCoreElement(o: Any?): CoreElement =
    (o as ServiceAreaFacility).coreElementForServiceAreaFacility

private fun serviceAreaParametersToCoreElement(o: Any?): CoreElement =
    (o as ServiceAreaParameters).coreElementForServiceAreaParameters

private fun serviceAreaPolygonToCoreElement(o: Any?): CoreElement =
    (o as ServiceAreaPolygon).coreElementForServiceAreaPolygon

private fun serviceAreaPolylineToCoreElement(o: Any?): CoreElement =
    (o as ServiceAreaPolyline).coreElementForServiceAreaPolyline

private fun serviceAreaResultToCoreElement(o: Any?): CoreElement =
    (o as ServiceAreaResult).coreElementForServiceAreaResult

private fun serviceFeatureTableToCoreElement(o: Any?): CoreElement =
    (o as ServiceFeatureTable).coreElementForServiceFeatureTable

private fun serviceGeodatabaseToCoreElement(o: Any?): CoreElement =
    (o as ServiceGeodatabase).coreElementForServiceGeodatabase

private fun snapSourceSettingsToCoreElement(o: Any?): CoreElement =
    (o as SnapSourceSettings).coreElementForSnapSourceSettings

private fun spatialReferenceToCoreElement(o: Any?): CoreElement =
    (o as SpatialReference).coreElementForSpatialReference

private fun statisticDefinitionToCoreElement(o: Any?): CoreElement =
    (o as StatisticDefinition).coreElementForStatisticDefinition

private fun statisticRecordToCoreElement(o: Any?): CoreElement =
    (o as StatisticRecord).coreElementForStatisticRecord

private fun statisticsQueryParametersToCoreElement(o: Any?): CoreElement =
    (o as StatisticsQueryParameters).coreElementForStatisticsQueryParameters

private fun statisticsQueryResultToCoreElement(o: Any?): CoreElement =
    (o as StatisticsQueryResult).coreElementForStatisticsQueryResult

private fun stopToCoreElement(o: Any?): CoreElement =
    (o as Stop).coreElementForStop

private fun stringToCoreElement(o: Any?): CoreElement =
    (o as String).coreElementForString

private fun subtypeSublayerToCoreElement(o: Any?): CoreElement =
    (o as SubtypeSublayer).coreElementForSubtypeSublayer

private fun suggestResultToCoreElement(o: Any?): CoreElement =
    (o as SuggestResult).coreElementForSuggestResult

private fun symbolToCoreElement(o: Any?): CoreElement =
    (o as Symbol).coreElementForSymbol

private fun symbolLayerToCoreElement(o: Any?): CoreElement =
    (o as SymbolLayer).coreElementForSymbolLayer

private fun symbolStyleToCoreElement(o: Any?): CoreElement =
    (o as SymbolStyle).coreElementForSymbolStyle

private fun symbolStyleSearchParametersToCoreElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchParameters).coreElementForSymbolStyleSearchParameters

private fun symbolStyleSearchResultToCoreElement(o: Any?): CoreElement =
    (o as SymbolStyleSearchResult).coreElementForSymbolStyleSearchResult

private fun syncGeodatabaseParametersToCoreElement(o: Any?): CoreElement =
    (o as SyncGeodatabaseParameters).getCoreElementForSyncGeodatabaseParameters()

private fun syncLayerOptionToCoreElement(o: Any?): CoreElement =
    (o as SyncLayerOption).coreElementForSyncLayerOption

private fun syncLayerResultToCoreElement(o: Any?): CoreElement =
    (o as SyncLayerResult).coreElementForSyncLayerResult

private fun tileCacheToCoreElement(o: Any?): CoreElement =
    (o as TileCache).coreElementForTileCache

private fun timeOnlyToCoreElement(o: Any?): CoreElement =
    (o as LocalTime).coreElementForLocalTime

private fun timestampOffsetToCoreElement(o: Any?): CoreElement =
    (o as OffsetDateTime).coreElementForOffsetDateTime

private fun tokenCredentialToCoreElement(o: Any?): CoreElement =
    (o as TokenCredential).coreElementForTokenCredential

private fun tokenInfoToCoreElement(o: Any?): CoreElement =
    (o as TokenInfo).coreElementForTokenInfo

private fun trackingStatusToCoreElement(o: Any?): CoreElement =
    (o as TrackingStatus).coreElementForTrackingStatus

private fun transportationNetworkDatasetToCoreElement(o: Any?): CoreElement =
    (o as TransportationNetworkDataset).coreElementForTransportationNetworkDataset

private fun relationshipConstraintViolationToCoreElement(o: Any?): CoreElement =
    (o as RelationshipConstraintViolation).coreElementForRelationshipConstraintViolation

private fun tileImageFormatToCoreElement(o: Any?): CoreElement = (o as TileImageFormat).coreElementForTileImageFormat

private fun booleanToCoreElement(element: Any?): CoreElement {
    // The cast checks the runtime type and also gives the argument a static type. That static type
    // is what picks the Boolean overload of getCoreElement at compile time. A null element, or an
    // element of any other class, throws at the cast before getCoreElement is reached.
    return (element as Boolean).coreElement
}

/**
 * A Double passed for FLOAT32 is rejected here, not rounded to Float. For example, a boxed 1.5
 * fails the cast while 1.5f passes. Callers must box the value as Float.
 */
private fun floatToCoreElement(element: Any?): CoreElement {
    // This call resolves to the Float overload only because of the cast. Without it, the Any?
    // argument would not match a typed overload.
    return (element as Float).coreElement
}

/**
 * The cast here both checks the element and selects the typed factory from the element's own
 * package. Any instance of AnalysisOverlay or a subclass passes. An element of an unrelated class
 * throws ClassCastException, and a null element fails as well because the target type is non-null.
 */
private fun analysisOverlayToCoreElement(element: Any?): CoreElement {
    return (element as AnalysisOverlay).getCoreElementForAnalysisOverlay()
}

/**
 * Same contract as the other typed converters: INCIDENT accepts only Incident instances or
 * subclasses of Incident, and the factory never sees a mismatched element.
 */
private fun incidentToCoreElement(element: Any?): CoreElement {
    return (element as Incident).coreElementForIncident
}

/**
 * ItemResourceCache is converted through a factory imported from the exportvectortiles package,
 * not through the shared getCoreElement overloads. The element must already be an
 * ItemResourceCache; no wrapping or lookup happens first.
 */
private fun itemResourceCacheToCoreElement(element: Any?): CoreElement {
    return (element as ItemResourceCache).getCoreElementForItemResourceCache()
}

/**
 * A JobMessage element goes straight to its factory. A null element in the list fails here and is
 * not skipped, so lists passed for JOBMESSAGE must not contain nulls.
 */
private fun jobMessageToCoreElement(element: Any?): CoreElement {
    return (element as JobMessage).coreElementForJobMessage
}

/**
 * The five KML converters below each cast to their own class and call a factory imported from the
 * kml package. An element passes a cast only if it is an instance of that class or a subclass.
 */
private fun kmlGeometryToCoreElement(element: Any?): CoreElement {
    return (element as KmlGeometry).coreElementForKmlGeometry
}

/**
 * Any subclass instance of KmlNode passes this cast, so this one entry covers every node the
 * factory accepts.
 */
private fun kmlNodeToCoreElement(element: Any?): CoreElement {
    return (element as KmlNode).coreElementForKmlNode
}

private fun kmlSchemaToCoreElement(element: Any?): CoreElement {
    return (element as KmlSchema).coreElementForKmlSchema
}

/**
 * KMLSCHEMADATA and KMLSCHEMA are separate entries with separate casts, so a value of one type
 * passed under the other type's entry fails the cast unless it is also an instance of the other's
 * class.
 */
private fun kmlSchemaDataToCoreElement(element: Any?): CoreElement {
    return (element as KmlSchemaData).coreElementForKmlSchemaData
}

private fun kmlSimpleFieldToCoreElement(element: Any?): CoreElement {
    return (element as KmlSimpleField).coreElementForKmlSimpleField
}

// Element converters: each casts the untyped value to its API type and returns its core element.

private fun kmlTrackToCoreElement(o: Any?): CoreElement = (o as KmlTrack).coreElementForKmlTrack

/**
 * A null argument fails this non-null cast with a NullPointerException, and a value of any other
 * class fails it with a ClassCastException. Nothing here catches either one, so the caller has to
 * pair each value with the converter for its type.
 */
private fun kmlTrackElementToCoreElement(o: Any?): CoreElement = (o as KmlTrackElement).coreElementForKmlTrackElement

/**
 * The cast requires AnnotationSublayer or a subclass. Passing a general ArcGISSublayer here throws
 * even when the native element would be compatible.
 */
private fun annotationSublayerToCoreElement(o: Any?): CoreElement = (o as AnnotationSublayer).coreElementForAnnotationSublayer

private fun labelDefinitionToCoreElement(o: Any?): CoreElement = (o as LabelDefinition).coreElementForLabelDefinition

private fun labelingInfoToCoreElement(o: Any?): CoreElement = (o as LabelingInfo).coreElementForLabelingInfo

private fun labelStackSeparatorToCoreElement(o: Any?): CoreElement = (o as LabelStackSeparator).coreElementForLabelStackSeparator

/**
 * The cast accepts any instance whose class extends Layer, so every layer subtype can be routed
 * here. The element that comes back is whatever that instance's own coreElementForLayer
 * returns.
 */
private fun layerToCoreElement(o: Any?): CoreElement = (o as Layer).coreElementForLayer

private fun legendInfoToCoreElement(o: Any?): CoreElement = (o as LegendInfo).coreElementForLegendInfo

private fun levelOfDetailToCoreElement(o: Any?): CoreElement = (o as LevelOfDetail).coreElementForLevelOfDetail

private fun licenseInfoToCoreElement(o: Any?): CoreElement = (o as LicenseInfo).coreElementForLicenseInfo

private fun localFeatureEditToCoreElement(o: Any?): CoreElement = (o as LocalFeatureEdit).coreElementForLocalFeatureEdit

private fun locationToCoreElement(o: Any?): CoreElement = (o as Location).coreElementForLocation

private fun locatorAttributeToCoreElement(o: Any?): CoreElement = (o as LocatorAttribute).coreElementForLocatorAttribute

private fun arcadeEvaluationResultToCoreElement(o: Any?): CoreElement = (o as ArcadeEvaluationResult).coreElementForArcadeEvaluationResult

/**
 * Every converter takes Any? and returns CoreElement, so they all share the same function type.
 * That means they can be passed as references interchangeably without adapters.
 */
private fun mapToCoreElement(o: Any?): CoreElement = (o as ArcGISMap).coreElementForArcGISMap

private fun mapServiceImageFormatToCoreElement(o: Any?): CoreElement =
    CoreElement.fromMapServiceImageFormat((o as MapServiceImageFormat).coreMapServiceImageFormat)

private fun nmeaSatelliteInfoToCoreElement(o: Any?): CoreElement = (o as NmeaSatelliteInfo).coreElementForNmeaSatelliteInfo

/**
 * The cast requires the credential type, not its token info. A token info value has its own
 * converter, and passing it here throws a ClassCastException.
 */
private fun oAuthApplicationCredentialToCoreElement(o: Any?): CoreElement = (o as OAuthApplicationCredential).coreElementForOAuthApplicationCredential

private fun oAuthApplicationTokenInfoToCoreElement(o: Any?): CoreElement = (o as OAuthApplicationTokenInfo).coreElementForOAuthApplicationTokenInfo

/**
 * Only a user credential is accepted. Passing an application credential throws, even though both
 * come from the same authentication package.
 */
private fun oAuthUserCredentialToCoreElement(o: Any?): CoreElement = (o as OAuthUserCredential).coreElementForOAuthUserCredential

private fun oAuthUserTokenInfoToCoreElement(o: Any?): CoreElement = (o as OAuthUserTokenInfo).coreElementForOAuthUserTokenInfo

private fun offlineCapabilityToCoreElement(o: Any?): CoreElement = (o as OfflineCapability).coreElementForOfflineCapability

private fun offlineMapCapabilitiesToCoreElement(o: Any?): CoreElement = (o as OfflineMapCapabilities).coreElementForOfflineMapCapabilities

private fun offlineMapParametersKeyToCoreElement(o: Any?): CoreElement = (o as OfflineMapParametersKey).coreElementForOfflineMapParametersKey

/**
 * Any subtype of ArcGISCredential satisfies this cast, including the OAuth credential types that
 * also have their own converters. For those, this converter and the dedicated one are both valid
 * entry points.
 */
private fun arcGISCredentialToCoreElement(o: Any?): CoreElement = (o as ArcGISCredential).coreElementForArcGISCredential

private fun offlineMapSyncLayerResultToCoreElement(o: Any?): CoreElement = (o as OfflineMapSyncLayerResult).coreElementForOfflineMapSyncLayerResult

private fun offlineMapSyncParametersToCoreElement(o: Any?): CoreElement = (o as OfflineMapSyncParameters).coreElementForOfflineMapSyncParameters

private fun offlineMapUpdatesInfoToCoreElement(o: Any?): CoreElement = (o as OfflineMapUpdatesInfo).coreElementForOfflineMapUpdatesInfo

private fun ogcFeatureCollectionInfoToCoreElement(o: Any?): CoreElement = (o as OgcFeatureCollectionInfo).coreElementForOgcFeatureCollectionInfo

private fun ogcFeatureCollectionTableToCoreElement(o: Any?): CoreElement = (o as OgcFeatureCollectionTable).coreElementForOgcFeatureCollectionTable

private fun orderByToCoreElement(o: Any?): CoreElement = (o as OrderBy).coreElementForOrderBy

private fun pointBarrierToCoreElement(o: Any?): CoreElement = (o as PointBarrier).coreElementForPointBarrier

private fun polygonBarrierToCoreElement(o: Any?): CoreElement = (o as PolygonBarrier).coreElementForPolygonBarrier

private fun polylineBarrierToCoreElement(o: Any?): CoreElement = (o as PolylineBarrier).coreElementForPolylineBarrier

private fun popupToCoreElement(o: Any?): CoreElement = (o as Popup).coreElementForPopup

/**
 * The cast demands ArcGISFeatureTable or a subtype. A feature table of any other kind is rejected
 * here rather than converted.
 */
private fun arcGISFeatureTableToCoreElement(o: Any?): CoreElement = (o as ArcGISFeatureTable).coreElementForArcGISFeatureTable

private fun popupAttachmentToCoreElement(o: Any?): CoreElement = (o as PopupAttachment).coreElementForPopupAttachment

/**
 * Any concrete popup element subtype passes the cast, so a single converter covers every element
 * kind.
 */
private fun popupElementToCoreElement(o: Any?): CoreElement = (o as PopupElement).coreElementForPopupElement

private fun popupExpressionToCoreElement(o: Any?): CoreElement = (o as PopupExpression).coreElementForPopupExpression

private fun popupExpressionEvaluationToCoreElement(o: Any?): CoreElement = (o as PopupExpressionEvaluation).coreElementForPopupExpressionEvaluation

private fun popupFieldToCoreElement(o: Any?): CoreElement = (o as PopupField).coreElementForPopupField

private fun popupMediaToCoreElement(o: Any?): CoreElement = (o as PopupMedia).coreElementForPopupMedia

private fun popupRelatedFeaturesSortOrderToCoreElement(o: Any?): CoreElement = (o as PopupRelatedFeaturesSortOrder).coreElementForPopupRelatedFeaturesSortOrder

/**
 * The result type is non-null, so every converter either yields an element or throws. None of them
 * reports absence by returning null.
 */
private fun portalToCoreElement(o: Any?): CoreElement = (o as Portal).coreElementForPortal

private fun portalItemToCoreElement(o: Any?): CoreElement = (o as PortalItem).coreElementForPortalItem

private fun preplannedMapAreaToCoreElement(o: Any?): CoreElement = (o as PreplannedMapArea).coreElementForPreplannedMapArea

private fun arcGISSublayerToCoreElement(o: Any?): CoreElement = (o as ArcGISSublayer).coreElementForArcGISSublayer

private fun queryParametersToCoreElement(o: Any?): CoreElement = (o as QueryParameters).coreElementForQueryParameters

// Private converters that turn typed values into CoreElement instances.

private fun colorToCoreElement(value: Any?): CoreElement {
   // A wrong type, or a null, makes this cast throw rather than convert. Every typed converter in
   // this file follows that rule. Only variantToCoreElement accepts null.
   return (value as Color).coreElementForColor
}

/**
 * Only a java.time LocalDate passes. A java.util.Date or an epoch number throws.
 */
private fun dateOnlyToCoreElement(value: Any?): CoreElement {
   return (value as LocalDate).coreElementForLocalDate
}

/**
 * Only a java.time Instant passes. Epoch milliseconds given as a Long throw.
 */
private fun dateTimeToCoreElement(value: Any?): CoreElement {
   return (value as Instant).coreElementForInstant
}

private fun travelModeToCoreElement(value: Any?): CoreElement {
   return (value as TravelMode).coreElementForTravelMode
}

private fun uniqueValueToCoreElement(value: Any?): CoreElement {
   return (value as UniqueValue).coreElementForUniqueValue
}

private fun utilityAssetTypeToCoreElement(value: Any?): CoreElement {
   return (value as UtilityAssetType).coreElementForUtilityAssetType
}

private fun utilityAssociationToCoreElement(value: Any?): CoreElement {
   return (value as UtilityAssociation).coreElementForUtilityAssociation
}

/**
 * The boxed value must already be a Double, because casts of boxed numbers do no widening. Passing
 * 3, which boxes as Int, throws; passing 3.0 converts.
 */
private fun doubleToCoreElement(value: Any?): CoreElement {
   return (value as Double).coreElement
}

private fun basemapStyleLanguageInfoToCoreElement(value: Any?): CoreElement {
   return (value as BasemapStyleLanguageInfo).coreElementForBasemapStyleLanguageInfo
}

private fun utilityCategoryToCoreElement(value: Any?): CoreElement {
   return (value as UtilityCategory).coreElementForUtilityCategory
}

private fun utilityElementToCoreElement(value: Any?): CoreElement {
   return (value as UtilityElement).coreElementForUtilityElement
}

private fun utilityNetworkToCoreElement(value: Any?): CoreElement {
   return (value as UtilityNetwork).coreElementForUtilityNetwork
}

private fun utilityPropagatorToCoreElement(value: Any?): CoreElement {
   return (value as UtilityPropagator).coreElementForUtilityPropagator
}

private fun utilityTraceFunctionToCoreElement(value: Any?): CoreElement {
   return (value as UtilityTraceFunction).coreElementForUtilityTraceFunction
}

private fun utilityTraceFunctionBarrierToCoreElement(value: Any?): CoreElement {
   return (value as UtilityTraceFunctionBarrier).coreElementForUtilityTraceFunctionBarrier
}

private fun utilityTraceResultTypeToCoreElement(value: Any?): CoreElement {
   return (value as UtilityTraceResultType).coreElementForUtilityTraceResultType
}

private fun vectorMarkerSymbolElementToCoreElement(value: Any?): CoreElement {
   return (value as VectorMarkerSymbolElement).coreElementForVectorMarkerSymbolElement
}

private fun vectorTileCacheToCoreElement(value: Any?): CoreElement {
   return (value as VectorTileCache).coreElementForVectorTileCache
}

private fun wfsFeatureTableToCoreElement(value: Any?): CoreElement {
   return (value as WfsFeatureTable).coreElementForWfsFeatureTable
}

private fun basemapStyleLanguageStrategyToCoreElement(value: Any?): CoreElement {
   return (value as BasemapStyleLanguageStrategy).coreElementForBasemapStyleLanguageStrategy
}

private fun wfsLayerInfoToCoreElement(value: Any?): CoreElement {
   return (value as WfsLayerInfo).coreElementForWfsLayerInfo
}

private fun wifiReadingToCoreElement(value: Any?): CoreElement {
   return (value as WifiReading).coreElementForWifiReading
}

private fun wmsFeatureToCoreElement(value: Any?): CoreElement {
   return (value as WmsFeature).coreElementForWmsFeature
}

private fun wmsLayerInfoToCoreElement(value: Any?): CoreElement {
   return (value as WmsLayerInfo).coreElementForWmsLayerInfo
}

private fun wmsSublayerToCoreElement(value: Any?): CoreElement {
   return (value as WmsSublayer).coreElementForWmsSublayer
}

private fun wmtsLayerInfoToCoreElement(value: Any?): CoreElement {
   return (value as WmtsLayerInfo).coreElementForWmtsLayerInfo
}

private fun wmtsTileMatrixToCoreElement(value: Any?): CoreElement {
   return (value as WmtsTileMatrix).coreElementForWmtsTileMatrix
}

private fun wmtsTileMatrixSetToCoreElement(value: Any?): CoreElement {
   return (value as WmtsTileMatrixSet).coreElementForWmtsTileMatrixSet
}

private fun worldviewToCoreElement(value: Any?): CoreElement {
   return (value as Worldview).coreElementForWorldview
}

/**
 * The cast needs the concrete ListImpl, not just any List. A list built with listOf(...) or an
 * ArrayList fails here. Because of the star projection, the element type is not checked, and no
 * element is converted one by one at this point.
 */
private fun arrayToCoreElement(value: Any?): CoreElement {
   return (value as ListImpl<*>).coreElementForArray
}

private fun beaconInfoToCoreElement(value: Any?): CoreElement {
   return (value as BeaconInfo).getCoreElementForBeaconInfo()
}

/**
 * A CoreError is wrapped through the CoreElement.fromError factory, not through an extension
 * property like the other converters. The value must still be a CoreError, or the cast throws.
 */
private fun errorToCoreElement(value: Any?): CoreElement {
   return CoreElement.fromError(value as CoreError)
}

/**
 * The cast needs the concrete JobImpl. The job's type argument is erased, so a job of any result
 * type passes.
 */
private fun jobToCoreElement(value: Any?): CoreElement {
   return (value as JobImpl<*>).coreElementForJob
}

// Null values become an empty CoreElement.
private fun variantToCoreElement(value: Any?): CoreElement {
   // The value is typed Any here, and extension calls resolve on the static type. So a non-null
   // value goes through the coreElement overload that accepts Any, not through a typed converter
   // such as colorToCoreElement.
   return value?.coreElement ?: CoreElement()
}

private fun bookmarkToCoreElement(value: Any?): CoreElement {
   return (value as Bookmark).coreElementForBookmark
}

private fun classBreakToCoreElement(value: Any?): CoreElement {
   return (value as ClassBreak).coreElementForClassBreak
}

private fun clientResponseToCoreElement(value: Any?): CoreElement {
   return (value as ClientResponse).coreElementForClientResponse
}

/**
 * The parameters object is passed as it is. It is neither validated nor copied here.
 */
private fun closestFacilityParametersToCoreElement(value: Any?): CoreElement {
   return (value as ClosestFacilityParameters).coreElementForClosestFacilityParameters
}

private fun closestFacilityResultToCoreElement(value: Any?): CoreElement {
   return (value as ClosestFacilityResult).coreElementForClosestFacilityResult
}

private fun closestFacilityRouteToCoreElement(value: Any?): CoreElement {
   return (value as ClosestFacilityRoute).coreElementForClosestFacilityRoute
}

private fun codedValueToCoreElement(value: Any?): CoreElement {
   return (value as CodedValue).coreElementForCodedValue
}

/**
 * An integer literal boxes as Int, so passing 5 throws. The caller must pass 5.toShort().
 */
private fun shortToCoreElement(value: Any?): CoreElement {
   return (value as Short).coreElement
}

private fun codedValueDescriptionToCoreElement(value: Any?): CoreElement {
   return (value as CodedValueDescription).coreElementForCodedValueDescription
}

private fun contingencyToCoreElement(value: Any?): CoreElement {
   return (value as Contingency).coreElementForContingency
}

private fun contingencyConstraintViolationToCoreElement(value: Any?): CoreElement {
   return (value as ContingencyConstraintViolation).coreElementForContingencyConstraintViolation
}

private fun contingentValueToCoreElement(value: Any?): CoreElement {
   return (value as ContingentValue).coreElementForContingentValue
}

private fun costAttributeToCoreElement(value: Any?): CoreElement {
   return (value as CostAttribute).coreElementForCostAttribute
}

/**
 * Any DatumTransformation instance passes the cast, whatever its concrete kind.
 */
private fun datumTransformationToCoreElement(value: Any?): CoreElement {
   return (value as DatumTransformation).coreElementForDatumTransformation
}

private fun dictionarySymbolStyleConfigurationToCoreElement(value: Any?): CoreElement {
   return (value as DictionarySymbolStyleConfiguration).coreElementForDictionarySymbolStyleConfiguration
}

/**
 * Only a boxed Int passes. A Long such as 5L or a Short such as 5.toShort() throws, even when its
 * value would fit.
 */
private fun intToCoreElement(value: Any?): CoreElement {
   return (value as Int).coreElement
}

private fun directionEventToCoreElement(value: Any?): CoreElement {
   return (value as DirectionEvent).coreElementForDirectionEvent
}

private fun directionManeuverToCoreElement(value: Any?): CoreElement {
   return (value as DirectionManeuver).coreElementForDirectionManeuver
}

// This part converts a core element into its public counterpart, choosing a converter by the
// element's object type, and holds lambdas that turn public objects back into core elements.

private fun geoprocessingParameterInfoToCoreElement(o: Any?): CoreElement =
    (o as GeoprocessingParameterInfo).coreElementForGeoprocessingParameterInfo

/**
 * Each of these helpers casts its argument with as. A null, or an object of another type, throws
 * at the cast instead of yielding a core element.
 */
private fun geoprocessingParametersToCoreElement(o: Any?): CoreElement =
    (o as GeoprocessingParameters).coreElementForGeoprocessingParameters

private fun geotriggerToCoreElement(o: Any?): CoreElement =
    (o as Geotrigger).coreElementForGeotrigger

private fun analysisToCoreElement(o: Any?): CoreElement =
    (o as Analysis).coreElementForAnalysis

private fun graphicToCoreElement(o: Any?): CoreElement =
    (o as Graphic).coreElementForGraphic

private fun graphicsOverlayToCoreElement(o: Any?): CoreElement =
    (o as GraphicsOverlay).coreElementForGraphicsOverlay

/**
 * coreElementForGuid is not imported, so it resolves from this package rather than from
 * com.sytenix.
 */
private fun guidToCoreElement(o: Any?): CoreElement =
    (o as Guid).coreElementForGuid

private fun horizontalVerticalTransformationStepToCoreElement(o: Any?): CoreElement =
    (o as HorizontalVerticalTransformationStep).coreElementForHorizontalVerticalTransformationStep

private fun identifyGraphicsOverlayResultToCoreElement(o: Any?): CoreElement =
    (o as IdentifyGraphicsOverlayResult).coreElementForIdentifyGraphicsOverlayResult

private fun identifyLayerResultToCoreElement(o: Any?): CoreElement =
    (o as IdentifyLayerResult).coreElementForIdentifyLayerResult

private fun idInfoToCoreElement(o: Any?): CoreElement =
    (o as IdInfo).coreElementForIdInfo

/**
 * BitmapDrawable is the Android drawable type. Its coreElementForBitmapDrawable extension also
 * resolves from this package, since it has no import.
 */
private fun bitmapDrawableToCoreElement(o: Any?): CoreElement =
    (o as BitmapDrawable).coreElementForBitmapDrawable

private fun imageFrameToCoreElement(o: Any?): CoreElement =
    (o as ImageFrame).coreElementForImageFrame

/**
 * These helpers take Any? so they can share one function type, which means the real type is
 * checked only at run time by the cast.
 */
private fun imageOverlayToCoreElement(o: Any?): CoreElement =
    (o as ImageOverlay).coreElementForImageOverlay

/**
 * This goes the opposite way from the helpers above. It reads the element's value as an aggregate
 * field and hands it to AggregateField.Factory to build the public object, so it depends on the
 * element actually holding an aggregate field value.
 */
private fun aggregateFieldToPublic(element: CoreElement): Any? =
    AggregateField.Factory.convertToPublic(element.getValueAsAggregateField())

// Conversions of a CoreElement's value into its public counterpart, used by toPublicLambda.

private fun CoreElement.toPublicBool(): Boolean =
    valueAsBool

/**
 * This returns Float, not Double, so a 32-bit value stays 32-bit and callers that want Double must
 * widen it themselves. Elements read through valueAsFloat64 belong to toPublicFloat64 instead.
 */
private fun CoreElement.toPublicFloat32(): Float =
    valueAsFloat32

/**
 * The 64-bit value is returned as Double directly, with no narrowing or rounding.
 */
private fun CoreElement.toPublicFloat64(): Double =
    valueAsFloat64

/**
 * The result is nullable even though the element holds a date-time. It takes the nullability of
 * the instant property on valueAsDateTime, and no default is substituted here.
 */
private fun CoreElement.toPublicInstant(): Instant? =
    valueAsDateTime.getInstant()

/**
 * This follows the same rule as toPublicInstant: a null localDate passes through as null rather
 * than being replaced.
 */
private fun CoreElement.toPublicLocalDate(): LocalDate? =
    valueAsDateOnly.getLocalDate()

/**
 * The converters below follow one pattern. Each reads the matching valueAs accessor and passes it
 * to that type's Factory.convertToPublic, which does the wrapping. The declared result is
 * nullable, so callers must handle null.
 */
private fun CoreElement.toPublicAggregateGeoElement(): AggregateGeoElement? =
    AggregateGeoElement.Factory.convertToPublic(valueAsAggregateGeoElement)

private fun CoreElement.toPublicAggregationFeatureReduction(): AggregationFeatureReduction? =
    AggregationFeatureReduction.Factory.convertToPublic(valueAsAggregationFeatureReduction)

private fun CoreElement.toPublicAnalysis(): Analysis? =
    Analysis.Factory.convertToPublic(valueAsAnalysis)

private fun CoreElement.toPublicAnalysisOverlay(): AnalysisOverlay? =
    AnalysisOverlay.Factory.convertToPublic(valueAsAnalysisOverlay)

private fun CoreElement.toPublicAnnotationSublayer(): AnnotationSublayer? =
    AnnotationSublayer.Factory.convertToPublic(valueAsAnnotationSublayer)

private fun CoreElement.toPublicArcadeEvaluationResult(): ArcadeEvaluationResult? =
    ArcadeEvaluationResult.Factory.convertToPublic(valueAsArcadeEvaluationResult)

/**
 * The credential is wrapped through ArcGISCredential.Factory like any other value, and no token or
 * secret is read or changed in this function.
 */
private fun CoreElement.toPublicArcGISCredential(): ArcGISCredential? =
    ArcGISCredential.Factory.convertToPublic(valueAsArcGISCredential)

private fun CoreElement.toPublicArcGISFeature(): ArcGISFeature? =
    ArcGISFeature.Factory.convertToPublic(valueAsArcGISFeature)

private fun CoreElement.toPublicArcGISFeatureTable(): ArcGISFeatureTable? =
    ArcGISFeatureTable.Factory.convertToPublic(valueAsArcGISFeatureTable)

private fun CoreElement.toPublicArcGISSublayer(): ArcGISSublayer? =
    ArcGISSublayer.Factory.convertToPublic(valueAsArcGISSublayer)

/**
 * As with the credential, only the Factory wrapping happens here, and the result may be null.
 */
private fun CoreElement.toPublicArcGISTokenInfo(): ArcGISTokenInfo? =
    ArcGISTokenInfo.Factory.convertToPublic(valueAsArcGISTokenInfo)

private fun CoreElement.toPublicAttachment(): Attachment? =
    Attachment.Factory.convertToPublic(valueAsAttachment)

private fun CoreElement.toPublicAttributeParameterValue(): AttributeParameterValue? =
    AttributeParameterValue.Factory.convertToPublic(valueAsAttributeParameterValue)

private fun CoreElement.toPublicBasemapStyleInfo(): BasemapStyleInfo? =
    BasemapStyleInfo.Factory.convertToPublic(valueAsBasemapStyleInfo)

private fun CoreElement.toPublicBasemapStyleLanguageInfo(): BasemapStyleLanguageInfo? =
    BasemapStyleLanguageInfo.Factory.convertToPublic(valueAsBasemapStyleLanguageInfo)

/**
 * Unlike its neighbours, this result is declared non-null, so callers may use it without a null
 * check. Making it nullable would ripple to every caller that relies on that promise.
 */
private fun CoreElement.toPublicBasemapStyleLanguageStrategy(): BasemapStyleLanguageStrategy =
    BasemapStyleLanguageStrategy.Factory.convertToPublic(valueAsBasemapStyleLanguageStrategy)

private fun CoreElement.toPublicBeaconInfo(): BeaconInfo? =
    BeaconInfo.Factory.convertToPublic(valueAsBeaconInfo)

private fun CoreElement.toPublicBookmark(): Bookmark? =
    Bookmark.Factory.convertToPublic(valueAsBookmark)

private fun CoreElement.toPublicChartImage(): ChartImage? =
    ChartImage.Factory.convertToPublic(valueAsChartImage)

private fun CoreElement.toPublicClassBreak(): ClassBreak? =
    ClassBreak.Factory.convertToPublic(valueAsClassBreak)

private fun CoreElement.toPublicClientResponse(): ClientResponse? =
    ClientResponse.Factory.convertToPublic(valueAsClientResponse)

/**
 * The parameters and result of a closest-facility solve are separate conversions. This function
 * reads only valueAsClosestFacilityParameters.
 */
private fun CoreElement.toPublicClosestFacilityParameters(): ClosestFacilityParameters? =
    ClosestFacilityParameters.Factory.convertToPublic(valueAsClosestFacilityParameters)

/**
 * This reads valueAsClosestFacilityResult. The individual routes come through
 * toPublicClosestFacilityRoute, not through this function.
 */
private fun CoreElement.toPublicClosestFacilityResult(): ClosestFacilityResult? =
    ClosestFacilityResult.Factory.convertToPublic(valueAsClosestFacilityResult)

private fun CoreElement.toPublicClosestFacilityRoute(): ClosestFacilityRoute? =
    ClosestFacilityRoute.Factory.convertToPublic(valueAsClosestFacilityRoute)

private fun CoreElement.toPublicCodedValue(): CodedValue? =
    CodedValue.Factory.convertToPublic(valueAsCodedValue)

private fun CoreElement.toPublicCodedValueDescription(): CodedValueDescription? =
    CodedValueDescription.Factory.convertToPublic(valueAsCodedValueDescription)

private fun CoreElement.toPublicColor(): Color? =
    Color.Factory.convertToPublic(valueAsColor)

private fun CoreElement.toPublicContingency(): Contingency? =
    Contingency.Factory.convertToPublic(valueAsContingency)

/**
 * The violation is converted on its own, and a null result is returned unchanged rather than
 * replaced with an empty violation.
 */
private fun CoreElement.toPublicContingencyConstraintViolation(): ContingencyConstraintViolation? =
    ContingencyConstraintViolation.Factory.convertToPublic(valueAsContingencyConstraintViolation)

private fun CoreElement.toPublicContingentValue(): ContingentValue? =
    ContingentValue.Factory.convertToPublic(valueAsContingentValue)

private fun CoreElement.toPublicCostAttribute(): CostAttribute? =
    CostAttribute.Factory.convertToPublic(valueAsCostAttribute)

private fun CoreElement.toPublicDatumTransformation(): DatumTransformation? =
    DatumTransformation.Factory.convertToPublic(valueAsDatumTransformation)

private fun CoreElement.toPublicDictionarySymbolStyleConfiguration(): DictionarySymbolStyleConfiguration? =
    DictionarySymbolStyleConfiguration.Factory.convertToPublic(valueAsDictionarySymbolStyleConfiguration)

/**
 * DirectionEvent, DirectionManeuver and DirectionMessage each have their own accessor and Factory.
 * One cannot be used to read an element holding another.
 */
private fun CoreElement.toPublicDirectionEvent(): DirectionEvent? =
    DirectionEvent.Factory.convertToPublic(valueAsDirectionEvent)

private fun CoreElement.toPublicDirectionManeuver(): DirectionManeuver? =
    DirectionManeuver.Factory.convertToPublic(valueAsDirectionManeuver)

private fun CoreElement.toPublicDirectionMessage(): DirectionMessage? =
    DirectionMessage.Factory.convertToPublic(valueAsDirectionMessage)

private fun CoreElement.toPublicDisplayFilter(): DisplayFilter? =
    DisplayFilter.Factory.convertToPublic(valueAsDisplayFilter)

private fun CoreElement.toPublicDistanceSymbolRange(): DistanceSymbolRange? =
    DistanceSymbolRange.Factory.convertToPublic(valueAsDistanceSymbolRange)

private fun CoreElement.toPublicDomain(): Domain? =
    Domain.Factory.convertToPublic(valueAsDomain)

private fun CoreElement.toPublicDownloadPreplannedOfflineMapParameters(): DownloadPreplannedOfflineMapParameters? =
    DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(valueAsDownloadPreplannedOfflineMapParameters)

private fun CoreElement.toPublicDynamicEntity(): DynamicEntity? =
    DynamicEntity.Factory.convertToPublic(valueAsDynamicEntity)

private fun CoreElement.toPublicDynamicEntityObservation(): DynamicEntityObservation? =
    DynamicEntityObservation.Factory.convertToPublic(valueAsDynamicEntityObservation)

private fun CoreElement.toPublicEditResult(): EditResult? =
    EditResult.Factory.convertToPublic(valueAsEditResult)

private fun CoreElement.toPublicElevationSource(): ElevationSource? =
    ElevationSource.Factory.convertToPublic(valueAsElevationSource)

/**
 * The core accessor writes ENC in capitals while the public type is EncDataset, so trace this path
 * through valueAsENCDataset.
 */
private fun CoreElement.toPublicEncDataset(): EncDataset? =
    EncDataset.Factory.convertToPublic(valueAsENCDataset)

/**
 * As with toPublicEncDataset, the accessor is valueAsENCFeature, capitalised differently from the
 * public EncFeature.
 */
private fun CoreElement.toPublicEncFeature(): EncFeature? =
    EncFeature.Factory.convertToPublic(valueAsENCFeature)

/**
 * The return type is not declared, so it is inferred from the imported convertToPublic extension
 * on valueAsError. Changing that extension changes this function's signature and every caller that
 * stores its result. Unlike the converters around it, no companion Factory is used here.
 */
private fun CoreElement.toPublicError() =
    valueAsError.convertToPublic()

private fun CoreElement.toPublicEstimateTileCacheSizeResult(): EstimateTileCacheSizeResult? =
    EstimateTileCacheSizeResult.Factory.convertToPublic(valueAsEstimateTileCacheSizeResult)

private fun CoreElement.toPublicExportTileCacheParameters(): ExportTileCacheParameters? =
    ExportTileCacheParameters.Factory.convertToPublic(valueAsExportTileCacheParameters)

private fun CoreElement.toPublicExportVectorTilesParameters(): ExportVectorTilesParameters? =
    ExportVectorTilesParameters.Factory.convertToPublic(valueAsExportVectorTilesParameters)

private fun CoreElement.toPublicExtensionLicense(): ExtensionLicense? =
    ExtensionLicense.Factory.convertToPublic(valueAsExtensionLicense)

private fun CoreElement.toPublicFacility(): Facility? =
    Facility.Factory.convertToPublic(valueAsFacility)

/**
 * This reads valueAsFeature, not valueAsArcGISFeature. Which converter is called decides both the
 * accessor that is read and the public type that comes back.
 */
private fun CoreElement.toPublicFeature(): Feature? =
    Feature.Factory.convertToPublic(valueAsFeature)

private fun CoreElement.toPublicFeatureCollectionTable(): FeatureCollectionTable? =
    FeatureCollectionTable.Factory.convertToPublic(valueAsFeatureCollectionTable)

/**
 * FeatureEditResult, FeatureTableEditResult and EditResult are three separate conversions. Each
 * has its own accessor, so one is never derived from another here.
 */
private fun CoreElement.toPublicFeatureEditResult(): FeatureEditResult? =
    FeatureEditResult.Factory.convertToPublic(valueAsFeatureEditResult)

private fun CoreElement.toPublicFeatureQueryResult(): FeatureQueryResult? =
    FeatureQueryResult.Factory.convertToPublic(valueAsFeatureQueryResult)

private fun CoreElement.toPublicFeatureSubtype(): FeatureSubtype? =
    FeatureSubtype.Factory.convertToPublic(valueAsFeatureSubtype)

/**
 * The same split applies to tables. FeatureTable, ArcGISFeatureTable and FeatureCollectionTable
 * each read their own accessor and Factory.
 */
private fun CoreElement.toPublicFeatureTable(): FeatureTable? =
    FeatureTable.Factory.convertToPublic(valueAsFeatureTable)

private fun CoreElement.toPublicFeatureTableEditResult(): FeatureTableEditResult? =
    FeatureTableEditResult.Factory.convertToPublic(valueAsFeatureTableEditResult)

private fun CoreElement.toPublicFeatureTemplate(): FeatureTemplate? =
    FeatureTemplate.Factory.convertToPublic(valueAsFeatureTemplate)

private fun CoreElement.toPublicFeatureType(): FeatureType? =
    FeatureType.Factory.convertToPublic(valueAsFeatureType)

private fun CoreElement.toPublicField(): Field? =
    Field.Factory.convertToPublic(valueAsField)

private fun CoreElement.toPublicFieldDescription(): FieldDescription? =
    FieldDescription.Factory.convertToPublic(valueAsFieldDescription)

private fun CoreElement.toPublicFieldGroup(): FieldGroup? =
    FieldGroup.Factory.convertToPublic(valueAsFieldGroup)

/**
 * Every accessor in this file has the shape CoreElement.() -> Any?, so any of them fits wherever
 * such a function is expected. The static type of the value is lost, and callers must cast the
 * result. This one has no Factory step: getBitmapDrawable turns the core image value into a
 * drawable object, which is returned untyped.
 */
internal fun CoreElement.imageDrawable(): Any? {
    return valueAsImage.getBitmapDrawable()
}

/**
 *  Returns the element's value if the element contains a Float64 element.
 */
internal fun CoreElement.float64Value(): Any? {
    // The accessors from here through voidValue return the valueAs property exactly as read, with
    // no Factory conversion. Because the return type is Any?, a primitive result is boxed on the
    // way out.
    return valueAsFloat64
}

/**
 *  Returns the element's value if the element contains a Int8 element.
 */
internal fun CoreElement.int8Value(): Any? {
    return valueAsInt8
}

/**
 * Returns the element's value if the element contains a Int16 element.
 */
internal fun CoreElement.int16Value(): Any? {
    return valueAsInt16
}

/**
 * Returns the element's value if the element contains a Int32 element.
 */
internal fun CoreElement.int32Value(): Any? {
    return valueAsInt32
}

/**
 * Returns the element's value if the element contains a Int64 element.
 */
internal fun CoreElement.int64Value(): Any? {
    return valueAsInt64
}

/**
 * Returns the element's value if the element contains a String element.
 */
internal fun CoreElement.stringValue(): Any? {
    return valueAsString
}

/**
 * Returns the element's value if the element contains a Void element.
 */
internal fun CoreElement.voidValue(): Any? {
    // Unlike the accessors below, this value is passed through rather than converted into a public
    // type.
    return valueAsVoid
}

/**
 * Returns the element's value if the element contains a ArcGISMap element.
 */
internal fun CoreElement.mapValue(): Any? {
    // Neither this accessor nor any other in this file checks which kind of value the element
    // holds. The "if the element contains" condition rests on the caller choosing the matching
    // accessor and on the valueAs property itself. Every object accessor from here on has the same
    // shape: read the core value, then hand it to the public type's Factory.convertToPublic.
    return ArcGISMap.Factory.convertToPublic(valueAsMap)
}

/**
 * Returns the element's value if the element contains a Layer element.
 */
internal fun CoreElement.layerValue(): Any? {
    return Layer.Factory.convertToPublic(valueAsLayer)
}

/**
 * Returns the element's value if the element contains a GeodatabaseFeatureTable element.
 */
internal fun CoreElement.geodatabaseFeatureTableValue(): Any? {
    return GeodatabaseFeatureTable.Factory.convertToPublic(valueAsGeodatabaseFeatureTable)
}

/**
 * Returns the element's value if the element contains a GeoPackageFeatureTable element.
 */
internal fun CoreElement.geoPackageFeatureTableValue(): Any? {
    return GeoPackageFeatureTable.Factory.convertToPublic(valueAsGeoPackageFeatureTable)
}

/**
 * Returns the element's value if the element contains an Geometry element.
 */
internal fun CoreElement.geometryValue(): Any? {
    return Geometry.Factory.convertToPublic(valueAsGeometry)
}

/**
 * Returns the element's value if the element contains an IdentifyLayerResult element.
 */
internal fun CoreElement.identifyLayerResultValue(): Any? {
    return IdentifyLayerResult.Factory.convertToPublic(valueAsIdentifyLayerResult)
}

/**
 * Returns the element's value if the element contains an IdentifyGraphicsOverlayResult element.
 */
internal fun CoreElement.identifyGraphicsOverlayResultValue(): Any? {
    return IdentifyGraphicsOverlayResult.Factory.convertToPublic(valueAsIdentifyGraphicsOverlayResult)
}

/**
 * Returns the element's value if the element contains an FormElement element.
 */
internal fun CoreElement.formElementValue(): Any? {
    return FormElement.Factory.convertToPublic(valueAsFormElement)
}

/**
 * Returns the element's value if the element contains an FormAttachment element.
 */
internal fun CoreElement.formAttachmentValue(): Any? {
    return FormAttachment.Factory.convertToPublic(valueAsFormAttachment)
}

/**
 * Returns the element's value if the element contains an GenerateLayerOption element.
 */
internal fun CoreElement.generateLayerOptionValue(): Any? {
    return GenerateLayerOption.Factory.convertToPublic(valueAsGenerateLayerOption)
}

/**
 * Returns the element's value if the element contains an GenerateGeodatabaseParameters element.
 */
internal fun CoreElement.generateGeodatabaseParametersValue(): Any? {
    return GenerateGeodatabaseParameters.Factory.convertToPublic(valueAsGenerateGeodatabaseParameters)
}

/**
 * Returns the element's value if the element contains an GenerateOfflineMapParameters element.
 */
internal fun CoreElement.generateOfflineMapParametersValue(): Any? {
    return GenerateOfflineMapParameters.Factory.convertToPublic(valueAsGenerateOfflineMapParameters)
}

/**
 * Returns the element's value if the element contains an GenerateOfflineMapParameterOverrides element.
 */
internal fun CoreElement.generateOfflineMapParameterOverridesValue(): Any? {
    return GenerateOfflineMapParameterOverrides.Factory.convertToPublic(
        valueAsGenerateOfflineMapParameterOverrides,
    )
}

/**
 * Returns the element's value if the element contains an Geodatabase element.
 */
internal fun CoreElement.geodatabaseValue(): Any? {
    return Geodatabase.Factory.convertToPublic(valueAsGeodatabase)
}

/**
 * Returns the element's value if the element contains an GeoPackageRaster element.
 */
internal fun CoreElement.geoPackageRasterValue(): Any? {
    return GeoPackageRaster.Factory.convertToPublic(valueAsGeoPackageRaster)
}

/**
 * Returns the element's value if the element contains an Geotrigger element.
 */
internal fun CoreElement.geotriggerValue(): Any? {
    return Geotrigger.Factory.convertToPublic(valueAsGeotrigger)
}

/**
 * Returns the element's value if the element contains a FormExpressionEvaluationError element.
 */
internal fun CoreElement.formExpressionEvaluationErrorValue(): Any? {
    return FormExpressionEvaluationError.Factory.convertToPublic(valueAsFormExpressionEvaluationError)
}

/**
 * Same pattern as the documented accessors: the core license status is converted through
 * LicenseStatus.Factory into its public counterpart.
 */
internal fun CoreElement.licenseStatusValue(): Any? {
    return LicenseStatus.Factory.convertToPublic(valueAsLicenseStatus)
}

/** Gets a kml element as a public KmlGeometry object.
 */
internal fun CoreElement.kmlGeometryValue(): Any? {
    // Core properties spell KML in capitals, as in valueAsKMLGeometry, while the public classes
    // use Kml. Both spellings have to be matched when adding another KML accessor.
    return KmlGeometry.Factory.convertToPublic(valueAsKMLGeometry)
}

/**
 * Returns the element's value if the element contains an KMLNode element.
 */
internal fun CoreElement.kmlNodeValue(): Any? {
    return KmlNode.Factory.convertToPublic(valueAsKMLNode)
}

/**
 * Returns the element's value if the element contains an Guid element.
 */
internal fun CoreElement.guidValue(): Any? {
    // The same naming split applies here: valueAsGUID on the core side, Guid on the public side.
    return Guid.Factory.convertToPublic(valueAsGUID)
}

/** Gets a kml element as a public KmlTrackElement object.
 */
internal fun CoreElement.kmlTrackElementValue(): Any? {
    return KmlTrackElement.Factory.convertToPublic(valueAsKMLTrackElement)
}

/**
 * Returns the element's value if the element contains an KMLSimpleField element.
 */
internal fun CoreElement.kmlSimpleFieldValue(): Any? {
    return KmlSimpleField.Factory.convertToPublic(valueAsKMLSimpleField)
}

/**
 * Gets a kml element as a public KmlTrack object.
 */
internal fun CoreElement.kmlTrackValue(): Any? {
    return KmlTrack.Factory.convertToPublic(valueAsKMLTrack)
}

/**
 * Gets a kml element as a public KmlSchema object.
 */
internal fun CoreElement.kmlSchemaValue(): Any? {
    return KmlSchema.Factory.convertToPublic(valueAsKMLSchema)
}

/**
 * Returns the element's value if the element contains an KMLSchemaData element.
 */
internal fun CoreElement.kmlSchemaDataValue(): Any? {
    return KmlSchemaData.Factory.convertToPublic(valueAsKMLSchemaData)
}

/**
 * Returns the element's value if the element contains an Graphic element.
 */
internal fun CoreElement.graphicValue(): Any? {
    return Graphic.Factory.convertToPublic(valueAsGraphic)
}

/**
 * Returns the element's value if the element contains an GraphicsOverlay element.
 */
internal fun CoreElement.graphicsOverlayValue(): Any? {
    return GraphicsOverlay.Factory.convertToPublic(valueAsGraphicsOverlay)
}

/**
 * Returns the element's value if the element contains an LabelDefinition element.
 */
internal fun CoreElement.labelDefinitionValue(): Any? {
    return LabelDefinition.Factory.convertToPublic(valueAsLabelDefinition)
}

/**
 * Returns the element's value if the element contains an LabelingInfo element.
 */
internal fun CoreElement.labelingInfoValue(): Any? {
    return LabelingInfo.Factory.convertToPublic(valueAsLabelingInfo)
}

/**
 * Returns the element's value if the element contains an GeoprocessingParameters element.
 */
internal fun CoreElement.geoprocessingParametersValue(): Any? {
    return GeoprocessingParameters.Factory.convertToPublic(valueAsGeoprocessingParameters)
}

/**
 * Returns the element's value if the element contains an GeoprocessingFeatureSet element.
 */
internal fun CoreElement.geoprocessingFeatureSetValue(): Any? {
    return GeoprocessingFeatureSet.Factory.convertToPublic(valueAsGeoprocessingFeatureSet)
}

/**
 * Returns the element's value if the element contains a GeoprocessingParameterInfo element.
 */
internal fun CoreElement.geoprocessingParameterInfoValue(): Any? {
    return GeoprocessingParameterInfo.Factory.convertToPublic(valueAsGeoprocessingParameterInfo)
}

/**
 * Returns the element's value if the element contains a GeoprocessingParameter element.
 */
internal fun CoreElement.geoprocessingParameterValue(): Any? {
    return GeoprocessingParameter.Factory.convertToPublic(valueAsGeoprocessingParameter)
}

/**
 * Returns the element's value if the element contains a LocalFeatureEdit element.
 */
internal fun CoreElement.localFeatureEditValue(): Any? {
    return LocalFeatureEdit.Factory.convertToPublic(valueAsLocalFeatureEdit)
}

/**
 * Returns the element's value if the element contains a LocalFeatureEditsResult element.
 */
internal fun CoreElement.localFeatureEditsResultValue(): Any? {
    return LocalFeatureEditsResult.Factory.convertToPublic(valueAsLocalFeatureEditsResult)
}

/**
 * Returns the element's value if the element contains a LocatorAttribute element.
 */
internal fun CoreElement.locatorAttributeValue(): Any? {
    return LocatorAttribute.Factory.convertToPublic(valueAsLocatorAttribute)
}

/**
 * Returns the element's value if the element contains a Location element.
 */
internal fun CoreElement.locationValue(): Any? {
    return Location.Factory.convertToPublic(valueAsLocation)
}

/**
 * Returns the element's value if the element contains a GeocodeResult element.
 */
internal fun CoreElement.geocodeResultValue(): Any? {
    return GeocodeResult.Factory.convertToPublic(valueAsGeocodeResult)
}

/**
 * Returns the element's value if the element contains a NMEASatelliteInfo element.
 */
internal fun CoreElement.nmeaSatelliteInfoValue(): Any? {
    // The core property is valueAsNMEASatelliteInfo, while the public type is NmeaSatelliteInfo.
    return NmeaSatelliteInfo.Factory.convertToPublic(valueAsNMEASatelliteInfo)
}

/**
 * Returns the element's value if the element contains an Incident element.
 */
internal fun CoreElement.incidentValue(): Any? {
    return Incident.Factory.convertToPublic(valueAsIncident)
}

/**
 * Returns the element's value if the element contains a LevelOfDetail element.
 */
internal fun CoreElement.levelOfDetailValue(): Any? {
    return LevelOfDetail.Factory.convertToPublic(valueAsLevelOfDetail)
}

/**
 * Returns the element's value if the element contains an ItemResourceCache element.
 */
internal fun CoreElement.itemResourceCacheValue(): Any? {
    return ItemResourceCache.Factory.convertToPublic(valueAsItemResourceCache)
}

/**
 * Returns the element's value if the element contains an IdInfo element.
 */
internal fun CoreElement.idInfoValue(): Any? {
    return IdInfo.Factory.convertToPublic(valueAsIdInfo)
}

/**
 * Returns the element's value if the element contains an JobMessage element.
 */
internal fun CoreElement.jobMessageValue(): Any? {
    return JobMessage.Factory.convertToPublic(valueAsJobMessage)
}

/**
 * Returns the element's value if the element contains a GeometricEffect element.
 */
internal fun CoreElement.geometricEffectValue(): Any? {
    return GeometricEffect.Factory.convertToPublic(valueAsGeometricEffect)
}

/**
 * Returns the element's value if the element contains a LabelStackSeparator element.
 */
internal fun CoreElement.labelStackSeparatorValue(): Any? {
    return LabelStackSeparator.Factory.convertToPublic(valueAsLabelStackSeparator)
}

/**
 * Returns the element's value if the element contains a GeodatabaseDeltaInfo element.
 */
internal fun CoreElement.geodatabaseDeltaInfoValue(): Any? {
    return GeodatabaseDeltaInfo.Factory.convertToPublic(valueAsGeodatabaseDeltaInfo)
}

/**
 * Returns the element's value if the element contains a LicenseInfo element.
 */
internal fun CoreElement.licenseInfoValue(): Any? {
    return LicenseInfo.Factory.convertToPublic(valueAsLicenseInfo)
}

/**
 * Returns the element's value if the element contains a GeographicTransformationStep element.
 */
internal fun CoreElement.geographicTransformationStepValue(): Any? {
    return GeographicTransformationStep.Factory.convertToPublic(valueAsGeographicTransformationStep)
}

/**
 * Returns the element's value if the element contains a HorizontalVerticalTransformationStep element.
 */
internal fun CoreElement.horizontalVerticalTransformationStepValue(): Any? {
    return HorizontalVerticalTransformationStep.Factory.convertToPublic(valueAsHorizontalVerticalTransformationStep)
}

/**
 * Returns the element's value if the element contains a LegendInfo element.
 */
internal fun CoreElement.legendInfoValue(): Any? {
    return LegendInfo.Factory.convertToPublic(valueAsLegendInfo)
}

/**
 * Returns the element's value if the element contains a ImageFrame element.
 */
internal fun CoreElement.imageFrameValue(): Any? {
    return ImageFrame.Factory.convertToPublic(valueAsImageFrame)
}

/**
 * Returns the element's value if the element contains a ImageOverlay element.
 */
internal fun CoreElement.imageOverlayValue(): Any? {
    return ImageOverlay.Factory.convertToPublic(valueAsImageOverlay)
}

/**
 * Returns the element's value if the element contains a FloorFacility element.
 */
internal fun CoreElement.floorFacilityValue(): Any? {
    return FloorFacility.Factory.convertToPublic(valueAsFloorFacility)
}

/**
 * Returns the element's value if the element contains a FloorSite element.
 */
internal fun CoreElement.floorSiteValue(): Any? {
    return FloorSite.Factory.convertToPublic(valueAsFloorSite)
}

/**
 * Returns the element's value if the element contains a FloorLevel element.
 */
internal fun CoreElement.floorLevelValue(): Any? {
    return FloorLevel.Factory.convertToPublic(valueAsFloorLevel)
}

/**
 * Returns the element's value if the element contains a OAuthUserCredential element.
 */
internal fun CoreElement.oAuthUserCredentialValue(): Any? {
    return OAuthUserCredential.Factory.convertToPublic(valueAsOAuthUserCredential)
}

/**
 * Returns the element's value if the element contains a OAuthUserTokenInfo element.
 */
internal fun CoreElement.oAuthUserTokenInfoValue(): Any? {
    return OAuthUserTokenInfo.Factory.convertToPublic(valueAsOAuthUserTokenInfo)
}

/**
 * Returns the element's value if the element contains a OAuthApplicationCredential element.
 */
internal fun CoreElement.oAuthApplicationCredentialValue(): Any? {
    return OAuthApplicationCredential.Factory.convertToPublic(valueAsOAuthApplicationCredential)
}

/**
 * Returns the element's value if the element contains a OAuthApplicationTokenInfo element.
 */
internal fun CoreElement.oAuthApplicationTokenInfoValue(): Any? {
    return OAuthApplicationTokenInfo.Factory.convertToPublic(valueAsOAuthApplicationTokenInfo)
}

/**
 * Same pattern as licenseStatusValue: the core image format value is converted through
 * MapServiceImageFormat.Factory and returned as Any?.
 */
internal fun CoreElement.mapServiceImageFormatValue(): Any? {
    return MapServiceImageFormat.Factory.convertToPublic(valueAsMapServiceImageFormat)
}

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

// Converters from a core element's value to the matching public type.
private val toPublicLambda428: (CoreElement) -> Any? = { element: CoreElement ->
    TrackingStatus.Factory.convertToPublic(element.valueAsTrackingStatus)
}

/**
 * Every converter is typed to return Any?, so the caller has to cast the result to the expected
 * public type. A mismatched cast fails at the caller, not inside these lambdas.
 */
private val toPublicLambda429: (CoreElement) -> Any? = { element: CoreElement ->
    TransportationNetworkDataset.Factory.convertToPublic(element.valueAsTransportationNetworkDataset)
}

private val toPublicLambda430: (CoreElement) -> Any? = { element: CoreElement ->
    TravelMode.Factory.convertToPublic(element.valueAsTravelMode)
}

// The unsigned converters read the value from the receiver element; the argument is ignored.
private val toPublicLambda431: CoreElement.(CoreElement) -> Any? = { _: CoreElement ->
    valueAsUInt16
}

/**
 * Because this lambda has a receiver type, calling it as f(a, b) reads the 32-bit unsigned value
 * from a and never touches b. Passing the same element twice is the simple way to call it.
 */
private val toPublicLambda432: CoreElement.(CoreElement) -> Any? = { _: CoreElement ->
    valueAsUInt32
}

/**
 * Only the receiver is read. With two different elements, swapping the arguments changes which
 * element's 64-bit value comes back.
 */
private val toPublicLambda433: CoreElement.(CoreElement) -> Any? = { _: CoreElement ->
    valueAsUInt64
}

/**
 * Same rule as the other unsigned converters: the 8-bit value comes from the receiver, never from
 * the parameter.
 */
private val toPublicLambda434: CoreElement.(CoreElement) -> Any? = { _: CoreElement ->
    valueAsUInt8
}

private val toPublicLambda435: (CoreElement) -> Any? = { element: CoreElement ->
    UniqueValue.Factory.convertToPublic(element.valueAsUniqueValue)
}

/**
 * Each lambda pairs one accessor with the factory of the same type. The numeric suffixes in the
 * names carry no meaning that this file relies on.
 */
private val toPublicLambda436: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityAssetGroup.Factory.convertToPublic(element.valueAsUtilityAssetGroup)
}

private val toPublicLambda437: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityAssetType.Factory.convertToPublic(element.valueAsUtilityAssetType)
}

private val toPublicLambda438: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityAssociation.Factory.convertToPublic(element.valueAsUtilityAssociation)
}

private val toPublicLambda439: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityCategory.Factory.convertToPublic(element.valueAsUtilityCategory)
}

private val toPublicLambda440: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityDomainNetwork.Factory.convertToPublic(element.valueAsUtilityDomainNetwork)
}

private val toPublicLambda441: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityElement.Factory.convertToPublic(element.valueAsUtilityElement)
}

private val toPublicLambda442: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityFunctionTraceResult.Factory.convertToPublic(element.valueAsUtilityFunctionTraceResult)
}

private val toPublicLambda443: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityGeometryTraceResult.Factory.convertToPublic(element.valueAsUtilityGeometryTraceResult)
}

private val toPublicLambda444: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityNamedTraceConfiguration.Factory.convertToPublic(element.valueAsUtilityNamedTraceConfiguration)
}

private val toPublicLambda445: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityNetwork.Factory.convertToPublic(element.valueAsUtilityNetwork)
}

private val toPublicLambda446: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityNetworkAttribute.Factory.convertToPublic(element.valueAsUtilityNetworkAttribute)
}

private val toPublicLambda447: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityNetworkSource.Factory.convertToPublic(element.valueAsUtilityNetworkSource)
}

private val toPublicLambda448: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityNetworkState.Factory.convertToPublic(element.valueAsUtilityNetworkState)
}

private val toPublicLambda449: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityPropagator.Factory.convertToPublic(element.valueAsUtilityPropagator)
}

private val toPublicLambda450: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityRule.Factory.convertToPublic(element.valueAsUtilityRule)
}

private val toPublicLambda451: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTerminal.Factory.convertToPublic(element.valueAsUtilityTerminal)
}

private val toPublicLambda452: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTerminalConfiguration.Factory.convertToPublic(element.valueAsUtilityTerminalConfiguration)
}

private val toPublicLambda453: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTerminalConfigurationPath.Factory.convertToPublic(element.valueAsUtilityTerminalConfigurationPath)
}

private val toPublicLambda454: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTerminalPath.Factory.convertToPublic(element.valueAsUtilityTerminalPath)
}

private val toPublicLambda455: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTier.Factory.convertToPublic(element.valueAsUtilityTier)
}

private val toPublicLambda456: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTierGroup.Factory.convertToPublic(element.valueAsUtilityTierGroup)
}

private val toPublicLambda457: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTraceFunction.Factory.convertToPublic(element.valueAsUtilityTraceFunction)
}

private val toPublicLambda458: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTraceFunctionBarrier.Factory.convertToPublic(element.valueAsUtilityTraceFunctionBarrier)
}

private val toPublicLambda459: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTraceFunctionOutput.Factory.convertToPublic(element.valueAsUtilityTraceFunctionOutput)
}

private val toPublicLambda460: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTraceResult.Factory.convertToPublic(element.valueAsUtilityTraceResult)
}

private val toPublicLambda461: (CoreElement) -> Any? = { element: CoreElement ->
    UtilityTraceResultType.Factory.convertToPublic(element.valueAsUtilityTraceResultType)
}

private val toPublicLambda462: (CoreElement) -> Any? = { element: CoreElement ->
    VectorMarkerSymbolElement.Factory.convertToPublic(element.valueAsVectorMarkerSymbolElement)
}

private val toPublicLambda463: (CoreElement) -> Any? = { element: CoreElement ->
    VectorTileCache.Factory.convertToPublic(element.valueAsVectorTileCache)
}

/**
 * The core accessors spell the service acronyms in capitals (WFS, WMS, WMTS), while the public
 * types use Wfs, Wms and Wmts. Match each side's own spelling when adding a converter.
 */
private val toPublicLambda464: (CoreElement) -> Any? = { element: CoreElement ->
    WfsFeatureTable.Factory.convertToPublic(element.valueAsWFSFeatureTable)
}

private val toPublicLambda465: (CoreElement) -> Any? = { element: CoreElement ->
    WfsLayerInfo.Factory.convertToPublic(element.valueAsWFSLayerInfo)
}

private val toPublicLambda466: (CoreElement) -> Any? = { element: CoreElement ->
    WifiReading.Factory.convertToPublic(element.valueAsWifiReading)
}

private val toPublicLambda467: (CoreElement) -> Any? = { element: CoreElement ->
    WmsFeature.Factory.convertToPublic(element.valueAsWMSFeature)
}

private val toPublicLambda468: (CoreElement) -> Any? = { element: CoreElement ->
    WmsLayerInfo.Factory.convertToPublic(element.valueAsWMSLayerInfo)
}

private val toPublicLambda469: (CoreElement) -> Any? = { element: CoreElement ->
    WmsSublayer.Factory.convertToPublic(element.valueAsWMSSublayer)
}

private val toPublicLambda470: (CoreElement) -> Any? = { element: CoreElement ->
    WmtsLayerInfo.Factory.convertToPublic(element.valueAsWMTSLayerInfo)
}

private val toPublicLambda471: (CoreElement) -> Any? = { element: CoreElement ->
    WmtsTileMatrix.Factory.convertToPublic(element.valueAsWMTSTileMatrix)
}

private val toPublicLambda472: (CoreElement) -> Any? = { element: CoreElement ->
    WmtsTileMatrixSet.Factory.convertToPublic(element.valueAsWMTSTileMatrixSet)
}

private val toPublicLambda473: (CoreElement) -> Any? = { element: CoreElement ->
    Worldview.Factory.convertToPublic(element.valueAsWorldview)
}

/**
 * Jobs go through JobImpl's factory rather than a public type's factory, so the returned object is
 * whatever JobImpl.Factory builds from the core job.
 */
private val toPublicLambda474: (CoreElement) -> Any? = { element: CoreElement ->
    JobImpl.Factory.convertToPublic(element.valueAsJob)
}

/**
 * Ignores its argument and always yields null, so any element routed here converts to null rather
 * than failing. A null result alone therefore does not show which converter ran.
 */
private val toPublicLambda475: (CoreElement) -> Any? = { null }
