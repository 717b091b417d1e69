@file:JvmName("FeatureTypeKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/** Returns the [CoreElement] representation of the [FeatureType].
 *
 */
public val FeatureType.coreElementForFeatureType: CoreElement
    get() = CoreElement.fromFeatureType(coreFeatureType)
