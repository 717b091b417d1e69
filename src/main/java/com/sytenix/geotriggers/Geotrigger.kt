package com.sytenix.geotriggers

import com.sytenix.arcade.ArcadeExpression
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFenceGeotrigger
import com.sytenix.internal.jni.CoreGeotrigger
import com.sytenix.internal.wrapping.ArcGISFactory

/**
 * A condition monitored against the positions of a [GeotriggerFeed].
 */
public sealed class Geotrigger(internal val coreGeotrigger: CoreGeotrigger) {

    // backing field for property `feed`, set by the subclass constructors
    internal var _feed: GeotriggerFeed? = null

    /** The feed whose positions are checked against this geotrigger. */
    public val feed: GeotriggerFeed
        get() = _feed ?: GeotriggerFeed.Factory.convertToPublic(coreGeotrigger.feed)!!.also { _feed = it }

    // backing field for property `messageExpression`, set by the subclass constructors
    internal var _messageExpression: ArcadeExpression? = null

    /** The Arcade expression that builds the message of each notification. */
    public val messageExpression: ArcadeExpression?
        get() = _messageExpression ?: ArcadeExpression.Factory.convertToPublic(coreGeotrigger.messageExpression)
            .also { _messageExpression = it }

    /** The name that identifies this geotrigger. */
    public val name: String
        get() = coreGeotrigger.name

    /**
     * Converts a core geotrigger to the public subclass of its type.
     */
    public object Factory : ArcGISFactory<CoreGeotrigger, Geotrigger>() {
        override fun convertToPublic(coreObject: CoreGeotrigger?): Geotrigger? = when (coreObject) {
            is CoreFenceGeotrigger -> FenceGeotrigger.Factory.convertToPublic(coreObject)
            else -> null
        }
    }
}

/**
 * The [CoreElement] holding this geotrigger.
 */
internal val Geotrigger.coreElementForGeotrigger: CoreElement
    get() = CoreElement.fromGeotrigger(coreGeotrigger)
