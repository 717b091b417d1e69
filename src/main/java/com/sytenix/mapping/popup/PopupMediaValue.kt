/*
 * Wraps a core popup media value, the content and chart settings of a PopupMedia. The URL and
 * field-name properties read and write the core object on every access. data and labels are
 * converted from the core collections anew on each read and returned as read-only lists, while
 * fieldNames is converted once and the same mutable list is then returned on every read.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupMediaValue
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The value of the media for this popup.
 */
public class PopupMediaValue(
  internal val corePopupMediaValue: CorePopupMediaValue
) {

  public constructor() : this(CorePopupMediaValue())

  /**
   * Cache for fieldNames; it stays null until the first read, after which edits made through the
   * returned list are seen by every later read.
   */
  private var _fieldNames: MutableListImpl<String>? = null

  /**
   * The data that should be plotted for your graphic.
   */
  public val data: List<Any>
    get() = corePopupMediaValue.data.convertToPublic()

  /**
   * The names of the fields whose values should be plotted for your graphic.
   */
  public val fieldNames: MutableList<String>
    get() = _fieldNames ?: corePopupMediaValue.fieldNames.convertToPublic<String>().also { _fieldNames = it }

  /**
   * Labels to show for lines if the chart type is a Line Chart. This is also used for
   * categories to show for Pie Charts and Bar charts.
   */
  public val labels: List<String>
    get() = corePopupMediaValue.labels.convertToPublic()

  /**
   * A link to a web page that contains more information about the chart.
   */
  public var linkUrl: String?
    get() = corePopupMediaValue.linkURL
    /**
     * A link to a web page that contains more information about the chart.
     */
    set(value) {
      // Null is passed to the core object as is, unlike normalizeFieldName and tooltipFieldName,
      // which accept only non-null strings.
      corePopupMediaValue.linkURL = value
    }

  /**
   * The field name used to normalize this Pie Chart media.
   */
  public var normalizeFieldName: String
    get() = corePopupMediaValue.normalizeFieldName
    /**
     * The field name used to normalize this Pie Chart media.
     */
    set(value) {
      corePopupMediaValue.normalizeFieldName = value
    }

  /**
   * The URL of the media source.
   */
  public var sourceUrl: String?
    get() = corePopupMediaValue.sourceURL
    /**
     * The URL of the media source.
     */
    set(value) {
      corePopupMediaValue.sourceURL = value
    }

  /**
   * Tooltips text added to each chart element, that provides additional information on the underlying feature data.
   */
  public var tooltipFieldName: String
    get() = corePopupMediaValue.tooltipFieldName
    /**
     * Tooltips text added to each chart element, that provides additional information on the underlying feature data.
     */
    set(value) {
      corePopupMediaValue.tooltipFieldName = value
    }

  /**
   * Builds a wrapper around an existing core value through the public constructor.
   */
  internal object Factory : WrappingFactory<CorePopupMediaValue, PopupMediaValue>(::PopupMediaValue)

}
