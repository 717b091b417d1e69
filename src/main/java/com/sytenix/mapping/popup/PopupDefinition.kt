package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines the popups of a layer or table: which fields, media and expressions they show.
 */
public class PopupDefinition internal constructor(internal val corePopupDefinition: CorePopupDefinition) {

    internal object Factory : WrappingFactory<CorePopupDefinition, PopupDefinition>(::PopupDefinition)
}
