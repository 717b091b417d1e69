package com.sytenix.internal.io

/**
 * Interface for classes that hold string encoded unknown data that needs to be
 * parsed into the object's properties to construct the object.
 */
public interface UnknownStringEncodable : StringEncodable
