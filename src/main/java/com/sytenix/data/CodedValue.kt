package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreCodedValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One value of a coded value domain and its name.
 */
public class CodedValue internal constructor(internal val coreCodedValue: CoreCodedValue) {

    public val name: String
        get() = coreCodedValue.name

    public object Factory : WrappingFactory<CoreCodedValue, CodedValue>(::CodedValue)
}

/**
 * The internal [CoreElement] for this [CodedValue].
 */
internal val CodedValue.coreElementForCodedValue: CoreElement
    get() = CoreElement.fromCodedValue(coreCodedValue)
