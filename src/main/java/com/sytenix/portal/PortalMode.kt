/*
 * Names the two tenancy modes by the portal's strings and keeps any other string as Unknown. The
 * companion feeds the base decoder the singleton cases keyed by encoding, and the serializers at
 * the end build a transforming serializer on the string one.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.io.StringTransformingSerializer

/**
 * Whether the portal serves one organization or many.
 */
public sealed class PortalMode(public override val encoding: String) : StringEncodable {
    public object SingleTenant : PortalMode("singletenant")
    public object MultiTenant : PortalMode("multitenant")
    public class Unknown(encoding: String) : PortalMode(encoding)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalMode>() {
        /**
         * Unknown is a class and has no objectInstance, so the map holds just the two modes.
         */
        override fun getDecoder(): Map<String, PortalMode> =
            PortalMode::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }

        override fun unknownCase(unknownEncoding: String): PortalMode = Unknown(unknownEncoding)
    }
}

internal object PortalModeStringSerializer : SealedClassStringSerializer<PortalMode>(PortalMode.Companion)

internal object PortalModeSerializer : StringTransformingSerializer<PortalMode>(PortalModeStringSerializer)
