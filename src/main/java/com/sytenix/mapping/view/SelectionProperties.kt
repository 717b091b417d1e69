package com.sytenix.mapping.view

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSelectionProperties
import com.sytenix.internal.wrapping.WrappingFactory

/** Holds parameters for highlighting selected features in the display. Selection properties
 * can be used to change the selection color for the IdentifyLayerResult per-layer sublayer results' selected
 * geoelements.
 * */
public class SelectionProperties internal constructor(
    internal val coreSelectionProperties: CoreSelectionProperties
) {

    /** Construct a SelectionProperties object with a color. */
    public constructor(color: Color = Color.cyan) : this(CoreSelectionProperties(color.coreColor))

    /** Represents the color of the returned selection. */
    public var color: Color
        get() = Color.Factory.convertToPublic(coreSelectionProperties.color)!!
        set(value) {
            // The color lives only in the core object. The setter writes through and the getter
            // reads back from it, so there is no separate Kotlin copy to keep in step.
            coreSelectionProperties.color = value.coreColor
        }

    /**
     * Wraps an existing core object through the internal constructor. This path skips the public
     * constructor, so the cyan default is not applied.
     */
    internal object Factory : WrappingFactory<CoreSelectionProperties, SelectionProperties>(::SelectionProperties)
}
