package com.sytenix.httpcore.authentication

/**
 * How long the refresh token of an OAuth user credential lasts; the core takes it in minutes,
 * 0 for the portal's default and -1 for its maximum.
 */
public sealed class RefreshTokenExpirationInterval(internal val minutes: Int) {
    public object Default : RefreshTokenExpirationInterval(0)
    public object Maximum : RefreshTokenExpirationInterval(-1)
    public class Minutes(minutes: Int) : RefreshTokenExpirationInterval(minutes)
}
