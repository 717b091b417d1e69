package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreUtilityNamedTraceConfiguration
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Contains a trace configuration and other metadata that helps users choose the most appropriate configuration.
 *
 * @property creator the creator of the configuration if it is known.
 * @property defaultTraceConfiguration the utility trace configuration associated with this named trace configuration.
 * @property description the configuration description.
 * @property globalId the global ID to identify the configuration.
 * @property minimumStartingLocations an enum value that identifies the minimum required number of starting locations required.
 * @property name the configuration name.
 * @property resultTypes an array of result types supported by the provided configuration.
 * @property tags optional array of tags associated with the configuration.
 * @property traceType an enum value specifying the type of trace to perform.
 */
public class UtilityNamedTraceConfiguration internal constructor(
    internal val coreUtilityNamedTraceConfiguration: CoreUtilityNamedTraceConfiguration
) {
    /**
     * These getters read from the core object on every access and cache nothing, so each read
     * reflects the core's current state.
     */
    public val creator: String
        get() = coreUtilityNamedTraceConfiguration.creator

    /**
     * The !! makes a null conversion throw NullPointerException here instead of exposing a
     * nullable property.
     */
    public val defaultTraceConfiguration: UtilityTraceConfiguration
        get() = UtilityTraceConfiguration.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.defaultTraceConfiguration)!!

    public val description: String
        get() = coreUtilityNamedTraceConfiguration.description

    /**
     * Same as above: a null Guid conversion throws NullPointerException instead of reaching
     * callers.
     */
    public val globalId: Guid
        get() = Guid.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.globalId)!!

    /**
     * Throws IllegalArgumentException if the core reports a value other than One or Many.
     */
    public val minimumStartingLocations: UtilityMinimumStartingLocations
        get() = UtilityMinimumStartingLocations.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.minimumStartingLocations)

    public val name: String
        get() = coreUtilityNamedTraceConfiguration.name

    /**
     * Converts again on every read, so keep the result if it is needed more than once.
     */
    public val resultTypes: List<UtilityTraceResultType>
        get() = coreUtilityNamedTraceConfiguration.resultTypes.convertToPublic()

    public val tags: List<String>
        get() = coreUtilityNamedTraceConfiguration.tags.convertToPublic()

    public val traceType: UtilityTraceType
        get() = UtilityTraceType.Factory.convertToPublic(coreUtilityNamedTraceConfiguration.traceType)

    internal object Factory : WrappingFactory<CoreUtilityNamedTraceConfiguration, UtilityNamedTraceConfiguration>(::UtilityNamedTraceConfiguration)
}
