package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreEditResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of applying the edits of one feature to a service.
 */
public class EditResult internal constructor(internal val coreEditResult: CoreEditResult) {

    internal object Factory : WrappingFactory<CoreEditResult, EditResult>(::EditResult)
}

/**
 * The internal [CoreElement] for this [EditResult].
 */
internal val EditResult.coreElementForEditResult: CoreElement
    get() = CoreElement.fromEditResult(coreEditResult)
