/*
 * Turns core classification method values into public singleton objects. Each of the seven sealed
 * subclasses is an object wrapping one fixed core constant, readable through
 * coreRendererClassificationMethod when the choice is passed back to the core, while
 * Factory.convertToPublic goes the other way. Because every value is a singleton, comparing two
 * methods by identity or by equality gives the same answer.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreRendererClassificationMethod

/**
 * RendererClassificationMethod defines how data should be classified by a renderer.
 */
public sealed class RendererClassificationMethod(internal val coreRendererClassificationMethod: CoreRendererClassificationMethod) {
  /** Defined Interval.
   */
  public object DefinedInterval : RendererClassificationMethod(CoreRendererClassificationMethod.DEFINEDINTERVAL)

  /**
   * Equal Interval.
   */
  public object EqualInterval : RendererClassificationMethod(CoreRendererClassificationMethod.EQUALINTERVAL)

  /**  Geometric Interval.
   */
  public object GeometricalInterval : RendererClassificationMethod(CoreRendererClassificationMethod.GEOMETRICALINTERVAL)

  /**
   * Natural Breaks.
   */
  public object NaturalBreaks : RendererClassificationMethod(CoreRendererClassificationMethod.NATURALBREAKS)

  /**
   * Quantile.
   */
  public object Quantile : RendererClassificationMethod(CoreRendererClassificationMethod.QUANTILE)

  /**
   * Standard Deviation.
   */
  public object StandardDeviation : RendererClassificationMethod(CoreRendererClassificationMethod.STANDARDDEVIATION)

  /**
   * Manual.
   */
  public object Manual : RendererClassificationMethod(CoreRendererClassificationMethod.MANUAL)

  public object Factory {
    /**
     * Maps each listed core constant to its matching object, so a round trip through
     * coreRendererClassificationMethod gives back the same instance; the result is never null, and
     * any core value outside these seven throws IllegalArgumentException instead.
     */
    public fun convertToPublic(coreRendererClassificationMethod: CoreRendererClassificationMethod): RendererClassificationMethod = when(coreRendererClassificationMethod) {
      CoreRendererClassificationMethod.DEFINEDINTERVAL -> DefinedInterval
      CoreRendererClassificationMethod.EQUALINTERVAL -> EqualInterval
      CoreRendererClassificationMethod.GEOMETRICALINTERVAL -> GeometricalInterval
      CoreRendererClassificationMethod.NATURALBREAKS -> NaturalBreaks
      CoreRendererClassificationMethod.QUANTILE -> Quantile
      CoreRendererClassificationMethod.STANDARDDEVIATION -> StandardDeviation
      // A new core constant needs both a new object and a branch here, or converting it throws.
      CoreRendererClassificationMethod.MANUAL -> Manual
      else -> throw IllegalArgumentException("Could not convert internal CoreRendererClassificationMethod enum value to public type.")
    }
  }
}
