package com.sytenix.httpcore.authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A certificate credential is used with network challenges.
 *
 * @param alias The alias of the client certificate.
 */
@Serializable
@SerialName("certificate")
public data class CertificateCredential(
    val alias: String
) : NetworkCredential()
