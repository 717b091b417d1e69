package com.sytenix.portal

import com.sytenix.internal.io.StringTransformingSerializer

/**
 * Serializer for [PortalItemRelationship].
 */
internal object PortalItemRelationshipSerializer : StringTransformingSerializer<PortalItemRelationship>(
    PortalItemRelationshipStringSerializer
)
