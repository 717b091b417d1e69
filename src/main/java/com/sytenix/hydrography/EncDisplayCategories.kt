/*
 * Exposes three ENC display category switches as properties backed directly by the core object
 * with no local copy. A value set here reaches the core immediately, and a value changed on the
 * core appears on the next read.
 */
package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreENCDisplayCategories
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This class includes all options for ENC display category.
 */
public class EncDisplayCategories internal constructor(
    internal val coreEncDisplayCategories: CoreENCDisplayCategories
) {

    /**
     * Whether the display base category is enabled.
     */
    public var isDisplayBaseEnabled: Boolean
        get() = coreEncDisplayCategories.displayBase
        set(value) {
            // Each setter writes straight to the core without buffering or checks.
            coreEncDisplayCategories.displayBase = value
        }

    /**
     * Whether the standard display category is enabled.
     */
    public var isStandardDisplayEnabled: Boolean
        get() = coreEncDisplayCategories.standardDisplay
        set(value) {
            coreEncDisplayCategories.standardDisplay = value
        }

    /**
     * Whether the other display category is enabled.
     */
    public var isOtherDisplayEnabled: Boolean
        get() = coreEncDisplayCategories.otherDisplay
        set(value) {
            coreEncDisplayCategories.otherDisplay = value
        }

    /**
     * Instances come only from here, because the class has just an internal constructor and no
     * public one.
     */
    public object Factory :
        WrappingFactory<CoreENCDisplayCategories, EncDisplayCategories>(::EncDisplayCategories)

}
