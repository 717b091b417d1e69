/*
 * Pairs each portal item type with its core value and the name the portal gives it, and keeps any
 * other name as an Unknown case. The companion gives the base decoder the singleton cases keyed by
 * name, and Factory maps a core value back to its case. Several names hold spaces, which is why
 * PortalQueryParameters.items quotes them: WebMap and WebScene together give (type:"Web Map" OR
 * type:"Web Scene").
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.jni.CorePortalItemType

/**
 * The type of a portal item, encoded as the portal names it (e.g. "Web Map").
 */
public sealed class PortalItemType(
    internal val corePortalItemType: CorePortalItemType,
    public override val encoding: String
) : StringEncodable {
    /**
     * The decoder map is keyed by these exact strings, so case and spacing must stay as the portal
     * writes them. If two cases shared an encoding, associateBy would keep only one of them.
     */
    public object WebMap : PortalItemType(CorePortalItemType.WEBMAP, "Web Map")
    public object WebScene : PortalItemType(CorePortalItemType.WEBSCENE, "Web Scene")
    public object FeatureService : PortalItemType(CorePortalItemType.FEATURESERVICE, "Feature Service")
    public object MapService : PortalItemType(CorePortalItemType.MAPSERVICE, "Map Service")
    public object ImageService : PortalItemType(CorePortalItemType.IMAGESERVICE, "Image Service")
    public object VectorTileService : PortalItemType(CorePortalItemType.VECTORTILESERVICE, "Vector Tile Service")
    public object SceneService : PortalItemType(CorePortalItemType.SCENESERVICE, "Scene Service")
    public object FeatureCollection : PortalItemType(CorePortalItemType.FEATURECOLLECTION, "Feature Collection")
    public object MobileMapPackage : PortalItemType(CorePortalItemType.MOBILEMAPPACKAGE, "Mobile Map Package")
    public object TilePackage : PortalItemType(CorePortalItemType.TILEPACKAGE, "Tile Package")
    public object VectorTilePackage : PortalItemType(CorePortalItemType.VECTORTILEPACKAGE, "Vector Tile Package")
    public object ScenePackage : PortalItemType(CorePortalItemType.SCENEPACKAGE, "Scene Package")
    public object GeoprocessingService : PortalItemType(CorePortalItemType.GEOPROCESSINGSERVICE, "Geoprocessing Service")
    public object GeocodingService : PortalItemType(CorePortalItemType.GEOCODINGSERVICE, "Geocoding Service")
    public object NetworkAnalysisService : PortalItemType(CorePortalItemType.NETWORKANALYSISSERVICE, "Network Analysis Service")
    public object WMS : PortalItemType(CorePortalItemType.WMS, "WMS")
    public object WMTS : PortalItemType(CorePortalItemType.WMTS, "WMTS")
    public object KML : PortalItemType(CorePortalItemType.KML, "KML")
    public object Shapefile : PortalItemType(CorePortalItemType.SHAPEFILE, "Shapefile")
    public object CSV : PortalItemType(CorePortalItemType.CSV, "CSV")
    public object CodeAttachment : PortalItemType(CorePortalItemType.CODEATTACHMENT, "Code Attachment")
    public object WebMappingApplication : PortalItemType(CorePortalItemType.WEBMAPPINGAPPLICATION, "Web Mapping Application")
    public object MobileApplication : PortalItemType(CorePortalItemType.MOBILEAPPLICATION, "Mobile Application")
    public object MapArea : PortalItemType(CorePortalItemType.MAPAREA, "Map Area")
    public object Image : PortalItemType(CorePortalItemType.IMAGE, "Image")
    public object PDF : PortalItemType(CorePortalItemType.PDF, "PDF")
    public object MicrosoftWord : PortalItemType(CorePortalItemType.MICROSOFTWORD, "Microsoft Word")
    public object MicrosoftExcel : PortalItemType(CorePortalItemType.MICROSOFTEXCEL, "Microsoft Excel")
    public object Form : PortalItemType(CorePortalItemType.FORM, "Form")
    public object IndoorsMapConfiguration : PortalItemType(CorePortalItemType.INDOORSMAPCONFIGURATION, "Indoors Map Configuration")
    /**
     * Each Unknown is a separate instance that holds its own encoding and always
     * CorePortalItemType.UNKNOWN. Because the class keeps identity equality, two Unknowns with the
     * same encoding are not equal.
     */
    public class Unknown(encoding: String) : PortalItemType(CorePortalItemType.UNKNOWN, encoding)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalItemType>() {
        // Only object cases have an objectInstance, so Unknown is left out, and reflection builds
        // the map anew on each call.
        override fun getDecoder(): Map<String, PortalItemType> =
            PortalItemType::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }

        override fun unknownCase(unknownEncoding: String): PortalItemType = Unknown(unknownEncoding)
    }

    internal object Factory {
        /**
         * Scans the singleton cases for the same core value, so CorePortalItemType.KML gives KML.
         * CorePortalItemType.UNKNOWN matches none of them and falls through to a new Unknown.
         */
        fun convertToPublic(corePortalItemType: CorePortalItemType): PortalItemType =
            getDecoder().values.firstOrNull { it.corePortalItemType == corePortalItemType } ?: Unknown("")
    }
}
