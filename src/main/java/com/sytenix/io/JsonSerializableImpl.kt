/*
 * Implements JSON serialization by handing off to the wrapped core serializable, so toJson returns
 * exactly what its toJSON produces; the constructor is internal, so instances come only from this
 * module.
 */
package com.sytenix.io

import com.sytenix.internal.jni.CoreJSONSerializable

/**
 * An implementation class for [JsonSerializable], backed by a [CoreJSONSerializable] object.
 *
 * You should never need direct access to this class, and instead make use of the public functionality
 * defined in the [JsonSerializable] interface.
 */
public class JsonSerializableImpl internal constructor(
    internal val coreJsonSerializable: CoreJSONSerializable
) : JsonSerializable {
    override fun toJson(): String {
        return coreJsonSerializable.toJSON()
    }
}
