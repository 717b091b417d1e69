package com.sytenix.internal.coreextensions

import com.sytenix.data.TransportationNetworkDataset
import com.sytenix.data.WfsFeatureTable
import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.WifiReading
import com.sytenix.mapping.Worldview
import com.sytenix.mapping.layers.WfsLayerInfo
import com.sytenix.mapping.layers.WmsFeature
import com.sytenix.mapping.layers.WmsLayerInfo
import com.sytenix.mapping.layers.WmsSublayer
import com.sytenix.mapping.layers.WmtsLayerInfo
import com.sytenix.mapping.layers.WmtsTileMatrix
import com.sytenix.mapping.layers.WmtsTileMatrixSet
import com.sytenix.mapping.layers.vectortiles.VectorTileCache
import com.sytenix.mapping.symbology.UniqueValue
import com.sytenix.mapping.symbology.VectorMarkerSymbolElement
import com.sytenix.navigation.TrackingStatus
import com.sytenix.tasks.JobImpl
import com.sytenix.tasks.networkanalysis.TravelMode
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
