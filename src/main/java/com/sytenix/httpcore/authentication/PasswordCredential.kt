package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user name and password for basic or NTLM authentication.
 */
@Serializable
@SerialName("password")
public data class PasswordCredential(
    val username: String,
    val password: String
) : NetworkCredential()
