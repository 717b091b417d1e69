/*
 * Maps between the public execution-type choices and the native enum: each sealed object carries
 * its CoreGeoprocessingExecutionType so that GeoprocessingParameters can hand it to the native
 * constructor, and Factory turns a native value back into the matching singleton.
 */
package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingExecutionType

/**
 * Specifies the execution type of the geoprocessing task.
 */
public sealed class GeoprocessingExecutionType(
    internal val coreGeoprocessingExecutionType: CoreGeoprocessingExecutionType
) {

    /**
     * Submits a job. The result can be retrieved by calling [GeoprocessingJob.result].
     */
    public object AsynchronousSubmit : GeoprocessingExecutionType(CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT) {
    }

    /**
     * Executes the task to completion before returning the result.
     */
    public object SynchronousExecute : GeoprocessingExecutionType(CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE) {
    }

    /**
     * Factory for constructing the appropriate GeoprocessingExecutionType from a CoreGeoprocessingExecutionType.
     */
    internal object Factory {
        /**
         * Returns one of the shared singletons rather than building a new instance, so callers can
         * compare results by identity. Any native value other than the two known ones throws
         * IllegalArgumentException, and UNKNOWN is one of those values.
         */
        fun convertToPublic(coreGeoprocessingExecutionType: CoreGeoprocessingExecutionType): GeoprocessingExecutionType {
            return when (coreGeoprocessingExecutionType) {
                CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT -> AsynchronousSubmit
                CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE -> SynchronousExecute
                CoreGeoprocessingExecutionType.UNKNOWN -> throw IllegalArgumentException("Could not convert internal GeoprocessingExecutionType value to public type.")
                else -> throw IllegalArgumentException("Could not convert internal CoreGeoprocessingExecutionType enum value to public type.")
            }
        }
    }
}
