package com.sytenix.portal

import com.sytenix.internal.io.StringTransformingSerializer

/**
 * Serializer for [PortalItemType].
 */
internal object PortalItemTypeSerializer :
    StringTransformingSerializer<PortalItemType>(PortalItemTypeStringSerializer)
