package ips.model

import java.util.UUID

/**
 * localId is always set; globalId may be null. Equality includes the mutable data.
 */
data class IPSFeature(
    val localId: UUID,
    val globalId: UUID?,
    val data: FeatureData
) {
    // The names the upload reads: the recording's metadata and the session id.
    val metadata get() = data
    val id get() = localId
}
