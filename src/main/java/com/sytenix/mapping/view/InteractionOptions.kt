package com.sytenix.mapping.view

/**
 * Represents a view's interaction options.
 *
 * These are used to enable/disable/configure different
 * ways of interacting with the view.
 */
public interface InteractionOptions {

    /**
     * Whether to allow the user to fling the viewpoint.
     */
    public var isFlingEnabled: Boolean

    /**
     * Whether to allow the user to pan the view.
     */
    public var isPanEnabled: Boolean

    /**
     * Whether to allow the user to rotate the view.
     */
    public var isRotateEnabled: Boolean

    /**
     * Whether to allow the user to zoom the view.
     */
    public var isZoomEnabled: Boolean

    /**
     * The sensitivity factor of zooming gestures.
     */
    public var zoomFactor: Double

    /**
     * Whether to allow any gestures.
     */
    public var isEnabled: Boolean
}
