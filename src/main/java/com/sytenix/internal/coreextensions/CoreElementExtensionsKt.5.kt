package com.sytenix.internal.coreextensions

import com.sytenix.Color
import com.sytenix.data.CodedValue
import com.sytenix.data.CodedValueDescription
import com.sytenix.data.Contingency
import com.sytenix.data.ContingencyConstraintViolation
import com.sytenix.data.ContingentValue
import com.sytenix.data.WfsFeatureTable
import com.sytenix.data.coreElementForCodedValue
import com.sytenix.data.coreElementForCodedValueDescription
import com.sytenix.data.coreElementForContingency
import com.sytenix.data.coreElementForContingencyConstraintViolation
import com.sytenix.data.coreElementForContingentValue
import com.sytenix.data.coreElementForWfsFeatureTable
import com.sytenix.geometry.DatumTransformation
import com.sytenix.geometry.coreElementForDatumTransformation
import com.sytenix.internal.collections.ListImpl
import com.sytenix.internal.collections.coreElementForArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreError
import com.sytenix.internal.platformextensions.coreElement
import com.sytenix.location.BeaconInfo
import com.sytenix.location.WifiReading
import com.sytenix.location.coreElementForBeaconInfo
import com.sytenix.location.coreElementForWifiReading
import com.sytenix.mapping.BasemapStyleLanguageInfo
import com.sytenix.mapping.BasemapStyleLanguageStrategy
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.ClientResponse
import com.sytenix.mapping.Worldview
import com.sytenix.mapping.coreElementForBasemapStyleLanguageInfo
import com.sytenix.mapping.coreElementForBasemapStyleLanguageStrategy
import com.sytenix.mapping.coreElementForBookmark
import com.sytenix.mapping.coreElementForClientResponse
import com.sytenix.mapping.coreElementForWorldview
import com.sytenix.mapping.layers.WfsLayerInfo
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.WmsLayerInfo
import com.sytenix.mapping.layers.WmsSublayer
import com.sytenix.mapping.layers.WmtsLayerInfo
import com.sytenix.mapping.layers.WmtsTileMatrix
import com.sytenix.mapping.layers.WmtsTileMatrixSet
import com.sytenix.mapping.layers.coreElementForWfsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmsFeature
import com.sytenix.mapping.layers.coreElementForWmsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmsSublayer
import com.sytenix.mapping.layers.coreElementForWmtsLayerInfo
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrix
import com.sytenix.mapping.layers.coreElementForWmtsTileMatrixSet
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.layers.vectortiles.coreElementForVectorTileCache
import com.sytenix.mapping.symbology.ClassBreak
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.UniqueValue
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement
import com.sytenix.mapping.symbology.coreElementForClassBreak
import com.sytenix.mapping.symbology.coreElementForDictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.coreElementForUniqueValue
import com.sytenix.mapping.symbology.coreElementForVectorMarkerSymbolElement
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.coreElementForJob
import com.sytenix.tasks.networkanalysis.ClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.ClosestFacilityResult
import com.sytenix.tasks.networkanalysis.ClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.CostAttribute
import com.sytenix.tasks.networkanalysis.DirectionEvent
import com.sytenix.tasks.networkanalysis.DirectionManeuver
import com.sytenix.tasks.networkanalysis.TravelMode
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityResult
import com.sytenix.tasks.networkanalysis.coreElementForClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.coreElementForCostAttribute
import com.sytenix.tasks.networkanalysis.coreElementForDirectionEvent
import com.sytenix.tasks.networkanalysis.coreElementForDirectionManeuver
import com.sytenix.tasks.networkanalysis.coreElementForTravelMode
import com.sytenix.utilitynetworks.UtilityAssetType
import com.sytenix.utilitynetworks.UtilityAssociation
import com.sytenix.utilitynetworks.UtilityCategory
import com.sytenix.utilitynetworks.UtilityElement
import com.sytenix.utilitynetworks.UtilityNetwork
import com.sytenix.utilitynetworks.UtilityPropagator
import com.sytenix.utilitynetworks.UtilityTraceFunction
import com.sytenix.utilitynetworks.UtilityTraceFunctionBarrier
import com.sytenix.utilitynetworks.UtilityTraceResultType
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

// Private converters that turn typed values into CoreElement instances.

private fun colorToElement(value: Any?): CoreElement {
   // A wrong type, or a null, makes this cast throw rather than convert. Every typed converter in
   // this file follows that rule. Only nullableToElement accepts null.
   return (value as Color).coreElementForColor
}

/**
 * Only a java.time LocalDate passes. A java.util.Date or an epoch number throws.
 */
private fun localDateToElement(value: Any?): CoreElement {
   return (value as LocalDate).coreElementForLocalDate
}

/**
 * Only a java.time Instant passes. Epoch milliseconds given as a Long throw.
 */
private fun instantToElement(value: Any?): CoreElement {
   return (value as Instant).coreElementForInstant
}

private fun travelModeToElement(value: Any?): CoreElement {
   return (value as TravelMode).coreElementForTravelMode
}

private fun uniqueValueToElement(value: Any?): CoreElement {
   return (value as UniqueValue).coreElementForUniqueValue
}

private fun utilityAssetTypeToElement(value: Any?): CoreElement {
   return (value as UtilityAssetType).coreElementForUtilityAssetType
}

private fun utilityAssociationToElement(value: Any?): CoreElement {
   return (value as UtilityAssociation).coreElementForUtilityAssociation
}

/**
 * The boxed value must already be a Double, because casts of boxed numbers do no widening. Passing
 * 3, which boxes as Int, throws; passing 3.0 converts.
 */
private fun doubleToElement(value: Any?): CoreElement {
   return (value as Double).coreElement
}

private fun basemapStyleLanguageInfoToElement(value: Any?): CoreElement {
   return (value as BasemapStyleLanguageInfo).coreElementForBasemapStyleLanguageInfo
}

private fun utilityCategoryToElement(value: Any?): CoreElement {
   return (value as UtilityCategory).coreElementForUtilityCategory
}

private fun utilityElementToElement(value: Any?): CoreElement {
   return (value as UtilityElement).coreElementForUtilityElement
}

private fun utilityNetworkToElement(value: Any?): CoreElement {
   return (value as UtilityNetwork).coreElementForUtilityNetwork
}

private fun utilityPropagatorToElement(value: Any?): CoreElement {
   return (value as UtilityPropagator).coreElementForUtilityPropagator
}

private fun utilityTraceFunctionToElement(value: Any?): CoreElement {
   return (value as UtilityTraceFunction).coreElementForUtilityTraceFunction
}

private fun utilityTraceFunctionBarrierToElement(value: Any?): CoreElement {
   return (value as UtilityTraceFunctionBarrier).coreElementForUtilityTraceFunctionBarrier
}

private fun utilityTraceResultTypeToElement(value: Any?): CoreElement {
   return (value as UtilityTraceResultType).coreElementForUtilityTraceResultType
}

private fun vectorMarkerSymbolElementToElement(value: Any?): CoreElement {
   return (value as VectorMarkerSymbolElement).coreElementForVectorMarkerSymbolElement
}

private fun vectorTileCacheToElement(value: Any?): CoreElement {
   return (value as VectorTileCache).coreElementForVectorTileCache
}

private fun wfsFeatureTableToElement(value: Any?): CoreElement {
   return (value as WfsFeatureTable).coreElementForWfsFeatureTable
}

private fun basemapStyleLanguageStrategyToElement(value: Any?): CoreElement {
   return (value as BasemapStyleLanguageStrategy).coreElementForBasemapStyleLanguageStrategy
}

private fun wfsLayerInfoToElement(value: Any?): CoreElement {
   return (value as WfsLayerInfo).coreElementForWfsLayerInfo
}

private fun wifiReadingToElement(value: Any?): CoreElement {
   return (value as WifiReading).coreElementForWifiReading
}

private fun wmsFeatureToElement(value: Any?): CoreElement {
   return (value as WmsFeature).coreElementForWmsFeature
}

private fun wmsLayerInfoToElement(value: Any?): CoreElement {
   return (value as WmsLayerInfo).coreElementForWmsLayerInfo
}

private fun wmsSublayerToElement(value: Any?): CoreElement {
   return (value as WmsSublayer).coreElementForWmsSublayer
}

private fun wmtsLayerInfoToElement(value: Any?): CoreElement {
   return (value as WmtsLayerInfo).coreElementForWmtsLayerInfo
}

private fun wmtsTileMatrixToElement(value: Any?): CoreElement {
   return (value as WmtsTileMatrix).coreElementForWmtsTileMatrix
}

private fun wmtsTileMatrixSetToElement(value: Any?): CoreElement {
   return (value as WmtsTileMatrixSet).coreElementForWmtsTileMatrixSet
}

private fun worldviewToElement(value: Any?): CoreElement {
   return (value as Worldview).coreElementForWorldview
}

/**
 * The cast needs the concrete ListImpl, not just any List. A list built with listOf(...) or an
 * ArrayList fails here. Because of the star projection, the element type is not checked, and no
 * element is converted one by one at this point.
 */
private fun listToElement(value: Any?): CoreElement {
   return (value as ListImpl<*>).coreElementForArray
}

private fun beaconInfoToElement(value: Any?): CoreElement {
   return (value as BeaconInfo).coreElementForBeaconInfo
}

/**
 * A CoreError is wrapped through the CoreElement.fromError factory, not through an extension
 * property like the other converters. The value must still be a CoreError, or the cast throws.
 */
private fun errorToElement(value: Any?): CoreElement {
   return CoreElement.fromError(value as CoreError)
}

/**
 * The cast needs the concrete JobImpl. The job's type argument is erased, so a job of any result
 * type passes.
 */
private fun jobToElement(value: Any?): CoreElement {
   return (value as JobImpl<*>).coreElementForJob
}

// Null values become an empty CoreElement.
private fun nullableToElement(value: Any?): CoreElement {
   // The value is typed Any here, and extension calls resolve on the static type. So a non-null
   // value goes through the coreElement overload that accepts Any, not through a typed converter
   // such as colorToElement.
   return value?.coreElement ?: CoreElement()
}

private fun bookmarkToElement(value: Any?): CoreElement {
   return (value as Bookmark).coreElementForBookmark
}

private fun classBreakToElement(value: Any?): CoreElement {
   return (value as ClassBreak).coreElementForClassBreak
}

private fun clientResponseToElement(value: Any?): CoreElement {
   return (value as ClientResponse).coreElementForClientResponse
}

/**
 * The parameters object is passed as it is. It is neither validated nor copied here.
 */
private fun closestFacilityParametersToElement(value: Any?): CoreElement {
   return (value as ClosestFacilityParameters).coreElementForClosestFacilityParameters
}

private fun closestFacilityResultToElement(value: Any?): CoreElement {
   return (value as ClosestFacilityResult).coreElementForClosestFacilityResult
}

private fun closestFacilityRouteToElement(value: Any?): CoreElement {
   return (value as ClosestFacilityRoute).coreElementForClosestFacilityRoute
}

private fun codedValueToElement(value: Any?): CoreElement {
   return (value as CodedValue).coreElementForCodedValue
}

/**
 * An integer literal boxes as Int, so passing 5 throws. The caller must pass 5.toShort().
 */
private fun shortToElement(value: Any?): CoreElement {
   return (value as Short).coreElement
}

private fun codedValueDescriptionToElement(value: Any?): CoreElement {
   return (value as CodedValueDescription).coreElementForCodedValueDescription
}

private fun contingencyToElement(value: Any?): CoreElement {
   return (value as Contingency).coreElementForContingency
}

private fun contingencyConstraintViolationToElement(value: Any?): CoreElement {
   return (value as ContingencyConstraintViolation).coreElementForContingencyConstraintViolation
}

private fun contingentValueToElement(value: Any?): CoreElement {
   return (value as ContingentValue).coreElementForContingentValue
}

private fun costAttributeToElement(value: Any?): CoreElement {
   return (value as CostAttribute).coreElementForCostAttribute
}

/**
 * Any DatumTransformation instance passes the cast, whatever its concrete kind.
 */
private fun datumTransformationToElement(value: Any?): CoreElement {
   return (value as DatumTransformation).coreElementForDatumTransformation
}

private fun dictionarySymbolStyleConfigurationToElement(value: Any?): CoreElement {
   return (value as DictionarySymbolStyleConfiguration).coreElementForDictionarySymbolStyleConfiguration
}

/**
 * Only a boxed Int passes. A Long such as 5L or a Short such as 5.toShort() throws, even when its
 * value would fit.
 */
private fun intToElement(value: Any?): CoreElement {
   return (value as Int).coreElement
}

private fun directionEventToElement(value: Any?): CoreElement {
   return (value as DirectionEvent).coreElementForDirectionEvent
}

private fun directionManeuverToElement(value: Any?): CoreElement {
   return (value as DirectionManeuver).coreElementForDirectionManeuver
}
