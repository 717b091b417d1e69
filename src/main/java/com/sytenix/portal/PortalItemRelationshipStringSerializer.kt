package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer

/**
 * Serializer for [PortalItemRelationship].
 */
internal object PortalItemRelationshipStringSerializer :
    SealedClassStringSerializer<PortalItemRelationship>(PortalItemRelationship.Companion)
