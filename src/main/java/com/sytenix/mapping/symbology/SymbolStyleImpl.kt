/*
 * Builds the concrete SymbolStyle from a core object, a portal item, or a style name with an
 * optional portal.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolStyle
import com.sytenix.mapping.PortalItem
import com.sytenix.portal.Portal

/**
 * Concrete [SymbolStyle] wrapping a core symbol style.
 */
internal class SymbolStyleImpl : SymbolStyle {

    internal constructor(coreSymbolStyle: CoreSymbolStyle) : super(coreSymbolStyle)

    /**
     * Stores the caller's portalItem, so the getter returns it instead of a new wrapper.
     */
    internal constructor(portalItem: PortalItem) : this(CoreSymbolStyle(portalItem.corePortalItem)) {
        _portalItem = portalItem
    }

    /**
     * Likewise keeps the caller's portal; a null portal reaches the core as null.
     */
    internal constructor(styleName: String, portal: Portal? = null) : this(CoreSymbolStyle(styleName, portal?.corePortal)) {
        _portal = portal
    }

}
