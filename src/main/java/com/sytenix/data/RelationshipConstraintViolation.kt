/*
 * Thin wrapper over a core relationship constraint violation. The public Factory wraps core values
 * into this class. The extension property below hands the same core value back as a CoreElement,
 * through CoreElement.fromRelationshipConstraintViolation.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRelationshipConstraintViolation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A relationship rule that a feature breaks.
 */
public class RelationshipConstraintViolation internal constructor(internal val coreRelationshipConstraintViolation: CoreRelationshipConstraintViolation) {

    public object Factory : WrappingFactory<CoreRelationshipConstraintViolation, RelationshipConstraintViolation>(::RelationshipConstraintViolation)
}

/**
 * The internal [CoreElement] for this [RelationshipConstraintViolation].
 */
internal val RelationshipConstraintViolation.coreElementForRelationshipConstraintViolation: CoreElement
    get() = CoreElement.fromRelationshipConstraintViolation(coreRelationshipConstraintViolation)
