package com.sytenix.internal.coreextensions

import com.sytenix.LicenseInfo
import com.sytenix.arcade.ArcadeEvaluationResult
import com.sytenix.arcgisservices.LevelOfDetail
import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.LocalFeatureEdit
import com.sytenix.data.OgcFeatureCollectionTable
import com.sytenix.data.OrderBy
import com.sytenix.data.QueryParameters
import com.sytenix.httpcore.authentication.ArcGISCredential
import com.sytenix.httpcore.authentication.OAuthApplicationCredential
import com.sytenix.httpcore.authentication.OAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.OAuthUserCredential
import com.sytenix.httpcore.authentication.OAuthUserTokenInfo
import com.sytenix.internal.jni.CoreElement
import com.sytenix.location.Location
import com.sytenix.location.NmeaSatelliteInfo
import com.sytenix.mapping.ArcGISMap
import com.sytenix.mapping.PortalItem
import com.sytenix.mapping.kml.KmlTrack
import com.sytenix.mapping.kml.KmlTrackElement
import com.sytenix.mapping.labeling.LabelDefinition
import com.sytenix.mapping.labeling.LabelStackSeparator
import com.sytenix.mapping.labeling.LabelingInfo
import com.sytenix.mapping.layers.AnnotationSublayer
import com.sytenix.mapping.layers.ArcGISSublayer
import com.sytenix.mapping.layers.Layer
import com.sytenix.mapping.layers.LegendInfo
import com.sytenix.mapping.layers.MapServiceImageFormat
import com.sytenix.mapping.layers.OgcFeatureCollectionInfo
import com.sytenix.mapping.popup.Popup
import com.sytenix.mapping.popup.PopupAttachment
import com.sytenix.mapping.popup.PopupElement
import com.sytenix.mapping.popup.PopupExpression
import com.sytenix.mapping.popup.PopupExpressionEvaluation
import com.sytenix.mapping.popup.PopupField
import com.sytenix.mapping.popup.PopupMedia
import com.sytenix.mapping.popup.PopupRelatedFeaturesSortOrder
import com.sytenix.portal.Portal
import com.sytenix.tasks.geocode.LocatorAttribute
import com.sytenix.tasks.networkanalysis.PointBarrier
import com.sytenix.tasks.networkanalysis.PolygonBarrier
import com.sytenix.tasks.networkanalysis.PolylineBarrier
import com.sytenix.tasks.offlinemaptask.OfflineCapability
import com.sytenix.tasks.offlinemaptask.OfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.OfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.OfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.PreplannedMapArea
import com.sytenix.getCoreElementForLicenseInfo
import com.sytenix.arcade.getCoreElementForArcadeEvaluationResult
import com.sytenix.arcgisservices.getCoreElementForLevelOfDetail
import com.sytenix.data.getCoreElementForArcGISFeatureTable
import com.sytenix.data.getCoreElementForLocalFeatureEdit
import com.sytenix.data.getCoreElementForOgcFeatureCollectionTable
import com.sytenix.data.getCoreElementForOrderBy
import com.sytenix.data.getCoreElementForQueryParameters
import com.sytenix.httpcore.authentication.getCoreElementForArcGISCredential
import com.sytenix.httpcore.authentication.getCoreElementForOAuthApplicationCredential
import com.sytenix.httpcore.authentication.getCoreElementForOAuthApplicationTokenInfo
import com.sytenix.httpcore.authentication.getCoreElementForOAuthUserCredential
import com.sytenix.httpcore.authentication.getCoreElementForOAuthUserTokenInfo
import com.sytenix.location.getCoreElementForLocation
import com.sytenix.location.getCoreElementForNmeaSatelliteInfo
import com.sytenix.mapping.getCoreElementForArcGISMap
import com.sytenix.mapping.getCoreElementForPortalItem
import com.sytenix.mapping.kml.getCoreElementForKmlTrack
import com.sytenix.mapping.kml.getCoreElementForKmlTrackElement
import com.sytenix.mapping.labeling.getCoreElementForLabelDefinition
import com.sytenix.mapping.labeling.getCoreElementForLabelingInfo
import com.sytenix.mapping.labeling.getCoreElementForLabelStackSeparator
import com.sytenix.mapping.layers.getCoreElementForAnnotationSublayer
import com.sytenix.mapping.layers.getCoreElementForArcGISSublayer
import com.sytenix.mapping.layers.getCoreElementForLayer
import com.sytenix.mapping.layers.getCoreElementForLegendInfo
import com.sytenix.mapping.layers.getCoreElementForMapServiceImageFormat
import com.sytenix.mapping.layers.getCoreElementForOgcFeatureCollectionInfo
import com.sytenix.mapping.popup.getCoreElementForPopup
import com.sytenix.mapping.popup.getCoreElementForPopupAttachment
import com.sytenix.mapping.popup.getCoreElementForPopupElement
import com.sytenix.mapping.popup.getCoreElementForPopupExpression
import com.sytenix.mapping.popup.getCoreElementForPopupExpressionEvaluation
import com.sytenix.mapping.popup.getCoreElementForPopupField
import com.sytenix.mapping.popup.getCoreElementForPopupMedia
import com.sytenix.mapping.popup.getCoreElementForPopupRelatedFeaturesSortOrder
import com.sytenix.portal.getCoreElementForPortal
import com.sytenix.tasks.geocode.getCoreElementForLocatorAttribute
import com.sytenix.tasks.networkanalysis.getCoreElementForPointBarrier
import com.sytenix.tasks.networkanalysis.getCoreElementForPolygonBarrier
import com.sytenix.tasks.networkanalysis.getCoreElementForPolylineBarrier
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineCapability
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineMapCapabilities
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineMapParametersKey
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineMapSyncLayerResult
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineMapSyncParameters
import com.sytenix.tasks.offlinemaptask.getCoreElementForOfflineMapUpdatesInfo
import com.sytenix.tasks.offlinemaptask.getCoreElementForPreplannedMapArea

// Element converters: each casts the untyped value to its API type and returns its core element.

private fun coreElementOfKmlTrack(o: Any?): CoreElement = (o as KmlTrack).getCoreElementForKmlTrack()

/**
 * A null argument fails this non-null cast with a NullPointerException, and a value of any other
 * class fails it with a ClassCastException. Nothing here catches either one, so the caller has to
 * pair each value with the converter for its type.
 */
private fun coreElementOfKmlTrackElement(o: Any?): CoreElement = (o as KmlTrackElement).getCoreElementForKmlTrackElement()

/**
 * The cast requires AnnotationSublayer or a subclass. Passing a general ArcGISSublayer here throws
 * even when the native element would be compatible.
 */
private fun coreElementOfAnnotationSublayer(o: Any?): CoreElement = (o as AnnotationSublayer).getCoreElementForAnnotationSublayer()

private fun coreElementOfLabelDefinition(o: Any?): CoreElement = (o as LabelDefinition).getCoreElementForLabelDefinition()

private fun coreElementOfLabelingInfo(o: Any?): CoreElement = (o as LabelingInfo).getCoreElementForLabelingInfo()

private fun coreElementOfLabelStackSeparator(o: Any?): CoreElement = (o as LabelStackSeparator).getCoreElementForLabelStackSeparator()

/**
 * The cast accepts any instance whose class extends Layer, so every layer subtype can be routed
 * here. The element that comes back is whatever that instance's own getCoreElementForLayer
 * returns.
 */
private fun coreElementOfLayer(o: Any?): CoreElement = (o as Layer).getCoreElementForLayer()

private fun coreElementOfLegendInfo(o: Any?): CoreElement = (o as LegendInfo).getCoreElementForLegendInfo()

private fun coreElementOfLevelOfDetail(o: Any?): CoreElement = (o as LevelOfDetail).getCoreElementForLevelOfDetail()

private fun coreElementOfLicenseInfo(o: Any?): CoreElement = (o as LicenseInfo).getCoreElementForLicenseInfo()

/**
 * The star projection is required because the edit's type argument is erased at run time. The cast
 * can only check the raw class, so an edit with any element type passes. Naming a concrete
 * argument would just turn this into an unchecked cast with the same run-time behaviour.
 */
private fun coreElementOfLocalFeatureEdit(o: Any?): CoreElement = (o as LocalFeatureEdit<*>).getCoreElementForLocalFeatureEdit()

private fun coreElementOfLocation(o: Any?): CoreElement = (o as Location).getCoreElementForLocation()

private fun coreElementOfLocatorAttribute(o: Any?): CoreElement = (o as LocatorAttribute).getCoreElementForLocatorAttribute()

private fun coreElementOfArcadeEvaluationResult(o: Any?): CoreElement = (o as ArcadeEvaluationResult).getCoreElementForArcadeEvaluationResult()

/**
 * Every converter takes Any? and returns CoreElement, so they all share the same function type.
 * That means they can be passed as references interchangeably without adapters.
 */
private fun coreElementOfArcGISMap(o: Any?): CoreElement = (o as ArcGISMap).getCoreElementForArcGISMap()

private fun coreElementOfMapServiceImageFormat(o: Any?): CoreElement = (o as MapServiceImageFormat).getCoreElementForMapServiceImageFormat()

private fun coreElementOfNmeaSatelliteInfo(o: Any?): CoreElement = (o as NmeaSatelliteInfo).getCoreElementForNmeaSatelliteInfo()

/**
 * The cast requires the credential type, not its token info. A token info value has its own
 * converter, and passing it here throws a ClassCastException.
 */
private fun coreElementOfOAuthApplicationCredential(o: Any?): CoreElement = (o as OAuthApplicationCredential).getCoreElementForOAuthApplicationCredential()

private fun coreElementOfOAuthApplicationTokenInfo(o: Any?): CoreElement = (o as OAuthApplicationTokenInfo).getCoreElementForOAuthApplicationTokenInfo()

/**
 * Only a user credential is accepted. Passing an application credential throws, even though both
 * come from the same authentication package.
 */
private fun coreElementOfOAuthUserCredential(o: Any?): CoreElement = (o as OAuthUserCredential).getCoreElementForOAuthUserCredential()

private fun coreElementOfOAuthUserTokenInfo(o: Any?): CoreElement = (o as OAuthUserTokenInfo).getCoreElementForOAuthUserTokenInfo()

private fun coreElementOfOfflineCapability(o: Any?): CoreElement = (o as OfflineCapability).getCoreElementForOfflineCapability()

private fun coreElementOfOfflineMapCapabilities(o: Any?): CoreElement = (o as OfflineMapCapabilities).getCoreElementForOfflineMapCapabilities()

private fun coreElementOfOfflineMapParametersKey(o: Any?): CoreElement = (o as OfflineMapParametersKey).getCoreElementForOfflineMapParametersKey()

/**
 * Any subtype of ArcGISCredential satisfies this cast, including the OAuth credential types that
 * also have their own converters. For those, this converter and the dedicated one are both valid
 * entry points.
 */
private fun coreElementOfArcGISCredential(o: Any?): CoreElement = (o as ArcGISCredential).getCoreElementForArcGISCredential()

private fun coreElementOfOfflineMapSyncLayerResult(o: Any?): CoreElement = (o as OfflineMapSyncLayerResult).getCoreElementForOfflineMapSyncLayerResult()

private fun coreElementOfOfflineMapSyncParameters(o: Any?): CoreElement = (o as OfflineMapSyncParameters).getCoreElementForOfflineMapSyncParameters()

private fun coreElementOfOfflineMapUpdatesInfo(o: Any?): CoreElement = (o as OfflineMapUpdatesInfo).getCoreElementForOfflineMapUpdatesInfo()

private fun coreElementOfOgcFeatureCollectionInfo(o: Any?): CoreElement = (o as OgcFeatureCollectionInfo).getCoreElementForOgcFeatureCollectionInfo()

private fun coreElementOfOgcFeatureCollectionTable(o: Any?): CoreElement = (o as OgcFeatureCollectionTable).getCoreElementForOgcFeatureCollectionTable()

private fun coreElementOfOrderBy(o: Any?): CoreElement = (o as OrderBy).getCoreElementForOrderBy()

private fun coreElementOfPointBarrier(o: Any?): CoreElement = (o as PointBarrier).getCoreElementForPointBarrier()

private fun coreElementOfPolygonBarrier(o: Any?): CoreElement = (o as PolygonBarrier).getCoreElementForPolygonBarrier()

private fun coreElementOfPolylineBarrier(o: Any?): CoreElement = (o as PolylineBarrier).getCoreElementForPolylineBarrier()

private fun coreElementOfPopup(o: Any?): CoreElement = (o as Popup).getCoreElementForPopup()

/**
 * The cast demands ArcGISFeatureTable or a subtype. A feature table of any other kind is rejected
 * here rather than converted.
 */
private fun coreElementOfArcGISFeatureTable(o: Any?): CoreElement = (o as ArcGISFeatureTable).getCoreElementForArcGISFeatureTable()

private fun coreElementOfPopupAttachment(o: Any?): CoreElement = (o as PopupAttachment).getCoreElementForPopupAttachment()

/**
 * Any concrete popup element subtype passes the cast, so a single converter covers every element
 * kind.
 */
private fun coreElementOfPopupElement(o: Any?): CoreElement = (o as PopupElement).getCoreElementForPopupElement()

private fun coreElementOfPopupExpression(o: Any?): CoreElement = (o as PopupExpression).getCoreElementForPopupExpression()

private fun coreElementOfPopupExpressionEvaluation(o: Any?): CoreElement = (o as PopupExpressionEvaluation).getCoreElementForPopupExpressionEvaluation()

private fun coreElementOfPopupField(o: Any?): CoreElement = (o as PopupField).getCoreElementForPopupField()

private fun coreElementOfPopupMedia(o: Any?): CoreElement = (o as PopupMedia).getCoreElementForPopupMedia()

private fun coreElementOfPopupRelatedFeaturesSortOrder(o: Any?): CoreElement = (o as PopupRelatedFeaturesSortOrder).getCoreElementForPopupRelatedFeaturesSortOrder()

/**
 * The result type is non-null, so every converter either yields an element or throws. None of them
 * reports absence by returning null.
 */
private fun coreElementOfPortal(o: Any?): CoreElement = (o as Portal).getCoreElementForPortal()

private fun coreElementOfPortalItem(o: Any?): CoreElement = (o as PortalItem).getCoreElementForPortalItem()

private fun coreElementOfPreplannedMapArea(o: Any?): CoreElement = (o as PreplannedMapArea).getCoreElementForPreplannedMapArea()

/**
 * The star projection works the same way as for LocalFeatureEdit. Only the raw sublayer class is
 * checked, so a sublayer with any type argument is accepted and converted by the same call.
 */
private fun coreElementOfArcGISSublayer(o: Any?): CoreElement = (o as ArcGISSublayer<*>).getCoreElementForArcGISSublayer()

private fun coreElementOfQueryParameters(o: Any?): CoreElement = (o as QueryParameters).getCoreElementForQueryParameters()
