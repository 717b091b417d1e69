package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFieldGroup
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A group of fields whose values are constrained together by contingent values.
 */
public class FieldGroup internal constructor(internal val coreFieldGroup: CoreFieldGroup) {

    internal object Factory : WrappingFactory<CoreFieldGroup, FieldGroup>(::FieldGroup)
}

/**
 * The internal [CoreElement] for this [FieldGroup].
 */
internal val FieldGroup.coreElementForFieldGroup: CoreElement
    get() = CoreElement.fromFieldGroup(coreFieldGroup)
