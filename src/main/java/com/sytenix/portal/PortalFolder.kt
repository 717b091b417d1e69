package com.sytenix.portal

import com.sytenix.internal.io.InstantMillisecondsSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A folder of a portal user's content.
 */
@Serializable
public data class PortalFolder(
    @SerialName("id") val folderId: String,
    val title: String,
    val username: String,
    @Serializable(with = InstantMillisecondsSerializer::class) val created: Instant? = null
)
