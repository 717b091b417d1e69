@file:JvmName("EncDatasetKt")

package com.sytenix.hydrography

import com.sytenix.internal.jni.CoreElement

/**
 * Extension property that converts [EncDataset] to [CoreElement].
 */
public val EncDataset.coreElementForEncDataset: CoreElement
    get() = CoreElement.fromENCDataset(coreEncDataset)
