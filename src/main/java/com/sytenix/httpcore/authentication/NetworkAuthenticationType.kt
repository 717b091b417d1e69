/*
 * Lists the three kinds a network challenge asks for;
 * NetworkCredential.toNetworkAuthenticationType maps each credential subclass to one of them.
 */
package com.sytenix.httpcore.authentication

import kotlinx.serialization.Serializable

/**
 * What a network authentication challenge asks for.
 */
@Serializable
public sealed class NetworkAuthenticationType {
    @Serializable
    public data object UsernamePassword : NetworkAuthenticationType()
    @Serializable
    public data object ClientCertificate : NetworkAuthenticationType()
    @Serializable
    public data object ServerTrust : NetworkAuthenticationType()
}
