/*
 * Adds an internal extension that packages a token info's wrapped core object as a generic core
 * element.
 */
@file:JvmName("OAuthApplicationTokenInfoKt")

package com.sytenix.httpcore.authentication

import com.sytenix.internal.jni.CoreElement

internal val OAuthApplicationTokenInfo.coreElementForOAuthApplicationTokenInfo: CoreElement
    get() = CoreElement.fromOAuthApplicationTokenInfo(coreOAuthApplicationTokenInfo)
