/*
 * Wraps a core validation job as a public Job. All Job behaviour is delegated to a JobImpl over
 * the same core object, and its result lambda reads the core job's result and converts it through
 * UtilityValidationResult.Factory each time JobImpl invokes it.
 */
package com.sytenix.tasks.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityNetworkValidationJob
import com.sytenix.internal.wrapping.WrapperCachingFactory
import com.sytenix.tasks.Job
import com.sytenix.tasks.JobImpl

/**
 * A job which supplies the result of a utility network validation.
 */
public class UtilityNetworkValidationJob internal constructor(
    internal val coreUtilityNetworkValidationJob: CoreUtilityNetworkValidationJob,
    addToCache: Boolean
) : Job<UtilityValidationResult> by JobImpl(
    coreUtilityNetworkValidationJob,
    { UtilityValidationResult.Factory.convertToPublic(coreUtilityNetworkValidationJob.result) }
) {
    init {
        if (addToCache) {
            // Only instances built with addToCache set are registered with Factory under their
            // core job.
            Factory.cache(coreUtilityNetworkValidationJob, this)
        }
    }

    public object Factory : WrapperCachingFactory<CoreUtilityNetworkValidationJob, UtilityNetworkValidationJob>(
        ::UtilityNetworkValidationJob
    )
}
