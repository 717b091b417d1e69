package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreClassBreak
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * One range of values of a class breaks renderer and the symbol it draws with.
 */
public class ClassBreak internal constructor(internal val coreClassBreak: CoreClassBreak) {

    internal object Factory : WrappingFactory<CoreClassBreak, ClassBreak>(::ClassBreak)
}

/**
 * The internal [CoreElement] for this [ClassBreak].
 */
internal val ClassBreak.coreElementForClassBreak: CoreElement
    get() = CoreElement.fromClassBreak(coreClassBreak)
