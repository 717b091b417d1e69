/*
 * Models how a portal signs users in, with one singleton per known login string and an Unknown
 * class that keeps any other string. The companion's map covers only the singletons. unknownCase
 * wraps any other string in a new Unknown whose encoding is that same string, so it can be written
 * back out unchanged.
 */
package com.sytenix.portal

import com.sytenix.internal.io.SealedClassStringDecoderWithUnknownEncoding
import com.sytenix.internal.io.UnknownStringEncodable
import kotlinx.serialization.Serializable

/**
 * Portal login type.
 */
@Serializable(PortalLoginTypeSerializer::class)
public sealed class PortalLoginType(public override val encoding: String) :
    UnknownStringEncodable {

    /**
     * Represents an identity login.
     */
    public object UsernamePassword : PortalLoginType("usernamepassword")

    /**
     * Represents a OAuth login.
     */
    public object OAuth : PortalLoginType("oauth")

    /**
     * Represents a ClientCertificate login.
     */
    public object ClientCertificate : PortalLoginType("clientcertificate")

    /**
     * Represents an unknown login.
     */
    public class Unknown(public val unknownState: String) : PortalLoginType(unknownState)

    /**
     * @suppress
     */
    public companion object : SealedClassStringDecoderWithUnknownEncoding<PortalLoginType>() {

        /**
         * Unknown is a class, not an object, so its objectInstance is null and mapNotNull leaves
         * it out of this map.
         */
        override fun getDecoder(): Map<String, PortalLoginType> =
            PortalLoginType::class.sealedSubclasses
                .mapNotNull { it.objectInstance }
                .map { it.encoding to it }
                .toMap()

        /**
         * Each call creates a new Unknown, so two Unknown values holding the same string are
         * separate instances.
         */
        override fun unknownCase(unknownEncoding: String): PortalLoginType =
            Unknown(unknownEncoding)
    }

}
