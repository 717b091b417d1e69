/*
 * Wraps a strategy's core value in a CoreElement, so a Specific strategy's locale is not carried.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

internal val BasemapStyleLanguageStrategy.coreElementForBasemapStyleLanguageStrategy: CoreElement
    get() = CoreElement.fromBasemapStyleLanguageStrategy(this.coreBasemapStyleLanguageStrategy)
