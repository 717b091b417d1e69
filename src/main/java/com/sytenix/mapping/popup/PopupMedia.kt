/*
 * Wraps a core popup media object so that its caption, title, refresh interval, type and value can
 * be read and changed, and so that a chart image can be generated from it. Every property reads
 * and writes the core object directly except value, whose wrapper is kept after the first read or
 * set. generateChart starts an asynchronous core task, waits for it to finish and converts the
 * resulting element into a ChartImage, reporting any failure in the returned Result.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.CoreTaskWrapper
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CorePopupMedia
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.ChartImage
import com.sytenix.mapping.ChartImageParameters
import java.util.concurrent.CancellationException

/**
 * Media, such as an image or a chart, shown in a popup. The kind of media is given by [type]
 * and its content by [value]. A [title] and a [caption] can be shown with it.
 *
 * @see PopupMediaValue
 * @see PopupMediaType
 */
public class PopupMedia internal constructor(internal val corePopupMedia: CorePopupMedia) {

  /**
   * Creates a new, empty core object to wrap.
   */
  public constructor() : this(CorePopupMedia())

  /**
   * Cached wrapper for value, so repeated reads return the same PopupMediaValue; while it is null
   * the getter converts the core value again and stores the result.
   */
  private var _value: PopupMediaValue? = null

  /**
   * Generates a ChartImage asynchronously based on the provided [parameters].
   *
   * @param parameters The ChartImageParameters to use for generating the chart image.
   *
   * @return a [Result] holding the [ChartImage] representing the chart, or the failure.
   */
  public suspend fun generateChart(parameters: ChartImageParameters): Result<ChartImage> {
    val result = runCatching {
      // A null task or chart image makes the !! throw, which runCatching turns into a failed
      // Result rather than an exception.
      val wrapper = CoreTaskWrapper.Factory.convertToPublic(
        corePopupMedia.generateChartAsync(parameters.coreChartImageParameters)
      )!!

      wrapper.await { coreElement: CoreElement ->
        ChartImage.Factory.convertToPublic(coreElement.getValueAsChartImage())!!
      }
    }
    // Cancellation must reach the caller instead of being returned as a failure.
    val exception = result.exceptionOrNull()
    if (exception is CancellationException) {
      throw exception
    }
    return result
  }

  /**
   * A caption for this [PopupMedia].
   */
  public var caption: String
    get() = corePopupMedia.caption
    set(value) {
      corePopupMedia.caption = value
    }

  /**
   * The interval at which the image is refreshed.
   */
  public var imageRefreshInterval: Long
    get() = corePopupMedia.imageRefreshInterval
    set(value) {
      corePopupMedia.imageRefreshInterval = value
    }

  /**
   * The [title] for this media.
   */
  public var title: String
    get() = corePopupMedia.title
    set(value) {
      corePopupMedia.title = value
    }

  /**
   * The [type] of media to show.
   */
  public var type: PopupMediaType
    get() = PopupMediaType.Factory.convertToPublic(corePopupMedia.type)
    /**
     * The popup media [type] for the media.
     */
    set(value) {
      corePopupMedia.type = value.corePopupMediaType
    }

  /**
   * The [PopupMediaValue] to apply to this [PopupMedia].
   */
  public var value: PopupMediaValue?
    get() = _value
      ?: PopupMediaValue.Factory.convertToPublic(corePopupMedia.value).also { _value = it }
    /**
     * The popup [PopupMediaValue] that contains the data and properties of the media.
     */
    set(value) {
      // The cache is updated before the core object so the getter returns exactly the instance
      // passed in; null clears the core value too.
      _value = value
      corePopupMedia.value = value?.corePopupMediaValue
    }

  internal object Factory : WrappingFactory<CorePopupMedia, PopupMedia>(::PopupMedia)
}
