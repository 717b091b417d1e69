@file:JvmName("GeocodeResultKt")

package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement

/**
 * Creates a [CoreElement] from a GeocodeResult
 *
 * @return CoreElement
 */
public val GeocodeResult.coreElementForGeocodeResult: CoreElement
    get() = CoreElement.fromGeocodeResult(coreGeocodeResult)
