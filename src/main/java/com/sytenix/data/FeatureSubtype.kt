package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFeatureSubtype
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A subtype of the features of a table, with its code and name.
 */
public class FeatureSubtype internal constructor(internal val coreFeatureSubtype: CoreFeatureSubtype) {

    public val name: String
        get() = coreFeatureSubtype.name

    public object Factory : WrappingFactory<CoreFeatureSubtype, FeatureSubtype>(::FeatureSubtype)
}

/**
 * The internal [CoreElement] for this [FeatureSubtype].
 */
internal val FeatureSubtype.coreElementForFeatureSubtype: CoreElement
    get() = CoreElement.fromFeatureSubtype(coreFeatureSubtype)
