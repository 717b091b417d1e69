package com.sytenix.mapping.view

import com.sytenix.analysis.Analysis
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreAnalysisOverlay
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * An object that takes a collection of analyses and controls their visibility.
 *
 * @see Analysis
 */
public class AnalysisOverlay internal constructor(
  internal val coreAnalysisOverlay: CoreAnalysisOverlay,
  addToCache: Boolean,
) {
  /**
   * Creates an analysis overlay.
   *
   * @param analyses the analyses to add to the overlay
   * @see AnalysisOverlay.analyses
   */
  public constructor(analyses: Iterable<Analysis> = emptyList()) : this(CoreAnalysisOverlay(), true) {
    // Runs after init, so this wrapper is already cached for its core object before the analyses
    // are added.
    this.analyses.addAll(analyses)
  }

  init {
    if (addToCache) {
      // Only the public constructor passes true. Wrappers built for an existing core object leave
      // caching to Factory.
      Factory.cache(coreAnalysisOverlay, this)
    }
  }

  private var _analyses: MutableListImpl<Analysis>? = null

  /** The list of analyses to be rendered. */
  public val analyses: MutableList<Analysis>
    get() = _analyses ?: run {
      // Converted once on first access and kept, so every read returns the same list object.
      val result = coreAnalysisOverlay.analyses.convertToPublic<Analysis>()
      _analyses = result
      result
    }

  /** Indicates if the analysis overlay is visible. */
  public var isVisible: Boolean
    get() = coreAnalysisOverlay.isVisible
    set(value) {
      coreAnalysisOverlay.isVisible = value
    }

  /**
   * Maps a core overlay back to its public wrapper.
   */
  internal object Factory : WrapperCachingFactory<CoreAnalysisOverlay, AnalysisOverlay>(::AnalysisOverlay)
}

/**
 * Gets a CoreElement for the analysis overlay
 */
internal fun AnalysisOverlay.getCoreElementForAnalysisOverlay(): CoreElement {
  return CoreElement.fromAnalysisOverlay(coreAnalysisOverlay)
}
