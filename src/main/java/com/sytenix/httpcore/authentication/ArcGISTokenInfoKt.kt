/*
 * Exposes a token info's core object as a CoreElement for core element APIs.
 */
@file:JvmName("ArcGISTokenInfoKt")

package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

internal val ArcGISTokenInfo.coreElementForArcGISTokenInfo: CoreElement
  get() {
    return CoreElement.fromArcGISTokenInfo(coreArcGISTokenInfo)
  }
