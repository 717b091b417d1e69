@file:JvmName("PopupRelatedFeaturesSortOrderKt")

package com.sytenix.mapping.popup

import com.sytenix.internal.jni.CoreElement

/**
 * Converts [this] object to a [CoreElement].
 */
@get:JvmSynthetic
internal val PopupRelatedFeaturesSortOrder.coreElementForPopupRelatedFeaturesSortOrder: CoreElement
  get() = CoreElement.fromPopupRelatedFeaturesSortOrder(corePopupRelatedFeaturesSortOrder)
