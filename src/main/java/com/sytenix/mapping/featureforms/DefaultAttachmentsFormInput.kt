/*
 * Wraps a core default attachments input as an AttachmentsFormInput, handing the same core object
 * to the base class and keeping it for internal access.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.internal.jni.CoreDefaultAttachmentsFormInput
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An [AttachmentsFormInput] used by the feature form's
 * [default attachments element][FeatureForm.defaultAttachmentsElement].
 */
public class DefaultAttachmentsFormInput internal constructor(internal val coreDefaultAttachmentsFormInput: CoreDefaultAttachmentsFormInput) :
    AttachmentsFormInput(
        coreDefaultAttachmentsFormInput
    ) {
    /**
     * Creates public wrappers from core objects through the internal constructor.
     */
    internal object Factory :
        WrappingFactory<CoreDefaultAttachmentsFormInput, DefaultAttachmentsFormInput>(
            ::DefaultAttachmentsFormInput
        )
}
