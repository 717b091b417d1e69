/*
 * Gives a map service image format as a CoreElement, through
 * CoreElement.fromMapServiceImageFormat.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement

internal val MapServiceImageFormat.coreElementForMapServiceImageFormat: CoreElement
    get() = CoreElement.fromMapServiceImageFormat(coreMapServiceImageFormat)
