package com.sytenix.data

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.convertToPublic
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreFeatureEditResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The outcome of applying one feature's edit to its service.
 */
public class FeatureEditResult internal constructor(internal val coreFeatureEditResult: CoreFeatureEditResult) {

    /**
     * `true` if the edit failed; [error] then tells why.
     */
    public val completedWithErrors: Boolean
        get() = coreFeatureEditResult.completedWithErrors

    /**
     * Why the edit failed, or null.
     */
    public val error: Throwable?
        get() = coreFeatureEditResult.error?.convertToPublic()

    /**
     * The global id of the edited feature.
     */
    public val globalId: String
        get() = coreFeatureEditResult.globalId

    /**
     * The object id of the edited feature.
     */
    public val objectId: Long
        get() = coreFeatureEditResult.objectId

    /**
     * The results of the edits to this feature's attachments.
     */
    public val attachmentResults: List<FeatureEditResult>
        get() = coreFeatureEditResult.attachmentResults.convertToPublic()

    public object Factory : WrappingFactory<CoreFeatureEditResult, FeatureEditResult>(::FeatureEditResult)
}

/**
 * The internal [CoreElement] for this [FeatureEditResult].
 */
internal val FeatureEditResult.coreElementForFeatureEditResult: CoreElement
    get() = CoreElement.fromFeatureEditResult(coreFeatureEditResult)
