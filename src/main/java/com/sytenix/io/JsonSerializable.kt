package com.sytenix.io

/**
 * Interface for classes that can be serialized to JSON.
 */
public interface JsonSerializable {
    /**
     * Converts the object to a JSON string.
     *
     * @return the JSON string
     */
    public fun toJson(): String
}
