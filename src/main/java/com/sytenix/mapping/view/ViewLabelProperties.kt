package com.sytenix.mapping.view

import com.sytenix.internal.jni.CoreViewLabelProperties
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * ViewLabelProperties contains various properties that control the behavior of labels.
 *
 * @property isAnimationEnabled is used to disable label visuals animations when turning on or off
 * labeling. The default value is false.
 * @property isLabelingEnabled is used to disable all labeling when set to false.
 */
public class ViewLabelProperties internal constructor(
    @get:JvmSynthetic internal val coreViewLabelProperties: CoreViewLabelProperties
) {

    /**
     * Defaults match the KDoc, with animation off and labeling on, and are passed to the core in
     * that order.
     */
    public constructor(animationEnabled: Boolean = false, labelingEnabled: Boolean = true) :
            this(CoreViewLabelProperties(animationEnabled,labelingEnabled))

    /**
     * No cached copy: each read and write goes straight to the core object, so these properties
     * always show its current state.
     */
    public var isAnimationEnabled: Boolean
        get() = coreViewLabelProperties.isAnimationEnabled
        set(value) {
            coreViewLabelProperties.isAnimationEnabled = value
        }

    public var isLabelingEnabled: Boolean
        get() = coreViewLabelProperties.isLabelingEnabled
        set(value) {
            coreViewLabelProperties.isLabelingEnabled = value
        }

    /**
     * [Factory] class for [ViewLabelProperties].
     */
    public object Factory : WrappingFactory<CoreViewLabelProperties, ViewLabelProperties>(::ViewLabelProperties)
}
