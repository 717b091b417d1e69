package com.sytenix.mapping.view

/**
 * Contains options for user interactions with an [MapView]. All MapViews have
 * default interaction options, but you can change the defaults to allow interactions to behave
 * differently.
 *
 * @property isEnabled Whether interactions with the [MapView] are enabled. If set to false,
 * the [MapView] will not respond to touch events.
 */
public data class MapViewInteractionOptions(
  public override var isEnabled: Boolean = true,
  public override var zoomFactor: Double = 2.0,
  public override var isFlingEnabled: Boolean = true,
  public override var isPanEnabled: Boolean = true,
  public override var isZoomEnabled: Boolean = true,
  public override var isRotateEnabled: Boolean = true,

  /**
   * The number of degrees above and below zero below which the MapView's orientation will be snapped
   * to exactly 0 (north). Must be between 0 and 180.
   */
  public var snapToNorthThreshold: Double = 7.5,

  /**
   * Whether the MapView should show the magnifier during select interactions.
   */
  public var isMagnifierEnabled: Boolean = false,

  /**
   * Whether the magnifier is allowed to pan the MapView.
   */
  public var allowMagnifierToPan: Boolean = true

  ) : InteractionOptions {

  /**
   * These checks run only when an instance is constructed, including through copy(). Later
   * assignments to the var properties are not validated.
   */
  init {
    // Strictly positive: 0 and negative factors are rejected.
    require(zoomFactor > 0) { "Zoom factor cannot be less than or equal to 0." }
    // Both ends are inclusive, so 0.0 and 180.0 are accepted. The default 7.5 lies inside the
    // range.
    require(snapToNorthThreshold in 0.0..180.0) {
      "Snap to north threshold represents the number of degrees above or below zero below which the MapView's " +
        "orientation will bet set to exactly 0 (north). Cannot have a snap to north threshold of " +
        "less than 0 or above 180."
    }
  }
}
