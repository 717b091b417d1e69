@file:JvmName("SymbolStyleKt")

package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreElement

/**
 * The [CoreElement] representation of a [SymbolStyle] object.
 */
public val SymbolStyle.coreElementForSymbolStyle: CoreElement
    get() = CoreElement.fromSymbolStyle(coreSymbolStyle)
