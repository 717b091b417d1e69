package com.sytenix.httpcore

/**
 * [Interceptor] allows users to monitor, rewrite, and retry [Request]s.
 */
fun interface Interceptor {

  /**
   * [intercept] a [Request] sent to a platform. The [Chain] allows users
   * to retrieve the [Request] or [proceed] to the next [Interceptor].
   */
  fun intercept(chain: Chain): Response

  /**
   * Chain provided when an [Interceptor] is called, it allows users to proceed
   * to the next [Interceptor] or retrieve the current [Request].
   */
  interface Chain {

    /** Returns the current [Request]. */
    fun request(): Request

    /**
     * Returns the response from the next [Interceptor].
     */
    @Throws(Throwable::class)
    fun proceed(request: Request): Response
  }
}
