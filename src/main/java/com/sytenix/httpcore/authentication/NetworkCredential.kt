package com.sytenix.httpcore.authentication

import com.sytenix.io.JsonSerializable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json

/**
 * A credential for network authentication (password, client certificate or server trust). The
 * validation status is set when a request made with it succeeds or is refused; it is not persisted.
 */
@Serializable
public sealed class NetworkCredential : JsonSerializable {

    @Transient
    public val validationStatus: MutableStateFlow<ValidationStatus> =
        MutableStateFlow(ValidationStatus.NotValidated)

    public enum class ValidationStatus { NotValidated, Valid, Invalid }

    override fun toJson(): String = Json.encodeToString(serializer(), this)

    public companion object {
        public fun fromJsonOrNull(json: String): NetworkCredential? =
            runCatching { Json.decodeFromString(serializer(), json) }.getOrNull()
    }
}

/**
 * The kind of challenge this credential answers.
 */
internal fun NetworkCredential.toNetworkAuthenticationType(): NetworkAuthenticationType = when (this) {
    is PasswordCredential -> NetworkAuthenticationType.UsernamePassword
    is CertificateCredential -> NetworkAuthenticationType.ClientCertificate
    is ServerTrust -> NetworkAuthenticationType.ServerTrust
}
