/*
 * Normalizes any Throwable to an IOException.
 */
package com.sytenix.internal.javaextensions

import java.io.IOException

/**
 * Returns this Throwable as an IOException, wrapping it in one if it is not already an IOException.
 */
public fun Throwable.toIOException(): IOException {
    // An existing IOException is returned as is; anything else becomes the cause.
    return this as? IOException ?: IOException(this)
}
