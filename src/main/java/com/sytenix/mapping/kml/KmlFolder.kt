/*
 * Wraps a native KML folder as a KmlContainer with no members of its own, and records the wrapper
 * in Factory's cache when asked to.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLFolder
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A concrete KmlNode representing a KmlFolder.
 */
public class KmlFolder
/**
 * Internal, so outside code can only use the no-argument constructor, and that constructor always
 * caches the folder.
 */
internal constructor(

    internal val coreKmlFolder: CoreKMLFolder,
    addToCache: Boolean

) : KmlContainer(
    coreKmlFolder
) {

    /** Create a new [KmlFolder]. */
    public constructor() : this(CoreKMLFolder(), true)

    init {
        if (addToCache) {
            Factory.cache(coreKmlFolder, this)
        }
    }

    public object Factory : WrapperCachingFactory<CoreKMLFolder, KmlFolder>(::KmlFolder)
}
