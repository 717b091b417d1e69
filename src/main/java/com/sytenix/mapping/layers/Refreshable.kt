package com.sytenix.mapping.layers

/**
 * A layer whose content can be refreshed from its source.
 */
public interface Refreshable
