/*
 * Public wrapper for a native photo overlay node, passing that same native object up to KmlNode.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLPhotoOverlay
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An element which adds photographic details to a KML document.
 */
public class KmlPhotoOverlay internal constructor(
    internal val coreKmlPhotoOverlay: CoreKMLPhotoOverlay,
    addToCache: Boolean
): KmlNode(coreKmlPhotoOverlay) {

    /**
     * When addToCache is true, registers this wrapper with Factory, keyed by its native object.
     * The constructor reference in Factory supplies that flag as its second argument.
     */
    init {
        if (addToCache) {
            Factory.cache(coreKmlPhotoOverlay, this)
        }
    }

    internal object Factory : WrapperCachingFactory<CoreKMLPhotoOverlay, KmlPhotoOverlay>(::KmlPhotoOverlay)
}
