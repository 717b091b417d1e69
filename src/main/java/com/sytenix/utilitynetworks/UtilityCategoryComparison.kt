/*
 * Wraps a native category comparison used as a trace condition. Either public constructor builds
 * the core object from its arguments. The category is wrapped lazily and cached, while the
 * operator is converted from the core value on every read.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreUtilityCategoryComparison
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A trace conditional expression that compares a utility category with the elements examined during a trace.
 */
public class UtilityCategoryComparison(
  internal val coreUtilityCategoryComparison: CoreUtilityCategoryComparison
) : UtilityTraceConditionalExpression(coreUtilityCategoryComparison) {

  /**
   * Backing field for category; it stays unset until the getter first runs, unless the
   * UtilityCategory-taking constructor filled it.
   */
  private lateinit var _category: UtilityCategory

  /**
   * The utility category to compare with.
   */
  public val category: UtilityCategory
    get() {
      // Wrap the core category on first access and cache it.
      if (!::_category.isInitialized) {
        // The !! throws NullPointerException if the factory returns null for the core category.
        _category = UtilityCategory.Factory.convertToPublic(coreUtilityCategoryComparison.category)!!
      }
      return _category
    }

  /**
   * The comparison operator.
   */
  public val comparisonOperator: UtilityCategoryComparisonOperator
    get() = UtilityCategoryComparisonOperator.Factory.convertToPublic(coreUtilityCategoryComparison.comparisonOperator)

  /**
   * Constructor for ArcGIS Utility Network utility category comparison.
   */
  public constructor(
    categoryName: String,
    comparisonOperator: UtilityCategoryComparisonOperator,
  ) : this(CoreUtilityCategoryComparison(categoryName, comparisonOperator.coreUtilityCategoryComparisonOperator))

  /**
   * Constructor for ArcGIS Utility Network utility category comparison.
   */
  public constructor(
    category: UtilityCategory,
    comparisonOperator: UtilityCategoryComparisonOperator,
  ) : this(
    CoreUtilityCategoryComparison(
      category.coreUtilityCategory,
      comparisonOperator.coreUtilityCategoryComparisonOperator,
    )
  ) {
    // Keeps the caller's own UtilityCategory, so category later returns that same instance instead
    // of a new wrapper around the core one.
    _category = category
  }

  internal object Factory : WrappingFactory<CoreUtilityCategoryComparison, UtilityCategoryComparison>(
    ::UtilityCategoryComparison
  )
}
