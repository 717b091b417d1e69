@file:JvmName("FieldDescriptionKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/** Returns the [CoreElement] representation of the [FieldDescription].
 *
 */
public val FieldDescription.coreElementForFieldDescription: CoreElement
    get() = CoreElement.fromFieldDescription(coreFieldDescription)
