/*
 * Wraps any privilege string as an open value rather than a fixed set of cases, and compares by
 * that string. It plugs into the same string decoder and serializers as the sealed encodings.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.io.StringTransformingSerializer
import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding

/**
 * A privilege of a portal user, as the portal names it (e.g. "portal:user:createItem").
 */
public class PortalPrivilege(public override val encoding: String) : StringEncodable {
    /**
     * Equality and hashCode both use only the encoding, so two privileges read from the same
     * string are equal and a set holds just one of them.
     */
    override fun equals(other: Any?): Boolean = other is PortalPrivilege && other.encoding == encoding

    override fun hashCode(): Int = encoding.hashCode()

    override fun toString(): String = encoding

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalPrivilege>() {
        override fun getDecoder(): Map<String, PortalPrivilege> = emptyMap()

        override fun unknownCase(unknownEncoding: String): PortalPrivilege = PortalPrivilege(unknownEncoding)
    }
}

internal object PortalPrivilegeStringSerializer : SealedClassStringSerializer<PortalPrivilege>(PortalPrivilege.Companion)

internal object PortalPrivilegeSerializer : StringTransformingSerializer<PortalPrivilege>(PortalPrivilegeStringSerializer)
