package com.sytenix

/**
 * An object whose core object produces texts from the SDK's string resources, through
 * [ResourceProvider].
 */
public interface Resourceable
