/*
 * Exposes a FeatureTable's core table as a CoreElement, built anew on each read.
 */
@file:JvmName("FeatureTableKt")

package com.sytenix.data

import com.sytenix.internal.jni.CoreElement

public val FeatureTable.coreElementForFeatureTable: CoreElement
    get() = CoreElement.fromFeatureTable(coreFeatureTable)
