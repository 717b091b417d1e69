/*
 * Wraps a core OAuth user configuration and translates between public types and the values the
 * core object stores. The public constructor converts the locale, interval objects, nullable
 * federated interval and interface style into core values. Each getter reads the core value back
 * and maps sentinel numbers onto the matching public object or null. JSON serialization is
 * delegated to the core object, and the unknown and unsupported JSON maps are built on first
 * access and then kept. Equality and hashing go through the core object, and fromJsonOrNull turns
 * JSON into a wrapper through Factory.
 */
package com.sytenix.httpcore.authentication

import com.sytenix.internal.androidextensions.determineCultureWithNewIso
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.jni.CoreOAuthUserConfiguration
import com.sytenix.internal.jni.CoreUserInterfaceStyle
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.io.JsonSerializable
import com.sytenix.io.JsonSerializableImpl
import java.util.Locale

/**
 * Represents a user configuration used for OAuth user authentication.
 */
public class OAuthUserConfiguration internal constructor(
    internal val coreOAuthUserConfiguration: CoreOAuthUserConfiguration
) : JsonSerializable by JsonSerializableImpl(coreOAuthUserConfiguration) {

    /**
     * Creates a user configuration.
     *
     * @param portalUrl URL used for OAuth.
     * @param clientId client ID necessary for the OAuth workflow.
     * @param redirectUrl redirect URL used by the OAuth workflow.
     * @param culture language used for the user interface. It defaults to the default locale.
     * @param refreshTokenExpirationInterval expiration interval for the refresh token as an [RefreshTokenExpirationInterval].
     *  It defaults to [RefreshTokenExpirationInterval.Default].
     * @param refreshTokenExchangeInterval the amount of time before the refresh token is exchanged.
     *  It defaults to [RefreshTokenExchangeInterval.Never].
     * @param federatedTokenExpirationInterval expiration interval for the federated token (value in minutes).
     *  It defaults to null.
     * @param showCancelButton indicates if the cancel button should be visible when the Authorization
     *  page loads. It defaults to true.
     * @param userInterfaceStyle prefer light UI or dark UI when showing the Authorization login page.
     *  It defaults to [UserInterfaceStyle.Unspecified].
     * @param preferPrivateWebBrowserSession indicate if the web browser should ask the server to
     *  disable web session cookies while authenticating the user. It defaults to false
     */
    public constructor(
        portalUrl: String,
        clientId: String,
        redirectUrl: String,
        culture: Locale = Locale.getDefault(),
        refreshTokenExpirationInterval: RefreshTokenExpirationInterval = RefreshTokenExpirationInterval.Default,
        refreshTokenExchangeInterval: RefreshTokenExchangeInterval = RefreshTokenExchangeInterval.Never,
        federatedTokenExpirationInterval: Int? = null,
        showCancelButton: Boolean = true,
        userInterfaceStyle: UserInterfaceStyle = UserInterfaceStyle.Unspecified,
        preferPrivateWebBrowserSession: Boolean = false,
    ) : this(
        CoreOAuthUserConfiguration(
            portalUrl,
            clientId,
            redirectUrl,
            culture.determineCultureWithNewIso(),
            refreshTokenExpirationInterval.minutes,
            refreshTokenExchangeInterval.minutes,
            federatedTokenExpirationInterval ?: 0,
            showCancelButton,
            userInterfaceStyle.coreUserInterfaceStyle,
            preferPrivateWebBrowserSession
        )
    )
    
    /**
     * Client ID necessary for the OAuth workflow.
     */
    public val clientId: String
        get() = coreOAuthUserConfiguration.clientId
    
    /**
     * URL used for OAuth.
     */
    public val portalUrl: String
        get() = coreOAuthUserConfiguration.portalURL
    
    /**
     * Redirect URL used by the OAuth workflow.
     */
    public val redirectUrl: String
        get() = coreOAuthUserConfiguration.redirectURL
    
    /**
     * Language used in the user interface.
     */
    public val culture: Locale
        get() = coreOAuthUserConfiguration.culture.split("-")
            .let { (language, territory) -> Locale(language, territory) }
    
    /**
     * Expiration interval for the refresh token as an [RefreshTokenExpirationInterval].
     * A stored value of -1 maps to [RefreshTokenExpirationInterval.Maximum] and 0 to
     * [RefreshTokenExpirationInterval.Default].
     */
    public val refreshTokenExpirationInterval: RefreshTokenExpirationInterval
        get() = when (coreOAuthUserConfiguration.refreshTokenExpirationInterval) {
            -1 -> RefreshTokenExpirationInterval.Maximum
            // Any stored value other than -1 or 0 becomes a Minutes object carrying that count;
            // for example, a stored 90 reads back as Minutes(90).
            0 -> RefreshTokenExpirationInterval.Default
            else -> RefreshTokenExpirationInterval.Minutes(coreOAuthUserConfiguration.refreshTokenExpirationInterval)
        }
    
    
    /**
     * The amount of time before the refresh token is exchanged. A stored value of 0 maps to
     * [RefreshTokenExchangeInterval.Never].
     */
    public val refreshTokenExchangeInterval: RefreshTokenExchangeInterval
        get() = when(coreOAuthUserConfiguration.refreshTokenExchangeInterval) {
            // 0 means no exchange; any other stored count, such as 30, is returned as Minutes(30).
            0 -> RefreshTokenExchangeInterval.Never
            else -> RefreshTokenExchangeInterval.Minutes(coreOAuthUserConfiguration.refreshTokenExchangeInterval)
        }
    
    /**
     * Expiration interval for the federated token (in minutes).
     * A stored value of 0 is returned as null.
     */
    public val federatedTokenExpirationInterval: Int?
        get() = when (coreOAuthUserConfiguration.federatedTokenExpirationInterval) {
            // The constructor stores 0 when given null, so null round-trips. An explicit 0 passed
            // in also reads back as null, because the two cannot be told apart once stored.
            0 -> null
            else -> coreOAuthUserConfiguration.federatedTokenExpirationInterval
        }
    
    /**
     * Visibility indicator of the cancel button when the Authorization page loads.
     */
    public val showCancelButton: Boolean
        get() = coreOAuthUserConfiguration.showCancelButton
    
    /**
     * Holds unknownJson; it stays null until the getter first runs and then keeps the same map
     * instance for every later read.
     */
    private var _unknownJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Map containing the unknown JSON keys and values that were not parsed into public properties.
   */
  internal val unknownJson: Map<String, Any>
      get() = _unknownJson ?: run {
        val unknownJson = coreOAuthUserConfiguration.unknownJSON
        // Wrapping the core map and storing it in the backing field means later reads return this
        // instance and never query the core object again.
        MutableDictionaryImpl<String, Any>(unknownJson).also { _unknownJson = it }
      }

  /**
   * Holds unsupportedJson; it is filled on first access in the same way as the unknown JSON field
   * above.
   */
  private var _unsupportedJson: MutableDictionaryImpl<String, Any>? = null

  /**
   * Map containing unsupported JSON keys and values associated with the object.
   */
  internal val unsupportedJson: Map<String,Any>
      get() = _unsupportedJson ?: run {
        val unsupportedJson = coreOAuthUserConfiguration.unsupportedJSON
          // Keeping the wrapper means repeated reads share one map instead of rebuilding it from
          // the core object.
          MutableDictionaryImpl<String, Any>(unsupportedJson).also { _unsupportedJson = it }
      }
  
    /**
     * The user interface style.
     */
    public val userInterfaceStyle: UserInterfaceStyle
        get() = UserInterfaceStyle.Factory.convertToPublic(coreOAuthUserConfiguration.userInterfaceStyle)
    
    /**
     * User interface style.
     * Choose light or dark. If the style is not specified, the default API behavior is used
     * for your operating system.
     */
    public sealed class UserInterfaceStyle private constructor(
        internal val coreUserInterfaceStyle: CoreUserInterfaceStyle
    ) {
        // Unspecified user interface style. The default API behavior
        // is used for your operating system.
        public object Unspecified: UserInterfaceStyle(CoreUserInterfaceStyle.UNSPECIFIED)
        
        // The light user interface style.
        public object Light: UserInterfaceStyle(CoreUserInterfaceStyle.LIGHT)
        
        // The dark user interface style.
        
        public object Dark: UserInterfaceStyle(CoreUserInterfaceStyle.DARK)
        
        // Maps a core style back to its public singleton, so userInterfaceStyle only ever returns
        // one of the three shared objects, never a new instance.
        internal object Factory {
            /**
             * The when has no else branch, so every core style value needs its own branch here;
             * the three branches mirror the values passed by Unspecified, Light and Dark.
             */
            fun convertToPublic(
                coreUserInterfaceStyle: CoreUserInterfaceStyle
            ): UserInterfaceStyle =
                when (coreUserInterfaceStyle) {
                    CoreUserInterfaceStyle.UNSPECIFIED -> Unspecified
                    CoreUserInterfaceStyle.LIGHT -> Light
                    CoreUserInterfaceStyle.DARK -> Dark
                }
        }
    }
    
    /**
     * Indicates if the web browser should ask the server to disable web session cookies while
     * authenticating the user.
     */
    public val preferPrivateWebBrowserSession: Boolean
        get() = coreOAuthUserConfiguration.preferPrivateWebBrowserSession
    
    /**
     * Indicates whether the configuration can be used for url.
     *
     * @param url url string used for query
     */
    public fun canBeUsedForUrl(url: String): Boolean =
        coreOAuthUserConfiguration.canBeUsedForURL(url)
    
    /**
     * Two configurations are equal exactly when their wrapped core objects are equal; anything
     * that is not an OAuthUserConfiguration, including null, gives false.
     */
    override fun equals(other: Any?): Boolean =
        (other as? OAuthUserConfiguration)?.let {
            coreOAuthUserConfiguration == it.coreOAuthUserConfiguration
        } ?: false
    
    /**
     * Narrows the core object's hash to Int, so it is derived from the same core object that
     * equals compares.
     */
    override fun hashCode(): Int = coreOAuthUserConfiguration.hash().toInt()
    
    public companion object {
        // Parses JSON into a configuration and returns null instead of throwing when the core
        // parser fails, for example on malformed text.
        public fun fromJsonOrNull(json: String): OAuthUserConfiguration? =
            runCatching {
                // runCatching catches every exception from parsing or wrapping alike, so a null
                // result does not tell the caller which step failed.
                Factory.convertToPublic(CoreOAuthUserConfiguration.fromJSON(json))
            }.getOrNull()
        
    }
    
    /**
     * Public factory that wraps a core configuration with the internal constructor; fromJsonOrNull
     * relies on it to produce the public object.
     */
    public object Factory : WrappingFactory<
            CoreOAuthUserConfiguration,
            OAuthUserConfiguration
            >(::OAuthUserConfiguration)
    
}
