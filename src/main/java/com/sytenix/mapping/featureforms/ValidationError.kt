package com.sytenix.mapping.featureforms

/**
 * A validation error of a form element's value: the error the core reports, as a [Throwable].
 */
public typealias ValidationError = Throwable
