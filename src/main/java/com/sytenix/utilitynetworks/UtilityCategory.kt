/*
 * Thin wrapper over a native utility category: it holds the core object and reads the name from it
 * on each access, storing no copy.
 */
package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreUtilityCategory
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents an ArcGIS Utility Network category.
 */
public class UtilityCategory(
  internal val coreUtilityCategory: CoreUtilityCategory
) {

  /**
   * The category name.
   */
  public val name: String
    get() = coreUtilityCategory.name

  /**
   * Builds a UtilityCategory from a core category by calling the primary constructor.
   */
  internal object Factory : WrappingFactory<CoreUtilityCategory, UtilityCategory>(
    ::UtilityCategory
  )
}

/**
 * Get a CoreElement object for the current UtilityCategory object to access its methods.
 */
internal val UtilityCategory.coreElementForUtilityCategory: CoreElement
    get() = CoreElement.fromUtilityCategory(coreUtilityCategory)
