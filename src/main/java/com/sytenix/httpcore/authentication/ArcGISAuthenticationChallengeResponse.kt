/*
 * Lists the answers a challenge handler can return: continue with a credential, fail with or
 * without an error, or cancel.
 */
package com.sytenix.httpcore.authentication

/**
 * How an [ArcGISAuthenticationChallenge] is answered.
 */
public sealed class ArcGISAuthenticationChallengeResponse {
    /**
     * Carries the credential that the challenge continues with.
     */
    public class ContinueWithCredential(public val credential: ArcGISCredential) : ArcGISAuthenticationChallengeResponse()
    public class ContinueAndFailWithError(public val error: Throwable) : ArcGISAuthenticationChallengeResponse()
    public object ContinueAndFail : ArcGISAuthenticationChallengeResponse()
    public object Cancel : ArcGISAuthenticationChallengeResponse()
}
