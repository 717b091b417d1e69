/*
 * Exposes a LevelOfDetail's core object as a CoreElement built by CoreElement.fromLevelOfDetail.
 */
@file:JvmName("LevelOfDetailKt")

package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement

public val LevelOfDetail.coreElementForLevelOfDetail: CoreElement
    get() = CoreElement.fromLevelOfDetail(this.coreLevelOfDetail)
