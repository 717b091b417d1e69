package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUniqueValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One attribute value of a unique value renderer and the symbol it draws with.
 */
public class UniqueValue internal constructor(internal val coreUniqueValue: CoreUniqueValue) {

    internal object Factory : WrappingFactory<CoreUniqueValue, UniqueValue>(::UniqueValue)
}

/**
 * The internal [CoreElement] for this [UniqueValue].
 */
internal val UniqueValue.coreElementForUniqueValue: CoreElement
    get() = CoreElement.fromUniqueValue(coreUniqueValue)
