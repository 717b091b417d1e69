package com.sytenix.internal.coreextensions

import com.sytenix.Color
import com.sytenix.ExtensionLicense
import com.sytenix.analysis.Analysis
import com.sytenix.arcade.ArcadeEvaluationResult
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
import com.sytenix.geometry.DatumTransformation
import com.sytenix.httpcore.authentication.ArcGISCredential
import com.sytenix.httpcore.authentication.ArcGISTokenInfo
import com.sytenix.hydrography.EncDataset
import com.sytenix.hydrography.EncFeature
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.BeaconInfo
import com.sytenix.mapping.BasemapStyleInfo
import com.sytenix.mapping.BasemapStyleLanguageInfo
import com.sytenix.mapping.BasemapStyleLanguageStrategy
import com.sytenix.mapping.Bookmark
import com.sytenix.mapping.ChartImage
import com.sytenix.mapping.ClientResponse
import com.sytenix.mapping.ElevationSource
import com.sytenix.mapping.layers.AnnotationSublayer
import com.sytenix.mapping.layers.ArcGISSublayer
import com.sytenix.mapping.layers.DisplayFilter
import com.sytenix.mapping.reduction.AggregateGeoElement
import com.sytenix.mapping.reduction.AggregationFeatureReduction
import com.sytenix.mapping.symbology.ClassBreak
import com.sytenix.mapping.symbology.DictionarySymbolStyleConfiguration
import com.sytenix.mapping.symbology.DistanceSymbolRange
import com.sytenix.mapping.view.AnalysisOverlay
import com.sytenix.realtime.DynamicEntity
import com.sytenix.realtime.DynamicEntityObservation
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesParameters
import com.sytenix.tasks.networkanalysis.AttributeParameterValue
import com.sytenix.tasks.networkanalysis.ClosestFacilityParameters
import com.sytenix.tasks.networkanalysis.ClosestFacilityResult
import com.sytenix.tasks.networkanalysis.ClosestFacilityRoute
import com.sytenix.tasks.networkanalysis.CostAttribute
import com.sytenix.tasks.networkanalysis.DirectionEvent
import com.sytenix.tasks.networkanalysis.DirectionManeuver
import com.sytenix.tasks.networkanalysis.DirectionMessage
import com.sytenix.tasks.networkanalysis.Facility
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapParameters
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeResult
import com.sytenix.tasks.tilecache.ExportTileCacheParameters
import java.time.Instant
import java.time.LocalDate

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
    valueAsDateTime.instant

/**
 * This follows the same rule as toPublicInstant: a null localDate passes through as null rather
 * than being replaced.
 */
private fun CoreElement.toPublicLocalDate(): LocalDate? =
    valueAsDateOnly.localDate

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
