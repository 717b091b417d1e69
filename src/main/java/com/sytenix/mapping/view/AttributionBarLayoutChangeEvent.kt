package com.sytenix.mapping.view

import android.view.View

/**
 * An event describing a change in the layout of the attribution bar.
 *
 * @property view The view whose layout changed.
 * @property left The new left edge of the attribution bar.
 * @property top The new top edge of the attribution bar.
 * @property right The new right edge of the attribution bar.
 * @property bottom The new bottom edge of the attribution bar.
 * @property oldLeft The old left edge of the attribution bar.
 * @property oldTop The old top edge of the attribution bar.
 * @property oldRight The old right edge of the attribution bar.
 * @property oldBottom The old bottom edge of the attribution bar.
 */
public data class AttributionBarLayoutChangeEvent(
  val view: View,
  val left: Int,
  val top: Int,
  val right: Int,
  val bottom: Int,
  val oldLeft: Int,
  val oldTop: Int,
  val oldRight: Int,
  val oldBottom: Int
)
