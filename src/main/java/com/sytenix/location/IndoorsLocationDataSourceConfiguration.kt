package com.sytenix.location

import com.sytenix.geometry.LinearUnit
import com.sytenix.internal.jni.CoreIndoorsLocationDataSourceConfiguration
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Collects all the necessary configuration needed to control how an indoors-centric application
 * will behave.
 *
 * Configuration can be used to control behaviors such as:
 * [isPathSnappingEnabled], [isMotionSmoothingEnabled], and [areInfoMessagesEnabled].
 *
 * Each property has a suitable default value that can be changed if needed.
 * Example:
 * ```
 * val indoorConfig = IndoorsLocationDataSourceConfiguration()
 * indoorConfig.apply {
 *   isPathSnappingEnabled = false
 *   areInfoMessagesEnabled = false
 * }
 * ```
 */
public class IndoorsLocationDataSourceConfiguration internal constructor(
    internal val coreIndoorsLocationDataSourceConfiguration: CoreIndoorsLocationDataSourceConfiguration,
    addToCache: Boolean
) {

    /**
     * Only construction with addToCache true registers this wrapper against its core object.
     */
    init {
        if (addToCache) {
            // The public constructor registers here, so the new core object is already paired with
            // this wrapper.
            Factory.cache(coreIndoorsLocationDataSourceConfiguration, this)
        }
    }

    /** Creates a default configuration for an indoors location data source. */
    public constructor() : this(CoreIndoorsLocationDataSourceConfiguration(), true)

    /**
     * Creates and returns a clone of this IndoorsLocationDataSourceConfiguration instance.
     */
    public fun clone(): IndoorsLocationDataSourceConfiguration = Factory.convertToPublic(
        coreIndoorsLocationDataSourceConfiguration.clone()
    )!!

    /**
     * The property used to indicate that the IPS Location Data Source should generate 'Info Message' notifications.
     */
    public var areInfoMessagesEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.areInfoMessagesEnabled
        set(value) {
            // Setters write straight through to the core. This wrapper keeps no copy except the
            // unit.
            coreIndoorsLocationDataSourceConfiguration.areInfoMessagesEnabled = value
        }

    /**
     * The property used to indicate the distance in LinearUnits that snapping can be reset and the user
     * will return to the matched location.
     */
    public var pathSnappingDistance: Double
        get() = coreIndoorsLocationDataSourceConfiguration.pathSnappingDistance
        set(value) {
            // This is measured in pathSnappingUnit. For example, 5.0 with a meter unit means five
            // meters.
            coreIndoorsLocationDataSourceConfiguration.pathSnappingDistance = value
        }

    /**
     * Holds the unit wrapper after first access. The core still holds the authoritative value.
     */
    private var _pathSnappingUnit: LinearUnit? = null
    /**
     * The property used to indicate the snapping unit. The LinearUnit is only used if [isPathSnappingEnabled]
     * is true.
     */
    public var pathSnappingUnit: LinearUnit
        get() = _pathSnappingUnit ?: LinearUnit.Factory.convertToPublic(coreIndoorsLocationDataSourceConfiguration.pathSnappingUnit)!!
            .also { linearUnit ->
            _pathSnappingUnit = linearUnit
        }
        set(value) {
            _pathSnappingUnit = value
            // The cache and the core are set together so the getter and the core agree.
            coreIndoorsLocationDataSourceConfiguration.pathSnappingUnit = value.coreLinearUnit
        }

    /**
     * The property used to indicate whether GNSS should be used when IPS cannot be provided.
     */
    public var isGnssEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.isGNSSEnabled
        set(value) {
            // The Kotlin name isGnssEnabled maps to the core's isGNSSEnabled.
            coreIndoorsLocationDataSourceConfiguration.isGNSSEnabled = value
        }
    /**
     * The property used to indicate whether the IPS Location Data Source is constrained to areas.
     */
    public var isIpsAreaSnappingEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.isIPSAreaSnappingEnabled
        set(value) {
            // The Kotlin name isIpsAreaSnappingEnabled maps to the core's
            // isIPSAreaSnappingEnabled.
            coreIndoorsLocationDataSourceConfiguration.isIPSAreaSnappingEnabled = value
        }

    /**
     * The property used to indicate whether the raw locations are aggregated and smoothed during motion.
     */
    public var isMotionSmoothingEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.isMotionSmoothingEnabled
        set(value) {
            coreIndoorsLocationDataSourceConfiguration.isMotionSmoothingEnabled = value
        }

    /**
     * The property used to indicate whether position snapping is used and if walls, doors, or corridors
     * are in the way, forming a 'virtual' walkable path for animating the position.
     */
    public var isPathSnappingEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.isPathSnappingEnabled
        set(value) {
            coreIndoorsLocationDataSourceConfiguration.isPathSnappingEnabled = value
        }

    /**
     * The property used to indicate whether the raw locations are weighted more heavily during stationary conditions.
     */
    internal var isStationarySmoothingEnabled: Boolean
        get() = coreIndoorsLocationDataSourceConfiguration.isStationarySmoothingEnabled
        set(value) {
            // This is internal, so it is not exposed to API users and has no public setter.
            coreIndoorsLocationDataSourceConfiguration.isStationarySmoothingEnabled = value
        }

    /**
     * Builds wrappers through the two-argument constructor, with the core object and the cache
     * flag.
     */
    internal object Factory : WrapperCachingFactory<CoreIndoorsLocationDataSourceConfiguration, IndoorsLocationDataSourceConfiguration>(::IndoorsLocationDataSourceConfiguration)
}
