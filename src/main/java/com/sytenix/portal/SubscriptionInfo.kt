package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * The subscription of an organization on the portal.
 */
@Serializable
public data class SubscriptionInfo(
    val id: String? = null,
    val type: String? = null,
    val state: String? = null,
    val maxUsers: Int = 0,
    val expDate: Long = 0
)
