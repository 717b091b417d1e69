package com.sytenix.io

/**
 * Object for serializing JSON `null` value types.
 */
public object JsonNull
