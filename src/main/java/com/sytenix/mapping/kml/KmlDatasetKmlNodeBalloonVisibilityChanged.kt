package com.sytenix.mapping.kml

/**
 * The balloon visibility of a KmlNode has changed.
 *
 * @property eventTarget The element that emitted the event.
 * @property balloonVisibility Whether the balloon is visible after the event.
 */
public data class KmlDatasetKmlNodeBalloonVisibilityChanged(
    val eventTarget: KmlNode,
    val balloonVisibility: Boolean
)
