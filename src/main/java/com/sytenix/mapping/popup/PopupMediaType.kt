/*
 * Maps each popup media kind to one core enum constant: every object carries its constant for
 * writing to the core, and Factory turns a constant read from the core back into the matching
 * object, so a round trip always yields the same singleton.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CorePopupMediaType

/**
 * The media type of [PopupMedia].
 */
public sealed class PopupMediaType(internal val corePopupMediaType: CorePopupMediaType) {

  /**
   * A bar chart.
   */
  public object BarChart : PopupMediaType(CorePopupMediaType.BARCHART)

  /**
   * A column chart.
   */
  public object ColumnChart : PopupMediaType(CorePopupMediaType.COLUMNCHART)

  /**
   * An Image type.
   */
  public object Image : PopupMediaType(CorePopupMediaType.IMAGE)

  /**
   * A line chart.
   */
  public object LineChart : PopupMediaType(CorePopupMediaType.LINECHART)

  /**
   * A pie chart.
   */
  public object PieChart : PopupMediaType(CorePopupMediaType.PIECHART)

  /**
   * An unknown popup media type.
   */
  public object Unknown : PopupMediaType(CorePopupMediaType.UNKNOWN)

  internal object Factory {

    /**
     * Converts an internal value to a public value.
     *
     * @param corePopupMediaType internal value object
     * @return public [PopupMediaType] value
     */
    internal fun convertToPublic(corePopupMediaType: CorePopupMediaType): PopupMediaType {
      // A core constant not listed here throws IllegalArgumentException instead of becoming
      // Unknown; for example CorePopupMediaType.PIECHART gives PieChart, while any other constant
      // fails.
      return when (corePopupMediaType) {
        CorePopupMediaType.IMAGE -> Image
        CorePopupMediaType.BARCHART -> BarChart
        CorePopupMediaType.COLUMNCHART -> ColumnChart
        CorePopupMediaType.LINECHART -> LineChart
        CorePopupMediaType.PIECHART -> PieChart
        CorePopupMediaType.UNKNOWN -> Unknown
        else -> throw IllegalArgumentException(
          "Could not convert internal CorePopupMediaType enum " +
            "value to public type."
        )
      }
    }
  }
}
