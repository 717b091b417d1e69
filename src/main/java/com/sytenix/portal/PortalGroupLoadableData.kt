/*
 * Maps a portal group's JSON object to and from a Kotlin serialization data class, where only id
 * is required and every other key falls back to its constructor default. The keys created,
 * modified and thumbnail are renamed onto differently named properties, and both dates go through
 * a millisecond Instant serializer. Encoding and decoding share PortalGroup.json, so both
 * directions use one configuration.
 */
package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import com.sytenix.io.JsonSerializable
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A class to load the json representation of [PortalGroup].
 */
@Serializable
public data class PortalGroupLoadableData(
    val id: String,
    val access: PortalAccess? = null,
    @Serializable(with = InstantMillisecondsSerializer::class)
    @SerialName("created")
    val creationDate: Instant? = null,
    val description: String? = null,
    val isInvitationOnly: Boolean = false,
    val isViewOnly: Boolean = false,
    @Serializable(with = InstantMillisecondsSerializer::class)
    @SerialName("modified")
    val modificationDate: Instant? = null,
    val owner: String? = null,
    val phone: String? = null,
    val snippet: String? = null,
    @Serializable(with = PortalGroupSortFieldSerializer::class)
    val sortField: PortalGroupSortField? = null,
    @Serializable(with = PortalQuerySortOrderSerializer::class)
    val sortOrder: PortalQuerySortOrder? = null,
    val tags: List<String> = emptyList(),
    @SerialName("thumbnail")
    val thumbnailUri: String? = null,
    val title: String? = null
) : JsonSerializable {
    /**
     * Encodes with the generated serializer through the shared PortalGroup.json instance, so its
     * output is read back by fromJsonOrNull.
     */
    override fun toJson(): String =
        PortalGroup.json.encodeToString(serializer(), this)

    /**
     * Decoding uses the same shared instance; malformed text or a missing id makes
     * decodeFromString throw.
     */
    public companion object {
        /**
         * Loads from a json string representation of [PortalGroup].
         */
        public fun fromJsonOrNull(jsonString: String): PortalGroupLoadableData =
            PortalGroup.json.decodeFromString(serializer(), jsonString)
    }
}
