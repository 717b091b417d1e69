/*
 * Wraps a native preplanned-download parameters object so that each Kotlin property reads and
 * writes straight through to it. The preplanned map area is the one exception: its wrapper is
 * cached on the Kotlin side and kept in step with the native object. The two public constructors
 * build a fresh native object. The internal Factory instead wraps an existing native object, and
 * in that case the cache starts empty.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapParameters
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePreplannedUpdateMode
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the set of parameters needed to specify a download of all the contents inside a
 * [PreplannedMapArea].
 *
 * @see [OfflineMapTask]
 * @see [PreplannedMapArea]
 */
public class DownloadPreplannedOfflineMapParameters internal constructor(
    internal val coreDownloadPreplannedOfflineMapParameters: CoreDownloadPreplannedOfflineMapParameters
) {

    /**
     * Creates a new instance of the [DownloadPreplannedOfflineMapParameters] with default
     * parameters.
     */
    public constructor() : this(coreDownloadPreplannedOfflineMapParameters = CoreDownloadPreplannedOfflineMapParameters())

    /**
     * @param preplannedMapArea represents the [PreplannedMapArea] that will be downloaded.
     */
    public constructor(preplannedMapArea: PreplannedMapArea): this(
        coreDownloadPreplannedOfflineMapParameters = CoreDownloadPreplannedOfflineMapParameters(
            preplannedMapArea.corePreplannedMapArea
        )
    ) {
        // Keeps the caller's own instance, so the getter hands back that same object instead of
        // re-wrapping the native area.
        _preplannedMapArea = preplannedMapArea
    }

    /**
     * When true, the task will not fail if errors occur during the download of the preplanned
     * map area.
     */
    public var continueOnErrors: Boolean
        get() = coreDownloadPreplannedOfflineMapParameters.continueOnErrors
        set(value) {
            // There is no Kotlin-side state here, so the native object always holds the only copy
            // of the value.
            coreDownloadPreplannedOfflineMapParameters.continueOnErrors = value
        }

    /**
     * When true, the basemap is included in the download.
     */
    public var includeBasemap: Boolean
        get() = coreDownloadPreplannedOfflineMapParameters.includeBasemap
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.includeBasemap = value
        }

    /**
     * A null value means "not resolved yet". If converting the native area also gives null,
     * nothing is cached and the next read asks the native object again.
     */
    private var _preplannedMapArea: PreplannedMapArea? = null

    /**
     * The preplanned map area to be used to generate the offline map.
     */
    public var preplannedMapArea: PreplannedMapArea?
        get() = _preplannedMapArea ?: PreplannedMapArea.Factory.convertToPublic(
            coreObject = coreDownloadPreplannedOfflineMapParameters.preplannedMapArea
        ).also { _preplannedMapArea = it }
        /**
         * The public setter on a public property only makes the default visibility explicit.
         */
        public set(value) {
            // The cache and the native object are updated together; otherwise the getter could
            // return an area that differs from the one used for the download.
            _preplannedMapArea = value
            // Assigning null clears the native area as well, because the safe call passes null
            // through.
            coreDownloadPreplannedOfflineMapParameters.preplannedMapArea = value?.corePreplannedMapArea
        }

    /**
     * The directory in which the reference basemap file will be stored.
     */
    public var referenceBasemapDirectory: String?
        get() = coreDownloadPreplannedOfflineMapParameters.referenceBasemapDirectory
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.referenceBasemapDirectory = value
        }

    /**
     * The file name of the reference basemap.
     */
    public var referenceBasemapFilename: String
        get() = coreDownloadPreplannedOfflineMapParameters.referenceBasemapFilename
        set(value) {
            coreDownloadPreplannedOfflineMapParameters.referenceBasemapFilename = value
        }

    /**
     * The update mode of the offline map constructed from the preplanned map area.
     */
    public var updateMode: PreplannedUpdateMode
        get() {
            // The native value is read on every access and converted each time; nothing is cached.
            val core = coreDownloadPreplannedOfflineMapParameters.updateMode
            return PreplannedUpdateMode.Factory.convertToPublic(core)
        }
        set(value) {
            // Only the native enum constant held by the public value is stored.
            coreDownloadPreplannedOfflineMapParameters.updateMode = value.corePreplannedUpdateMode
        }

    /**
     * Builds a wrapper around an existing native object through the internal constructor, which
     * leaves _preplannedMapArea null until its first read.
     */
    internal object Factory : WrappingFactory<CoreDownloadPreplannedOfflineMapParameters, DownloadPreplannedOfflineMapParameters>(
        ::DownloadPreplannedOfflineMapParameters
    )
}

/**
 * Element that represents a [DownloadPreplannedOfflineMapParameters].
 */
internal val DownloadPreplannedOfflineMapParameters.coreElementForDownloadPreplannedOfflineMapParameters: CoreElement
    get() = CoreElement.fromDownloadPreplannedOfflineMapParameters(
        coreDownloadPreplannedOfflineMapParameters
    )
