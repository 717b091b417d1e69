package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Trusts a server whose certificate failed the default validation.
 */
@Serializable
@SerialName("serverTrust")
public data object ServerTrust : NetworkCredential()
