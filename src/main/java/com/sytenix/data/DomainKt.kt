@file:JvmName("DomainKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

/**
 * Returns [CoreElement] for [Domain].
 *
 */
internal val Domain.coreElementForDomain: CoreElement
    get() = CoreElement.fromDomain(coreDomain)
