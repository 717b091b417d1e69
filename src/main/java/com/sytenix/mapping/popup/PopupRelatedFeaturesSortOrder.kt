/*
 * Wraps a core sort order that pairs a relationship id with an OrderBy. relationshipId passes
 * straight through to the core object, while orderByField keeps its OrderBy wrapper after the
 * first read or set.
 */
package com.sytenix.mapping.popup

import com.sytenix.data.OrderBy
import com.sytenix.internal.jni.CorePopupRelatedFeaturesSortOrder
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The sort order with the relationship id attached to related features.
 *
 * @see PopupRelatedFeaturesDefinition
 */
public class PopupRelatedFeaturesSortOrder(
  internal val corePopupRelatedFeaturesSortOrder: CorePopupRelatedFeaturesSortOrder
) {

  public constructor() : this(CorePopupRelatedFeaturesSortOrder())

  /**
   * Cached OrderBy wrapper; while null, the getter converts the core field again.
   */
  private var _orderByField: OrderBy? = null

  /**
   * The order with the information regarding the field and sort order.
   */
  public var orderByField: OrderBy?
    get() = _orderByField
      ?: OrderBy.Factory.convertToPublic(corePopupRelatedFeaturesSortOrder.orderByField).also {
        _orderByField = it
      }
    /**
     * The order with the information regarding the field and sort order.
     */
    set(value) {
      // Storing the argument first makes the getter return the same OrderBy instance; setting null
      // clears both the cache and the core field.
      _orderByField = value
      corePopupRelatedFeaturesSortOrder.orderByField = value?.coreOrderBy
    }

  /**
   * The relationship id.
   */
  public var relationshipId: Long
    get() = corePopupRelatedFeaturesSortOrder.relationshipId
    set(value) { corePopupRelatedFeaturesSortOrder.relationshipId = value }

  internal object Factory :
    WrappingFactory<CorePopupRelatedFeaturesSortOrder, PopupRelatedFeaturesSortOrder>(::PopupRelatedFeaturesSortOrder)
}
