/*
 * Turns a core color style into its public subclass. It reads the core object's style type, casts
 * the object to the matching core subtype and hands it to that subtype's own factory.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLColorStyle
import com.sytenix.internal.jni.CoreKMLIconStyle
import com.sytenix.internal.jni.CoreKMLLabelStyle
import com.sytenix.internal.jni.CoreKMLLineStyle
import com.sytenix.internal.jni.CoreKMLPolygonStyle
import com.sytenix.internal.jni.CoreKMLStyleType
import com.sytenix.internal.wrapping.ArcGISFactory

public open class KmlColorStyleFactory : ArcGISFactory<CoreKMLColorStyle, KmlColorStyle>() {

    /**
     * Converts CoreKMLColorStyle to KmlColorStyle.
     */
    override fun convertToPublic(coreObject: CoreKMLColorStyle?): KmlColorStyle? {
        // Stays null for a null input or for a style type not listed below, so those cases return
        // null instead of throwing.
        var kmlColorStyle : KmlColorStyle? = null

        if (coreObject != null) {
            // Each cast holds only when objectType agrees with the object's concrete core class.
            // For example, KMLLINESTYLE goes to KmlLineStyle.Factory as a CoreKMLLineStyle.
            when (coreObject.objectType) {
                CoreKMLStyleType.KMLICONSTYLE ->
                    kmlColorStyle = KmlIconStyle.Factory.convertToPublic(coreObject as CoreKMLIconStyle)!!
                CoreKMLStyleType.KMLLABELSTYLE ->
                    kmlColorStyle = KmlLabelStyle.Factory.convertToPublic(coreObject as CoreKMLLabelStyle)!!
                CoreKMLStyleType.KMLLINESTYLE ->
                    kmlColorStyle = KmlLineStyle.Factory.convertToPublic(coreObject as CoreKMLLineStyle)!!
                CoreKMLStyleType.KMLPOLYGONSTYLE ->
                    kmlColorStyle = KmlPolygonStyle.Factory.convertToPublic(coreObject as CoreKMLPolygonStyle)!!
                else -> Unit
            }
        }
        return kmlColorStyle
    }
}
