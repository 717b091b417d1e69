/*
 * Defines the two directions in which a portal item relationship can be followed, each as a
 * singleton holding its lowercase wire string. The companion maps "forward" and "reverse" back to
 * these objects, and the serializer objects hand that companion to a shared string serializer.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * A PortalItemRelationshipDirection defines the reciprocal relationship of two portal items, representing
 * whether an item is related to another by a forward or reverse relationship.
 */
@Serializable(PortalItemRelationshipDirectionSerializer::class)
public sealed class PortalItemRelationshipDirection(public override val encoding: String) : StringEncodable {

    /**
     * Forward relationship.
     */
    public object Forward : PortalItemRelationshipDirection("forward")

    /**
     * Reverse relationship.
     */
    public object Reverse : PortalItemRelationshipDirection("reverse")

    /**
     * @suppress
     */
    public companion object : SealedClassStringDecoder<PortalItemRelationshipDirection>() {

        /**
         * Built by the same reflection pattern as the relationship decoder, so a new direction
         * object is picked up without edits here.
         */
        override fun getDecoder(): Map<String, PortalItemRelationshipDirection> =
            PortalItemRelationshipDirection::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .map { it.encoding to it }
                .toMap()
    }
}
