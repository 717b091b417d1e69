/*
 * Converts each non-null core object by calling creator again every time, with no caching, and
 * null input gives null.
 */
package com.sytenix.internal.wrapping

/**
 * A factory for objects that are wrapped where the wrapper needs to be a strong reference.
 */
public open class WrappingFactory<E, T>(
    private val creator: (obj: E) -> T
) : ArcGISFactory<E, T>() {

    override fun convertToPublic(coreObject: E?): T? {
        return coreObject?.let { creator(it) }
    }
}
