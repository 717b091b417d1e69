package com.sytenix.internal.coreextensions

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.getCoreElement
import com.sytenix.mapping.kml.getCoreElementForKmlGeometry
import com.sytenix.mapping.kml.getCoreElementForKmlNode
import com.sytenix.mapping.kml.getCoreElementForKmlSchema
import com.sytenix.mapping.kml.getCoreElementForKmlSchemaData
import com.sytenix.mapping.kml.getCoreElementForKmlSimpleField
import com.sytenix.mapping.kml.KmlGeometry
import com.sytenix.mapping.kml.KmlNode
import com.sytenix.mapping.kml.KmlSchema
import com.sytenix.mapping.kml.KmlSchemaData
import com.sytenix.mapping.kml.KmlSimpleField
import com.sytenix.mapping.view.AnalysisOverlay
import com.sytenix.mapping.view.getCoreElementForAnalysisOverlay
import com.sytenix.tasks.JobMessage
import com.sytenix.tasks.getCoreElementForJobMessage
import com.sytenix.tasks.exportvectortiles.ItemResourceCache
import com.sytenix.tasks.exportvectortiles.getCoreElementForItemResourceCache
import com.sytenix.tasks.networkanalysis.Incident
import com.sytenix.tasks.networkanalysis.getCoreElementForIncident

// Maps each core element type to the lambda that converts a single element of that type
// into a CoreElement.

// Element Lambdas
// @formatter:off
fun <E> CoreElementType.toElementLambda(): (element: Any?) -> CoreElement {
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

private fun booleanToCoreElement(element: Any?): CoreElement {
    // The cast checks the runtime type and also gives the argument a static type. That static type
    // is what picks the Boolean overload of getCoreElement at compile time. A null element, or an
    // element of any other class, throws at the cast before getCoreElement is reached.
    return getCoreElement(element as Boolean)
}

/**
 * A Double passed for FLOAT32 is rejected here, not rounded to Float. For example, a boxed 1.5
 * fails the cast while 1.5f passes. Callers must box the value as Float.
 */
private fun floatToCoreElement(element: Any?): CoreElement {
    // This call resolves to the Float overload only because of the cast. Without it, the Any?
    // argument would not match a typed overload.
    return getCoreElement(element as Float)
}

/**
 * The cast here both checks the element and selects the typed factory from the element's own
 * package. Any instance of AnalysisOverlay or a subclass passes. An element of an unrelated class
 * throws ClassCastException, and a null element fails as well because the target type is non-null.
 */
private fun analysisOverlayToCoreElement(element: Any?): CoreElement {
    return getCoreElementForAnalysisOverlay(element as AnalysisOverlay)
}

/**
 * Same contract as the other typed converters: INCIDENT accepts only Incident instances or
 * subclasses of Incident, and the factory never sees a mismatched element.
 */
private fun incidentToCoreElement(element: Any?): CoreElement {
    return getCoreElementForIncident(element as Incident)
}

/**
 * ItemResourceCache is converted through a factory imported from the exportvectortiles package,
 * not through the shared getCoreElement overloads. The element must already be an
 * ItemResourceCache; no wrapping or lookup happens first.
 */
private fun itemResourceCacheToCoreElement(element: Any?): CoreElement {
    return getCoreElementForItemResourceCache(element as ItemResourceCache)
}

/**
 * A JobMessage element goes straight to its factory. A null element in the list fails here and is
 * not skipped, so lists passed for JOBMESSAGE must not contain nulls.
 */
private fun jobMessageToCoreElement(element: Any?): CoreElement {
    return getCoreElementForJobMessage(element as JobMessage)
}

/**
 * The five KML converters below each cast to their own class and call a factory imported from the
 * kml package. An element passes a cast only if it is an instance of that class or a subclass.
 */
private fun kmlGeometryToCoreElement(element: Any?): CoreElement {
    return getCoreElementForKmlGeometry(element as KmlGeometry)
}

/**
 * Any subclass instance of KmlNode passes this cast, so this one entry covers every node the
 * factory accepts.
 */
private fun kmlNodeToCoreElement(element: Any?): CoreElement {
    return getCoreElementForKmlNode(element as KmlNode)
}

private fun kmlSchemaToCoreElement(element: Any?): CoreElement {
    return getCoreElementForKmlSchema(element as KmlSchema)
}

/**
 * KMLSCHEMADATA and KMLSCHEMA are separate entries with separate casts, so a value of one type
 * passed under the other type's entry fails the cast unless it is also an instance of the other's
 * class.
 */
private fun kmlSchemaDataToCoreElement(element: Any?): CoreElement {
    return getCoreElementForKmlSchemaData(element as KmlSchemaData)
}

private fun kmlSimpleFieldToCoreElement(element: Any?): CoreElement {
    return getCoreElementForKmlSimpleField(element as KmlSimpleField)
}
