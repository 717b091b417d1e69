package com.sytenix.internal.coreextensions

import com.sytenix.Guid
import com.sytenix.LicenseInfo
import com.sytenix.LicenseStatus
import com.sytenix.arcgisservices.IdInfo
import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.data.GeoPackageFeatureTable
import com.sytenix.data.Geodatabase
import com.sytenix.data.GeodatabaseFeatureTable
import com.sytenix.data.LocalFeatureEdit
import com.sytenix.data.LocalFeatureEditsResult
import com.sytenix.geometry.GeographicTransformationStep
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.HorizontalVerticalTransformationStep
import com.sytenix.geotriggers.Geotrigger
import com.sytenix.httpcore.authentication.OAuthApplicationCredential
import com.sytenix.httpcore.authentication.OAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.OAuthUserCredential
import com.sytenix.httpcore.authentication.OAuthUserTokenInfo
import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.Location
import com.sytenix.location.NmeaSatelliteInfo
import com.sytenix.mapping.ArcGISMap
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
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.layers.MapServiceImageFormat
import com.sytenix.mapping.symbology.GeometricEffect
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import com.sytenix.mapping.view.IdentifyGraphicsOverlayResult
import com.sytenix.mapping.view.IdentifyLayerResult
import com.sytenix.mapping.view.ImageFrame
import com.sytenix.mapping.view.ImageOverlay
import com.sytenix.raster.GeoPackageRaster
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.exportvectortiles.ItemResourceCache
import com.sytenix.tasks.geocode.GeocodeResult
import com.sytenix.tasks.geocode.LocatorAttribute
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseParameters
import com.sytenix.tasks.geodatabase.GenerateLayerOption
import com.sytenix.tasks.geodatabase.GeodatabaseDeltaInfo
import com.sytenix.tasks.geoprocessing.GeoprocessingParameterInfo
import com.sytenix.tasks.geoprocessing.GeoprocessingParameters
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingFeatureSet
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingParameter
import com.sytenix.tasks.networkanalysis.Incident
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameterOverrides
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapParameters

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
