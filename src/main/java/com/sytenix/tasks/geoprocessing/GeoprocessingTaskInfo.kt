package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGeoprocessingTaskInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents the information about the [GeoprocessingTask][GeoprocessingTask].
 */
public class GeoprocessingTaskInfo internal constructor(
    internal val coreGeoprocessingTaskInfo: CoreGeoprocessingTaskInfo
) {
    /**
     * The category of the geoprocessing task.
     */
    public val category: String
        get() = coreGeoprocessingTaskInfo.category

    /**
     * The description of the geoprocessing task.
     */
    public val description: String
        get() = coreGeoprocessingTaskInfo.description

    /**
     * The display name of the geoprocessing task.
     */
    public val displayName: String
        get() = coreGeoprocessingTaskInfo.displayName

    /**
     * The type of geoprocessing task.
     */
    public val executionType: GeoprocessingExecutionType
        get() = GeoprocessingExecutionType.Factory.convertToPublic(
            coreGeoprocessingTaskInfo.executionType
        )

    /**
     * The help URL of the geoprocessing task.
     */
    public val helpUrl: String
        get() = coreGeoprocessingTaskInfo.helpURL

    /**
     * The name of the geoprocessing task.
     */
    public val name: String
        get() = coreGeoprocessingTaskInfo.name

    /**
     * The parameter infos of the geoprocessing task.
     */
    public val parameterInfos: List<GeoprocessingParameterInfo>
        get() = coreGeoprocessingTaskInfo.parameterInfos.convertToPublic()

    /**
     * The URL to the geoprocessing service.
     */
    public val url: String
        get() = coreGeoprocessingTaskInfo.url

    /**
     * Used to wrap the core info, as GeoprocessingTask.geoprocessingTaskInfo does. None of the
     * getters here cache. Each one reads the core object on every access, and parameterInfos and
     * executionType are converted again each time, so callers that need them repeatedly should
     * hold on to the result.
     */
    internal object Factory :
        WrappingFactory<CoreGeoprocessingTaskInfo, GeoprocessingTaskInfo>(::GeoprocessingTaskInfo)
}
