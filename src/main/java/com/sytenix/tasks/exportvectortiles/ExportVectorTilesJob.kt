/*
 * Wraps an internal export job in the public Job API by delegating to JobImpl, with a lambda that
 * converts the internal result into an ExportVectorTilesResult. The constructor can register the
 * wrapper in Factory's cache, keyed by the internal job. fromJsonOrNull rebuilds a job through the
 * generic job factory. Parameters and portal item are converted on first read and then kept.
 */
package com.sytenix.tasks.exportvectortiles

import com.sytenix.internal.jni.CoreExportVectorTilesJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.mapping.PortalItem
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job for generating an offline vector tile cache for a defined area of interest.
 *
 * Job operations are delegated to a [JobImpl] that converts the internal result to an [ExportVectorTilesResult].
 */
public class ExportVectorTilesJob internal constructor(internal val coreExportVectorTilesJob: CoreExportVectorTilesJob, addToCache: Boolean) :
    Job<ExportVectorTilesResult> by JobImpl(coreExportVectorTilesJob, {
        /**
         * The lambda reads coreExportVectorTilesJob.result each time it is invoked, not once at
         * construction.
         */
        ExportVectorTilesResult.Factory.convertToPublic(coreExportVectorTilesJob.result)
    }) {

    internal object Factory :
        WrapperCachingFactory<CoreExportVectorTilesJob, ExportVectorTilesJob>(::ExportVectorTilesJob)

    /** Stores this job in the cache, keyed by its internal object. **/
    init {
        if (addToCache) {
            Factory.cache(coreExportVectorTilesJob, this)
        }
    }

    public companion object {
        /**
         * Attempts to construct an [ExportVectorTilesJob] from a JSON string. Returns null
         * if it could not be deserialized or if it cannot be interpreted as an [ExportVectorTilesJob].
         */
        public fun fromJsonOrNull(json: String): ExportVectorTilesJob? =
            runCatching {
                // Any failure, including a parse error or a job of another type failing the cast,
                // is caught by runCatching and turned into null.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as ExportVectorTilesJob
            }.getOrNull()
    }

    /**
     * The absolute path to the item resource cache directory.
     */
    public val itemResourceCachePath: String
        get() = coreExportVectorTilesJob.itemResourceCachePath

    /** The [ExportVectorTilesParameters] for this ExportVectorTilesJob. */
    private var _parameters: ExportVectorTilesParameters? = null
    public val parameters: ExportVectorTilesParameters
        get() {
            // Converted once and stored, so later reads return the same wrapper; the !! throws if
            // the conversion yields null.
            if (_parameters == null) {
                _parameters = ExportVectorTilesParameters.Factory.convertToPublic(
                    coreExportVectorTilesJob.parameters
                )!!
            }
            return _parameters!!
        }

    private var _portalItem: PortalItem? = null

    internal val portalItem: PortalItem?
        get() {
            // Unlike parameters, a null conversion is allowed here, and because null also marks
            // "not yet loaded", each later read retries the conversion.
            if (_portalItem == null) {
                _portalItem =
                    PortalItem.Factory.convertToPublic(
                        coreExportVectorTilesJob.portalItem
                    )
            }
            return _portalItem
        }

    /** The absolute path to the vector tile cache. */
    public val vectorTileCachePath: String
        get() = coreExportVectorTilesJob.vectorTileCachePath
}
