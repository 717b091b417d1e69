package com.sytenix.mapping.view

/**
 * Gets or sets the interaction options for [SceneView].
 *
 * In order to have a [SceneView] not react to interaction, use the following options:
 *
 * ```
 * // no interaction allowed
 * sceneView.interactionOptions.apply {
 *     isEnabled = false
 *     isFlingEnabled = false
 *     isPanEnabled = false
 *     isRotateEnabled = false
 *     isZoomEnabled = false
 * }
 * ```
 */
public data class SceneViewInteractionOptions(
    /**
     * Whether the [SceneView] reacts to interaction by the end user (defaults to true). If set
     * to false there is no interaction allowed.
     */
    override var isEnabled: Boolean = true,

    /**
     * How much the [SceneView] zooms in or out (defaults to 2.0).
     */
    override var zoomFactor: Double = 2.0,

    /**
     * Whether the [SceneView] gesture supports fling or not (defaults to true).
     */
    override var isFlingEnabled: Boolean = true,

    /**
     * Whether the user can pan the [SceneView] by dragging (defaults to true). If false,
     * the view will not pan from user interaction.
     */
    override var isPanEnabled: Boolean = true,

    /**
     * Whether the user can zoom the [SceneView] (defaults to true). If false,
     * the view will not zoom from user interaction.
     */
    override var isZoomEnabled: Boolean = true,

    /**
     * Whether the user can rotate the [SceneView] (defaults to true). If false,
     * the view will not rotate from user interaction.
     */
    override var isRotateEnabled: Boolean = true,
) : InteractionOptions
