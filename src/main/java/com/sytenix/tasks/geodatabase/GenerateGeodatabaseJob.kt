/*
 * Exposes a core generate-geodatabase job as a public Job whose result is a Geodatabase. All Job
 * behavior is delegated to JobImpl, which receives the core job and a lambda that turns the core
 * job's result into a public Geodatabase when it runs. A wrapper can be registered in Factory's
 * cache as it is built, and fromJsonOrNull rebuilds a job from JSON through the generic job
 * factory.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.data.Geodatabase
import com.sytenix.internal.jni.CoreGenerateGeodatabaseJob
import com.sytenix.internal.jni.CoreJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * Represents a Generate Geodatabase job, whose result is the generated [Geodatabase].
 *
 * @see [GenerateGeodatabaseParameters]
 */
public class GenerateGeodatabaseJob internal constructor(
    internal val coreGenerateGeodatabaseJob: CoreGenerateGeodatabaseJob,
    addToCache: Boolean
) : Job<Geodatabase> by JobImpl<Geodatabase>(
    coreGenerateGeodatabaseJob,
    { Geodatabase.Factory.convertToPublic(coreGenerateGeodatabaseJob.result) }
) {

    init {
        if (addToCache) Factory.cache(coreGenerateGeodatabaseJob, this@GenerateGeodatabaseJob)
    }

    public companion object {
        /**
         * Creates a [GenerateGeodatabaseJob] from its JSON representation, or returns `null`
         * if the JSON cannot be converted.
         */
        public fun fromJsonOrNull(json: String): GenerateGeodatabaseJob? {
            return try {
                // JSON for a different kind of job converts to a wrapper of another class, so the
                // cast fails. The catch turns that into null, just as it does for parse errors.
                JobImpl.Factory.convertToPublic(CoreJob.fromJSON(json)) as GenerateGeodatabaseJob
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Object containing the [GenerateGeodatabaseJob]
     */
    public object Factory : WrapperCachingFactory<CoreGenerateGeodatabaseJob, GenerateGeodatabaseJob>(
        ::GenerateGeodatabaseJob
    )
}
