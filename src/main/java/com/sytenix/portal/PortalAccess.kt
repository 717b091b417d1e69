/*
 * Pairs four access levels with their core value and their string encoding, and keeps any other
 * string as an Unknown case. The companion gives the base decoder the singleton cases keyed by
 * encoding, and Factory maps a core value back to a case. The class's @Serializable uses the
 * transforming serializer at the end, which is built on the string serializer.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.io.StringTransformingSerializer
import com.sytenix.internal.jni.CorePortalAccess
import kotlinx.serialization.Serializable

/**
 * Who may see a portal item, group or user.
 */
@Serializable(with = PortalAccessSerializer::class)
public sealed class PortalAccess(
    internal val corePortalAccess: CorePortalAccess,
    public override val encoding: String
) : StringEncodable {
    public object Organization : PortalAccess(CorePortalAccess.ORGANIZATION, "org")
    public object Private : PortalAccess(CorePortalAccess.PRIVATE, "private")
    public object Public : PortalAccess(CorePortalAccess.PUBLIC, "public")
    public object Shared : PortalAccess(CorePortalAccess.SHARED, "shared")
    public class Unknown(encoding: String) : PortalAccess(CorePortalAccess.UNKNOWN, encoding)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalAccess>() {
        /**
         * Only object cases have an objectInstance, so Unknown is left out, and reflection
         * rebuilds the map on every call.
         */
        override fun getDecoder(): Map<String, PortalAccess> =
            PortalAccess::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }

        override fun unknownCase(unknownEncoding: String): PortalAccess = Unknown(unknownEncoding)
    }

    internal object Factory {
        /**
         * Searches the singleton cases for the same core value, so CorePortalAccess.SHARED gives
         * Shared. A core value that no case holds ends in Unknown.
         */
        fun convertToPublic(corePortalAccess: CorePortalAccess): PortalAccess =
            getDecoder().values.firstOrNull { it.corePortalAccess == corePortalAccess } ?: Unknown("")
    }
}

internal object PortalAccessStringSerializer : SealedClassStringSerializer<PortalAccess>(PortalAccess.Companion)

internal object PortalAccessSerializer : StringTransformingSerializer<PortalAccess>(PortalAccessStringSerializer)
