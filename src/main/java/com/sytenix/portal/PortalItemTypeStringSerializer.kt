package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer

/**
 * Serializer for [PortalItemType]
 */
internal object PortalItemTypeStringSerializer :
    SealedClassStringSerializer<PortalItemType>(PortalItemType.Companion)
