package com.sytenix.utilitynetworks

import com.sytenix.internal.jni.CoreElement

/**
 * Get a CoreElement object for the current UtilityCategory object to access its methods.
 */
internal val UtilityCategory.coreElementForUtilityCategory: CoreElement
    get() = CoreElement.fromUtilityCategory(coreUtilityCategory)
