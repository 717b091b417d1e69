package com.sytenix.mapping.kml

/**
 * The balloon visibility of a KmlNode has changed.
 *
 * @property kmlNode The node whose balloon visibility changed.
 * @property isBalloonVisible Whether the balloon is visible after the event.
 */
public data class KmlDatasetKmlNodeBalloonVisibilityChanged(
    val kmlNode: KmlNode,
    val isBalloonVisible: Boolean
)
