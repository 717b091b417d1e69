/*
 * Names the four organization roles by the portal's strings and keeps any other string as Unknown.
 * The class's @Serializable uses the string serializer at the end directly, with no transforming
 * serializer on top as PortalAccess has.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.SealedClassStringSerializer
import com.sytenix.internal.io.StringEncodable
import kotlinx.serialization.Serializable

/**
 * The role of a portal user in the organization.
 */
@Serializable(with = PortalUserRoleSerializer::class)
public sealed class PortalUserRole(public override val encoding: String) : StringEncodable {
    public object Admin : PortalUserRole("org_admin")
    public object Publisher : PortalUserRole("org_publisher")
    public object User : PortalUserRole("org_user")
    public object Viewer : PortalUserRole("org_viewer")
    public class Unknown(encoding: String) : PortalUserRole(encoding)

    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalUserRole>() {
        /**
         * Only the four objects have an objectInstance, so the map is keyed by the four "org_"
         * strings.
         */
        override fun getDecoder(): Map<String, PortalUserRole> =
            PortalUserRole::class.sealedSubclasses.mapNotNull { it.objectInstance }.associateBy { it.encoding }

        override fun unknownCase(unknownEncoding: String): PortalUserRole = Unknown(unknownEncoding)
    }
}

internal object PortalUserRoleSerializer : SealedClassStringSerializer<PortalUserRole>(PortalUserRole.Companion)
