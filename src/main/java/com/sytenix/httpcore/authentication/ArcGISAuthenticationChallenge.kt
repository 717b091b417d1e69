package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreArcGISAuthenticationChallenge
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.UrlUtils

/**
 * A request of the core that needs an ArcGIS credential: the handler answers it with one of the
 * continue calls, which hand the answer back to the core.
 */
public class ArcGISAuthenticationChallenge internal constructor(
    internal val coreArcGISAuthenticationChallenge: CoreArcGISAuthenticationChallenge
) {

    /**
     * The URL of the request that was refused.
     */
    public val requestUrl: String
        get() = coreArcGISAuthenticationChallenge.requestURL

    internal fun continueWithCredential(credential: ArcGISCredential) {
        coreArcGISAuthenticationChallenge.continueWithCredential(credential.coreArcGISCredential)
    }

    internal fun continueAndFailWithError(error: Throwable) {
        coreArcGISAuthenticationChallenge.continueAndFailWithError(error)
    }

    internal fun continueAndFail() {
        coreArcGISAuthenticationChallenge.continueAndFail()
    }

    internal fun cancel() {
        coreArcGISAuthenticationChallenge.cancel()
    }

    /**
     * Whether [other] asks for a credential of the same server, so one answer serves both.
     */
    internal fun isMatch(other: ArcGISAuthenticationChallenge): Boolean =
        UrlUtils.getServerContext(requestUrl) == UrlUtils.getServerContext(other.requestUrl)

    internal object Factory : WrappingFactory<CoreArcGISAuthenticationChallenge, ArcGISAuthenticationChallenge>(
        ::ArcGISAuthenticationChallenge
    )
}
