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
        CoreElementType.FLOAT -> valueAsFloat32
        CoreElementType.DOUBLE -> valueAsFloat64
        CoreElementType.INT16 -> valueAsInt16
        CoreElementType.INT -> valueAsInt32
        CoreElementType.LONG -> valueAsInt64
        // Object types go through the Factory on their public type, passing the value read by the
        // matching accessor. Each branch keeps one object type, one accessor and one Factory
        // together.
        CoreElementType.AGGREGATE_FIELD -> AggregateField.Factory.convertToPublic(valueAsAggregateField)
        CoreElementType.AGGREGATE_GEO_ELEMENT -> AggregateGeoElement.Factory.convertToPublic(valueAsAggregateGeoElement)
        CoreElementType.AGGREGATION_FEATURE_REDUCTION -> AggregationFeatureReduction.Factory.convertToPublic(valueAsAggregationFeatureReduction)
        CoreElementType.ANALYSIS -> Analysis.Factory.convertToPublic(valueAsAnalysis)
        CoreElementType.ANALYSIS_OVERLAY -> AnalysisOverlay.Factory.convertToPublic(valueAsAnalysisOverlay)
        CoreElementType.ANNOTATION_SUBLAYER -> AnnotationSublayer.Factory.convertToPublic(valueAsAnnotationSublayer)
        CoreElementType.ARCADE_EVALUATION_RESULT -> ArcadeEvaluationResult.Factory.convertToPublic(valueAsArcadeEvaluationResult)
        CoreElementType.ARCGIS_CREDENTIAL -> ArcGISCredential.Factory.convertToPublic(valueAsArcGISCredential)
        CoreElementType.ARCGIS_FEATURE_TABLE -> ArcGISFeatureTable.Factory.convertToPublic(valueAsArcGISFeatureTable)
        CoreElementType.ARCGIS_SUBLAYER -> ArcGISSublayer.Factory.convertToPublic(valueAsArcGISSublayer)
        CoreElementType.ARCGIS_TOKEN_INFO -> ArcGISTokenInfo.Factory.convertToPublic(valueAsArcGISTokenInfo)
        CoreElementType.ATTACHMENT -> Attachment.Factory.convertToPublic(valueAsAttachment)
        CoreElementType.ATTRIBUTE_PARAMETER_VALUE -> AttributeParameterValue.Factory.convertToPublic(valueAsAttributeParameterValue)
        // The object type name and the public type differ here. BASEMAP_STYLE_SERVICE_STYLE maps
        // to BasemapStyleInfo, and the next two branches map to BasemapStyleLanguageInfo and
        // BasemapStyleLanguageStrategy. Matching by name alone would misroute them.
        CoreElementType.BASEMAP_STYLE_SERVICE_STYLE -> BasemapStyleInfo.Factory.convertToPublic(valueAsBasemapStyleInfo)
        CoreElementType.BASEMAP_STYLE_SERVICE_STYLE_LANGUAGE -> BasemapStyleLanguageInfo.Factory.convertToPublic(valueAsBasemapStyleLanguageInfo)
        CoreElementType.BASEMAP_STYLE_SERVICE_STRATEGY -> BasemapStyleLanguageStrategy.Factory.convertToPublic(valueAsBasemapStyleLanguageStrategy)
        CoreElementType.BEACON_INFO -> BeaconInfo.Factory.convertToPublic(valueAsBeaconInfo)
        CoreElementType.BOOKMARK -> Bookmark.Factory.convertToPublic(valueAsBookmark)
        CoreElementType.CLASS_BREAK -> ClassBreak.Factory.convertToPublic(valueAsClassBreak)
        CoreElementType.CLIENT_RESPONSE -> ClientResponse.Factory.convertToPublic(valueAsClientResponse)
        CoreElementType.CLOSEST_FACILITY_PARAMETERS -> ClosestFacilityParameters.Factory.convertToPublic(valueAsClosestFacilityParameters)
        CoreElementType.CLOSEST_FACILITY_RESULT -> ClosestFacilityResult.Factory.convertToPublic(valueAsClosestFacilityResult)
        CoreElementType.CLOSEST_FACILITY_ROUTE -> ClosestFacilityRoute.Factory.convertToPublic(valueAsClosestFacilityRoute)
        CoreElementType.CODED_VALUE -> CodedValue.Factory.convertToPublic(valueAsCodedValue)
        CoreElementType.CODED_VALUE_DESCRIPTION -> CodedValueDescription.Factory.convertToPublic(valueAsCodedValueDescription)
        CoreElementType.COLOR -> Color.Factory.convertToPublic(valueAsColor)
        CoreElementType.CONTINGENCY -> Contingency.Factory.convertToPublic(valueAsContingency)
        CoreElementType.CONTINGENCY_CONSTRAINT_VIOLATION -> ContingencyConstraintViolation.Factory.convertToPublic(valueAsContingencyConstraintViolation)
        CoreElementType.CONTINGENT_VALUE -> ContingentValue.Factory.convertToPublic(valueAsContingentValue)
        CoreElementType.COST_ATTRIBUTE -> CostAttribute.Factory.convertToPublic(valueAsCostAttribute)
        // Date and time types are converted by a method on the read value, with no Factory
        // involved. LOCAL_TIME and TIMESTAMP_OFFSET below follow the same pattern.
        CoreElementType.LOCAL_DATE -> valueAsDateOnly.getLocalDate()
        // DATE_TIME is read with valueAsDateTime and converted with getInstant. This differs from
        // LOCAL_DATE, which goes through valueAsDateOnly.
        CoreElementType.DATE_TIME -> valueAsDateTime.getInstant()
        CoreElementType.DATUM_TRANSFORMATION -> DatumTransformation.Factory.convertToPublic(valueAsDatumTransformation)
        CoreElementType.DICTIONARY_SYMBOL_STYLE_CONFIGURATION -> DictionarySymbolStyleConfiguration.Factory.convertToPublic(valueAsDictionarySymbolStyleConfiguration)
        CoreElementType.DIRECTION_EVENT -> DirectionEvent.Factory.convertToPublic(valueAsDirectionEvent)
        CoreElementType.DIRECTION_MANEUVER -> DirectionManeuver.Factory.convertToPublic(valueAsDirectionManeuver)
        CoreElementType.DIRECTION_MESSAGE -> DirectionMessage.Factory.convertToPublic(valueAsDirectionMessage)
        CoreElementType.DISPLAY_FILTER -> DisplayFilter.Factory.convertToPublic(valueAsDisplayFilter)
        CoreElementType.DISTANCE_SYMBOL_RANGE -> DistanceSymbolRange.Factory.convertToPublic(valueAsDistanceSymbolRange)
        CoreElementType.DOMAIN -> Domain.Factory.convertToPublic(valueAsDomain)
        CoreElementType.DOWNLOAD_PREPLANNED_OFFLINE_MAP_PARAMETERS -> DownloadPreplannedOfflineMapParameters.Factory.convertToPublic(valueAsDownloadPreplannedOfflineMapParameters)
        CoreElementType.DYNAMIC_ENTITY -> DynamicEntity.Factory.convertToPublic(valueAsDynamicEntity)
        CoreElementType.DYNAMIC_ENTITY_OBSERVATION -> DynamicEntityObservation.Factory.convertToPublic(valueAsDynamicEntityObservation)
        CoreElementType.EDIT_RESULT -> EditResult.Factory.convertToPublic(valueAsEditResult)
        CoreElementType.ELEVATION_SOURCE -> ElevationSource.Factory.convertToPublic(valueAsElevationSource)
        // The ENC branches read valueAsENCDataset and valueAsENCFeature but convert to EncDataset
        // and EncFeature, so the accessor and public type names differ in case.
        CoreElementType.ENCDATASET -> EncDataset.Factory.convertToPublic(valueAsENCDataset)
        CoreElementType.ENCFEATURE -> EncFeature.Factory.convertToPublic(valueAsENCFeature)
        CoreElementType.ESTIMATE_TILE_CACHE_SIZE_RESULT -> EstimateTileCacheSizeResult.Factory.convertToPublic(valueAsEstimateTileCacheSizeResult)
        CoreElementType.EXPORT_TILE_CACHE_PARAMETERS -> ExportTileCacheParameters.Factory.convertToPublic(valueAsExportTileCacheParameters)
        CoreElementType.EXPORT_VECTOR_TILES_PARAMETERS -> ExportVectorTilesParameters.Factory.convertToPublic(valueAsExportVectorTilesParameters)
        CoreElementType.EXTENSION_LICENSE -> ExtensionLicense.Factory.convertToPublic(valueAsExtensionLicense)
        CoreElementType.FACILITY -> Facility.Factory.convertToPublic(valueAsFacility)
        CoreElementType.FEATURE -> Feature.Factory.convertToPublic(valueAsFeature)
        CoreElementType.FEATURE_COLLECTION_TABLE -> FeatureCollectionTable.Factory.convertToPublic(valueAsFeatureCollectionTable)
        CoreElementType.FEATURE_EDIT_RESULT -> FeatureEditResult.Factory.convertToPublic(valueAsFeatureEditResult)
        CoreElementType.FEATURE_QUERY_RESULT -> FeatureQueryResult.Factory.convertToPublic(valueAsFeatureQueryResult)
        CoreElementType.FEATURE_SUBTYPE -> FeatureSubtype.Factory.convertToPublic(valueAsFeatureSubtype)
        CoreElementType.FEATURE_TABLE -> FeatureTable.Factory.convertToPublic(valueAsFeatureTable)
        CoreElementType.FEATURE_TEMPLATE -> FeatureTemplate.Factory.convertToPublic(valueAsFeatureTemplate)
        CoreElementType.FEATURE_TYPE -> FeatureType.Factory.convertToPublic(valueAsFeatureType)
        CoreElementType.FIELD -> Field.Factory.convertToPublic(valueAsField)
        CoreElementType.FIELD_DESCRIPTION -> FieldDescription.Factory.convertToPublic(valueAsFieldDescription)
        CoreElementType.FIELD_GROUP -> FieldGroup.Factory.convertToPublic(valueAsFieldGroup)
        CoreElementType.FLOOR_FACILITY -> FloorFacility.Factory.convertToPublic(valueAsFloorFacility)
        CoreElementType.FLOOR_LEVEL -> FloorLevel.Factory.convertToPublic(valueAsFloorLevel)
        CoreElementType.FLOOR_SITE -> FloorSite.Factory.convertToPublic(valueAsFloorSite)
        CoreElementType.GENERATE_GEODATABASE_PARAMETERS -> GenerateGeodatabaseParameters.Factory.convertToPublic(valueAsGenerateGeodatabaseParameters)
        CoreElementType.GENERATE_LAYER_OPTION -> GenerateLayerOption.Factory.convertToPublic(valueAsGenerateLayerOption)
        CoreElementType.GENERATE_OFFLINE_MAP_PARAMETER_OVERRIDES -> GenerateOfflineMapParameterOverrides.Factory.convertToPublic(valueAsGenerateOfflineMapParameterOverrides)
        CoreElementType.GENERATE_OFFLINE_MAP_PARAMETERS -> GenerateOfflineMapParameters.Factory.convertToPublic(valueAsGenerateOfflineMapParameters)
        CoreElementType.GEOCODE_RESULT -> GeocodeResult.Factory.convertToPublic(valueAsGeocodeResult)
        CoreElementType.GEODATABASE -> Geodatabase.Factory.convertToPublic(valueAsGeodatabase)
        CoreElementType.GEODATABASE_DELTA_INFO -> GeodatabaseDeltaInfo.Factory.convertToPublic(valueAsGeodatabaseDeltaInfo)
        CoreElementType.GEODATABASE_FEATURE_TABLE -> GeodatabaseFeatureTable.Factory.convertToPublic(valueAsGeodatabaseFeatureTable)
        CoreElementType.GEOGRAPHIC_TRANSFORMATION_STEP -> GeographicTransformationStep.Factory.convertToPublic(valueAsGeographicTransformationStep)
        CoreElementType.GEOMETRIC_EFFECT -> GeometricEffect.Factory.convertToPublic(valueAsGeometricEffect)
        CoreElementType.GEOMETRY -> Geometry.Factory.convertToPublic(valueAsGeometry)
        CoreElementType.GEOPACKAGE_FEATURE_TABLE -> GeoPackageFeatureTable.Factory.convertToPublic(valueAsGeoPackageFeatureTable)
        CoreElementType.GEOPACKAGE_RASTER -> GeoPackageRaster.Factory.convertToPublic(valueAsGeoPackageRaster)
        CoreElementType.GEOPROCESSING_FEATURE_SET -> GeoprocessingFeatureSet.Factory.convertToPublic(valueAsGeoprocessingFeatureSet)
        CoreElementType.GEOPROCESSING_PARAMETER -> GeoprocessingParameter.Factory.convertToPublic(valueAsGeoprocessingParameter)
        CoreElementType.GEOPROCESSING_PARAMETER_INFO -> GeoprocessingParameterInfo.Factory.convertToPublic(valueAsGeoprocessingParameterInfo)
        CoreElementType.GEOPROCESSING_PARAMETERS -> GeoprocessingParameters.Factory.convertToPublic(valueAsGeoprocessingParameters)
        CoreElementType.GEOTRIGGER -> Geotrigger.Factory.convertToPublic(valueAsGeotrigger)
        CoreElementType.GRAPHIC -> Graphic.Factory.convertToPublic(valueAsGraphic)
        CoreElementType.GRAPHICS_OVERLAY -> GraphicsOverlay.Factory.convertToPublic(valueAsGraphicsOverlay)
        CoreElementType.GUID -> Guid.Factory.convertToPublic(valueAsGUID)
        CoreElementType.HORIZONTAL_VERTICAL_TRANSFORMATION_STEP -> HorizontalVerticalTransformationStep.Factory.convertToPublic(valueAsHorizontalVerticalTransformationStep)
        CoreElementType.IDENTIFY_GRAPHICS_OVERLAY_RESULT -> IdentifyGraphicsOverlayResult.Factory.convertToPublic(valueAsIdentifyGraphicsOverlayResult)
        CoreElementType.IDENTIFY_LAYER_RESULT -> IdentifyLayerResult.Factory.convertToPublic(valueAsIdentifyLayerResult)
        CoreElementType.ID_INFO -> IdInfo.Factory.convertToPublic(valueAsIdInfo)
        // IMAGE is converted by getBitmapDrawable on the read value rather than by a Factory, so
        // its result type differs from ImageFrame and ImageOverlay below.
        CoreElementType.IMAGE -> valueAsImage.getBitmapDrawable()
        CoreElementType.IMAGE_FRAME -> ImageFrame.Factory.convertToPublic(valueAsImageFrame)
        CoreElementType.IMAGE_OVERLAY -> ImageOverlay.Factory.convertToPublic(valueAsImageOverlay)
        CoreElementType.INCIDENT -> Incident.Factory.convertToPublic(valueAsIncident)
        CoreElementType.ITEM_RESOURCE_CACHE -> ItemResourceCache.Factory.convertToPublic(valueAsItemResourceCache)
        CoreElementType.JOB_MESSAGE -> JobMessage.Factory.convertToPublic(valueAsJobMessage)
        CoreElementType.KML_GEOMETRY -> KmlGeometry.Factory.convertToPublic(valueAsKMLGeometry)
        CoreElementType.KML_NODE -> KmlNode.Factory.convertToPublic(valueAsKMLNode)
        CoreElementType.KML_SCHEMA -> KmlSchema.Factory.convertToPublic(valueAsKMLSchema)
        CoreElementType.KML_SCHEMA_DATA -> KmlSchemaData.Factory.convertToPublic(valueAsKMLSchemaData)
        CoreElementType.KML_SIMPLE_FIELD -> KmlSimpleField.Factory.convertToPublic(valueAsKMLSimpleField)
        CoreElementType.KML_TRACK -> KmlTrack.Factory.convertToPublic(valueAsKMLTrack)
        CoreElementType.KML_TRACK_ELEMENT -> KmlTrackElement.Factory.convertToPublic(valueAsKMLTrackElement)
        CoreElementType.LABEL_DEFINITION -> LabelDefinition.Factory.convertToPublic(valueAsLabelDefinition)
        CoreElementType.LABELING_INFO -> LabelingInfo.Factory.convertToPublic(valueAsLabelingInfo)
        CoreElementType.LABEL_STACK_SEPARATOR -> LabelStackSeparator.Factory.convertToPublic(valueAsLabelStackSeparator)
        CoreElementType.LAYER -> Layer.Factory.convertToPublic(valueAsLayer)
        CoreElementType.LEGEND_INFO -> LegendInfo.Factory.convertToPublic(valueAsLegendInfo)
        CoreElementType.LEVEL_OF_DETAIL -> LevelOfDetail.Factory.convertToPublic(valueAsLevelOfDetail)
        CoreElementType.LICENSE_INFO -> LicenseInfo.Factory.convertToPublic(valueAsLicenseInfo)
        CoreElementType.LOCAL_FEATURE_EDIT -> LocalFeatureEdit.Factory.convertToPublic(valueAsLocalFeatureEdit)
        CoreElementType.LOCATION -> Location.Factory.convertToPublic(valueAsLocation)
        CoreElementType.LOCATOR_ATTRIBUTE -> LocatorAttribute.Factory.convertToPublic(valueAsLocatorAttribute)
        // MAP converts to ArcGISMap and SCENE converts to ArcGISScene. The public names carry a
        // prefix that the object type names lack.
        CoreElementType.MAP -> ArcGISMap.Factory.convertToPublic(valueAsMap)
        CoreElementType.MAP_SERVICE_IMAGE_FORMAT -> MapServiceImageFormat.Factory.convertToPublic(valueAsMapServiceImageFormat)
        CoreElementType.NMEA_SATELLITE_INFO -> NmeaSatelliteInfo.Factory.convertToPublic(valueAsNMEASatelliteInfo)
        CoreElementType.OAUTH_APPLICATION_CREDENTIAL -> OAuthApplicationCredential.Factory.convertToPublic(valueAsOAuthApplicationCredential)
        CoreElementType.OAUTH_APPLICATION_TOKEN_INFO -> OAuthApplicationTokenInfo.Factory.convertToPublic(valueAsOAuthApplicationTokenInfo)
        CoreElementType.OAUTH_USER_CREDENTIAL -> OAuthUserCredential.Factory.convertToPublic(valueAsOAuthUserCredential)
        CoreElementType.OAUTH_USER_TOKEN_INFO -> OAuthUserTokenInfo.Factory.convertToPublic(valueAsOAuthUserTokenInfo)
        CoreElementType.OFFLINE_CAPABILITY -> OfflineCapability.Factory.convertToPublic(valueAsOfflineCapability)
        CoreElementType.OFFLINE_MAP_CAPABILITIES -> OfflineMapCapabilities.Factory.convertToPublic(valueAsOfflineMapCapabilities)
        CoreElementType.OFFLINE_MAP_PARAMETERS_KEY -> OfflineMapParametersKey.Factory.convertToPublic(valueAsOfflineMapParametersKey)
        CoreElementType.OFFLINE_MAP_SYNC_LAYER_RESULT -> OfflineMapSyncLayerResult.Factory.convertToPublic(valueAsOfflineMapSyncLayerResult)
        CoreElementType.OFFLINE_MAP_SYNC_PARAMETERS -> OfflineMapSyncParameters.Factory.convertToPublic(valueAsOfflineMapSyncParameters)
        CoreElementType.OFFLINE_MAP_UPDATES_INFO -> OfflineMapUpdatesInfo.Factory.convertToPublic(valueAsOfflineMapUpdatesInfo)
        CoreElementType.OGC_FEATURE_COLLECTION_INFO -> OgcFeatureCollectionInfo.Factory.convertToPublic(valueAsOGCFeatureCollectionInfo)
        CoreElementType.OGC_FEATURE_COLLECTION_TABLE -> OgcFeatureCollectionTable.Factory.convertToPublic(valueAsOGCFeatureCollectionTable)
        CoreElementType.ORDER_BY -> OrderBy.Factory.convertToPublic(valueAsOrderBy)
        CoreElementType.POINT_BARRIER -> PointBarrier.Factory.convertToPublic(valueAsPointBarrier)
        CoreElementType.POLYGON_BARRIER -> PolygonBarrier.Factory.convertToPublic(valueAsPolygonBarrier)
        CoreElementType.POLYLINE_BARRIER -> PolylineBarrier.Factory.convertToPublic(valueAsPolylineBarrier)
        CoreElementType.POPUP -> Popup.Factory.convertToPublic(valueAsPopup)
        CoreElementType.POPUP_ATTACHMENT -> PopupAttachment.Factory.convertToPublic(valueAsPopupAttachment)
        CoreElementType.POPUP_ELEMENT -> PopupElement.Factory.convertToPublic(valueAsPopupElement)
        CoreElementType.POPUP_EXPRESSION -> PopupExpression.Factory.convertToPublic(valueAsPopupExpression)
        CoreElementType.POPUP_EXPRESSION_EVALUATION -> PopupExpressionEvaluation.Factory.convertToPublic(valueAsPopupExpressionEvaluation)
        CoreElementType.POPUP_FIELD -> PopupField.Factory.convertToPublic(valueAsPopupField)
        CoreElementType.POPUP_MEDIA -> PopupMedia.Factory.convertToPublic(valueAsPopupMedia)
        CoreElementType.POPUP_RELATED_FEATURES_SORT_ORDER -> PopupRelatedFeaturesSortOrder.Factory.convertToPublic(valueAsPopupRelatedFeaturesSortOrder)
        CoreElementType.PORTAL -> Portal.Factory.convertToPublic(valueAsPortal)
        CoreElementType.PORTAL_ITEM -> PortalItem.Factory.convertToPublic(valueAsPortalItem)
        CoreElementType.PREPLANNED_MAP_AREA -> PreplannedMapArea.Factory.convertToPublic(valueAsPreplannedMapArea)
        CoreElementType.QUERY_PARAMETERS -> QueryParameters.Factory.convertToPublic(valueAsQueryParameters)
        CoreElementType.RASTER_CELL -> RasterCell.Factory.convertToPublic(valueAsRasterCell)
        CoreElementType.RELATED_FEATURE_QUERY_RESULT -> RelatedFeatureQueryResult.Factory.convertToPublic(valueAsRelatedFeatureQueryResult)
        CoreElementType.RELATIONSHIP_CONSTRAINT_VIOLATION -> RelationshipConstraintViolation.Factory.convertToPublic(valueAsRelationshipConstraintViolation)
        CoreElementType.RELATIONSHIP_INFO -> RelationshipInfo.Factory.convertToPublic(valueAsRelationshipInfo)
        CoreElementType.RENDERING_RULE_INFO -> RenderingRuleInfo.Factory.convertToPublic(valueAsRenderingRuleInfo)
        CoreElementType.REQUEST_ATTACHMENT -> RequestAttachment.Factory.convertToPublic(valueAsRequestAttachment)
        CoreElementType.RESTRICTION_ATTRIBUTE -> RestrictionAttribute.Factory.convertToPublic(valueAsRestrictionAttribute)
        CoreElementType.ROUTE -> Route.Factory.convertToPublic(valueAsRoute)
        CoreElementType.ROUTE_PARAMETERS -> RouteParameters.Factory.convertToPublic(valueAsRouteParameters)
        CoreElementType.ROUTE_RESULT -> RouteResult.Factory.convertToPublic(valueAsRouteResult)
        CoreElementType.SCALE_RANGE_DISPLAY_FILTER -> ScaleRangeDisplayFilter.Factory.convertToPublic(valueAsScaleRangeDisplayFilter)
        CoreElementType.SCENE -> ArcGISScene.Factory.convertToPublic(valueAsScene)
        CoreElementType.SERVICE_AREA_FACILITY -> ServiceAreaFacility.Factory.convertToPublic(valueAsServiceAreaFacility)
        CoreElementType.SERVICE_AREA_PARAMETERS -> ServiceAreaParameters.Factory.convertToPublic(valueAsServiceAreaParameters)
        CoreElementType.SERVICE_AREA_POLYGON -> ServiceAreaPolygon.Factory.convertToPublic(valueAsServiceAreaPolygon)
        CoreElementType.SERVICE_AREA_POLYLINE -> ServiceAreaPolyline.Factory.convertToPublic(valueAsServiceAreaPolyline)
        CoreElementType.SERVICE_AREA_RESULT -> ServiceAreaResult.Factory.convertToPublic(valueAsServiceAreaResult)
        CoreElementType.SERVICE_FEATURE_TABLE -> ServiceFeatureTable.Factory.convertToPublic(valueAsServiceFeatureTable)
        // GEOMETRY_EDITOR_SNAP_SOURCE_SETTINGS converts to SnapSourceSettings, whose name is
        // shorter than the object type's.
        CoreElementType.GEOMETRY_EDITOR_SNAP_SOURCE_SETTINGS -> SnapSourceSettings.Factory.convertToPublic(valueAsSnapSourceSettings)
        CoreElementType.SPATIAL_REFERENCE -> SpatialReference.Factory.convertToPublic(valueAsSpatialReference)
        CoreElementType.STATISTIC_DEFINITION -> StatisticDefinition.Factory.convertToPublic(valueAsStatisticDefinition)
        CoreElementType.STATISTIC_RECORD -> StatisticRecord.Factory.convertToPublic(valueAsStatisticRecord)
        CoreElementType.STATISTICS_QUERY_PARAMETERS -> StatisticsQueryParameters.Factory.convertToPublic(valueAsStatisticsQueryParameters)
        CoreElementType.STATISTICS_QUERY_RESULT -> StatisticsQueryResult.Factory.convertToPublic(valueAsStatisticsQueryResult)
        CoreElementType.STOP -> Stop.Factory.convertToPublic(valueAsStop)
        CoreElementType.STRING -> valueAsString
        CoreElementType.SUBTYPE_SUBLAYER -> SubtypeSublayer.Factory.convertToPublic(valueAsSubtypeSublayer)
        CoreElementType.SUGGEST_RESULT -> SuggestResult.Factory.convertToPublic(valueAsSuggestResult)
        CoreElementType.SYMBOL -> Symbol.Factory.convertToPublic(valueAsSymbol)
        CoreElementType.SYMBOL_LAYER -> SymbolLayer.Factory.convertToPublic(valueAsSymbolLayer)
        // The ONLINE_SYMBOL_STYLE types convert to SymbolStyle and SymbolStyleSearchParameters,
        // without the ONLINE prefix. SYMBOL_STYLE_SEARCH_RESULT has no such prefix.
        CoreElementType.ONLINE_SYMBOL_STYLE -> SymbolStyle.Factory.convertToPublic(valueAsSymbolStyle)
        CoreElementType.ONLINE_SYMBOL_STYLE_SEARCH_PARAMETERS -> SymbolStyleSearchParameters.Factory.convertToPublic(valueAsSymbolStyleSearchParameters)
        CoreElementType.SYMBOL_STYLE_SEARCH_RESULT -> SymbolStyleSearchResult.Factory.convertToPublic(valueAsSymbolStyleSearchResult)
        CoreElementType.SYNC_GEODATABASE_PARAMETERS -> SyncGeodatabaseParameters.Factory.convertToPublic(valueAsSyncGeodatabaseParameters)
        CoreElementType.SYNC_LAYER_OPTION -> SyncLayerOption.Factory.convertToPublic(valueAsSyncLayerOption)
        CoreElementType.SYNC_LAYER_RESULT -> SyncLayerResult.Factory.convertToPublic(valueAsSyncLayerResult)
        CoreElementType.TILE_CACHE -> TileCache.Factory.convertToPublic(valueAsTileCache)
        CoreElementType.TILE_IMAGE_FORMAT -> TileImageFormat.Factory.convertToPublic(valueAsTileImageFormat)
        // LOCAL_TIME is read with valueAsTimeOnly, not valueAsDateTime. Swapping the two accessors
        // would read the wrong value kind.
        CoreElementType.LOCAL_TIME -> valueAsTimeOnly.getLocalTime()
        // TIMESTAMP_OFFSET has its own accessor and conversion, separate from DATE_TIME. The two
        // types give different results and must stay on separate branches.
        CoreElementType.TIMESTAMP_OFFSET -> valueAsTimestampOffset.getOffsetDateTime()
        CoreElementType.TOKEN_CREDENTIAL -> TokenCredential.Factory.convertToPublic(valueAsTokenCredential)
        CoreElementType.TOKEN_INFO -> TokenInfo.Factory.convertToPublic(valueAsTokenInfo)
        CoreElementType.TRACKING_STATUS -> TrackingStatus.Factory.convertToPublic(valueAsTrackingStatus)
        CoreElementType.TRANSPORTATION_NETWORK_DATASET -> TransportationNetworkDataset.Factory.convertToPublic(valueAsTransportationNetworkDataset)
        CoreElementType.TRAVEL_MODE -> TravelMode.Factory.convertToPublic(valueAsTravelMode)
        CoreElementType.UNIQUE_VALUE -> UniqueValue.Factory.convertToPublic(valueAsUniqueValue)
        CoreElementType.UTILITY_ASSET_TYPE -> UtilityAssetType.Factory.convertToPublic(valueAsUtilityAssetType)
        CoreElementType.UTILITY_ASSOCIATION -> UtilityAssociation.Factory.convertToPublic(valueAsUtilityAssociation)
        CoreElementType.UTILITY_CATEGORY -> UtilityCategory.Factory.convertToPublic(valueAsUtilityCategory)
        CoreElementType.UTILITY_ELEMENT -> UtilityElement.Factory.convertToPublic(valueAsUtilityElement)
        CoreElementType.UTILITY_NETWORK -> UtilityNetwork.Factory.convertToPublic(valueAsUtilityNetwork)
        CoreElementType.UTILITY_PROPAGATOR -> UtilityPropagator.Factory.convertToPublic(valueAsUtilityPropagator)
        CoreElementType.UTILITY_TRACE_FUNCTION -> UtilityTraceFunction.Factory.convertToPublic(valueAsUtilityTraceFunction)
        CoreElementType.UTILITY_TRACE_FUNCTION_BARRIER -> UtilityTraceFunctionBarrier.Factory.convertToPublic(valueAsUtilityTraceFunctionBarrier)
        CoreElementType.UTILITY_TRACE_RESULT_TYPE -> UtilityTraceResultType.Factory.convertToPublic(valueAsUtilityTraceResultType)
        CoreElementType.VECTOR_MARKER_SYMBOL_ELEMENT -> VectorMarkerSymbolElement.Factory.convertToPublic(valueAsVectorMarkerSymbolElement)
        CoreElementType.VECTOR_TILE_CACHE -> VectorTileCache.Factory.convertToPublic(valueAsVectorTileCache)
        CoreElementType.WFS_FEATURE_TABLE -> WfsFeatureTable.Factory.convertToPublic(valueAsWFSFeatureTable)
        CoreElementType.WFS_LAYER_INFO -> WfsLayerInfo.Factory.convertToPublic(valueAsWFSLayerInfo)
        CoreElementType.WIFI_READING -> WifiReading.Factory.convertToPublic(valueAsWifiReading)
        CoreElementType.WMS_FEATURE -> WmsFeature.Factory.convertToPublic(valueAsWMSFeature)
        CoreElementType.WMS_LAYER_INFO -> WmsLayerInfo.Factory.convertToPublic(valueAsWMSLayerInfo)
        CoreElementType.WMS_SUBLAYER -> WmsSublayer.Factory.convertToPublic(valueAsWMSSublayer)
        CoreElementType.WMTS_LAYER_INFO -> WmtsLayerInfo.Factory.convertToPublic(valueAsWMTSLayerInfo)
        CoreElementType.WMTS_TILE_MATRIX -> WmtsTileMatrix.Factory.convertToPublic(valueAsWMTSTileMatrix)
        CoreElementType.WMTS_TILE_MATRIX_SET -> WmtsTileMatrixSet.Factory.convertToPublic(valueAsWMTSTileMatrixSet)
        CoreElementType.WORLDVIEW -> Worldview.Factory.convertToPublic(valueAsWorldview)
        // Arrays are converted by a convertToPublic extension on the array value rather than by a
        // Factory. The element type of the result is not fixed here, so the caller's E must match
        // whatever that conversion produces.
        CoreElementType.ARRAY -> valueAsArray.convertToPublic()
        // RESULT is read through valueAsError and converted by an extension rather than a Factory.
        // The converted value is returned to the caller like any other branch result.
        CoreElementType.RESULT -> valueAsError.convertToPublic()
        // JOB is the one object type converted through JobImpl's Factory rather than a Factory on
        // a type of the same name. Keep this pairing if the job types are reorganised.
        CoreElementType.JOB -> JobImpl.Factory.convertToPublic(valueAsJob)
        CoreElementType.ARCGIS_FEATURE -> ArcGISFeature.Factory.convertToPublic(valueAsArcGISFeature)
        CoreElementType.CHART_IMAGE -> ChartImage.Factory.convertToPublic(valueAsChartImage)
        // The object type name contains a double underscore. FEATURE_TABLE__EDIT_RESULT maps to
        // FeatureTableEditResult, which is a different type from FEATURE_EDIT_RESULT and
        // EDIT_RESULT.
        CoreElementType.FEATURE_TABLE__EDIT_RESULT -> FeatureTableEditResult.Factory.convertToPublic(valueAsFeatureTableEditResult)
        CoreElementType.FORM_ATTACHMENT -> FormAttachment.Factory.convertToPublic(valueAsFormAttachment)
        // FEATURE_FORM_ELEMENT converts to FormElement, while FORM_ATTACHMENT and
        // FORM_EXPRESSION_EVALUATION_ERROR keep matching names.
        CoreElementType.FEATURE_FORM_ELEMENT -> FormElement.Factory.convertToPublic(valueAsFormElement)
        CoreElementType.FORM_EXPRESSION_EVALUATION_ERROR -> FormExpressionEvaluationError.Factory.convertToPublic(valueAsFormExpressionEvaluationError)
        // INT8 sits apart from the other signed integer branches. It still pairs only with
        // valueAsInt8 and must not share a branch with INT16.
        CoreElementType.INT8 -> valueAsInt8
        CoreElementType.LICENSE_STATUS -> LicenseStatus.Factory.convertToPublic(valueAsLicenseStatus)
        CoreElementType.LOCAL_FEATURE_EDITS_RESULT -> LocalFeatureEditsResult.Factory.convertToPublic(valueAsLocalFeatureEditsResult)
        CoreElementType.SERVICE_VERSION_INFO -> ServiceVersionInfo.Factory.convertToPublic(valueAsServiceVersionInfo)
        // Each unsigned width has its own accessor. U_INT16 and INT16 are different object types,
        // and reading one through the other's accessor would change the value read.
        CoreElementType.U_INT16 -> valueAsUInt16
        // UINT pairs with valueAsUInt32, and ULONG below pairs with valueAsUInt64. The widths
        // follow the accessor names, not the object type names.
        CoreElementType.UINT -> valueAsUInt32
        CoreElementType.ULONG -> valueAsUInt64
        CoreElementType.U_INT8 -> valueAsUInt8
        CoreElementType.UTILITY_ASSET_GROUP -> UtilityAssetGroup.Factory.convertToPublic(valueAsUtilityAssetGroup)
        CoreElementType.UTILITY_DOMAIN_NETWORK -> UtilityDomainNetwork.Factory.convertToPublic(valueAsUtilityDomainNetwork)
        CoreElementType.UTILITY_FUNCTION_TRACE_RESULT -> UtilityFunctionTraceResult.Factory.convertToPublic(valueAsUtilityFunctionTraceResult)
        CoreElementType.UTILITY_GEOMETRY_TRACE_RESULT -> UtilityGeometryTraceResult.Factory.convertToPublic(valueAsUtilityGeometryTraceResult)
        CoreElementType.UTILITY_NAMED_TRACE_CONFIGURATION -> UtilityNamedTraceConfiguration.Factory.convertToPublic(valueAsUtilityNamedTraceConfiguration)
        CoreElementType.UTILITY_NETWORK_ATTRIBUTE -> UtilityNetworkAttribute.Factory.convertToPublic(valueAsUtilityNetworkAttribute)
        CoreElementType.UTILITY_NETWORK_SOURCE -> UtilityNetworkSource.Factory.convertToPublic(valueAsUtilityNetworkSource)
        CoreElementType.UTILITY_NETWORK_STATE -> UtilityNetworkState.Factory.convertToPublic(valueAsUtilityNetworkState)
        CoreElementType.UTILITY_RULE -> UtilityRule.Factory.convertToPublic(valueAsUtilityRule)
        CoreElementType.UTILITY_TERMINAL -> UtilityTerminal.Factory.convertToPublic(valueAsUtilityTerminal)
        CoreElementType.UTILITY_TERMINAL_CONFIGURATION -> UtilityTerminalConfiguration.Factory.convertToPublic(valueAsUtilityTerminalConfiguration)
        CoreElementType.UTILITY_TERMINAL_CONFIGURATION_PATH -> UtilityTerminalConfigurationPath.Factory.convertToPublic(valueAsUtilityTerminalConfigurationPath)
        CoreElementType.UTILITY_TERMINAL_PATH -> UtilityTerminalPath.Factory.convertToPublic(valueAsUtilityTerminalPath)
        CoreElementType.UTILITY_TIER -> UtilityTier.Factory.convertToPublic(valueAsUtilityTier)
        CoreElementType.UTILITY_TIER_GROUP -> UtilityTierGroup.Factory.convertToPublic(valueAsUtilityTierGroup)
        CoreElementType.UTILITY_TRACE_FUNCTION_OUTPUT -> UtilityTraceFunctionOutput.Factory.convertToPublic(valueAsUtilityTraceFunctionOutput)
        CoreElementType.UTILITY_TRACE_RESULT -> UtilityTraceResult.Factory.convertToPublic(valueAsUtilityTraceResult)
        // Dictionaries are converted like arrays, through an extension on the value rather than a
        // Factory, so E must match the converted dictionary type.
        CoreElementType.DICTIONARY -> valueAsDictionary.convertToPublic()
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
