/*
 * A conversion of core elements to public values that the collection wrappers can be given
 * instead of the default one (CoreElement.convertToPublic).
 */
package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreElement

/**
 * Converts a core element to its public value.
 */
internal fun interface CoreElementConverter {
    fun convertValueToPublic(element: CoreElement): Any?
}
