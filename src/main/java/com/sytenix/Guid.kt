/*
 * Holds a GUID as its string; createOrNull validates a string by building a CoreGUID from it, and
 * coreGuid rebuilds the core value from the string on every read.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreGUID

/**
 * A Globally Unique Identifier. The GUID is stored and returned as a string.
 */
@JvmInline
public value class Guid(private val guid: String) {
    public companion object {

        /**
         * A function that creates a Guid value from the given [guid] String. Returns null if
         * [guid] is not valid.
         */
        public fun createOrNull(guid: String): Guid? =
            try {
                // Built only to validate the string; any exception it throws makes createOrNull
                // return null.
                CoreGUID(guid)
                Guid(guid)
            } catch (e: Exception) {
                null
            }
    }

    public object Factory : GuidFactory()

    /**
     * The [CoreGUID] backing value.
     */
    internal val coreGuid: CoreGUID
        get() = CoreGUID(guid)

    override fun toString(): String = guid
}
