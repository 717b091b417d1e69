/*
 * Wraps a core contingency constraint violation with no members of its own. The public Factory
 * creates wrappers, and the extension property converts one back into a CoreElement through its
 * core object.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreContingencyConstraintViolation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A contingent value rule that a feature breaks.
 */
public class ContingencyConstraintViolation internal constructor(internal val coreContingencyConstraintViolation: CoreContingencyConstraintViolation) {

    /**
     * Declared public rather than internal, so code outside this module can wrap core violations
     * too.
     */
    public object Factory : WrappingFactory<CoreContingencyConstraintViolation, ContingencyConstraintViolation>(::ContingencyConstraintViolation)
}

/**
 * The internal [CoreElement] for this [ContingencyConstraintViolation].
 */
internal val ContingencyConstraintViolation.coreElementForContingencyConstraintViolation: CoreElement
    get() = CoreElement.fromContingencyConstraintViolation(coreContingencyConstraintViolation)
