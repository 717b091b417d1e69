package com.sytenix.internal.io

/**
 * Interface for classes that hold string encoded data that needs to be parsed into the object's properties.
 */
public interface StringEncodable {

    /**
     * The string that contains the encoded data representing this object.
     */
    val encoding: String
}
