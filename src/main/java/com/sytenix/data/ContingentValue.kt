package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreContingentValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One value that a contingency allows in a field group.
 */
public class ContingentValue internal constructor(internal val coreContingentValue: CoreContingentValue) {

    internal object Factory : WrappingFactory<CoreContingentValue, ContingentValue>(::ContingentValue)
}

/**
 * The internal [CoreElement] for this [ContingentValue].
 */
internal val ContingentValue.coreElementForContingentValue: CoreElement
    get() = CoreElement.fromContingentValue(coreContingentValue)
