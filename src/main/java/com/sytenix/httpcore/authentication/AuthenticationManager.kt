package com.sytenix.httpcore.authentication

import com.sytenix.ArcGISEnvironment
import com.sytenix.httpcore.Url
import com.sytenix.httpcore.isNetworkSecured
import com.sytenix.internal.jni.CoreAuthenticationManager
import com.sytenix.internal.jni.CoreIssuedChallengeCallbackListener
import com.sytenix.internal.jni.CoreOAuthUserLoginCallbackListener
import com.sytenix.internal.jni.CorePortalNetworkSecuredInquiryCallbackListener
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Manages authentication with secured ArcGIS services and networks.
 *
 * It keeps the [ArcGISCredentialStore] and gives access to the [NetworkCredentialStore] and the
 * challenge handlers of the [ArcGISEnvironment.arcGISHttpClient]. Challenges, portal inquiries and
 * OAuth user login prompts issued by the core are handed on to the http client.
 */
public class AuthenticationManager internal constructor(
    internal val coreAuthenticationManager: CoreAuthenticationManager
) {

    /**
     * Creates a new [AuthenticationManager].
     */
    public constructor() : this(CoreAuthenticationManager())

    /**
     * A container for storing [ArcGISCredential] objects.
     *
     * Assigning a new instance of an [ArcGISCredentialStore] to this property will set that
     * instance as the store used by the core. The [AuthenticationManager] will keep a reference
     * to the store.
     */
    public var arcGISCredentialStore: ArcGISCredentialStore =
        coreAuthenticationManager.arcGISCredentialStore
            .let { ArcGISCredentialStore.Factory.convertToPublic(it) }!!
        set(value) {
            // The field is updated before the core, so the getter returns the new store and the
            // core holds that same store's core counterpart.
            field = value
            coreAuthenticationManager.arcGISCredentialStore = value.coreArcGISCredentialStore
        }

    /**
     * Emits the ArcGIS authentication challenges issued by the core.
     */
    private val _arcGISAuthenticationChallengeIssued =
        MutableSharedFlow<ArcGISAuthenticationChallenge>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Subscribers get a read-only view, so only the core callback below can emit challenges.
     */
    private val arcGISAuthenticationChallengeIssued = _arcGISAuthenticationChallengeIssued.asSharedFlow()

    private val arcGISAuthenticationChallengeIssuedCallbackListener =
        CoreIssuedChallengeCallbackListener {
            // convert the core ArcGISAuthenticationChallenge to the public ArcGISAuthenticationChallenge
            val challenge =
                it.let { challenge ->
                    ArcGISAuthenticationChallenge.Factory.convertToPublic(
                        challenge
                    )
                }!!
            // With an unbounded extra buffer and DROP_OLDEST, tryEmit never suspends or fails, so
            // the core callback never blocks. With no subscriber yet, the challenge is discarded.
            _arcGISAuthenticationChallengeIssued.tryEmit(challenge)
        }

    /**
     * Emits the inquiries of the core asking whether a portal is network secured.
     */
    private val _portalNetworkSecuredInquiry =
        MutableSharedFlow<PortalNetworkSecuredInquiry>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * Same non-blocking buffering as the challenge flow. Inquiries emitted before the collector in
     * init subscribes are lost.
     */
    internal val portalNetworkSecuredInquiry = _portalNetworkSecuredInquiry.asSharedFlow()

    private val portalNetworkSecuredInquiryCallbackListener =
        CorePortalNetworkSecuredInquiryCallbackListener {
            // convert the CorePortalNetworkSecuredInquiry to the public PortalNetworkSecuredInquiry
            val inquiry =
                it.let { coreInquiry ->
                    PortalNetworkSecuredInquiry.Factory.convertToPublic(
                        coreInquiry
                    )
                }!!
            _portalNetworkSecuredInquiry.tryEmit(inquiry)
        }

    /**
     * Emits the OAuth user login prompts issued by the core.
     */
    private val _oAuthUserLogin =
        MutableSharedFlow<OAuthUserLoginPrompt>(
            extraBufferCapacity = Int.MAX_VALUE,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    private val oAuthUserLogin = _oAuthUserLogin.asSharedFlow()

    private val oAuthUserLoginCallbackListener =
        CoreOAuthUserLoginCallbackListener {
            val prompt =
                OAuthUserLoginPrompt.Factory.convertToPublic(it)!!
            // Same non-blocking buffering as the other flows.
            _oAuthUserLogin.tryEmit(prompt)
        }

    /**
     * This block must stay after the listener and flow properties. Properties initialize in
     * textual order, so an earlier init would hand the core uninitialized listeners.
     */
    init {
        // pass the callback listeners to the core
        coreAuthenticationManager.apply {
            // set the callback listener for arcGISAuthenticationChallengeIssued
            setArcGISAuthenticationChallengeIssuedCallback(arcGISAuthenticationChallengeIssuedCallbackListener)
            // set the callback listener for portalNetworkSecuredInquiry
            setPortalNetworkSecuredInquiryCallback(portalNetworkSecuredInquiryCallbackListener)
            // set the callback listener for oAuthUserLogin
            setOAuthUserLoginCallback(oAuthUserLoginCallbackListener)
        }
        // Each flow has its own coroutine, so slow handling of one kind of event does not hold up
        // the others.
        ArcGISEnvironment.scope.launch {
            arcGISAuthenticationChallengeIssued.collect { challenge ->
                // hand the challenge to the http client authentication dispatcher
                ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.handleArcGISChallengeAsync(
                    challenge
                )
            }
        }
        ArcGISEnvironment.scope.launch {
            portalNetworkSecuredInquiry.collect { inquiry ->
                // check whether the portal url is network secured
                val isNetworkSecured =
                    with(inquiry) {
                        // portalUrl is a string, so it is wrapped in Url before the check. Every
                        // inquiry gets a response.
                        Url(portalUrl).isNetworkSecured()
                    }
                // respond with the result
                inquiry.respond(isNetworkSecured)
            }
        }
        // Every prompt's context must be an OAuthUserSignIn.Bundle, or the cast throws.
        ArcGISEnvironment.scope.launch {
            oAuthUserLogin.collect {
                // the prompt's context carries the OAuthUserSignIn.Bundle
                with(it.context as OAuthUserSignIn.Bundle) {
                    // start the sign in with an OAuthUserSignIn for the prompt
                    startSignIn.invoke(
                        OAuthUserSignIn(
                            it.authorizeUrl,
                            oAuthUserConfiguration,
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * The handler for ArcGIS authentication challenges, kept by the authentication dispatcher of
     * the [ArcGISEnvironment.arcGISHttpClient].
     */
    public var arcGISAuthenticationChallengeHandler: ArcGISAuthenticationChallengeHandler?
        get() = ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.arcGISAuthenticationChallengeHandler
        set(value) {
            // No state is kept here. The handler lives in the shared http client's dispatcher, so
            // every AuthenticationManager sees the same value.
            ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.arcGISAuthenticationChallengeHandler = value
        }

    /**
     * The handler for network authentication challenges, kept by the authentication dispatcher of
     * the [ArcGISEnvironment.arcGISHttpClient].
     */
    public var networkAuthenticationChallengeHandler: NetworkAuthenticationChallengeHandler?
        get() = ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.networkAuthenticationChallengeHandler
        set(value) {
            // Same as the ArcGIS handler: the value is stored only in the shared dispatcher.
            ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.networkAuthenticationChallengeHandler = value
        }

    /**
     * A container for storing [NetworkCredential] objects.
     *
     * The store is kept by the authentication dispatcher of the [ArcGISEnvironment.arcGISHttpClient].
     */
    public var networkCredentialStore: NetworkCredentialStore
        get() = ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.networkCredentialStore
        set(value) {
            // The store lives only in the shared dispatcher, so replacing it affects all requests
            // through that client.
            ArcGISEnvironment.arcGISHttpClient.authenticationDispatcher.networkCredentialStore = value
        }

    /**
     * Maximum retry count for requests, as given by the core.
     */
    internal val maxRequestRetryCount: Short
        get() = CoreAuthenticationManager.getRequestRetryCount()

    /**
     * Passes straight through to the core; no copy is held here.
     */
    internal var refererAppId: String
        get() = coreAuthenticationManager.refererAppId
        set(value) {
            coreAuthenticationManager.refererAppId = value
        }

}
