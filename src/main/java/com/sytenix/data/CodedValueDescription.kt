package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreCodedValueDescription
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A code and its name, to put in the description of a coded value domain.
 */
public class CodedValueDescription internal constructor(internal val coreCodedValueDescription: CoreCodedValueDescription) {

    internal object Factory : WrappingFactory<CoreCodedValueDescription, CodedValueDescription>(::CodedValueDescription)
}

/**
 * The internal [CoreElement] for this [CodedValueDescription].
 */
internal val CodedValueDescription.coreElementForCodedValueDescription: CoreElement
    get() = CoreElement.fromCodedValueDescription(coreCodedValueDescription)
