@file:JvmName("FeatureTemplateKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/** Returns the [CoreElement] representation of the [FeatureTemplate].
 *
 */
public val FeatureTemplate.coreElementForFeatureTemplate: CoreElement
    get() = CoreElement.fromFeatureTemplate(coreFeatureTemplate)
