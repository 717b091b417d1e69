package com.sytenix.geotriggers

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreFenceGeotrigger
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Used in a [GeotriggerMonitor] to provide notifications when a spatial relationship changes
 * between the position from a [GeotriggerFeed] and geometry from [FenceParameters].
 */
public class FenceGeotrigger internal constructor(
    // the internal core type instance
    internal val coreFenceGeotrigger: CoreFenceGeotrigger,
    addToCache: Boolean
) : Geotrigger(coreFenceGeotrigger) {

    init {
        // The public constructor passes true, so a geotrigger built from user code is registered
        // with its core object. Other callers can pass false to skip registering.
        if (addToCache) {
            // add to the wrapping factory cache
            Factory.cache(coreFenceGeotrigger, this)
        }
    }

    /**
     * Creates a [FenceGeotrigger] that will notify when a location provided by [feed] has the
     * relationship described by [ruleType] to the area described by [fenceParameters].
     *
     * @param feed the feed to provide monitoring location updates
     * @param ruleType the rule describing the enter/exit notification behavior
     * @param fenceParameters the parameters that define the fence behavior
     * @param messageExpression an existing Arcade expression used to generate [Geotrigger.message]
     * @param name used to identify the geotrigger
     */
    public constructor(
        feed: GeotriggerFeed,
        ruleType: FenceRuleType,
        fenceParameters: FenceParameters,
        messageExpression: ArcadeExpression? = null,
        name: String = ""
    ) : this(
        CoreFenceGeotrigger(
            feed.coreGeotriggerFeed,
            ruleType.coreFenceRuleType,
            fenceParameters.coreFenceParameters,
            messageExpression?.coreArcadeExpression,
            name
        ),
        true
    ) {
        // store parent object [feed]
        _feed = feed

        // store [fenceParameters]
        _fenceParameters = fenceParameters

        // store the message expression
        _messageExpression = messageExpression
    }

    /**
     * The init block adds instances to this factory's cache when addToCache is true.
     */
    public object Factory : WrapperCachingFactory<CoreFenceGeotrigger, FenceGeotrigger>(::FenceGeotrigger)

    /** Spatial relationship used to determine [Geotrigger] enter and exit notifications. */
    public var enterExitSpatialRelationship: FenceEnterExitSpatialRelationship
        get() = FenceEnterExitSpatialRelationship.Factory.convertToPublic(coreFenceGeotrigger.enterExitSpatialRelationship)
        set(value) {
            // This property and feedAccuracyMode and ruleType are not cached. Reads convert the
            // core value on every call, and writes go straight through.
            coreFenceGeotrigger.enterExitSpatialRelationship = value.coreFenceEnterExitSpatialRelationship
        }

    /** Describes how the horizontal accuracy associated with the [feed] will be used. */
    public var feedAccuracyMode: FenceGeotriggerFeedAccuracyMode
        get() = FenceGeotriggerFeedAccuracyMode.Factory.convertToPublic(coreFenceGeotrigger.feedAccuracyMode)
        set(value) {
            coreFenceGeotrigger.feedAccuracyMode = value.coreFenceGeotriggerFeedAccuracyMode
        }

    // backing field for property `fenceParameters`
    private lateinit var _fenceParameters: FenceParameters

    /**
     * The fence area shape definition used to determine fence behavior. The position provided from
     * [feed][Geotrigger.feed] will be examined using this shape according to the spatial relationship
     * described by [enterExitSpatialRelationship].
     */
    public val fenceParameters: FenceParameters
        get() = if (::_fenceParameters.isInitialized) {
            _fenceParameters
        } else {
            // Only reached when the public constructor did not set the field. The core parameters
            // are wrapped once and then reused. `!!` throws NullPointerException if the conversion
            // yields null.
            FenceParameters.Factory.convertToPublic(coreFenceGeotrigger.fenceParameters)!!.also { _fenceParameters = it }
        }

    /** The notification behavior determining when to notify as the location relates to [fenceParameters] */
    public var ruleType: FenceRuleType
        get() = FenceRuleType.Factory.convertToPublic(coreFenceGeotrigger.ruleType)
        set(value) {
            coreFenceGeotrigger.ruleType = value.coreFenceRuleType
        }
}
