/*
 * Models the kinds of relationship between portal items as singleton objects, each holding the
 * string it is written as when serialized. The companion builds a lookup from that string back to
 * its singleton by reflecting over the sealed subclasses. The serializer objects pass this
 * companion to a shared string serializer, so values convert in both directions through one table.
 * Adding a relationship type only needs a new object with its string, because the decoder finds it
 * without further edits. No Unknown case is defined here, so only the listed strings have a
 * matching object.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * A PortalItemRelationship represents how portal items are related to each other.
 *
 * Each object in this sealed class hierarchy is one relationship type, encoded by its relationship name.
 */
@Serializable(with = PortalItemRelationshipSerializer::class)
public sealed class PortalItemRelationship private constructor(
    public override val encoding: String
) : StringEncodable {

    public object AreaToCustomPackage : PortalItemRelationship("Area2CustomPackage")

    public object AreaToPackage : PortalItemRelationship("Area2Package")

    public object ItemToReport : PortalItemRelationship("Item2Report")

    public object MapToArea : PortalItemRelationship("Map2Area")

    public object MapToService : PortalItemRelationship("Map2Service")

    public object ServiceToData : PortalItemRelationship("Service2Data")

    public object ServiceToLayer : PortalItemRelationship("Service2Layer")

    public object ServiceToRoute : PortalItemRelationship("Service2Route")

    public object ServiceToService : PortalItemRelationship("Service2Service")

    public object ServiceToStyle : PortalItemRelationship("Service2Style")

    public object SolutionToItem : PortalItemRelationship("Solution2Item")

    public object StyleToStyle : PortalItemRelationship("Style2Style")

    public object WebStyleToDesktopStyle : PortalItemRelationship("WebStyle2DesktopStyle")

    public object MapToFeatureCollection : PortalItemRelationship("Map2FeatureCollection")

    public object MapToAppConfig : PortalItemRelationship("Map2AppConfig")

    /**
     * The key in the lookup map is exactly "APIKey2Item", with an uppercase prefix, and map
     * lookups on String keys are case-sensitive.
     */
    public object ApiKeyToItem : PortalItemRelationship("APIKey2Item")

    public object ItemToAttachment : PortalItemRelationship("Item2Attachment")

    public object MobileAppToCode : PortalItemRelationship("MobileApp2Code")

    public object WmaToCode : PortalItemRelationship("WMA2Code")

    public object SurveyAddInToData : PortalItemRelationship("SurveyAddIn2Data")

    public object SurveyToData : PortalItemRelationship("Survey2Data")

    public object SurveyToService : PortalItemRelationship("Survey2Service")

    public object ThemeToStory : PortalItemRelationship("Theme2Story")

    public object TrackViewToMap : PortalItemRelationship("TrackView2Map")

    public object ListedToProvisioned : PortalItemRelationship("Listed2Provisioned")

    public object WorkforceMapToFeatureService : PortalItemRelationship("WorkforceMap2FeatureService")

    /**
     * @suppress
     */
    public companion object : SealedClassStringDecoder<PortalItemRelationship>() {

        // Kotlin reflection lists every sealed subclass, and mapNotNull keeps only those with an
        // object instance. Each one is keyed by its encoding, so "Map2Service" maps to
        // MapToService. The map is rebuilt on every call.
        override fun getDecoder(): Map<String, PortalItemRelationship> =
            PortalItemRelationship::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .map { it.encoding to it }
                .toMap()
    }
}
