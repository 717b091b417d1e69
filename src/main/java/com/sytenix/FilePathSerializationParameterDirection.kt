/*
 * Represents the two core file-path serialization directions as sealed singleton objects, each
 * carrying its CoreFilePathSerializationParameterDirection constant for passing to the core.
 * Factory.convertToPublic turns a core constant back into the matching object.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreFilePathSerializationParameterDirection

/**
 * The direction of file path serialization.
 */
public sealed class FilePathSerializationParameterDirection(internal val coreFilePathSerializationParameterDirection: CoreFilePathSerializationParameterDirection) {

    /**
     * Serialization to JSON.
     */
    public object ToJson : FilePathSerializationParameterDirection(CoreFilePathSerializationParameterDirection.TOJSON)

    /**
     * Serialization from JSON.
     */
    public object FromJson : FilePathSerializationParameterDirection(CoreFilePathSerializationParameterDirection.FROMJSON)

    /**
     * Factory does not extend the sealed class, so a when over directions needs only ToJson and
     * FromJson.
     */
    public object Factory {

        /**
         * Converts internal CoreFilePathSerializationParameterDirection enum to public type.
         *
         * @return a [FilePathSerializationParameterDirection] enum value
         *
         * @suppress
         */
        @Suppress("ConvertObjectToDataObject")
        public fun convertToPublic(coreFilePathSerializationParameterDirection: CoreFilePathSerializationParameterDirection): FilePathSerializationParameterDirection {
            // TOJSON returns ToJson and FROMJSON returns FromJson; any other constant reaches else
            // and throws IllegalArgumentException rather than picking a default direction.
            return when (coreFilePathSerializationParameterDirection) {
                CoreFilePathSerializationParameterDirection.TOJSON -> ToJson
                CoreFilePathSerializationParameterDirection.FROMJSON -> FromJson
                else -> throw IllegalArgumentException("Could not convert internal CoreFilePathSerializationParameterDirection enum value to public type.")
            }
        }
    }
}
