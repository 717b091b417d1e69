package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer

/**
 * Serializer for [PortalItemRelationshipDirection].
 */
internal object PortalItemRelationshipDirectionStringSerializer :
    SealedClassStringSerializer<PortalItemRelationshipDirection>(
        PortalItemRelationshipDirection.Companion
    )
