/*
 * Wraps a core transportation network restriction attribute and can turn it back into a
 * CoreElement; the core object is its only state.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRestrictionAttribute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A restriction attribute of a transportation network.
 */
public class RestrictionAttribute internal constructor(internal val coreRestrictionAttribute: CoreRestrictionAttribute) {

    internal object Factory : WrappingFactory<CoreRestrictionAttribute, RestrictionAttribute>(::RestrictionAttribute)
}

/**
 * Each read builds a fresh CoreElement from the held core attribute.
 */
internal val RestrictionAttribute.coreElementForRestrictionAttribute: CoreElement
    get() = CoreElement.fromRestrictionAttribute(coreRestrictionAttribute)
