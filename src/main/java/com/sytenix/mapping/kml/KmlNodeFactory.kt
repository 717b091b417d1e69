/*
 * Turns a native KML node into the public wrapper of its concrete kind. It reads the node's
 * reported type and hands the node to the matching subclass factory, so a caller holding only a
 * base node still gets a KmlDocument, KmlPlacemark or other subclass.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.jni.CoreKMLGroundOverlay
import com.sytenix.internal.jni.CoreKMLNetworkLink
import com.sytenix.internal.jni.CoreKMLNode
import com.sytenix.internal.jni.CoreKMLNodeType
import com.sytenix.internal.jni.CoreKMLPhotoOverlay
import com.sytenix.internal.jni.CoreKMLPlacemark
import com.sytenix.internal.jni.CoreKMLScreenOverlay
import com.sytenix.internal.jni.CoreKMLTour
import com.sytenix.internal.wrapping.ArcGISFactory

internal open class KmlNodeFactory : ArcGISFactory<CoreKMLNode, KmlNode>() {

    /**
     * A null input gives null. Any type outside the eight handled cases, UNKNOWN included, also
     * gives null rather than a base wrapper.
     */
    override fun convertToPublic(coreObject: CoreKMLNode?): KmlNode? {
        return coreObject?.let {
            when (it.objectType) {
                // Each cast relies on objectType matching the native object's real class; if they
                // disagree, the cast throws ClassCastException.
                CoreKMLNodeType.KMLDOCUMENT -> KmlDocument.Factory.convertToPublic(it as CoreKMLDocument)

                CoreKMLNodeType.KMLFOLDER -> KmlFolder.Factory.convertToPublic(it as CoreKMLFolder)

                CoreKMLNodeType.KMLGROUNDOVERLAY -> KmlGroundOverlay.Factory.convertToPublic(it as CoreKMLGroundOverlay)

                CoreKMLNodeType.KMLNETWORKLINK -> KmlNetworkLink.Factory.convertToPublic(it as CoreKMLNetworkLink)

                CoreKMLNodeType.KMLPHOTOOVERLAY -> KmlPhotoOverlay.Factory.convertToPublic(it as CoreKMLPhotoOverlay)

                CoreKMLNodeType.KMLPLACEMARK -> KmlPlacemark.Factory.convertToPublic(it as CoreKMLPlacemark)

                CoreKMLNodeType.KMLSCREENOVERLAY -> KmlScreenOverlay.Factory.convertToPublic(it as CoreKMLScreenOverlay)

                CoreKMLNodeType.KMLTOUR -> KmlTour.Factory.convertToPublic(it as CoreKMLTour)

                else -> null
            }
        }
    }
}
