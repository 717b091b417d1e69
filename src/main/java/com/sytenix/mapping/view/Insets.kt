package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreInsets
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Insets describe the left, right, top, and bottom inset of its rectangle.
 */
public class Insets internal constructor(
    internal val coreInsets: CoreInsets
) {
    /**
     * Arguments go in the order left, right, top, bottom, not top-right-bottom-left.
     */
    public constructor(
        left: Double,
        right: Double,
        top: Double,
        bottom: Double
    ) : this(
        CoreInsets(left, right, top, bottom)
    )

    /**
     * Wraps an existing CoreInsets instead of building a new one.
     */
    public object Factory : WrappingFactory<CoreInsets, Insets>(::Insets)

    /**
     * Gets and sets the bottom of this Insets value.
     */
    public var bottom: Double
        get() = coreInsets.bottom
        set(value) {
            // Insets keeps no fields of its own, so each setter writes straight to coreInsets. Any
            // holder of the same core object sees the change.
            coreInsets.bottom = value
        }

    /**
     * Returns true if and only if all values inside this Insets are zero.
     */
    @get:JvmName("getIsEmpty")
    public val isEmpty: Boolean
        get() = coreInsets.isEmpty

    /**
     * Gets and sets the left of this Insets value.
     */
    public var left: Double
        get() = coreInsets.left
        set(value) {
            coreInsets.left = value
        }

    /**
     * Gets and sets the right of this Insets value.
     */
    public var right: Double
        get() = coreInsets.right
        set(value) {
            coreInsets.right = value
        }

    /**
     * Gets and sets the top of this Insets value.
     */
    public var top: Double
        get() = coreInsets.top
        set(value) {
            coreInsets.top = value
        }
}
