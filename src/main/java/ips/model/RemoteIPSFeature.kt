/*
 * A feature held remotely: a required global id plus its data.
 */
package ips.model

import java.util.UUID

data class RemoteIPSFeature(
    val globalId: UUID,
    val feature: FeatureData
)
