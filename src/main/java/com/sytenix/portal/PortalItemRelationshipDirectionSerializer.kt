package com.sytenix.portal

import com.sytenix.internal.io.StringTransformingSerializer

/**
 * Serializer for [PortalItemRelationshipDirection].
 */
internal object PortalItemRelationshipDirectionSerializer :
    StringTransformingSerializer<PortalItemRelationshipDirection>(
        PortalItemRelationshipDirectionStringSerializer
    )
