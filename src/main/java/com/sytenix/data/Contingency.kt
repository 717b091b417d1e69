package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreContingency
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One allowed combination of values of the fields of a field group.
 */
public class Contingency internal constructor(internal val coreContingency: CoreContingency) {

    internal object Factory : WrappingFactory<CoreContingency, Contingency>(::Contingency)
}

/**
 * The internal [CoreElement] for this [Contingency].
 */
internal val Contingency.coreElementForContingency: CoreElement
    get() = CoreElement.fromContingency(coreContingency)
