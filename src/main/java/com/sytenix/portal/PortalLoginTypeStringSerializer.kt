package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringSerializer

/**
 * Serializer for [PortalLoginType].
 */
internal object PortalLoginTypeStringSerializer :
    SealedClassStringSerializer<PortalLoginType>(PortalLoginType.Companion)
