package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * The members of a portal group (community/groups/<id>/users).
 */
@Serializable
public data class PortalGroupUsers(
    val owner: String = "",
    val admins: List<String> = emptyList(),
    val users: List<String> = emptyList()
)
