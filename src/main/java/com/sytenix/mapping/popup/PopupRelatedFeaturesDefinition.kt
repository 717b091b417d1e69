/*
 * Wraps a core related-features definition: showRelatedFeatures reads and writes the core flag
 * directly, and sortOrder exposes the core list of sort orders as a mutable list that is converted
 * once and then reused.
 */
package com.sytenix.mapping.popup

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CorePopupRelatedFeaturesDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Defines how related features are shown in a popup.
 */
public class PopupRelatedFeaturesDefinition(
  internal val corePopupRelatedFeaturesDefinition: CorePopupRelatedFeaturesDefinition
) {

  /**
   * Wraps a newly created core definition.
   */
  public constructor() : this(CorePopupRelatedFeaturesDefinition())

  /**
   * Stays null until sortOrder is first read; afterwards every read returns this same list, so
   * changes made through it persist between reads.
   */
  private var _sortOrder: MutableListImpl<PopupRelatedFeaturesSortOrder>? = null

  /**
   * Indicates whether this popup related features information should be shown.
   */
  public var showRelatedFeatures: Boolean
    get() = corePopupRelatedFeaturesDefinition.showRelatedFeatures
    set(value) {
      corePopupRelatedFeaturesDefinition.showRelatedFeatures = value
    }

  /**
   * The sort order attached to popup related features.
   */
  public val sortOrder: MutableList<PopupRelatedFeaturesSortOrder>
    get() = _sortOrder
      ?: corePopupRelatedFeaturesDefinition.sortOrder.convertToPublic<PopupRelatedFeaturesSortOrder>()
        .also { _sortOrder = it }

  internal object Factory :
    WrappingFactory<CorePopupRelatedFeaturesDefinition, PopupRelatedFeaturesDefinition>(::PopupRelatedFeaturesDefinition)
}
