/*
 * Names the fields a group's content can be sorted by, each with the string the portal uses, and
 * keeps any other string as Unknown. The companion gives the base decoder the singleton cases
 * keyed by encoding. The two serializers at the end, a string serializer and a transforming one
 * built on it, are not attached to the class in this file.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import com.sytenix.internal.io.StringTransformingSerializer

/**
 * The field by which a group's content is sorted.
 */
public sealed class PortalGroupSortField(public override val encoding: String) : StringEncodable {
    public object Title : PortalGroupSortField("title")
    public object Owner : PortalGroupSortField("owner")
    public object AverageRating : PortalGroupSortField("avgrating")
    public object NumViews : PortalGroupSortField("numviews")
    public object Created : PortalGroupSortField("created")
    public object Modified : PortalGroupSortField("modified")
    public class Unknown(encoding: String) : PortalGroupSortField(encoding)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalGroupSortField>() {
        /**
         * Reflection over sealedSubclasses keeps only objects, so Unknown never appears in the
         * map.
         */
        override fun getDecoder(): Map<String, PortalGroupSortField> =
            PortalGroupSortField::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }

        override fun unknownCase(unknownEncoding: String): PortalGroupSortField = Unknown(unknownEncoding)
    }
}

internal object PortalGroupSortFieldStringSerializer : SealedClassStringSerializer<PortalGroupSortField>(PortalGroupSortField.Companion)

internal object PortalGroupSortFieldSerializer : StringTransformingSerializer<PortalGroupSortField>(PortalGroupSortFieldStringSerializer)
