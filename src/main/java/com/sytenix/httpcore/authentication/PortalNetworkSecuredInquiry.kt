package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CorePortalNetworkSecuredInquiry
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The core's question whether the portal at [portalUrl] is secured by network authentication.
 */
internal class PortalNetworkSecuredInquiry(private val corePortalNetworkSecuredInquiry: CorePortalNetworkSecuredInquiry) {
    val portalUrl: String
        get() = corePortalNetworkSecuredInquiry.portalURL

    fun respond(isNetworkSecured: Boolean) = corePortalNetworkSecuredInquiry.respond(isNetworkSecured)

    object Factory : WrappingFactory<CorePortalNetworkSecuredInquiry, PortalNetworkSecuredInquiry>(::PortalNetworkSecuredInquiry)
}
