/*
 * Chooses the public wrapper for a core marker symbol layer by its reported object type. Picture
 * and vector layers go to their own factories. The plain marker type goes to the base factory,
 * which was given the MarkerSymbolLayerImpl constructor.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbolLayer
import com.sytenix.internal.jni.CorePictureMarkerSymbolLayer
import com.sytenix.internal.jni.CoreSymbolLayerType
import com.sytenix.internal.jni.CoreVectorMarkerSymbolLayer
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The factory that converts between [CoreMarkerSymbolLayer] and [MarkerSymbolLayer] objects
 */
internal open class MarkerSymbolLayerFactory :
    WrappingFactory<CoreMarkerSymbolLayer, MarkerSymbolLayer>(::MarkerSymbolLayerImpl) {

    override fun convertToPublic(coreObject: CoreMarkerSymbolLayer?): MarkerSymbolLayer? {
        // A null core object, or a type not listed below, yields null instead of a wrapper.
        coreObject?.let {
            return when (it.objectType) {
                CoreSymbolLayerType.MARKERSYMBOLLAYER ->
                    super.convertToPublic(coreObject)

                // The casts rely on objectType matching the core object's class, and a mismatch
                // throws ClassCastException.
                CoreSymbolLayerType.PICTUREMARKERSYMBOLLAYER ->
                    PictureMarkerSymbolLayer.Factory.convertToPublic(coreObject as CorePictureMarkerSymbolLayer)!!

                CoreSymbolLayerType.VECTORMARKERSYMBOLLAYER ->
                    VectorMarkerSymbolLayer.Factory.convertToPublic(coreObject as CoreVectorMarkerSymbolLayer)!!

                else -> return null
            }
        } ?: return null
    }
}
