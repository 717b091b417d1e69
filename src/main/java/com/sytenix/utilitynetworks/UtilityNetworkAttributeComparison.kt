package com.sytenix.utilitynetworks

import com.sytenix.internal.coreextensions.convertToPublic
import com.sytenix.internal.coreextensions.coreElement
import com.sytenix.internal.jni.CoreUtilityNetworkAttributeComparison
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A restriction that is applied to a trace.
 * During a trace, utility elements are only added
 * if they meet the set restriction.
 */
public class UtilityNetworkAttributeComparison internal constructor(
  internal val coreUtilityNetworkAttributeComparison: CoreUtilityNetworkAttributeComparison
) : UtilityTraceConditionalExpression(coreUtilityNetworkAttributeComparison) {

  /**
   * Creates a utility network attribute comparison object.
   * The comparison is performed between the network attribute and a value.
   *
   * @param networkAttribute The utility network attribute to compare.
   * @param comparisonOperator The logical operator.
   * @param value The value to compare.
   */
  public constructor(
    networkAttribute: UtilityNetworkAttribute,
    comparisonOperator: UtilityAttributeComparisonOperator,
    value: Any
  ) : this(
    CoreUtilityNetworkAttributeComparison(
      networkAttribute.coreUtilityNetworkAttribute,
      comparisonOperator.coreUtilityAttributeComparisonOperator,
      value.coreElement
    )
  ) {
    // Keeps the caller's own objects so the getters return them as given instead of rewrapping the
    // core values.
    _networkAttribute = networkAttribute
    _value = value
  }

  /**
   * Creates a utility network attribute comparison object.
   * The comparison is performed between the network attribute and the otherNetworkAttribute.
   *
   * @param networkAttribute The utility network attribute to compare.
   * @param comparisonOperator The logical operator.
   * @param otherNetworkAttribute The other utility network attribute to compare.
   */
  public constructor(
    networkAttribute: UtilityNetworkAttribute,
    comparisonOperator: UtilityAttributeComparisonOperator,
    otherNetworkAttribute: UtilityNetworkAttribute
  ) : this(
    CoreUtilityNetworkAttributeComparison(
      networkAttribute.coreUtilityNetworkAttribute,
      comparisonOperator.coreUtilityAttributeComparisonOperator,
      otherNetworkAttribute.coreUtilityNetworkAttribute
    )
  ) {
    // _value stays null here, so value falls back to the core on each read.
    _networkAttribute = networkAttribute
    _otherNetworkAttribute = otherNetworkAttribute
  }

  /**
   * The logical operator.
   */
  public val comparisonOperator: UtilityAttributeComparisonOperator
    get() = UtilityAttributeComparisonOperator.Factory.convertToPublic(
      coreUtilityNetworkAttributeComparison.comparisonOperator
    )

  /**
   * Both public constructors set this. It stays unset only in wrappers built by Factory from an
   * existing core object, until the first read.
   */
  private lateinit var _networkAttribute: UtilityNetworkAttribute

  /**
   * The utility network attribute to compare.
   */
  public val networkAttribute: UtilityNetworkAttribute
    get() = if (::_networkAttribute.isInitialized) {
      _networkAttribute
    } else {
      // `!!` makes a null conversion throw NullPointerException rather than return null from a
      // non-null property.
      UtilityNetworkAttribute.Factory.convertToPublic(
        coreUtilityNetworkAttributeComparison.networkAttribute
      )!!.also {
        _networkAttribute = it
      }
    }

  /**
   * Stays null for value comparisons, and then each read queries the core.
   */
  private var _otherNetworkAttribute: UtilityNetworkAttribute? = null

  /**
   * The other utility network attribute to compare.
   */
  public val otherNetworkAttribute: UtilityNetworkAttribute?
    get() = _otherNetworkAttribute ?: UtilityNetworkAttribute.Factory.convertToPublic(
      coreUtilityNetworkAttributeComparison.otherNetworkAttribute
    ).also {
        _otherNetworkAttribute = it
    }

  /**
   * Null is also the uncached state, so a null core value is fetched and converted again on every
   * access.
   */
  private var _value: Any? = null

  /**
   * The value to compare.
   */
  public val value: Any?
    get() = _value ?: coreUtilityNetworkAttributeComparison.value.let { coreValue ->
        coreValue?.convertToPublic<Any>()
    }.also {
        _value = it
    }

  /**
   * Used when a comparison comes from the core. These wrappers start with every cached field
   * empty.
   */
  internal object Factory
      : WrappingFactory<CoreUtilityNetworkAttributeComparison, UtilityNetworkAttributeComparison>(
     ::UtilityNetworkAttributeComparison
)
}
