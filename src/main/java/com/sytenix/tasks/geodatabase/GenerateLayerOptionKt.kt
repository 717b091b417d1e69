package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreElement

/**
 * For internal use only.
 *
 */
public val GenerateLayerOption.coreElementForGenerateLayerOption: CoreElement
    get() = CoreElement.fromGenerateLayerOption(coreGenerateLayerOption)
