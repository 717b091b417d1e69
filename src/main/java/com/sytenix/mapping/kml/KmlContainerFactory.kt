/*
 * Turns a core container into a KmlDocument or a KmlFolder. It reads the core node type and passes
 * the object, cast to that core subtype, to the subtype's factory.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLContainer
import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.jni.CoreKMLNodeType
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * Class to handle creation and conversion of KmlContainer objects.
 */
public open class KmlContainerFactory : ArcGISFactory<CoreKMLContainer, KmlContainer>() {

    /**
     * Converts CoreKMLContainer to KmlContainer.
     */
    override fun convertToPublic(coreObject: CoreKMLContainer?): KmlContainer? {
        // Left null for a null input and for any node type other than document or folder.
        var kmlContainer : KmlContainer? = null
        if (coreObject != null) {
            when (coreObject.objectType) {
                CoreKMLNodeType.KMLDOCUMENT ->
                    kmlContainer = KmlDocument.Factory.convertToPublic(coreObject as CoreKMLDocument)!!
                CoreKMLNodeType.KMLFOLDER ->
                    kmlContainer = KmlFolder.Factory.convertToPublic(coreObject as CoreKMLFolder)!!
                else -> Unit
            }
        }
        return kmlContainer
    }
}
