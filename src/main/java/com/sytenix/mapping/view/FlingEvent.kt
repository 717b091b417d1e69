package com.sytenix.mapping.view

/**
 * Represents an event when the screen is flung.
 *
 * @property velocity The velocity of the screen fling event.
 */
public data class FlingEvent(public val velocity: DoubleXY)
