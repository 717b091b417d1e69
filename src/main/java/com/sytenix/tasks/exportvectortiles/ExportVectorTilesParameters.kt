/*
 * Wraps internal export parameters so callers can set the area of interest, maximum level and
 * download option. Every setter writes straight through to the internal object, which holds the
 * actual values. The public constructor creates a fresh internal object and caches its wrapper
 * under it. Only areaOfInterest keeps a local copy, filled on first read and replaced on each set.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreExportVectorTilesParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
* Parameters used when generating an offline vector tile cache for a defined area of interest.
*
* @property areaOfInterest The area of interest of the cache.
* @property maxLevel The maximum level of detail included in the exported vector tiles.
* @property esriVectorTilesDownloadOption The vector tiles download option.
*/
public class ExportVectorTilesParameters internal constructor(
    internal val coreExportVectorTilesParameters: CoreExportVectorTilesParameters,
    addToCache: Boolean
) {

    /**
     * The job's parameters getter relies on this factory to wrap the internal parameters it reads.
     */
    internal object Factory : WrapperCachingFactory<CoreExportVectorTilesParameters, ExportVectorTilesParameters>(
            ::ExportVectorTilesParameters
    )

    /** Stores these parameters in the cache, keyed by their internal object. */
    init {
        if (addToCache) {
            Factory.cache(coreExportVectorTilesParameters, this)
        }
    }

    /** Initialization for a new ExportVectorTilesParameters. */
    public constructor() : this(CoreExportVectorTilesParameters(), true)

    private var _areaOfInterest: Geometry? = null

    /** Returns a copy of these parameters. */
    public fun clone(): ExportVectorTilesParameters {
        // Factory wraps the internal clone in a wrapper, and the !! throws if that wrapping yields
        // null.
        val clone = coreExportVectorTilesParameters.clone()
        return Factory.convertToPublic(clone)!!
    }

    /** The area of interest of the cache. */
    public var areaOfInterest: Geometry?
        get() {
            // A null local value means "not yet read", so when the internal area is also null, the
            // conversion runs again on every read.
            if (_areaOfInterest == null) {
                _areaOfInterest =
                    Geometry.Factory.convertToPublic(
                        coreExportVectorTilesParameters.areaOfInterest
                    )
            }
            return _areaOfInterest
        }
        set(value) {
            /** Set the property on the internal type, passing null when the value is null. */
            _areaOfInterest = value
            // The local copy and the internal value are updated together so the getter and the
            // internal object agree, and setting null clears both.
            coreExportVectorTilesParameters.areaOfInterest = value?.coreGeometry
        }
    /** The vector tiles download option. */
    public var esriVectorTilesDownloadOption: EsriVectorTilesDownloadOption
        get() {
            /** Get the property on the internal type and convert it to public type. */
            return EsriVectorTilesDownloadOption.Factory.convertToPublic(coreExportVectorTilesParameters.esriVectorTilesDownloadOption)
        }
        set(value) {
            /** Set the property on the internal type. */
            coreExportVectorTilesParameters.esriVectorTilesDownloadOption = value.coreEsriVectorTilesDownloadOption
        }
    /** The maximum level of detail included in the exported vector tiles. */
    public var maxLevel: Int
        get() {
            /** Get the property on the internal type. */
            return coreExportVectorTilesParameters.maxLevel
        }
        set(value) {
            /** Set the property on the internal type. */
            coreExportVectorTilesParameters.maxLevel = value
        }
}

/** The internal element wrapping this [ExportVectorTilesParameters]. */
internal val ExportVectorTilesParameters.coreElementForExportVectorTilesParameters: CoreElement
    get() = CoreElement.fromExportVectorTilesParameters(
        this.coreExportVectorTilesParameters
    )
