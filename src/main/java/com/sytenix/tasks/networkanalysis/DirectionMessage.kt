/*
 * Wraps a CoreDirectionMessage, reading its text straight from the core object and converting its
 * type through DirectionMessageType.Factory on every read. Nothing is cached, so each access goes
 * back to the core.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionMessage
import com.sytenix.internal.wrapping.WrappingFactory

/** A message at a direction maneuver point, such as: "Drive on right side of the road" */
public class DirectionMessage(internal val coreDirectionMessage: CoreDirectionMessage) {
    /** Text of the maneuver message, ex. "Stay on this street for 10 mi", "Cross a gravel area" */
    public val text: String
        get() = coreDirectionMessage.text

    /** Type of the maneuver message. */
    public val type: DirectionMessageType
        get() = DirectionMessageType.Factory.convertToPublic(coreDirectionMessage.type)

    /**
     * Gives WrappingFactory the constructor, so core messages can be turned into this wrapper.
     */
    internal object Factory :
        WrappingFactory<CoreDirectionMessage, DirectionMessage>(::DirectionMessage)
}
