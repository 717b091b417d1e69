package com.sytenix.portal

import com.sytenix.internal.io.StringTransformingSerializer

/**
 * Serializer for [PortalLoginType].
 */
internal object PortalLoginTypeSerializer : StringTransformingSerializer<PortalLoginType>(
    PortalLoginTypeStringSerializer
)
