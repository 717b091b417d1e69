/*
 * Exposes a credential's core object as a CoreElement for use with core element APIs.
 */
@file:JvmName("ArcGISCredentialKt")

package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

internal val ArcGISCredential.coreElementForArcGISCredential: CoreElement
  get() {
    return CoreElement.fromArcGISCredential(coreArcGISCredential)
  }
