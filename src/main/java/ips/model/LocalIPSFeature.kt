package ips.model

import java.util.UUID

data class LocalIPSFeature(
    val portalPath: String,
    val itemId: String,
    val uuid: UUID,
    val username: String,
    val needsSync: Boolean,
    val isDeleted: Boolean,
    val plannedSurveyIPSFeatureLocalId: UUID?,
    val ipsFeature: IPSFeature
) {
    // Two local IPS features are considered the same if they have the same
    // portal path, item id and uuid
    override fun equals(other: Any?): Boolean {
        // needsSync, isDeleted, username and ipsFeature are ignored, so an edited copy still
        // equals its stored entry.
        return if (other != null && other is LocalIPSFeature) {
            portalPath == other.portalPath && itemId == other.itemId && uuid == other.uuid
        } else {
            false
        }
    }

    /**
     * Uses the same three fields as equals, as hash sets and maps require.
     */
    override fun hashCode(): Int {
        var result = portalPath.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }
}
