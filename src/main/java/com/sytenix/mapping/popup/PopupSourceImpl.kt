package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupSource

/**
 * The [PopupSource] of a core object that shows popups; layers, tables and overlays delegate to it.
 */
public class PopupSourceImpl internal constructor(internal val corePopupSource: CorePopupSource) : PopupSource {

    private var _popupDefinition: PopupDefinition? = null

    override var popupDefinition: PopupDefinition?
        get() = _popupDefinition ?: PopupDefinition.Factory.convertToPublic(corePopupSource.popupDefinition)
            .also { _popupDefinition = it }
        set(value) {
            _popupDefinition = value
            corePopupSource.popupDefinition = value?.corePopupDefinition
        }

    override var isPopupEnabled: Boolean
        get() = corePopupSource.isPopupEnabled
        set(value) {
            corePopupSource.isPopupEnabled = value
        }
}
