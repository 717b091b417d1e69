package com.sytenix.httpcore.authentication

/**
 * How long before its expiration the refresh token is exchanged for a new one; 0 never.
 */
public sealed class RefreshTokenExchangeInterval(internal val minutes: Int) {
    public object Never : RefreshTokenExchangeInterval(0)
    public class Minutes(minutes: Int) : RefreshTokenExchangeInterval(minutes)
}
