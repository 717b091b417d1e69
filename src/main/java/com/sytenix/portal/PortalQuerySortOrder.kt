/*
 * Names the two result orders by the strings the portal takes. Unlike the other sealed encodings
 * it has no Unknown case, and its companion extends the decoder that has none.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoder
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.io.StringTransformingSerializer

/**
 * The order of portal query results.
 */
public sealed class PortalQuerySortOrder(public override val encoding: String) : StringEncodable {
    /**
     * This is the default order of PortalQueryParameters, and getRequestParameters sends an order
     * only when a sort field is set.
     */
    public object Ascending : PortalQuerySortOrder("asc")
    public object Descending : PortalQuerySortOrder("desc")

    public companion object : SealedClassStringDecoder<PortalQuerySortOrder>() {
        override fun getDecoder(): Map<String, PortalQuerySortOrder> =
            PortalQuerySortOrder::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }
    }
}

internal object PortalQuerySortOrderStringSerializer : SealedClassStringSerializer<PortalQuerySortOrder>(PortalQuerySortOrder.Companion)

internal object PortalQuerySortOrderSerializer : StringTransformingSerializer<PortalQuerySortOrder>(PortalQuerySortOrderStringSerializer)
