package com.sytenix.exceptions

/**
 * A web socket connection failed or was closed with an error.
 *
 * @property code the close or failure code
 */
public class WebSocketException internal constructor(
    message: String,
    public val code: Int
) : Exception(message)
