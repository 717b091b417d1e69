package com.sytenix.internal.coreextensions

import com.sytenix.ExtensionLicense
import com.sytenix.getCoreElementForExtensionLicense
import com.sytenix.data.Domain
import com.sytenix.data.EditResult
import com.sytenix.data.Feature
import com.sytenix.data.FeatureCollectionTable
import com.sytenix.data.FeatureEditResult
import com.sytenix.data.FeatureQueryResult
import com.sytenix.data.FeatureSubtype
import com.sytenix.data.FeatureTable
import com.sytenix.data.FeatureTemplate
import com.sytenix.data.FeatureType
import com.sytenix.data.Field
import com.sytenix.data.FieldDescription
import com.sytenix.data.FieldGroup
import com.sytenix.data.GeoPackageFeatureTable
import com.sytenix.data.Geodatabase
import com.sytenix.data.GeodatabaseFeatureTable
import com.sytenix.data.getCoreElementForDomain
import com.sytenix.data.getCoreElementForEditResult
import com.sytenix.data.getCoreElementForFeature
import com.sytenix.data.getCoreElementForFeatureCollectionTable
import com.sytenix.data.getCoreElementForFeatureEditResult
import com.sytenix.data.getCoreElementForFeatureQueryResult
import com.sytenix.data.getCoreElementForFeatureSubtype
import com.sytenix.data.getCoreElementForFeatureTable
import com.sytenix.data.getCoreElementForFeatureTemplate
import com.sytenix.data.getCoreElementForFeatureType
import com.sytenix.data.getCoreElementForField
import com.sytenix.data.getCoreElementForFieldDescription
import com.sytenix.data.getCoreElementForFieldGroup
import com.sytenix.data.getCoreElementForGeoPackageFeatureTable
import com.sytenix.data.getCoreElementForGeodatabase
import com.sytenix.data.getCoreElementForGeodatabaseFeatureTable
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeographicTransformationStep
import com.sytenix.geometry.getCoreElementForGeographicTransformationStep
import com.sytenix.geometry.getCoreElementForGeometry
import com.sytenix.hydrography.EncDataset
import com.sytenix.hydrography.EncFeature
import com.sytenix.hydrography.getCoreElementForEncDataset
import com.sytenix.hydrography.getCoreElementForEncFeature
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.platformextensions.getCoreElement
import com.sytenix.mapping.ElevationSource
import com.sytenix.mapping.floor.FloorFacility
import com.sytenix.mapping.floor.FloorLevel
import com.sytenix.mapping.floor.FloorSite
import com.sytenix.mapping.floor.getCoreElementForFloorFacility
import com.sytenix.mapping.floor.getCoreElementForFloorLevel
import com.sytenix.mapping.floor.getCoreElementForFloorSite
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.layers.getCoreElementForDisplayFilter
import com.sytenix.mapping.reduction.AggregateField
import com.sytenix.mapping.reduction.AggregateGeoElement
import com.sytenix.mapping.reduction.AggregationFeatureReduction
import com.sytenix.mapping.reduction.getCoreElementForAggregateField
import com.sytenix.mapping.reduction.getCoreElementForAggregateGeoElement
import com.sytenix.mapping.reduction.getCoreElementForAggregationFeatureReduction
import com.sytenix.mapping.symbology.DistanceSymbolRange
import com.sytenix.mapping.symbology.GeometricEffect
import com.sytenix.mapping.symbology.getCoreElementForDistanceSymbolRange
import com.sytenix.mapping.symbology.getCoreElementForGeometricEffect
import com.sytenix.mapping.getCoreElementForElevationSource
import com.sytenix.raster.GeoPackageRaster
import com.sytenix.raster.getCoreElementForGeoPackageRaster
import com.sytenix.realtime.DynamicEntity
import com.sytenix.realtime.DynamicEntityObservation
import com.sytenix.realtime.getCoreElementForDynamicEntity
import com.sytenix.realtime.getCoreElementForDynamicEntityObservation
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesParameters
import com.sytenix.tasks.exportvectortiles.getCoreElementForExportVectorTilesParameters
import com.sytenix.tasks.geocode.GeocodeResult
import com.sytenix.tasks.geocode.getCoreElementForGeocodeResult
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import com.sytenix.tasks.geodatabase.getCoreElementForGenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.getCoreElementForGenerateLayerOption
import com.sytenix.tasks.geodatabase.getCoreElementForGeodatabaseDeltaInfo
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.getCoreElementForGeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.getCoreElementForGeoprocessingParameter
import com.sytenix.tasks.networkanalysis.DirectionMessage
import com.sytenix.tasks.networkanalysis.Facility
import com.sytenix.tasks.networkanalysis.getCoreElementForDirectionMessage
import com.sytenix.tasks.networkanalysis.getCoreElementForFacility
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.getCoreElementForDownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.offlinemaptask.getCoreElementForGenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.getCoreElementForGenerateOfflineMapParameters
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.ExportTileCacheParameters
import com.sytenix.tasks.tilecache.getCoreElementForEstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.getCoreElementForExportTileCacheParameters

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
    // than only the lambda. A `Long` goes through `getCoreElement()`, while every other type has
    // its own lookup. Any type not listed, such as a `String`, throws an
    // `IllegalArgumentException` with no message, so each new wrapper type must get a branch here
    // before it is passed in.
    return when (it) {
        is ExtensionLicense -> it.getCoreElementForExtensionLicense()
        is Long -> it.getCoreElement()

        is AggregateField -> it.getCoreElementForAggregateField()
        is AggregateGeoElement -> it.getCoreElementForAggregateGeoElement()
        is AggregationFeatureReduction -> it.getCoreElementForAggregationFeatureReduction()
        is DirectionMessage -> it.getCoreElementForDirectionMessage()
        is DisplayFilter -> it.getCoreElementForDisplayFilter()
        is DistanceSymbolRange -> it.getCoreElementForDistanceSymbolRange()
        is Domain -> it.getCoreElementForDomain()
        is DownloadPreplannedOfflineMapParameters -> it.getCoreElementForDownloadPreplannedOfflineMapParameters()
        is DynamicEntity -> it.getCoreElementForDynamicEntity()
        is DynamicEntityObservation -> it.getCoreElementForDynamicEntityObservation()
        is EditResult -> it.getCoreElementForEditResult()
        is ElevationSource -> it.getCoreElementForElevationSource()
        is EncDataset -> it.getCoreElementForEncDataset()
        is EncFeature -> it.getCoreElementForEncFeature()
        is EstimateTileCacheSizeResult -> it.getCoreElementForEstimateTileCacheSizeResult()
        is ExportTileCacheParameters -> it.getCoreElementForExportTileCacheParameters()
        is ExportVectorTilesParameters -> it.getCoreElementForExportVectorTilesParameters()
        is Facility -> it.getCoreElementForFacility()
        is Feature -> it.getCoreElementForFeature()
        is FeatureCollectionTable -> it.getCoreElementForFeatureCollectionTable()
        is FeatureEditResult -> it.getCoreElementForFeatureEditResult()
        is FeatureQueryResult -> it.getCoreElementForFeatureQueryResult()
        is FeatureSubtype -> it.getCoreElementForFeatureSubtype()
        is FeatureTable -> it.getCoreElementForFeatureTable()
        is FeatureTemplate -> it.getCoreElementForFeatureTemplate()
        is FeatureType -> it.getCoreElementForFeatureType()
        is Field -> it.getCoreElementForField()
        is FieldDescription -> it.getCoreElementForFieldDescription()
        is FieldGroup -> it.getCoreElementForFieldGroup()
        is FloorFacility -> it.getCoreElementForFloorFacility()
        is FloorLevel -> it.getCoreElementForFloorLevel()
        is FloorSite -> it.getCoreElementForFloorSite()
        is GenerateGeodatabaseParameters -> it.getCoreElementForGenerateGeodatabaseParameters()
        is GenerateLayerOption -> it.getCoreElementForGenerateLayerOption()
        is GenerateOfflineMapParameterOverrides -> it.getCoreElementForGenerateOfflineMapParameterOverrides()
        is GenerateOfflineMapParameters -> it.getCoreElementForGenerateOfflineMapParameters()
        is GeocodeResult -> it.getCoreElementForGeocodeResult()
        is Geodatabase -> it.getCoreElementForGeodatabase()
        is GeodatabaseDeltaInfo -> it.getCoreElementForGeodatabaseDeltaInfo()
        is GeodatabaseFeatureTable -> it.getCoreElementForGeodatabaseFeatureTable()
        is GeographicTransformationStep -> it.getCoreElementForGeographicTransformationStep()
        is GeometricEffect -> it.getCoreElementForGeometricEffect()
        is Geometry -> it.getCoreElementForGeometry()
        is GeoPackageFeatureTable -> it.getCoreElementForGeoPackageFeatureTable()
        is GeoPackageRaster -> it.getCoreElementForGeoPackageRaster()
        is GeoprocessingFeatureSet -> it.getCoreElementForGeoprocessingFeatureSet()
        is GeoprocessingParameter -> it.getCoreElementForGeoprocessingParameter()

        else -> throw java.lang.IllegalArgumentException()
    }
}
