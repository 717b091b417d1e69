package com.sytenix.mapping

/**
 * Whether a request sent by the SDK may, or must, carry an ArcGIS credential.
 */
internal enum class ArcGISAuthenticationMode {
    Allowed,
    Required
}
