package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopup
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The popup of one geo-element: its title, fields and media as the popup definition shows them.
 */
public class Popup internal constructor(internal val corePopup: CorePopup) {

    internal object Factory : WrappingFactory<CorePopup, Popup>(::Popup)
}

/**
 * The [CoreElement] holding this Popup.
 */
internal val Popup.coreElementForPopup: CoreElement
    get() = CoreElement.fromPopup(corePopup)
