@file:JvmName("LocatorAttributeKt")

package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement

/**
 * Creates a [CoreElement] from a LocatorAttribute
 *
 * @return CoreElement
 */
public val LocatorAttribute.coreElementForLocatorAttribute: CoreElement
    get() = CoreElement.fromLocatorAttribute(coreLocatorAttribute)
